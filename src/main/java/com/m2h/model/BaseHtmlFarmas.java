/*
 * Holds the shared, static building blocks a Markdown-to-HTML conversion draws on. HtmlBean
 * templates pair a tag name with a raw attribute string for the page skeleton, toolbar, sidebar
 * and plugins. MdFontBean and MdMultifLinkBean constants pair Markdown markers with HTML tags, and
 * CSS fragments are assembled from Messages text. Each font constant carries the marker, its
 * regex-escaped form, the opening and closing tags and the marker length, so "**" maps to <b>…</b>
 * with length 2 and "***" to <i><b>…</b></i> with length 3. Every field is static, so all callers
 * share one set of values and any reassignment is seen everywhere. The animation beans stay null
 * until loadPlugin runs with a Config, and getStytleTitle builds heading CSS from a Config on each
 * call.
 */
package com.m2h.model;

import com.m2h.bean.HtmlBean;
import com.m2h.bean.MdBean;
import com.m2h.bean.MdFontBean;
import com.m2h.bean.MdMultifLinkBean;

import java.util.ArrayList;
import java.util.List;

public class BaseHtmlFarmas {
	/**
	 * Built with the one-argument constructor, so it carries only the tag name and no attribute
	 * string.
	 */
	public static HtmlBean html = new HtmlBean("html");
	public static HtmlBean htmlHead = new HtmlBean("head", "class=\"head\" id=\"head\"");
	public static HtmlBean htmlMeta = new HtmlBean("meta",
			"name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1, user-scalable=no\"");
	public static HtmlBean htmlStyle = new HtmlBean("style", "type=\"text/css\"");
	public static HtmlBean htmlScript = new HtmlBean("script", "type=\"text/javascript\"");
	/**
	 * Two body templates exist: this one marks the body with the docsFarmas class, while htmlBody
	 * below carries the main_body id and markdown_preview class; attribute strings are passed
	 * exactly as written, leading space included.
	 */
	public static HtmlBean htmlbodyFarmas = new HtmlBean("body", " class=\"docsFarmas\"");
	public static HtmlBean htmlBody = new HtmlBean("body", "id= \"main_body\" class=\"markdown_preview\"");
	public static HtmlBean htmlToolbar = new HtmlBean("div", "id=\"mobile-bar\"");
	public static HtmlBean htmlToolbarTitle = new HtmlBean("p", "style=\"text-align:center\"");
	/**
	 * The icon src is relative, so it resolves against the location of the generated page, unlike
	 * the plugin paths that loadPlugin prefixes with Config.resourcesPath.
	 */
	public static HtmlBean htmlToolbarBtn = new HtmlBean("img", "class=\"menu-button\" src=\"./ico/menu.png\"");
	public static HtmlBean htmlDivMain = new HtmlBean("div", "id= \"main\"");
	public static HtmlBean htmlDivFoot = new HtmlBean("div", "id= \"foot\"");
	/**
	 * No initializer: stays null until something assigns it, as does htmlAction2TopTable.
	 */
	public static HtmlBean htmlMenuBtn;
	public static HtmlBean htmlSidebarFrame = new HtmlBean("div", "id= \"sidebarFrame\" class=\"fix-sidebar\"");
	public static HtmlBean htmlSidebar_title = new HtmlBean("form", "id= \"sidebarFrame\"");
	public static HtmlBean htmlSidebar = new HtmlBean("div", " class=\"sidebar\"");
	public static HtmlBean htmlSidebar_inner = new HtmlBean("div", " class=\"sidebar-inner\"");
	public static HtmlBean htmlTocContent = new HtmlBean("div");
	public static HtmlBean htmlAction2TopTable;
	/**
	 * Starts as an empty mutable list shared by all callers; entries added anywhere accumulate for
	 * the life of the class.
	 */
	public static List<HtmlBean> htmlbodyFarmasSps = new ArrayList<HtmlBean>();

	// 插件
	public static HtmlBean htmlTailPlugin = new HtmlBean("body", "class=\"plugin\" id=\"plugin\"");

