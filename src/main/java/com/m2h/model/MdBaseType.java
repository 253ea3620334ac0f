/*
 * Defines integer codes that tag each kind of Markdown element, plus public fields describing one
 * parsed element. Codes are built from multiples of 256: block-level kinds fall between 272 and
 * 784, and font kinds occupy 1281 to 1286.
 */
package com.m2h.model;

public class MdBaseType {
	public int id;
	public String content;
	/**
	 * 主分类内容
	 */
	public String typeName;
	public String tableTitle;
	public String keyWord;
	public int G_priority;
	public int G_serialNumber;
	/**
	 * Type of Title
	 */
	public static final int TYPE_TITLE = 256 + 16;
	/**
	 * normal content
	 */
	public static final int TYPE_CONTENT = 256 * 2 + 16;
	/**
	 * short segment line
	 */
	public static final int TYPE_SEGMENT_LINE = 256 * 2 + 32;
	/**
	 * bulleation list
	 */
	public static final int TYPE_BULLE = 256 * 2 + 48;

	/**
	 * check box
	 */
	public static final int TYPE_CHECK_BOX = 256 * 2 + 64;

	public static final int TYPE_IMAGE = 256 * 2 + 80;
	/**
	 * Image subtypes are offsets from TYPE_IMAGE (592), giving 593 and 594.
	 */
	public static final int TYPE_IMAGE_LOACK = TYPE_IMAGE + 1;
	public static final int TYPE_IMAGE_NET = TYPE_IMAGE + 2;

	public int pictureType;
	public int pictureTitle;
	public int pictureUrl;
	public int pictureNote;

	public static final int TYPE_TABLE = 256 * 2 + 96;
	public static final int TYPE_CODE = 256 * 2 + 112;
	/**
	 * 引文区块
	 */
	public static final int TYPE_BLOCK = 256 * 2 + 113;
	public static final int TYPE_QUOTE = 256 * 2 + 144;
	/**
	 * 256 / 2 is integer division giving 128, so these are 641 and 642, with TYPE_LOACK at 643.
	 * TYPE_URL below works out to 640, just under them, and TYPE_BLOCK above is 625, one past
	 * TYPE_CODE.
	 */
	public static final int TYPE_SUP_FOOT = 256 * 2 + 256 / 2 + 1;
	public static final int TYPE_SUP_FOOT_EXP = 256 * 2 + 256 / 2 + 2;
	/**
	 * Type of loackhref
	 */
	public static final int TYPE_LOACK = 256 * 2 + 256 / 2 + 3;
	/**
	 * BaseHtmlFarmas.LINK_HYPERLINK is tagged with this code, and LINK_IMAGE with TYPE_IMAGE.
	 */
	public static final int TYPE_URL = 256 * 2 + 96 + 32;
	public static final int TYPE_SERIAL_NUMBER = 256 * 3 + 16;
	/**
	 * Font
	 */
	public static final int TYPE_FONT_ITALIC = 256 * 5 + 1;
	public static final int TYPE_FONT_BOLD = 256 * 5 + 2;
	public static final int TYPE_FONT_TT = 256 * 5 + 3;
	public static final int TYPE_FONT_BIG = 256 * 5 + 4;
	public static final int TYPE_FONT_SMALL = 256 * 5 + 5;
	public static final int TYPE_FONT_DEL = 256 * 5 + 6;
}
