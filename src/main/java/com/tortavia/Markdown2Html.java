/*
 * Converts a Markdown string into a complete HTML page with a head, a mobile toolbar, a
 * table-of-contents sidebar, a main body, a notes section and a plugin tail. Every page node lives
 * in static fields of BaseHtmlFarmas, so all instances share them and each build replaces them. A
 * caller constructs it with a Config, may set the title and highlight theme, calls setMdText, then
 * analysis, then makeHtml, and reads getResult. analysis turns lines into parsed units by asking
 * the registered formatters in order, and makeHtml renders those units and sorts them into the
 * main area, the notes area and the TOC. An optional CallBack hears the unit count rise during
 * analysis and fall during rendering.
 */
package com.tortavia;

import com.m2h.bean.HtmlBean;
import com.m2h.bean.MdAnchorBean;
import com.m2h.bean.MdBean;
import com.m2h.bean.MdBlockBean;
import com.m2h.bean.MdCheckboxBean;
import com.m2h.bean.MdCodeBean;
import com.m2h.bean.MdContentBean;
import com.m2h.bean.MdFaceBean;
import com.m2h.bean.MdQuoteBean;
import com.m2h.bean.MdSimpleBean;
import com.m2h.bean.MdTableBean;
import com.m2h.bean.MdTitleBean;
import com.m2h.model.BaseHtmlFarmas;
import com.m2h.model.Config;
import com.m2h.model.MdBaseType;
import com.m2h.unit.MD5Utils;
import com.m2h.unit.MakeToc;
import com.m2h.unit.Unit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Markdown2Html: Core engine for converting Markdown text to HTML.
 * Supports custom parsers, syntax highlighting and a table of contents (TOC).
 */
public class Markdown2Html {

    /**
     * Settings shared with every parsed unit: resource and cache paths, the output charset, flags
     * and the running unit count icount.
     */
    Config config;               
    /**
     * Static, so setCallBack on any instance replaces the listener for all of them; null means no
     * progress events are sent.
     */
    static CallBack callBack = null; 

    /**
     * Used for the head title, the toolbar text and the sidebar heading, and read when
     * loadHtmlBase and makeHtml run, so set it before makeHtml.
     */
    private String title = "";   
    /**
     * Raw Markdown from setMdText; analysis trims and splits it with no null check, so it must be
     * set first.
     */
    private String mdCode;       
    /**
     * Parsed units in source order; analysis fills it and makeHtml walks it in that same order.
     */
    private List<MdBean> mdEndtitys = new ArrayList<>(); 

    /**
     * Root of the finished page, set only at the end of makeHtml; getResult reads it.
     */
    public HtmlBean MdHtml;      
    /**
     * makeHtml replaces it with a fresh node on each run, so TOC entries from an earlier
     * conversion are not carried over.
     */
    HtmlBean TocHtml = new HtmlBean("dir", "class=\"toc\" id=\"tocdir\""); 
    public boolean isUseFlash = false;  // Flag for using Flash-based plugins
    /**
     * Static and shared; clear() empties it, so clearCache must run before the next analysis to
     * delete files for earlier images.
     */
    public static HashSet<String> pictureList = new HashSet<>(); // Cached image paths

    public void clearCache() {
        clearPictureCache();
    }

    /**
     * Each cached image file is named by the MD5 of its path plus the type Unit.getFileType
     * reports, under config.cachePath, so the same name is rebuilt here to find and delete it;
     * null entries and missing files are skipped.
     */
    public void clearPictureCache() {
        for (String url : pictureList) {
            if (url != null) {
                String md5 = MD5Utils.Str2MD5(url);
                String fileType = Unit.getFileType(url);
                File f = new File(config.cachePath + md5 + "." + fileType);
                if (f.exists()) {
                    f.delete();
                }
            }
        }
    }