	/**
	 * Unlike htmlbodyFarmasSps this list has no initializer and is null until assigned;
	 * fontStyleList and multifLinks below are the same, so they must be set before anything
	 * iterates them.
	 */
	public static List<HtmlBean> HtmlEmbeds;
	/**
	 * 判断是否为手机模式
	 */
	public static boolean isMobile = false;
	/**
	 * 加粗
	 */
	public static final MdFontBean FONT_BOLD = new MdFontBean("粗体", "**", "\\*\\*", "<b>", "</b>", 2);
	/**
	 * 斜体
	 */
	public static final MdFontBean FONT_ITALIC = new MdFontBean("斜体", "*", "\\*", "<i>", "</i>", 1);
	/**
	 * 加粗
	 */
	public static final MdFontBean FONT_BOLD2 = new MdFontBean("粗体", "__", "__", "<b>", "</b>", 2);
	/**
	 * 斜体
	 */
	public static final MdFontBean FONT_ITALIC2 = new MdFontBean("斜体", "_", "_", "<i>", "</i>", 1);
	/**
	 * 删除体
	 */
	public static final MdFontBean FONT_DEL = new MdFontBean("删除体", "~~", "~~", "<del>", "</del>", 2);
	/**
	 * 高亮
	 */
	public static final MdFontBean FONT_HIGHLIGHT = new MdFontBean("高亮体", "`", "`", "<fhl>", "</fhl>", 1);
	/**
	 * 高亮,扩展 ~~~
	 */
	public static final MdFontBean FONT_HIGHLIGHT2 = new MdFontBean("高亮体", "~~~", "~~~", "<fhl>", "</fhl>", 3);
	/**
	 * 高亮,扩展 '
	 */
	public static final MdFontBean FONT_HIGHLIGHT3 = new MdFontBean("高亮体", "'", "'", "<fhl>", "</fhl>", 1);
	/**
	 * 粗斜体
	 */
	public static final MdFontBean FONT_BOLD_ITALIC = new MdFontBean("粗斜体", "***", "\\*\\*\\*", "<i><b>", "</b></i>", 3);
	/**
	 * 脚标
	 */
	public static final MdFontBean FONT_UP = new MdFontBean("脚注标记", "[^", "]", "\\[\\^", "]", "<sup>", "</sup>", 2, 1, true);
	/**
	 * 已注册字体
	 */
	public static List<MdFontBean> fontStyleList;
	/**
	 * 图片链接
	 */
	public static final MdMultifLinkBean LINK_IMAGE = new MdMultifLinkBean(MdBaseType.TYPE_IMAGE, "![", "](", ")", "alt", "src", "img", 2, 2, 1,
			null, true);
	/**
	 * 超链接
	 */
	public static final MdMultifLinkBean LINK_HYPERLINK = new MdMultifLinkBean(MdBaseType.TYPE_URL, "[", "](", ")", null, "href", "a", 1, 2, 1, null, false);
	/**
	 * 复合连接
	 */
	public static List<MdMultifLinkBean> multifLinks;
	/**
	 * 所有支持MD类型
	 */
	public static List<MdBean> SupportMdFormat = new ArrayList<MdBean>();
	/**
	 * 样式名
	 */
	public static List<String> highlightStyleList = new ArrayList<String>();
	/***
	 * 应用的样式
	 */
	public static String currentHighlightStyle = "github.css";
	/**
	 * 图片自动换行
	 */
	public final static Boolean SW_IMAEG_Automatic_line_feed = false;

