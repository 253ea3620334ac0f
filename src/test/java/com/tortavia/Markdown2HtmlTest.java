/*
 * Runs whole Markdown texts through Markdown2Html and checks fragments of the produced page, one
 * feature per test. The convert helpers fix the call order every conversion needs: setTitle,
 * setMdText, analysis, makeHtml, then getResult. Most checks look only at the main section, sliced
 * out by main. Markdown2Html.callBack, BaseHtmlFarmas.isMobile and MdFaceBean.mfaces are static,
 * so tests that change them restore them. The image cache test serves images from a local
 * HttpServer, and the multithreading test waits on a CountDownLatch before building the page.
 */
package com.tortavia;

import com.m2h.bean.MdFaceBean;
import com.m2h.model.BaseHtmlFarmas;
import com.m2h.model.Config;
import com.m2h.unit.MD5Utils;
import com.sun.net.httpserver.HttpServer;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class Markdown2HtmlTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Both fields are static, so a value set in one test would otherwise carry into the next.
     */
    @After
    public void resetStatics() {
        Markdown2Html.callBack = null;
        BaseHtmlFarmas.isMobile = false;
    }

    /**
     * A Markdown2Html instance can be passed again, which lets tests convert twice with the same
     * settings or callback.
     */
    private static String convert(Markdown2Html m2h, String md) {
        m2h.setTitle("Notes");
        m2h.setMdText(md);
        m2h.analysis();
        m2h.makeHtml();
        return m2h.getResult();
    }

    /** the page without its line breaks */
    private static String convert(Config config, String md) {
        // Stripping \r and \n lets the expected fragments be written as single lines.
        return convert(new Markdown2Html(config), md).replaceAll("[\r\n]", "");
    }

    /**
     * Returns the text from the start of the main div up to, but not including, the foot div, so
     * headers, TOC and footnotes drop out.
     */
    private static String main(String page) {
        return page.substring(page.indexOf("<div id= \"main\""), page.indexOf("<div id= \"foot\""));
    }

    /**
     * The split limit of -1 keeps trailing empty parts, so a match at the very end is still
     * counted; for example "x,y," split on "," gives 3 parts, hence 2.
     */
    private static int count(String text, String part) {
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void wholePage() {
        Config config = new Config();
        // The resources prefix appears before every css, js and font path asserted below, and
        // ouptCode is written into the charset.
        config.resourcesPath = "res/";
        config.ouptCode = "GBK";
        String page = convert(config, "text");
        assertTrue(page.startsWith("<!DOCTYPE html>"));
        assertTrue(page.contains("<title  >Notes</title>"));
        assertTrue(page.contains("<p style=\"text-align:center\" >Notes</p>"));
        assertTrue(page.contains("href=\"res/css/page.css\""));
        assertTrue(page.contains("href=\"res/highlight/styles/github.css\""));
        assertTrue(page.contains("src=\"res/highlight/highlight.pack.js\""));
        assertTrue(page.contains("src=\"res/css/common.js\""));
        assertTrue(page.contains("charset=GBK;"));
        assertTrue(page.contains("<script type=\"text/javascript\" ></script>"));
        String style = page.substring(page.indexOf("<style"), page.indexOf("</style>"));
        assertTrue(style.contains("table.custom_tb"));
        assertTrue(style.contains("aotoNum"));
        assertTrue(style.contains("@font-face { font-family: \"TitleFont\"; src: url(\"res/font/TitleFont.ttf\"); }"));
        // No token of the form !word! may be left anywhere in the finished page.
        assertFalse(Pattern.compile("!\\w+!").matcher(page).find());
        assertTrue(main(page).endsWith("<p  style=\"text-align:right\" >&nbsp;</p></div>"));

        // Without a title and with empty text, the page still holds the TOC heading, an empty TOC
        // list and the main div.
        Markdown2Html m2h = new Markdown2Html(new Config());
        m2h.setMdText("");
        m2h.analysis();
        m2h.makeHtml();
        String empty = m2h.getResult().replaceAll("[\r\n]", "");
        assertTrue(empty.contains("<span style=\"text-align:center\" >目录<hr/></span>"));
        assertTrue(empty.contains("<dir class=\"toc\" id=\"tocdir\" ></dir>"));
        assertTrue(empty.contains("<div id= \"main\" style=\"margin-top:10px\" ><p  style=\"text-align:right\" >"));
    }

    @Test
    public void headingsAndToc() {
        // "C# text" has no # at the line start, so it must stay a paragraph rather than become a
        // heading.
        String page = convert(new Config(), "# H1\n## H2\n### H3\n#### H4\n##### H5\n###### H6\nC# text\n## Say \"hi\"");
        for (int i = 1; i <= 6; i++) {
            assertTrue(page.contains("<h" + i + " id=\"H" + i + "\" class=\"title\"  >H" + i + "</h" + i + ">"));
            // TOC indent is 5 px per level, so the H3 entry gets margin-left:15px; each heading's
            // id is its own text, which the link targets.
            assertTrue(page.contains("<p style=\"margin-left:" + 5 * i + "px;\"  ><a href=\"#H" + i + "\"  >H" + i + "</a></p>"));
        }
        assertTrue(page.contains("<p  ><body  >C#&nbsp;text</body></p>"));
        // The quote marks are escaped as &quot; in the id and href, but stay raw in the visible
        // heading text.
        assertTrue(page.contains("<h2 id=\"Say &quot;hi&quot;\" class=\"title\"  >Say&nbsp;\"hi\"</h2>"));
        assertTrue(page.contains("<a href=\"#Say &quot;hi&quot;\"  >"));
    }

    @Test
    public void paragraphMarks() {
        String md = "a **b** *i* ***bi*** __u__ ~~d~~ `c` ~~~h~~~ 'q' x^2 y[^1] :smile: :joy:";
        String page = main(convert(new Config(), md));
        // Traced: *** pairs become <i><b>, __ becomes <b>, backticks, ~~~ and single quotes all
        // become <fhl>, ^2 becomes <sup>, [^1] links to #1 under id Anchor_1, and :smile: turns
        // into an emoji while :joy: stays literal.
        assertTrue(page.contains("<body  >a&nbsp;<b>b</b>&nbsp;<i>i</i>&nbsp;<i><b>bi</b></i>&nbsp;<b>u</b>&nbsp;"
                + "<del>d</del>&nbsp;<fhl>c</fhl>&nbsp;<fhl>h</fhl>&nbsp;<fhl>q</fhl>&nbsp;x<sup>2</sup>y"
                + "<a id=\"Anchor_1\" ><a href=\"#1\" ><body ><sup >1</sup></body></a></a>&nbsp;😄&nbsp;:joy:</body>"));

        // The face list is copied first and restored in finally, so anything the isFace run does
        // to it cannot reach later tests.
        List<MdFaceBean> faces = new ArrayList<>(MdFaceBean.mfaces);
        try {
            Config config = new Config();
            config.isFace = true;
            // With isFace on, :joy: is also replaced by its emoji.
            assertTrue(convert(config, ":joy:").contains("<body  >😂</body>"));
        } finally {
            MdFaceBean.mfaces.clear();
            MdFaceBean.mfaces.addAll(faces);
        }
    }

    @Test
    public void rulesQuotesAndLists() {
        // Covers two rule styles, a quote, a tab-nested item, a ** item, mixed numbering in a dash
        // list, a numbered list, and two checkboxes.
        String md = "---\n***\n> a *quote*\n\n* one\n\t* nested\n** bold item\n- dash\n- 5、甲\n- 6. 乙\n\n1. first\n7. second\n10. third\n\n[ ] todo\n[x] done";
        String page = main(convert(new Config(), md));
        // Both --- and *** render as the same hr paragraph.
        assertEquals(2, count(page, "<p  ><body  ><hr/></body></p>"));
        assertTrue(page.contains("<blockquote class=\"bq\"  ><body  >a&nbsp;<i>quote</i></body></blockquote>"));
        // The tab-indented item is shifted 15px, and the "** bold item" line becomes a list item
        // with bold text.
        assertTrue(page.contains("<div  ><li style=\"margin-left:0px;\"  ><body  >one</body></li>"
                + "<li style=\"margin-left:15px;\"  ><body  >nested</body></li>"
                + "<li style=\"margin-left:0px;\"  ><body  ><b>bold&nbsp;item</b></body></li></div>"));
        // Inside the dash list, "5、" and "6." are renumbered to 1 and 2 while keeping their
        // separators.
        assertTrue(page.contains("<div  ><li style=\"margin-left:0px;\"  ><body  >dash</body></li>"
                + "<li style=\"margin-left:0px;\"  ><body  >1、甲</body></li>"
                + "<li style=\"margin-left:0px;\"  ><body  >2.&nbsp;乙</body></li></div>"));
        // The numbers 1, 7 and 10 are not printed; each item becomes an aotoNum element.
        assertTrue(page.contains("<div  ><aotoNum  >&nbsp;first</aotoNum><aotoNum  >&nbsp;second</aotoNum><aotoNum  >&nbsp;third</aotoNum></div>"));
        assertTrue(page.contains("<input type=\"checkbox\"  disabled=\"disabled\" >&nbsp;todo</input>"));
        assertTrue(page.contains("<input checked=\"checkbox\" type=\"checkbox\"  disabled=\"disabled\" >&nbsp;done</input>"));
    }

    /**
     * The alignment row ":--" and "--:" sets left and right alignment and is not itself rendered.
     */
    @Test
    public void table() {
        String md = "| h | k |\n| :-- | --: |\n| 1 | 2 |\n| 3 | **4** |\n| 5 | 6 |\n\na | b | c\nnext line";
        String page = main(convert(new Config(), md));
        assertTrue(page.contains("<table  border=\"1\" class=\"custom_tb\" >"));
        assertTrue(page.contains("<th style=\"text-align:left\"  ><body  >&nbsp;h&nbsp;</body></th>"
                + "<th style=\"text-align:right\"  ><body  >&nbsp;k&nbsp;</body></th>"));
        // Body cells get an extra leading &nbsp; compared with header cells.
        assertTrue(page.contains("<td style=\"text-align:left\"  ><body  >&nbsp;&nbsp;1&nbsp;</body></td>"));
        assertTrue(page.contains("<td style=\"text-align:right\"  class=\"alt\" ><body  >&nbsp;&nbsp;<b>4</b>&nbsp;</body></td>"));
        // Of the three body rows, exactly two cells carry class alt, one of them the 4 in the
        // middle row.
        assertEquals(2, count(page, "class=\"alt\""));
        assertFalse(page.contains(":--"));
        // The text after the table still renders as an ordinary paragraph.
        assertTrue(page.contains("<body  >next&nbsp;line</body>"));
    }

    @Test
    public void fencedCode() {
        // The first fence names python after a space and the second has no language; the third
        // holds characters that must be escaped.
        String page = convert(new Markdown2Html(new Config()), "``` python\nprint(1)\n  x = 2\n```\n~~~\n*a*\n~~~\n```js\nList<String> a = b && c;\n```\nafter");
        // Indentation and the newline inside the block are kept as written.
        assertTrue(page.contains("<pre  >\r\n<code class=\"python\" >print(1)\n  x = 2</code></pre>"));
        // A ~~~ fence with no language gets class java, and the *a* inside is not turned into
        // italics.
        assertTrue(page.contains("<code class=\"java\" >*a*</code>"));
        // Code text is HTML-escaped, so < > and & appear as entities.
        assertTrue(page.contains("<code class=\"js\" >List&lt;String&gt; a = b &amp;&amp; c;</code>"));
        assertTrue(page.contains("<body  >after</body>"));
    }

    @Test
    public void footnotes() {
        // The definition has a continuation line and is followed by a blank line before "last".
        String page = convert(new Config(), "text[^n]\n\n[^n]: the note\ngoes on\n\nlast");
        String foot = page.substring(page.indexOf("<div id= \"foot\""));
        assertTrue(foot.contains("<h7 id=\"ZHUJIE\" >注：<hr/></h7>"));
        // The continuation line is joined to the note with <br/>, and the label links back to the
        // Anchor_n id placed at the reference.
        assertTrue(foot.contains("<p id=\"n\"  ><a href=\"#Anchor_n\"  ><body  >[n]:</body></a>"
                + "<body  >&nbsp;the&nbsp;note<br/>goes&nbsp;on</body></p>"));
        assertTrue(page.contains("<a href=\"#ZHUJIE\"  ><hr/>注解:</a>"));
        assertTrue(main(page).contains("<body  >last</body>"));
        // The note text lives only in the foot div, never in the main section.
        assertFalse(main(page).contains("the&nbsp;note"));
    }

    @Test
    public void linkAndImage() {
        // Two spaces separate the image path from the WxH size and the optional title.
        String page = main(convert(new Config(), "see [l](http://x.com t) now\n![a](p.png  20x30)\n![c](r.png  title  40x50)"));
        // The word after the link URL is copied into the tag as a bare attribute, and the text
        // around the link is split into separate body elements.
        assertTrue(page.contains("<body  >see&nbsp;</body><a href=\"http://x.com\"   t >l</a><body  >&nbsp;now</body>"));
        // "20x30" becomes width 20 and height 30.
        assertTrue(page.contains("<img src=\"p.png\" alt=\"a\"  width=\"20\" height=\"30\" ></img>"));
        assertTrue(page.contains("<img src=\"r.png\" alt=\"c\"   title width=\"40\" height=\"50\" ></img>"));
    }

    @Test
    public void linkExtrasDoNotLeak() {
        // A plain image and a plain link follow ones that have extras, so any size or attribute
        // left over from the previous element would appear on them.
        String page = main(convert(new Config(), "![a](p.png  20x30)\n![b](q.png)\n[l](http://x.com t)\n[m](http://y.com)"));
        assertTrue(page.contains("<img src=\"q.png\" alt=\"b\"   ></img>"));
        assertTrue(page.contains("<a href=\"http://y.com\"   >m</a>"));

        BaseHtmlFarmas.isMobile = true;
        page = main(convert(new Config(), "![b](q.png)"));
        // In mobile mode, an image without a size gets 600 by 400.
        assertTrue(page.contains("<img src=\"q.png\" alt=\"b\"   width=\"600\" height=\"400\" ></img>"));
    }

    @Test
    public void quoteRunsEveryPass() {
        // Quote text goes through the link, bold, emoji and superscript passes; the URL must
        // appear only once, not duplicated by a second link pass.
        String page = main(convert(new Config(), "> see [x](http://a.b) **b** :smile: x^2 y"));
        assertEquals(1, count(page, "http://a.b"));
        assertTrue(page.contains("<blockquote class=\"bq\"  ><body  >see&nbsp;</body><a href=\"http://a.b\"   >x</a>"
                + "<body  >&nbsp;<b>b</b>&nbsp;😄&nbsp;x<sup>2</sup>y</body></blockquote>"));
    }

    @Test
    public void numberedItemsInTableCell() {
        // Cell text with inline numbered items, and text whose numbers have no following ". ",
        // must stay on one line.
        String page = main(convert(new Config(), "| h |\n| --- |\n| 1. aa 2. bb 3. cc |\n| 9. i 10. j |\n| Ratio 3, 4 and 5.5 |"));
        // Each "N. " after the first starts a new line inside the cell via <br/>.
        assertTrue(page.contains("<body  >1.&nbsp;aa&nbsp;<br/>2.&nbsp;bb&nbsp;<br/>3.&nbsp;cc</body>"));
        assertTrue(page.contains("<body  >9.&nbsp;i&nbsp;<br/>2.&nbsp;j</body>"));
        // "3," and "5.5" do not count as item numbers, so no <br/> is added.
        assertTrue(page.contains("<body  >Ratio&nbsp;3,&nbsp;4&nbsp;and&nbsp;5.5</body>"));
    }

    @Test
    public void networkImageCache() throws Exception {
        // The bytes begin with the PNG signature byte and "PNG", followed by arbitrary data.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // Port 0 lets the system pick a free port, which is read back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pic.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.createContext("/cut.png", exchange -> {
            // Length 0 makes the server send a chunked body, and the handler then throws, so the
            // client gets part of the image and then a broken stream.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(png);
            exchange.getResponseBody().flush();
            throw new IOException("connection lost"); // the server drops the connection mid-image
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pic.png";
            Config config = new Config();
            config.cachePath = tmp.getRoot().getPath() + File.separator;
            Markdown2Html m2h = new Markdown2Html(config);
            String page = convert(m2h, "![pic](" + url + ")");
            // A cached image is stored as cachePath plus the MD5 of the full URL plus ".png".
            File cached = new File(config.cachePath + MD5Utils.Str2MD5(url) + ".png");
            assertArrayEquals(png, Files.readAllBytes(cached.toPath()));
            // Once cached, the img src points to the local file instead of the URL.
            assertTrue(page.contains("<img src=\"file:///" + cached.getAbsolutePath() + "\" alt=\"pic\""));
            m2h.clearCache();
            assertFalse(cached.exists());

            String missing = url.replace("pic", "missing");
            // No context matches /missing.png, so the server answers 404 and the img keeps the
            // original URL.
            assertTrue(convert(m2h, "![pic](" + missing + ")").contains("<img src=\"" + missing + "\""));
            String cut = url.replace("pic", "cut");
            assertTrue(convert(m2h, "![pic](" + cut + ")").contains("<img src=\"" + cut + "\""));
            // The broken download must leave no cache file behind.
            assertFalse(new File(config.cachePath + MD5Utils.Str2MD5(cut) + ".png").exists());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void highlightThemes() {
        Markdown2Html m2h = new Markdown2Html(new Config());
        // The default theme list has 21 entries, and github.css is selected.
        assertEquals(21, m2h.getHighlightStyleList().size());
        assertEquals("github.css", m2h.getHighlightStyle());
        m2h.addHighlightStyle("monokai.css");
        m2h.setHighlightStyle("monokai.css");
        // Without a resourcesPath the styles are linked under "./"; converting twice checks that
        // the chosen theme survives a second run.
        assertTrue(convert(m2h, "text").contains("href=\"./highlight/styles/monokai.css\""));
        assertTrue(convert(m2h, "text").contains("href=\"./highlight/styles/monokai.css\""));
    }

    @Test
    public void titleNumbering() {
        // Heading numbering is off by default, so no counters appear.
        assertFalse(convert(new Config(), "# a").contains("counter(h1)"));
        Config config = new Config();
        config.isTitleNUmber = true;
        // With numbering on and isTitleContent2 off, the style has counter(h1) through counter(h6)
        // but not counter(h2); turning isTitleContent on adds counter(h2).
        config.isTitleContent2 = false;
        String style = convert(config, "# a");
        assertTrue(style.contains("/* 标题风格 */"));
        assertTrue(style.contains("counter(h1)") && style.contains("counter(h6)"));
        assertFalse(style.contains("counter(h2)"));
        config.isTitleContent = true;
        assertTrue(convert(config, "# a").contains("counter(h2)"));
    }

    /** Records the calls of a CallBack, and counts down when it ends. */
    private static class Recorder implements CallBack {
        final List<String> calls = Collections.synchronizedList(new ArrayList<>());
        final CountDownLatch ended = new CountDownLatch(1);

        public void analysisOK() { calls.add("analysisOK"); }
        public void add(Object data) { calls.add("add " + data); }
        public void sub(Object data) { calls.add("sub " + data); }
        public void end() { calls.add("end"); ended.countDown(); }
    }

    @Test
    public void callBackOrder() {
        Recorder recorder = new Recorder();
        Markdown2Html m2h = new Markdown2Html(new Config());
        m2h.setCallBack(recorder);
        convert(m2h, "# T\ntext\n* a\n* b");
        assertEquals(List.of("add 1", "add 2", "add 3", "analysisOK", "sub 2", "sub 1", "sub 0", "end"), recorder.calls);
    }

    @Test
    public void flashPlugin() {
        Config config = new Config();
        config.resourcesPath = "res/";
        String page = convert(config, "text");
        // Without flash, the page ends with a plugin body that holds only an hr.
        assertTrue(page.endsWith("<body class=\"plugin\" id=\"plugin\" ><body  ><hr/></body></body></html>"));
        config.isUseFlash = true;
        page = convert(config, "text");
        String plugin = page.substring(page.indexOf("<body class=\"plugin\""));
        // isUseFlash adds an embed whose src sits under resourcesPath.
        assertTrue(plugin.contains("<body  ><hr/></body><embed type=\"application/x-shockwave-flash\" src=\"res/plugin/hamster.swf\""));
    }

    @Test
    public void multithreadingGivesTheSamePage() throws Exception {
        // The text mixes every block kind tested above, so each must come out the same whichever
        // thread builds it.
        String md = "# Title\ntext **b** [l](http://x.com)\n> quote\n* a\n* b\n1. one\n2. two\n[x] done\n"
                + "| h | k |\n| --- | --- |\n| 1 | 2 |\n``` c\ncode\n```\n---\nnote[^1]\n\n[^1]: foot\n\n## End";
        // The single-threaded page is the reference that every multithreaded run must equal.
        String expected = convert(new Config(), md);
        // The check is repeated ten times because thread timing can differ from run to run.
        for (int run = 0; run < 10; run++) {
            Config config = new Config();
            config.multithreading = true;
            Recorder recorder = new Recorder();
            Markdown2Html m2h = new Markdown2Html(config);
            m2h.setCallBack(recorder);
            m2h.setTitle("Notes");
            m2h.setMdText(md);
            m2h.analysis();
            // With multithreading on, analysis may return before its work ends, so makeHtml waits
            // until the end callback has fired, for at most 10 seconds.
            assertTrue(recorder.ended.await(10, TimeUnit.SECONDS));
            m2h.makeHtml();
            assertEquals(expected, m2h.getResult().replaceAll("[\r\n]", ""));
            // end must fire exactly once per conversion, even when several threads take part.
            assertEquals(1, count(String.join(",", recorder.calls), "end"));
        }
    }
}