    /**
     * Rebuilds every shared page node from scratch, then fills the head and the style. loadHeader
     * reads the theme before initHighlightSty resets it to github.css, so the stylesheet link uses
     * the caller's choice, and the saved value is written back afterwards so that choice also
     * survives the reset.
     */
    public Markdown2Html loadHtmlBase() {
        // Initialize the core HTML structure nodes
        BaseHtmlFarmas.html = new HtmlBean("html");
        BaseHtmlFarmas.htmlHead = new HtmlBean("head", "class=\"head\" id=\"head\"");
        // The charset comes from config.ouptCode and is placed inside the viewport meta content.
        BaseHtmlFarmas.htmlMeta = new HtmlBean("meta",
                "name=\"viewport\" content=\"text/html;charset="
                        + config.ouptCode + ";width=device-width, initial-scale=1, maximum-scale=1, user-scalable=no\"");
        BaseHtmlFarmas.htmlStyle = new HtmlBean("style", "type=\"text/css\"");
        BaseHtmlFarmas.htmlScript = new HtmlBean("script", "type=\"text/javascript\"");

        BaseHtmlFarmas.htmlbodyFarmas = new HtmlBean("body", " class=\"docsFarmas\"");
        BaseHtmlFarmas.htmlBody = new HtmlBean("body", "id= \"main_body\" class=\"markdown_preview\" ");

        BaseHtmlFarmas.htmlToolbar = new HtmlBean("div", "id=\"mobile-bar\"");
        BaseHtmlFarmas.htmlToolbarTitle = new HtmlBean("p", "style=\"text-align:center\"");
        BaseHtmlFarmas.htmlToolbarBtn = new HtmlBean("img",
                "class=\"menu-button\" src=\"" + config.resourcesPath + "ico/menu.png\"");
        BaseHtmlFarmas.htmlDivMain = new HtmlBean("div", "id= \"main\" style=\"margin-top:10px\"");
        BaseHtmlFarmas.htmlDivFoot = new HtmlBean("div", "id= \"foot\"");
        BaseHtmlFarmas.htmlSidebarFrame = new HtmlBean("div", "id= \"sidebarFrame\" class=\"fix-sidebar\"");
        BaseHtmlFarmas.htmlSidebar = new HtmlBean("div", " class=\"sidebar\"");
        BaseHtmlFarmas.htmlSidebar_inner = new HtmlBean("div", " class=\"sidebar-inner\"");
        BaseHtmlFarmas.htmlTocContent = new HtmlBean("div");
        BaseHtmlFarmas.htmlTailPlugin = new HtmlBean("body", "class=\"plugin\" id=\"plugin\"");
        // Must run after the nodes above exist, since it appends into the fresh htmlHead and
        // htmlStyle.
        loadHeader(config.resourcesPath);
        loadStyle(config.resourcesPath);
        String highlightStyle = getHighlightStyle();
        initHighlightSty();
        setHighlightStyle(highlightStyle); // Keep the theme the caller chose
        return this;
    }

    /**
     * List order is matching priority: analysis hands each non-blank line to these formatters in
     * turn and keeps the first non-null result, so "~~~" fences are tried before "```" and the ".
     * " form is tried last. Clearing first keeps repeated calls from registering duplicates.
     */
    public Markdown2Html loadMdFormat() {
        if (BaseHtmlFarmas.SupportMdFormat.size() > 0)
            BaseHtmlFarmas.SupportMdFormat.clear();
        
        // Register markdown components in priority order
        BaseHtmlFarmas.SupportMdFormat.add(new MdTitleBean());
        BaseHtmlFarmas.SupportMdFormat.add(new MdContentBean());
        BaseHtmlFarmas.SupportMdFormat.add(new MdQuoteBean());
        BaseHtmlFarmas.SupportMdFormat.add(new MdCheckboxBean());
        BaseHtmlFarmas.SupportMdFormat.add(new MdTableBean());
        BaseHtmlFarmas.SupportMdFormat.add(new MdCodeBean("~~~"));
        BaseHtmlFarmas.SupportMdFormat.add(new MdCodeBean("```"));
        BaseHtmlFarmas.SupportMdFormat.add(new MdAnchorBean());
        BaseHtmlFarmas.SupportMdFormat.add(new MdBlockBean("*"));
        BaseHtmlFarmas.SupportMdFormat.add(new MdBlockBean("-"));
        BaseHtmlFarmas.SupportMdFormat.add(new MdSimpleBean(". "));
        return this;
    }

