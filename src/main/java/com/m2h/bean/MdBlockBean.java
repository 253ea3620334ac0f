/*
 * Turns Markdown list blocks into a div of li items. addEntity gathers consecutive lines whose
 * trimmed form starts with the keyword plus a space, or with the keyword doubled plus a space.
 * makeHtml indents each item by its tabs and renumbers numbered items with a running counter. It
 * then passes the text through the face, sub, font and link transforms, and bolds items written
 * with the doubled keyword.
 */
package com.m2h.bean;

import com.m2h.model.MdBaseType;
import com.m2h.unit.FontModification;
import com.m2h.unit.Unit;

public class MdBlockBean extends MdBean {

    public MdBlockBean(String keyWord, String content) {
        super(MdBaseType.TYPE_BLOCK, keyWord, content);
    }

    public MdBlockBean(String keyWord) {
        super(MdBaseType.TYPE_BLOCK, keyWord);
    }


    public MdBlockBean() {
    }



    @Override
    public MdBlockBean addEntity(String[] mdCodeLines, final int[] index) {
        super.addEntity(mdCodeLines, index);
        MdBlockBean mdBlockEntity = null;
        if (index[0]>=mdCodeLines.length){
            return mdBlockEntity;
        }
        // A line shorter than the keyword cannot match.
        int linetremLen = mdCodeLines[index[0]].length();
        int leng = keyWord.length();
        if (linetremLen < leng ) {
            return  null;
        }
        while(true) {
            // Example with keyword "-": both "- a" and "-- a" match.
            if (mdCodeLines[index[0]].trim().indexOf( keyWord + " ") == 0 || mdCodeLines[index[0]].trim().indexOf( keyWord+ keyWord + " ") == 0) {
                if (mdBlockEntity == null) {
                    mdBlockEntity = new MdBlockBean(keyWord);
                }
                mdBlockEntity.conLists.add(mdCodeLines[index[0]]);
                index[0]++;
                if (index[0]>=mdCodeLines.length){
                    break;
                }
            }else {
                break;
            }
        }
        // Steps back one, so index[0] ends on the last line taken rather than on the first line
        // that did not match.
        if (mdBlockEntity!=null){
            index[0]--;
        }
        return mdBlockEntity;
    }

    @Override
    public void makeHtml() {
        htmlBody = new HtmlBean("div");
        int iCount = 1;
        String str;
        boolean isW = true;
        for (String str2: conLists) {
            boolean is_zh = false;
            HtmlBean  li = new HtmlBean("li");
            HtmlBean p = new HtmlBean("body");
            // isW never changes, so every item gets a margin-left of 15 px per tab reported by
            // appearNumber; two tabs give 30px.
            if (isW) {
                int margin_left = 0;
                int spt = Unit.appearNumber(str2, "\t");
                for (int i = 0; i < spt; i++) {
                    margin_left += 15;
                }
                ValueMap valueMap = new ValueMap("style", "margin-left:"+margin_left+"px;");
                li.addValue(valueMap);
            }
            str = str2.trim();

            // falStr is the first two characters of the trimmed line after trimming. Only a
            // doubled keyword such as "--" leaves two characters, and those items are made bold
            // further down.
            String falStr = str.substring(0, 2).trim();
            str = str.substring(2,str.length());
            int indexL = str.indexOf(".");
            int indexL2 = str.indexOf("、");
            // "、" is used as the separator when it comes after position 0 and either no "." exists
            // or the "、" comes first.
            if (indexL2 > 0 &&  (indexL < 0 || indexL2 < indexL) ) {
                indexL = indexL2;
                is_zh = true;
            }
            if (indexL > 0) {
                // Example: "- 7. foo" leaves "7. foo"; "7" is numeric, so the first such item
                // becomes "1. foo" and the counter moves to 2.
                String nubStr = str.substring(0, indexL).trim();
                if(Unit.isNumeric(nubStr)){
                    if( is_zh) {
                        str = iCount + "、" + str.substring(indexL + 1, str.length());
                    }else{
                        str = iCount + "." + str.substring(indexL + 1, str.length());
                    }
                    iCount++;
                }
            }

            // The transforms run in this order, each taking the li so it can attach what it finds
            // there.
            str = MdFaceBean.scanFace(MdFaceBean.mfaces, str);
            str = Unit.ImportSub(li, str, 0);
            str = FontModification.fontModification(li, str);
            str = Unit.MdMultifLinkModification(li, str, config);
            if (falStr.length() >= 2) {
                str = "<b>"+str.trim()+"</b>"; // 仅仅支持其他处理
            }
            p.addText( str);
            li.addSubnode(p);
            htmlBody.addSubnode(li);
        }
        super.makeHtml();
    }

}
