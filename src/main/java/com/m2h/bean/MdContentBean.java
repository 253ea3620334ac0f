/*
 * Handles plain paragraphs and horizontal rules. addEntity returns a bean whose content is "<hr/>"
 * for a rule line and null for anything else. makeHtml leaves htmlBody null for blank content.
 * Otherwise it passes the content through the face, sub, font and link transforms and wraps
 * whatever is left in a p element.
 */
package com.m2h.bean;

import com.m2h.model.MdBaseType;
import com.m2h.unit.FontModification;
import com.m2h.unit.Unit;

public class MdContentBean extends MdBean {

    public MdContentBean() {
    }

    public MdContentBean( String content) {
        super(MdBaseType.TYPE_CONTENT, null, content);
    }

    @Override
    public void makeHtml() {
        // Blank content still calls super.makeHtml, so htmlBody ends up null for this element.
        if (content == null || content.trim().length() <= 0){
            htmlBody = null;
            super.makeHtml();
            return;
        }

        HtmlBean html_mainbody = new HtmlBean("p");

        content = MdFaceBean.scanFace(MdFaceBean.mfaces, content);
        content = Unit.ImportSub(html_mainbody, content, -1);
        content = FontModification.fontModification(html_mainbody, content);
        content = Unit.MdMultifLinkModification(html_mainbody, content, config);
        // A text node is added only if the transforms left some text.
        if (content.length() > 0){
            HtmlBean html_paragraphL = new HtmlBean("body");
            html_paragraphL.addText(content);
            html_mainbody.addSubnode(html_paragraphL);
        }
        htmlBody = html_mainbody;
        super.makeHtml();
    }


    @Override
    public MdContentBean addEntity(String[] mdCodeLines, final int[] index) {
        super.addEntity(mdCodeLines, index);
        String text = mdCodeLines[index[0]];
        String linetrem = text.trim();
        MdContentBean mdMainContent = null;
        // a line of at least three '-' or '*' is a horizontal rule
        if (linetrem.length() >= 3 && Unit.appearNumber(linetrem ,"-") == linetrem.length() ) {
            mdMainContent = new MdContentBean("<hr/>");
        } else if (linetrem.length() >= 3 && Unit.appearNumber(linetrem ,"\\*") == linetrem.length() ) {
            mdMainContent = new MdContentBean("<hr/>");
        }
        return mdMainContent;
    }
}