    /**
     * Called by analysis before parsing. It empties the unit list, the picture list and the
     * highlight theme list, then runs clearAll on every shared node; the theme list stays empty
     * until loadHtmlBase refills it during makeHtml.
     */
    public void clear() {
        // Reset internal states before a new conversion
        if (mdEndtitys != null) mdEndtitys.clear();
        if (mdEndtitys != null) mdEndtitys.removeAll(mdEndtitys);
        if (MdHtml != null) MdHtml.clear();
        if (pictureList != null) pictureList.clear();
        if (BaseHtmlFarmas.highlightStyleList != null) BaseHtmlFarmas.highlightStyleList.clear();
        if (BaseHtmlFarmas.htmlTocContent != null) BaseHtmlFarmas.htmlTocContent.clear();

        // Reset all structural HTML nodes
        BaseHtmlFarmas.html.clearAll();
        BaseHtmlFarmas.htmlHead.clearAll();
        BaseHtmlFarmas.htmlMeta.clearAll();
        BaseHtmlFarmas.htmlStyle.clearAll();
        BaseHtmlFarmas.htmlScript.clearAll();
        BaseHtmlFarmas.htmlbodyFarmas.clearAll();
        BaseHtmlFarmas.htmlBody.clearAll();
        BaseHtmlFarmas.htmlToolbar.clearAll();
        BaseHtmlFarmas.htmlToolbarTitle.clearAll();
        BaseHtmlFarmas.htmlToolbarBtn.clearAll();
        BaseHtmlFarmas.htmlDivMain.clearAll();
        BaseHtmlFarmas.htmlDivFoot.clearAll();
        BaseHtmlFarmas.htmlSidebarFrame.clearAll();
        BaseHtmlFarmas.htmlSidebar.clearAll();
        BaseHtmlFarmas.htmlSidebar_inner.clearAll();
        BaseHtmlFarmas.htmlTocContent.clearAll();
        BaseHtmlFarmas.htmlSidebar_title.clearAll();
        BaseHtmlFarmas.htmlTailPlugin.clearAll();
    }

    /**
     * Builds the head's links and scripts from the resource path m_path. Nodes go into htmlHead in
     * the order they are added, so the inline call to hljs.initHighlightingOnLoad and
     * initLineNumbersOnLoad comes after highlight.pack.js and the line-number script it needs.
     * Title and theme are read now, so later changes only show after another loadHtmlBase.
     */
    private Markdown2Html loadHeader(String m_path) {
        // Add External CSS/JS for base framework support
        HtmlBean html_link_page = new HtmlBean("link",
                "rel=\"stylesheet\" href=\"" + m_path + "css/page.css\"");
        HtmlBean html_link = new HtmlBean("link",
                "rel=\"stylesheet\" href=\"" + m_path + "highlight/styles/" + getHighlightStyle()
                        + "\" rel=\"external nofollow\" rel=\"external nofollow\" ");
        HtmlBean html_script = new HtmlBean("script",
                "src=\"" + m_path + "highlight/highlight.pack.js\"");
        HtmlBean html_script2 = new HtmlBean("script");
        html_script2.addData("hljs.initHighlightingOnLoad();\nhljs.initLineNumbersOnLoad();");
        HtmlBean html_scriptLineNumber = new HtmlBean("script",
                "src=\"" + m_path + "highlight/highlightjs-line-numbers.min.js\"");
        HtmlBean html_scriptJquery = new HtmlBean("script",
                "src=\"" + m_path + "highlight/jquery-3.1.1.js\"");

        HtmlBean html_logo = new HtmlBean("link",
                "rel=\"shortcut icon\"type=\"image/x-icon\" href=\"" + m_path + "ico/logo.png"
                        + "\"media=\"screen\"");

        HtmlBean html_title = new HtmlBean("title");
        html_title.addText(title);

        BaseHtmlFarmas.htmlHead.addSubnode(html_logo);

        BaseHtmlFarmas.htmlHead.addSubnode(html_title);
        BaseHtmlFarmas.htmlHead.addSubnode(html_link_page);
        BaseHtmlFarmas.htmlHead.addSubnode(html_link);
        BaseHtmlFarmas.htmlHead.addSubnode(html_script);
        BaseHtmlFarmas.htmlHead.addSubnode(html_scriptJquery);
        BaseHtmlFarmas.htmlHead.addSubnode(html_scriptLineNumber);
        BaseHtmlFarmas.htmlHead.addSubnode(html_script2);
        return this;

    }