	/**
	 * Same tag and attribute string as htmlStyle, but built by a separate constructor call, so
	 * changing one object leaves the other as it was.
	 */
	public static HtmlBean htmlStytle = new HtmlBean("style", "type=\"text/css\"");
	/**
	 * Builds the CSS that numbers headings, choosing which of the six heading rules to include
	 * from the Config flags. Output is a CRLF and a CSS comment header, then each chosen rule
	 * preceded by its own CRLF.
	 */
	public static String getStytleTitle(Config config) {
		String stytleTitle = "\r\n" + "/* 标题风格 */";
		// The header built above is discarded here, so callers get "" rather than a lone comment
		// line and can concatenate the result unconditionally.
		if (!config.isTitleNUmber) {
			return "";
		}
		// isTitleContent overrides the per-level flags: all six rules are appended and the method
		// returns at once, ignoring isTitleContent1 to isTitleContent6.
		if (config.isTitleContent) {
			stytleTitle += "\r\n" + Messages.stytleTitleH1;
			stytleTitle += "\r\n" + Messages.stytleTitleH2;
			stytleTitle += "\r\n" + Messages.stytleTitleH3;
			stytleTitle += "\r\n" + Messages.stytleTitleH4;
			stytleTitle += "\r\n" + Messages.stytleTitleH5;
			stytleTitle += "\r\n" + Messages.stytleTitleH6;
			return stytleTitle;
		}
		// Per-level path. Example: isTitleNUmber true, isTitleContent false, only levels 1 and 2
		// true gives CRLF, header, CRLF, H1 rule, CRLF, H2 rule. With the Config defaults (all six
		// levels true) this path yields the same six rules as the branch above.
		if (config.isTitleContent1) {
			stytleTitle += "\r\n" + Messages.stytleTitleH1;
		}
		if (config.isTitleContent2) {
			stytleTitle += "\r\n" + Messages.stytleTitleH2;
		}
		if (config.isTitleContent3) {
			stytleTitle += "\r\n" + Messages.stytleTitleH3;
		}
		if (config.isTitleContent4) {
			stytleTitle += "\r\n" + Messages.stytleTitleH4;
		}
		if (config.isTitleContent5) {
			stytleTitle += "\r\n" + Messages.stytleTitleH5;
		}
		if (config.isTitleContent6) {
			stytleTitle += "\r\n" + Messages.stytleTitleH6;
		}
		// If every per-level flag is false, the result is just the CRLF and the header comment,
		// not an empty string.
		return stytleTitle;
	}
	/**
	 * The stylesheet fragments follow one pattern: a CRLF, a CSS comment header, another CRLF,
	 * then the text read from Messages, so they can be joined end to end. Their values are fixed
	 * when this class initializes.
	 */
	public final static String stytleFont = "\r\n" + "/* 字体 */" + "\r\n" + Messages.stytleFont;
	/**
	 * Font names and paths are copied straight from Messages with no header or line break, so they
	 * are bare values rather than stylesheet fragments.
	 */
	public static final String TitleFont_DEFINT = Messages.TitleFont_DEFINT;
	public static final String BodyFont_DEFINT = Messages.BodyFont_DEFINT;
	public static final String BqFont_DEFINT = Messages.BqFont_DEFINT;
	public static final String TitleFont_PATH = Messages.TitleFont_PATH;
	public static final String BodyFont_PATH = Messages.BodyFont_PATH;
	public static final String BqFont_PATH = Messages.BqFont_PATH;
	public final static String stytleoItem = "\r\n" + "/* 项目符号 */" + "\r\n" + Messages.stytleoItem;
	/**
	 * Unlike its neighbours, styleTable begins with its header comment and no leading CRLF, so any
	 * line break before it has to come from whatever precedes it; blockquoteStyle has a leading
	 * CRLF but no header comment.
	 */
	public final static String styleTable = "/* 表格风格 */" + "\r\n" + Messages.styleTable;
	public final static String blockquoteStyle = "\r\n" + Messages.styleBlockquote;
	public final static String autoNumStyle = "\r\n" + "/* 自增序号 */" + "\r\n" + Messages.autoNumStyle;
	public final static String stylebody = "\r\n" + "/* body */" + "\r\n" + Messages.stylebody;
	public final static String styleHighlight = "\r\n" + "/* 高亮醒目  */" + "\r\n" + Messages.styleFhl;
	public final static String styleCode = "\r\n" + "/* 代码块  */" + "\r\n" + Messages.styleCode;

	// =======================
	// 动画插件
	// =======================
	public static HtmlBean embedFlashHamster;
	/**
	 * These animation beans start null and are assigned only in loadPlugin; reading any of them
	 * before that call yields null.
	 */
	public static HtmlBean embedFlashBallclock;
	public static HtmlBean embedFlashDiscDrop;
	public static HtmlBean embedFlashDog;
	public static HtmlBean embedFlashFish;
	public static HtmlBean embedFlashNewtonsCradle;
	public static HtmlBean embedFlashPendulumClockV2;
	public static HtmlBean embedFlashPenguins;
	/**
	 * Built in loadPlugin from plugin/spider.swf despite the extra letter in the field name.
	 */
	public static HtmlBean embedFlashSpiderr;
	public static HtmlBean embedFlashStingray;
	public static HtmlBean embedFlashTreefrog;
	public static HtmlBean embedFlashTurtle;

