/*
 * Parses and renders Markdown links and footnotes. The constructor sorts a keyword into a footnote
 * reference (starts with "^") or a URL (starts with "http"); for a URL, the first
 * whitespace-separated token is kept as href. addEntity recognises a footnote definition line
 * "[^key]: text", together with the non-blank lines after it, and returns a bean of type
 * TYPE_SUP_FOOT_EXP. makeHtml builds an HtmlBean tree for each anchorType. A reference gets id
 * "Anchor_"+content and a definition links to "#Anchor_"+keyWord, so a reference and a definition
 * point at each other when the reference's content equals the definition's key.
 */
package com.m2h.bean;

import com.m2h.model.MdBaseType;

public class MdAnchorBean extends MdBean  {
    public String href;
    /**
     * Keywords that are neither "^…" nor "http…" leave this at 0, so makeHtml takes its last
     * branch unless setAnchorType changes it.
     */
    public int anchorType = 0;
    public Boolean isUrl = false;

    public MdAnchorBean() {
    }

    public MdAnchorBean(String keyWord, String content) {
        // typeId is TYPE_URL for every bean built here, whatever anchorType turns out to be;
        // setAnchorType brings the two into line.
        super(MdBaseType.TYPE_URL, keyWord, content);
        if (keyWord.indexOf("^") == 0) {
                   this.anchorType = MdBaseType.TYPE_SUP_FOOT;
               } else if(keyWord.indexOf("http") == 0) {
                   String[]  values = keyWord.trim().split(" ");
                   this.isUrl = true;
                   if (values.length > 0) {
                       this.href = values[0].trim(); // url
                   }
                   this.anchorType = MdBaseType.TYPE_URL;
               }
    }

    @Override
    public MdAnchorBean addEntity(String[] mdCodeLines, final int[] index) {
        super.addEntity(mdCodeLines, index);
        int indexHead = -1;
        int indexLast = -1;
        String tmpValue = "";
        MdAnchorBean mdAnchor = null;
        // Returns null when the cursor is past the end or the line is not a footnote definition.
        if (index[0]>=mdCodeLines.length){
            return mdAnchor;
        }
        String linetrem = mdCodeLines[index[0]].trim();
        int mdCodeLinesSize = mdCodeLines.length;
        if ((indexHead = linetrem.indexOf("[^")) > -1 ) {
            if ((indexLast = linetrem.indexOf("]:", indexHead)) > -1) {
                // Example: "[^1]: note" gives key "1" and content " note"; the leading space is
                // kept.
                tmpValue = linetrem.substring(indexHead+ 2, indexLast );
                mdAnchor = new MdAnchorBean(tmpValue, linetrem.substring(indexLast + 2,linetrem.length()));
                mdAnchor.setAnchorType(MdBaseType.TYPE_SUP_FOOT_EXP);
                // Continuation lines are read only when the next line is non-empty. They are then
                // added one by one until a blank line, which leaves index[0] on that blank line or
                // past the end. Without continuation, index[0] stays on the definition line.
                if (index[0]+1 < mdCodeLinesSize && mdCodeLines[index[0]+1].length() > 0){
                    index[0]++;
                    while(index[0] < mdCodeLinesSize) {
                        linetrem = mdCodeLines[index[0]];
                        if (linetrem.trim().length() == 0) {
                            break;
                        }
                        // Each continuation line is joined on with "<br/>\n" through addContent.
                        mdAnchor.addContent( linetrem) ;
                        index[0]++;
                    }
                }
                return mdAnchor;
            }
        }
        return mdAnchor;
    }

    @Override
    public void makeHtml() {
        HtmlBean htmlContent = null;
        // The default shape is an outer "a" holding the inner "a"; the footnote-definition branch
        // replaces the outer node with "p".
        htmlBody = new HtmlBean("a");
        HtmlBean htmlA = new HtmlBean("a");
        // A local anchor links to "#"+content and carries id "Anchor_"+content.
        if ( this.anchorType == MdBaseType.TYPE_LOACK ) {
            this.href = "#" + this.content;
            htmlA.addValue( "href",  this.href);
            htmlBody.addValue("id",  "Anchor_" + this.content);
            htmlContent = new HtmlBean("body");
            htmlContent.addText(content);
            htmlA.addSubnode(htmlContent);
            htmlBody.addSubnode(htmlA);
        } else if ( this.anchorType == MdBaseType.TYPE_SUP_FOOT ) {
            this.href = "#" + this.content;
            htmlA.addValue( "href",  this.href);
            htmlBody.addValue("id",  "Anchor_" + this.content);
            htmlContent = new HtmlBean("body");
            HtmlBean htmlSup1= new HtmlBean("sup");
            HtmlBean htmlSup2= new HtmlBean("sup");
            htmlSup2.addText(content);
            htmlSup1.addSubnode(htmlSup2);
            htmlContent.addSubnode(htmlSup1);
            htmlA.addSubnode(htmlContent);
            htmlBody.addSubnode(htmlA);

        } else if (this.anchorType == MdBaseType.TYPE_SUP_FOOT_EXP) {
            // Renders "[key]:" as a link back to "#Anchor_"+keyWord, followed by the definition
            // text, inside a p element whose id is the key.
            htmlBody = new HtmlBean("p");
            this.href = "#Anchor_" + this.keyWord;
            htmlA.addValue( "href",  this.href);
            htmlBody.addValue("id",  this.keyWord);
            htmlContent = new HtmlBean("body");
            htmlContent.addText("[" + this.keyWord + "]:");
            htmlA.addSubnode(htmlContent);

            HtmlBean htmlExp = new HtmlBean("body");
            htmlExp.addText(content);

            htmlBody.addSubnode(htmlA);
            htmlBody.addSubnode(htmlExp);
        } else {
            htmlContent = new HtmlBean("body");
            HtmlBean html_a = new HtmlBean("a");
            // Uses the href parsed from the keyword for URLs, and the raw keyword otherwise; the
            // link text is content.
            html_a.addValue("href", isUrl ? href : keyWord);
            html_a.addText(content);
            htmlContent.addSubnode(html_a);
            htmlA.addSubnode(htmlContent);
            htmlBody.addSubnode(htmlA);
        }
        super.makeHtml();
    }

    /**
     * Keeps typeId in step with anchorType, replacing the TYPE_URL set by the constructor.
     */
    public void setAnchorType(int anchorType) {
        this.anchorType = anchorType;
        this.typeId = anchorType;
    }

    public void addContent(String content) {
        this.content += "<br/>\n" + content;

    }
}