    /**
     * Initializes list of available Highlight.js themes.
     */
    private Markdown2Html initHighlightSty() {
        if (BaseHtmlFarmas.highlightStyleList != null)
            BaseHtmlFarmas.highlightStyleList.clear();
        // Clearing first means names added with addHighlightStyle are dropped whenever this list
        // is rebuilt, which loadHtmlBase does on each makeHtml.
        BaseHtmlFarmas.highlightStyleList.add("default.css");
        BaseHtmlFarmas.highlightStyleList.add("a11y-dark.css");
        BaseHtmlFarmas.highlightStyleList.add("a11y-light.css");
        BaseHtmlFarmas.highlightStyleList.add("agate.css");
        BaseHtmlFarmas.highlightStyleList.add("androidstudio.css");
        BaseHtmlFarmas.highlightStyleList.add("arduino-light.css");
        BaseHtmlFarmas.highlightStyleList.add("arta.css");
        BaseHtmlFarmas.highlightStyleList.add("ascetic.css");
        BaseHtmlFarmas.highlightStyleList.add("atom-one-dark.css");
        BaseHtmlFarmas.highlightStyleList.add("atom-one-light.css");
        BaseHtmlFarmas.highlightStyleList.add("school-book.css");
        BaseHtmlFarmas.highlightStyleList.add("hybrid.css");
        BaseHtmlFarmas.highlightStyleList.add("idea.css");
        BaseHtmlFarmas.highlightStyleList.add("googlecode.css");
        BaseHtmlFarmas.highlightStyleList.add("github.css");
        BaseHtmlFarmas.highlightStyleList.add("github-gist.css");
        BaseHtmlFarmas.highlightStyleList.add("vs.css");
        BaseHtmlFarmas.highlightStyleList.add("vs2015.css");
        BaseHtmlFarmas.highlightStyleList.add("xcode.css");
        BaseHtmlFarmas.highlightStyleList.add("xt256.css");
        BaseHtmlFarmas.highlightStyleList.add("tomorrow.css");

        // Index 14 is "github.css", counting from "default.css" at 0, so every rebuild of the list
        // resets the current theme to it.
        BaseHtmlFarmas.currentHighlightStyle = BaseHtmlFarmas.highlightStyleList.get(14); // Default theme
        return this;
    }

    /**
     * The CSS is one concatenated string. Each font rule is split into a definition part and a
     * path part with m_path inserted between them, so font files load from the configured resource
     * folder. The common.js script goes into htmlbodyFarmasSps, which loadFarmas appends after the
     * page body.
     */
    private Markdown2Html loadStyle(String m_path) {
        if (BaseHtmlFarmas.htmlStyle == null)
            return this;
        BaseHtmlFarmas.htmlStyle.clear();
        BaseHtmlFarmas.htmlStyle.setData(BaseHtmlFarmas.stylebody + BaseHtmlFarmas.styleCode + BaseHtmlFarmas.stytleFont
                + BaseHtmlFarmas.TitleFont_DEFINT + m_path + BaseHtmlFarmas.TitleFont_PATH + BaseHtmlFarmas.BodyFont_DEFINT + m_path
                + BaseHtmlFarmas.BodyFont_PATH + BaseHtmlFarmas.BqFont_DEFINT + m_path + BaseHtmlFarmas.BqFont_PATH
                + BaseHtmlFarmas.autoNumStyle + BaseHtmlFarmas.getStytleTitle(config)
                + BaseHtmlFarmas.stytleoItem + BaseHtmlFarmas.styleTable + BaseHtmlFarmas.styleHighlight + BaseHtmlFarmas.blockquoteStyle);

        // Cleared before adding, so each rebuild holds exactly one common.js entry.
        BaseHtmlFarmas.htmlbodyFarmasSps.clear();
        HtmlBean sp2 = new HtmlBean("script",
                "src=\"" + m_path + "css/common.js\"");
        BaseHtmlFarmas.htmlbodyFarmasSps.add(sp2);
        return this;
    }

    /**
     * Replaces both lists with new ones on each call, so repeated calls never double the entries;
     * the combined bold-italic marker is placed ahead of bold and italic.
     */
    public Markdown2Html loadFont() {
        BaseHtmlFarmas.fontStyleList = new ArrayList<>();
        BaseHtmlFarmas.fontStyleList.add(BaseHtmlFarmas.FONT_BOLD_ITALIC);
        BaseHtmlFarmas.fontStyleList.add(BaseHtmlFarmas.FONT_BOLD);
        BaseHtmlFarmas.fontStyleList.add(BaseHtmlFarmas.FONT_ITALIC);
        BaseHtmlFarmas.fontStyleList.add(BaseHtmlFarmas.FONT_BOLD2);
        BaseHtmlFarmas.fontStyleList.add(BaseHtmlFarmas.FONT_HIGHLIGHT2);
        BaseHtmlFarmas.fontStyleList.add(BaseHtmlFarmas.FONT_DEL);
        BaseHtmlFarmas.fontStyleList.add(BaseHtmlFarmas.FONT_HIGHLIGHT);
        BaseHtmlFarmas.fontStyleList.add(BaseHtmlFarmas.FONT_HIGHLIGHT3);
        BaseHtmlFarmas.fontStyleList.add(BaseHtmlFarmas.FONT_UP);

        // Define supported link types
        BaseHtmlFarmas.multifLinks = new ArrayList<>();
        BaseHtmlFarmas.multifLinks.add(BaseHtmlFarmas.LINK_IMAGE);
        BaseHtmlFarmas.multifLinks.add(BaseHtmlFarmas.LINK_HYPERLINK);
        return this;
    }

