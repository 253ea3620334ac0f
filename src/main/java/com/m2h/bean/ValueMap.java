/*
 * Attribute name and value; toString renders key="value" for use inside an HTML tag.
 */
package com.m2h.bean;

/**
 * 值对
 *
 */
public class ValueMap {
	public String key;
	public String valve;
	public ValueMap(String key,String valve){
		this.key=key;
		this.valve=valve;
	}
	
	@Override
	public String toString(){
		return key+"=\""+valve.replace("\"", "&quot;")+"\""; // 值中的引号转义，不截断属性
	}
}
