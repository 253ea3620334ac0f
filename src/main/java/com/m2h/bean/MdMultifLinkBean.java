/*
 * Data holder for a link rule in several parts: three marker strings with their lengths, two
 * content strings, a label, a params string and the isContentParam flag. The constructor copies
 * each argument into the field with the same name.
 */
package com.m2h.bean;

public class MdMultifLinkBean {

    public int id;
    public String keyA;
    public String keyB;
    public String keyC;
    public String content1;
    public String content2;
    public String lable;

    public int keyALen;
    public int keyBLen;
    public int keyCLen;
    public String params;
    public boolean isContentParam;

    public MdMultifLinkBean(int id, String keyA, String keyB, String keyC, String content1, String content2, String lable, int keyALen, int keyBLen, int keyCLen, String params, boolean isContentParam) {
        this.id = id;
        this.keyA = keyA;
        this.keyB = keyB;
        this.keyC = keyC;
        this.content1 = content1;
        this.content2 = content2;
        this.lable = lable;
        this.keyALen = keyALen;
        this.keyBLen = keyBLen;
        this.keyCLen = keyCLen;
        this.params = params;
        this.isContentParam = isContentParam;
    }
}