    /**
     * Lets BaseHtmlFarmas load its plugins from config, then starts the tail with a horizontal
     * rule. The embed list is rebuilt on each call, and its entries reach the page only when the
     * instance flag or config.isUseFlash is true.
     */
    public Markdown2Html loadPlugin() {
        BaseHtmlFarmas.loadPlugin(config);
        BaseHtmlFarmas.HtmlEmbeds = new ArrayList<>();
        BaseHtmlFarmas.HtmlEmbeds.add(BaseHtmlFarmas.embedFlashHamster);
        HtmlBean ht = new HtmlBean("body");
        ht.addText("<hr/>");
        BaseHtmlFarmas.htmlTailPlugin.addSubnode(ht);
        if (isUseFlash || config.isUseFlash) {
            for (HtmlBean htmlEntry : BaseHtmlFarmas.HtmlEmbeds) {
                BaseHtmlFarmas.htmlTailPlugin.addSubnode(htmlEntry);
            }
            return this;
        }
        return this;
    }

    /**
     * Parser entry point.
     * Splits the source into lines and lets each supported formatter try to claim a block.
     */
    public void analysis() {
        // icount restarts at zero and rises once per unit found, so after the loop it equals the
        // number of units; makeHtml counts it back down.
        config.icount = 0;
        clear();
        // Held in an array so that formatters can advance past the lines they consume
        int[] index = {0};
        // Splitting only on "\n" leaves a trailing "\r" on CRLF input, but the trim in the blank
        // check still treats such a line as empty. Example: "# A\n\nText" gives three lines, the
        // empty middle one is skipped, and icount ends at 2.
        String[] mdCodeLines = mdCode.trim().split("\n"); // Split source into functional lines
        // Whatever position a formatter leaves in index[0], the loop's increment then moves one
        // line further, so the next pass starts after it.
        for (; index[0] < mdCodeLines.length; index[0]++) {
            String line = mdCodeLines[index[0]];
            if (line.trim().length() > 0) {
                config.icount++;
                boolean isfind = false;
                // Iterate through supported formatters to find a match
                for (MdBean md : BaseHtmlFarmas.SupportMdFormat) {
                    // Receives the whole line array plus the shared index; null means this
                    // formatter does not claim a block at this position.
                    MdBean res = md.addEntity(mdCodeLines, index); // Attempt to parse the entire block/section
                    if (res == null)
                        continue;
                    
                    isfind = true;
                    // Each unit gets the static callback and the config before it is stored, since
                    // rendering may happen later on another thread.
                    res.setCallBack(callBack);
                    res.setConfig(config);
                    mdEndtitys.add(res); // Collection of parsed components
                    break;
                }
                // Default to normal content if no specific formatter matches
                if (!isfind) {
                    // Fallback plain unit built from this one line only.
                    MdContentBean mdMainContent = new MdContentBean(line);
                    mdMainContent.setCallBack(callBack);
                    mdMainContent.setConfig(config);
                    mdEndtitys.add(mdMainContent);
                }
                if (callBack != null)
                    callBack.add(config.icount);
            }
        }
        if (callBack != null)
            callBack.analysisOK();
        // Threads start only after every unit has been counted and analysisOK has fired; nothing
        // here waits for them to finish.
        if (config.multithreading) {
            for (MdBean md : mdEndtitys) {
                new Thread(md).start(); // Render in the background, once every block is counted
            }
        }
    }

