/*
 * Handles fenced code blocks. addEntity starts at a line whose trimmed form begins with the fence
 * keyword. It keeps that whole opening line as the new bean's keyword and collects the raw lines
 * up to the next fence line or the end of the input. makeHtml takes the language from the opening
 * line, defaulting to java, and builds a pre holding a code element. Both nodes have isLineFeed
 * off, and every line is HTML-escaped.
 */
package com.m2h.bean;

import com.m2h.model.MdBaseType;

import java.util.ArrayList;
import java.util.List;

public class MdCodeBean extends MdBean {

    public String strCodeType = "java";
    public String strCodeName = "demo";
    public List<String> codeLineList = new ArrayList<String>();

    public MdCodeBean() {
    }

    public MdCodeBean(String keyWord) {
        super(MdBaseType.TYPE_CODE, keyWord);
    }

    public MdCodeBean(String keyWord, String content) {
        super(MdBaseType.TYPE_CODE, keyWord, content);
    }

    @Override
    public MdCodeBean addEntity(String[] mdCodeLines, final int[] index) {
        super.addEntity(mdCodeLines, index);
        // No bounds check here: index[0] must already point inside mdCodeLines.
        String linetrem = mdCodeLines[index[0]].trim();
        int mdCodeLinesSize = mdCodeLines.length;
        MdCodeBean mdCode = null;
        if (linetrem.indexOf(keyWord) == 0) {
           // The new bean's keyword is the full opening line, such as "```python", which makeHtml
           // reads.
           mdCode = new MdCodeBean(linetrem,"");
           index[0]++;
           // index[0] ends on the closing fence line, or past the end if no fence follows.
           while(index[0] < mdCodeLinesSize) {
               linetrem = mdCodeLines[index[0]].trim();
               if (linetrem.trim().indexOf(keyWord) == 0){
                   break;
               }
               mdCode.addCodeLine(mdCodeLines[index[0]]);
               index[0]++;
           }
        }
        return mdCode;
    }


    @Override
    public void makeHtml() {
        HtmlBean html_pre = new HtmlBean("pre");
        html_pre.isLineFeed = false;
        // Drops the first three characters of the fence. Example: "```python x" gives class
        // "python", and a bare "```" gives an empty first token, so "java" is used.
        String[]  codeParams = keyWord.trim().substring(3).trim().split(" ");
        String codeStryel = "java";
        if (codeParams[0].length() > 0) {
            codeStryel = codeParams[0];
        }
        HtmlBean html_code = new HtmlBean("code", "class=\""+codeStryel+"\"");
        html_code.isLineFeed = false;
        html_pre.addSubnode(html_code);
        for (String str: this.codeLineList) {
            // "&" is escaped first so the "&lt;" and "&gt;" that follow are not turned into
            // "&amp;lt;".
            html_code.addData(str.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
        }
        htmlBody = html_pre;
        super.makeHtml();
    }

    public List<String> getCodeLineList() {
        return codeLineList;
    }

    public void addCodeLine(String codeLineList) {
        this.codeLineList.add(codeLineList);
    }
}