	/**
	 * Builds all twelve animation beans by appending a fixed plugin/<name>.swf path to
	 * config.resourcesPath, so that path must end with a separator. With the default "./" the
	 * hamster file becomes "./plugin/hamster.swf", while "res" would give "resplugin/hamster.swf".
	 * Each call replaces every bean, so the most recent Config applies to all callers.
	 */
	public static void loadPlugin(Config config) {

		// The hamster is the only embed element, using src, 100% width, 210 height and extra Flash
		// parameters; every other plugin uses an object element with data and a fixed 300 by 200
		// size.
		embedFlashHamster = new HtmlBean(
				"embed",
				"type=\"application/x-shockwave-flash\" src=\""
						+ config.resourcesPath
						+ "plugin/hamster.swf\" width=\"100%\" height=\"210\" id=\"embedFlashHamster\" bgcolor=\"#FFFFFF\" quality=\"high\" flashvars=\"up_backgroundColor=FFFFFF\" wmode=\"opaque\" allowscriptaccess=\"always\"");
		embedFlashBallclock = new HtmlBean("object", "type=\"application/x-shockwave-flash\" style=\"outline:none;\" data=\""
				+ config.resourcesPath + "plugin/ballclock.swf\" width=\"300\" height=\"200\"");

		embedFlashDiscDrop = new HtmlBean("object", "type=\"application/x-shockwave-flash\" style=\"outline:none;\" data=\""
				+ config.resourcesPath + "plugin/discDrop.swf\" width=\"300\" height=\"200\"");

		embedFlashDog = new HtmlBean("object", "type=\"application/x-shockwave-flash\" style=\"outline:none;\" data=\""
				+ config.resourcesPath + "plugin/dog.swf\" width=\"300\" height=\"200\"");

		embedFlashFish = new HtmlBean("object", "type=\"application/x-shockwave-flash\" style=\"outline:none;\" data=\""
				+ config.resourcesPath + "plugin/fish.swf\" width=\"300\" height=\"200\"");

		embedFlashNewtonsCradle = new HtmlBean("object",
				"type=\"application/x-shockwave-flash\" style=\"outline:none;\" data=\"" + config.resourcesPath + "plugin/newtonsCradle.swf\" width=\"300\" height=\"200\"");

		embedFlashPendulumClockV2 = new HtmlBean("object",
				"type=\"application/x-shockwave-flash\" style=\"outline:none;\" data=\"" + config.resourcesPath + "plugin/pendulumClockV2.swf\" width=\"300\" height=\"200\"");

		embedFlashPenguins = new HtmlBean("object", "type=\"application/x-shockwave-flash\" style=\"outline:none;\" data=\""
				+ config.resourcesPath + "plugin/penguins.swf\" width=\"300\" height=\"200\"");

		embedFlashSpiderr = new HtmlBean("object", "type=\"application/x-shockwave-flash\" style=\"outline:none;\" data=\""
				+ config.resourcesPath + "plugin/spider.swf\" width=\"300\" height=\"200\"");

		embedFlashStingray = new HtmlBean("object", "type=\"application/x-shockwave-flash\" style=\"outline:none;\" data=\""
				+ config.resourcesPath + "plugin/stingray.swf\" width=\"300\" height=\"200\"");

		embedFlashTreefrog = new HtmlBean("object", "type=\"application/x-shockwave-flash\" style=\"outline:none;\" data=\""
				+ config.resourcesPath + "plugin/treefrog.swf\" width=\"300\" height=\"200\"");

		embedFlashTurtle = new HtmlBean("object", "type=\"application/x-shockwave-flash\" style=\"outline:none;\" data=\""
				+ config.resourcesPath + "plugin/turtle.swf\" width=\"300\" height=\"200\"");
	}

}
