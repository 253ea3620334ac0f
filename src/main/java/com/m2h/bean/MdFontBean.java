/*
 * Holds one inline formatting rule: opening and closing markers with their lengths, the
 * replacement for each side, two labels, and a flag for links. The six-argument constructor uses
 * the same marker, replacement and length for both sides; the ten-argument one sets each side
 * separately and also sets isLink.
 */
package com.m2h.bean;

public class MdFontBean {
    public String name;
    public String keyA;
    public String keyB;
    public String replaceA;
    public String replaceB;
    public String lable_h;
    public String lable_l;
    public int keyALen;
    public int keyBLen;
    public boolean isLink = false;

    public MdFontBean(String name, String key, String replace, String lable_h, String lable_l, int keyLen) {
        this.name = name;
        this.keyA = key;
        this.keyB = key;
        this.replaceA = replace;
        this.replaceB = replace;
        this.lable_h = lable_h;
        this.lable_l = lable_l;
        this.keyALen = keyLen;
        this.keyBLen = keyLen;
    }

    public MdFontBean(String name, String keyA, String keyB, String replaceA, String replaceB, String lable_h, String lable_l, int keyALen, int keyBLen, boolean isLink) {
        this.name = name;
        this.keyA = keyA;
        this.keyB = keyB;
        this.replaceA = replaceA;
        this.replaceB = replaceB;
        this.lable_h = lable_h;
        this.lable_l = lable_l;
        this.keyALen = keyALen;
        this.keyBLen = keyBLen;
        this.isLink = isLink;
    }


    @Override
    public String toString() {
        // Lists every field except isLink.
        return "[name=" + name + ", keyA=" + keyA + ", keyB=" + keyB + ", replaceA=" + replaceA+ ", replaceB=" + replaceB + ", lable_h=" + lable_h  + ", lable_l=" + lable_l  + ", keyALen=" + keyALen + ", keyBLen=" + keyBLen + "]";
    }
}
