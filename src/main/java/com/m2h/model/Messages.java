/*
 * Reads localized text and CSS snippets from a resource bundle and exposes them as string
 * constants. The bundle is loaded once when the class initializes, then each constant is fetched
 * through getString in declaration order, so the values stay fixed for the life of the class.
 */
package com.m2h.model;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "com.m2h.model.messages";

	/**
	 * Must stay declared above the string constants: static fields initialize top to bottom, and a
	 * constant placed earlier would call getString while this field is still null. If the bundle
	 * cannot be found, getBundle throws MissingResourceException and class initialization fails.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	/**
	 * Private, so no other class can create an instance; everything is reached through static
	 * members.
	 */
	private Messages() {
	}

	/**
	 * Never throws for a missing key. The failure becomes the key wrapped in exclamation marks, so
	 * a bundle without "StyleCode" yields "!StyleCode!", which then lands verbatim in the
	 * generated CSS.
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}

	/**
	 * Bundle keys differ from the field names: stytleTitleH1 reads StryleTitleH1 and stytleFont
	 * reads CssFont. Renaming a key in the bundle without changing it here produces the !key!
	 * fallback.
	 */
	public final static String defaultAuthor=getString("DefaultAuthor");
	//==============================
	// css 标题风格
	//==============================
	public final static String stytleTitleH1=getString("StryleTitleH1");
	public final static String stytleTitleH2=getString("StryleTitleH2");
	public final static String stytleTitleH3=getString("StryleTitleH3");
	public final static String stytleTitleH4=getString("StryleTitleH4");
	public final static String stytleTitleH5=getString("StryleTitleH5");
	public final static String stytleTitleH6=getString("StryleTitleH6");
	// ==============================
	// css 表格风格
	// ==============================
	public final static String styleTable = getString("StyleTable");
	// ==============================
	// css 目录风格
	// ==============================
	public final static String styleTocdir = getString("StyleTocdir");
	// ==============================
	// css contextTocDivtext分割
	// ==============================
	public final static String styleTocDiv = getString("StyleTocDiv");
	// ==============================
	// css TocDirpad toc内边距
	// ==============================
	public final static String styleTocDirpad = getString("StyleTocDirpad");
	// ==============================
	// css 引文区块 blockquote
	// ==============================
	public final static String styleBlockquote = getString("StyleBlockquote");
	// ==============================
	// css 高亮醒目
	// ==============================
	public final static String styleFhl = getString("StyleFhl");

	// ==============================
	// css 代码块
	// ==============================
	public final static String styleCode = getString("StyleCode");
	// ==============================
	// css body
	// ==============================
	public final static String stylebody= getString("Stylebody");
	// ==============================
	// css stytleoItem项目符号
	// ==============================
	public final static String stytleoItem= getString("StytleoItem");
	
	// ==============================
	// css 字体
	// ==============================
	public final static String stytleFont= getString("CssFont");
	/**
	 * The font name and path values are returned exactly as stored, with no line breaks or comment
	 * headers added.
	 */
	public final static String TitleFont_DEFINT= getString("TitleFont_DEFINT");
	public final static String BodyFont_DEFINT= getString("BodyFont_DEFINT");
	public final static String BqFont_DEFINT= getString("BqFont_DEFINT");
	public final static String TitleFont_PATH= getString("TitleFont_PATH");
	public final static String BodyFont_PATH= getString("BodyFont_PATH");
	public final static String BqFont_PATH= getString("BqFont_PATH");
	// ==============================
	// css 自增序号
	// ==============================
	public final static String autoNumStyle = getString("AutoNumStyle");

}
