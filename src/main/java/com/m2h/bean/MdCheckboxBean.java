/*
 * Renders Markdown task lists. addEntity collects consecutive lines whose trimmed form starts with
 * "[ ]", "[x]" or "[X]". makeHtml turns each line into a p, indented by 15 px per tab, that holds
 * a disabled checkbox input. The box is checked when the marker contains x or X, and the
 * transformed label text goes inside the input node.
 */
package com.m2h.bean;

import com.m2h.model.MdBaseType;
import com.m2h.unit.FontModification;
import com.m2h.unit.Unit;

public class MdCheckboxBean extends MdBean {

    /**
    ischeak为ture打勾，ischeak为false不打勾
     */
    public Boolean ischeak = false;

    public MdCheckboxBean() {
    }

    public MdCheckboxBean(String keyWord, String content) {
        super(MdBaseType.TYPE_CHECK_BOX, keyWord, content);
        if (keyWord.indexOf("x") > -1 || keyWord.indexOf("X") > -1) {
            ischeak = true;
        }
    }

    @Override
    public MdCheckboxBean addEntity(String[] mdCodeLines, final int[] index) {
        super.addEntity(mdCodeLines, index);
        if (index[0]>=mdCodeLines.length){
            return null;
        }
        int linetremLen = mdCodeLines[index[0]].length();
        if (linetremLen < 1 ) {
            return  null;
        }
        MdCheckboxBean sEntity = null;
        String line = mdCodeLines[index[0]].trim();
        Boolean isFind = false;
        while (line.indexOf("[ ]") == 0  || line.indexOf("[x]") == 0 ||line.indexOf("[X]") == 0 ) {
            if (sEntity == null){
                isFind  = true;
                // The bean is created once, from the first matching line; all matching lines, this
                // one included, go into conLists.
                sEntity =  new  MdCheckboxBean("[ ]", line);
            }
            sEntity.conLists.add( mdCodeLines[index[0]]);
            index[0]++;
            if (index[0] >= mdCodeLines.length) {
                break;
            }
            line = mdCodeLines[index[0]].trim();
        }
        // Steps back one, so index[0] ends on the last checkbox line taken.
        if(isFind) {
            index[0]--;
        }
        return sEntity;
    }

    @Override
    public void makeHtml() {
        htmlBody = new HtmlBean("div");
        for (String s: conLists) {
            HtmlBean html_p = new HtmlBean("p");
            HtmlBean html_input = new HtmlBean("input", "type=\"checkbox\"  disabled=\"disabled\"");
            int spt = Unit. appearNumber(s, "\t");
            margin_left = 0;
            for (int i = 0; i < spt; i++) {
                margin_left += 15;
            }
            html_p.addValue("style", "margin-left:"+margin_left+"px;");
            s = s.trim();
            // Example: "[x] done" gives key "[x" and content " done".
            int head = s.indexOf("]");
            String key = s.substring(0,head);
            String content = s.substring(head+1, s.length());
            if (key.indexOf("x") > -1  || key.indexOf("X") > -1) {
                html_input.addValue("checked", "checkbox");
            }
            content = MdFaceBean.scanFace(MdFaceBean.mfaces, content);
            content = Unit.ImportSub(html_input, content, -1);
            content = FontModification.fontModification(html_input, content);
            content = Unit.MdMultifLinkModification(html_input, content, config);
            html_input.addText(content);

            html_p.addSubnode(html_input);
            htmlBody.addSubnode(html_p);
        }
        super.makeHtml();
    }
}
