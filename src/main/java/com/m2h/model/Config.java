/*
 * Holds the settings one conversion reads, as public mutable instance fields with defaults, plus a
 * few static values shared by every instance.
 */
package com.m2h.model;

public class Config {
	/**
	 * 编号
	 */
	public int icount = 0;
	public String ouptCode = "UTF-8";
	/**
	 * 资源位置 ，要加上最末尾”/”
	 */
	public String resourcesPath = "./";
	/**
	 * 是否使用动画插件
	 */
	public boolean isUseFlash = false;
	/**
	 * 图片Cache路径,更换图床
	 */
	public String cachePath = "./Cache/";
	/**
	 * 对已有缓存的图片进行检
	 */
	public boolean isCheckCache = false;
	/**
	 * 是否拼接要进行解析出的现有URL
	 */
	public boolean isFirstUrl = true;
	/**
	 * Logo图标地址
	 */
	public String logoPath = null;
	/**
	 * 多线程
	 */
	public Boolean multithreading = false;
	/**
	 * 标题自动编号
	 */
	public boolean isTitleNUmber = false;
	/**
	 * 标题内容自动编号
	 */
	public boolean isTitleContent = false;
	/**
	 * Per-heading-level switches, read by BaseHtmlFarmas.getStytleTitle only when isTitleNUmber is
	 * true and isTitleContent is false; all default to true.
	 */
	public boolean isTitleContent1 = true;
	public boolean isTitleContent2 = true;
	public boolean isTitleContent3 = true;
	public boolean isTitleContent4 = true;
	public boolean isTitleContent5 = true;
	public boolean isTitleContent6 = true;
	public int iMobileWidth = 600;
	public int iMobileHeight = 400;
	/**
	 * 是否识别:)漫谈
	 */
	public boolean isFace = false;
	/**
	 * 是否自动获取Author
	 */
	public static final boolean isDefaultAuthor = true;
	/**
	 * 是否在文末显示版权信息
	 */
	public static final boolean isAuthor = true;
	/**
	 * 默认Author
	 */
	public static final String defaultAuthor = Messages.defaultAuthor;

	/**
	 * Static and mutable, so one assignment changes it for every Config instance. Loading this
	 * class also initializes Messages, because defaultAuthor is read from it.
	 */
	public static String Author = "";
}
