/*
 * Holder for a styled block's Markdown name, closing key and that key's length, HTML tag name and
 * parameters; the constructor sets all but parames.
 */
package com.m2h.bean;

/**
 * 样式块
 *
 */
public class StryleBlockBean {
	public String name;					//块名
	public String keyA;					//块尾
	public String lable_h;				//HTML块名
	public int keyALen;					//块尾长度
	public String parames;				//参数
	public StryleBlockBean(String name,String keyA,String lable_h,int keyALen){
		this.name=name;
		this.keyA=keyA;
		this.lable_h=lable_h;
		this.keyALen=keyALen;
	}
}