    /**
     * Main assembly logic: Converts the list of analyzed Markdown units into a full HTML structure.
     * Manages TOC generation, body assembly, and final framework merging.
     */
    public void makeHtml() {
        // Rebuilds all shared nodes, so whatever they held from an earlier run is gone; loadPlugin
        // must follow so its tail content lands in the new htmlTailPlugin.
        loadHtmlBase();
        loadPlugin();
        TocHtml = new HtmlBean("dir", "class=\"toc\" id=\"tocdir\""); // Table of Contents container
        for (MdBean mdEntity : mdEndtitys) {
            // In single-thread mode each unit renders here and icount falls by one, reaching 0
            // after the last unit because analysis made one unit per counted line. In
            // multithreaded mode the units were started by analysis and are only sorted here.
            if (!config.multithreading) {
                // Synchronous HTML generation for each unit
                mdEntity.makeHtml();
                config.icount--;
                if (callBack != null)
                    callBack.sub(config.icount);
            }
            // Bucket conversion: Distribute nodes to their correct HTML container/logical area
            switch (mdEntity.typeId) {
                // Footnote-style units go to the notes div instead of the main area.
                case MdBaseType.TYPE_SUP_FOOT_EXP:
                    mdEntity.makeHtml();
                    BaseHtmlFarmas.htmlDivFoot.addSubnode(mdEntity.getHtmlBody());
                    break;
                // Adds a TOC link built from the trimmed title text and its heading grade; with no
                // break, the title then falls through and is also added to the main area.
                case MdBaseType.TYPE_TITLE:
                    // Title units also contribute to the TOC
                    HtmlBean TocUl = MakeToc.makeToc(mdEntity.content.trim(), ((MdTitleBean) mdEntity).titleGrade);
                    TocHtml.addSubnode(TocUl);
                    // Static flag shared through MdTitleBean, set once any title is placed.
                    MdTitleBean.isFindTitle = true;
                case MdBaseType.TYPE_CONTENT:
                case MdBaseType.TYPE_CHECK_BOX:
                case MdBaseType.TYPE_TABLE:
                case MdBaseType.TYPE_CODE:
                case MdBaseType.TYPE_BLOCK:
                case MdBaseType.TYPE_QUOTE:
                case MdBaseType.TYPE_SERIAL_NUMBER:
                    BaseHtmlFarmas.htmlDivMain.addSubnode(mdEntity.getHtmlBody());
                    break;
                // Any other type id adds nothing to the page here.
                default:
                    break;
            }
        }

        if (BaseHtmlFarmas.htmlDivFoot.getSubnode().size() > 0) {// If there are notes, add a notes header and a TOC link to it
            // The h7 carries id ZHUJIE, which is the target of the TOC link built below.
            String zhu = "<h7 id=\"ZHUJIE\" >注：<hr/>\r\n</h7>";
            zhu = HtmlBean.Space2T(zhu);
            HtmlBean TocLi = new HtmlBean("p");
            HtmlBean TocA = new HtmlBean("a");
            TocA.addValue("href", "#ZHUJIE");
            TocA.addText("<hr/>注解:");
            TocLi.addSubnode(TocA);
            TocHtml.addSubnode(TocLi);
            BaseHtmlFarmas.htmlDivFoot.addText(zhu);
        }
        // 作者
        HtmlBean author = new HtmlBean("p");
        // This right-aligned paragraph with Config.defaultAuthor is added after every unit, so it
        // closes the main area.
        author.addValue("style=\"text-align:right\"");
        author.addText(Config.defaultAuthor + " ");
        BaseHtmlFarmas.htmlDivMain.addSubnode(author);
        HtmlBean toolbarTitle = new HtmlBean("span", "style=\"text-align:center\"");
        // With no title, the sidebar heading falls back to "目录" (contents).
        if (title == null || title.length() == 0)
            toolbarTitle.addText("目录" + "<hr/>");
        else
            toolbarTitle.addText(title + "<hr/>");

        BaseHtmlFarmas.htmlSidebar_title.addSubnode(toolbarTitle);
        // Wires the nodes into the final tree; it must run after the loop so TocHtml and the notes
        // div are complete.
        loadFarmas();
        MdHtml = BaseHtmlFarmas.html;
        // In multithreaded mode end is not sent from here.
        if (!config.multithreading)
        {
            if (callBack != null)
                callBack.end();
        }
    }

    /**
     * MdHtml is only set by makeHtml, so call that first; the DOCTYPE line is prepended to the
     * serialized tree.
     */
    public String getResult() {
        return "<!DOCTYPE html>\n" + MdHtml.toString();
    }

    /**
     * Builds the nesting: the sidebar frame holds the sidebar, its inner box, the heading and the
     * TOC; the body holds main then notes; the outer body holds the toolbar, the sidebar frame,
     * the body and the extra scripts; the root holds the head, the outer body and the plugin tail.
     */
    private void loadFarmas() {
        BaseHtmlFarmas.htmlTocContent.addSubnode(TocHtml);
        BaseHtmlFarmas.htmlSidebar_inner.addSubnode(BaseHtmlFarmas.htmlSidebar_title);
        BaseHtmlFarmas.htmlSidebar_inner.addSubnode(BaseHtmlFarmas.htmlTocContent);
        BaseHtmlFarmas.htmlSidebar.addSubnode(BaseHtmlFarmas.htmlSidebar_inner);
        BaseHtmlFarmas.htmlSidebarFrame.addSubnode(BaseHtmlFarmas.htmlSidebar);
        BaseHtmlFarmas.htmlBody.addSubnode(BaseHtmlFarmas.htmlDivMain);
        BaseHtmlFarmas.htmlBody.addSubnode(BaseHtmlFarmas.htmlDivFoot);
        BaseHtmlFarmas.htmlToolbarTitle.addText(title);
        BaseHtmlFarmas.htmlToolbar.addSubnode(BaseHtmlFarmas.htmlToolbarBtn);
        BaseHtmlFarmas.htmlToolbar.addSubnode(BaseHtmlFarmas.htmlToolbarTitle);
        // Assemble master template
        BaseHtmlFarmas.htmlbodyFarmas.addSubnode(BaseHtmlFarmas.htmlToolbar);
        BaseHtmlFarmas.htmlbodyFarmas.addSubnode(BaseHtmlFarmas.htmlSidebarFrame);
        BaseHtmlFarmas.htmlbodyFarmas.addSubnode(BaseHtmlFarmas.htmlBody);
        for (HtmlBean h : BaseHtmlFarmas.htmlbodyFarmasSps) {
            BaseHtmlFarmas.htmlbodyFarmas.addSubnode(h);
        }
        // Merge all components into final root
        BaseHtmlFarmas.htmlHead.addSubnode(BaseHtmlFarmas.htmlMeta);
        BaseHtmlFarmas.htmlHead.addSubnode(BaseHtmlFarmas.htmlStyle);
        BaseHtmlFarmas.htmlHead.addSubnode(BaseHtmlFarmas.htmlScript);
        BaseHtmlFarmas.html.addSubnode(BaseHtmlFarmas.htmlHead);
        BaseHtmlFarmas.html.addSubnode(BaseHtmlFarmas.htmlbodyFarmas);
        BaseHtmlFarmas.html.addSubnode(BaseHtmlFarmas.htmlTailPlugin);
    }

    /**
     * Only stores the text; nothing is parsed until analysis.
     */
    public Markdown2Html setMdText(String mdText) {
        mdCode = mdText;
        return this;
    }

    /**
     * Shared static value, so every instance sees the same theme.
     */
    public String getHighlightStyle() {
        return BaseHtmlFarmas.currentHighlightStyle;
    }

    /**
     * Not checked against the theme list; it reaches the stylesheet link at the next loadHtmlBase,
     * which makeHtml runs.
     */
    public void setHighlightStyle(String hghlightStyleName) {
        BaseHtmlFarmas.currentHighlightStyle = hghlightStyleName;
    }

    /**
     * Returns the shared list itself, so a caller's changes affect every instance; it is empty
     * between analysis and makeHtml.
     */
    public List<String> getHighlightStyleList() {
        return BaseHtmlFarmas.highlightStyleList;
    }

    /**
     * Entries added here are lost the next time initHighlightSty rebuilds the list.
     */
    public void addHighlightStyle(String hghlightStyleName) {
        BaseHtmlFarmas.highlightStyleList.add(hghlightStyleName);
    }

    /**
     * Writes the static field through this, so one callback is shared by all instances.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Order matters: initHighlightSty sets github.css before loadHtmlBase's header reads the
     * theme, and loadMdFormat registers the formatters analysis uses. Since all page state is
     * static, building a second instance resets what the first one uses.
     */
    public Markdown2Html(Config config) {
        this.config = config;
        initHighlightSty();
        loadMdFormat();
        MdFaceBean.init(config);
        loadFont();
        loadHtmlBase();
    }

	public String getTitle() {
		return title;
	}

	/**
	 * The new title takes effect at the next makeHtml.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

}
