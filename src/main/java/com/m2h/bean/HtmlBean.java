/*
 * Builds a tree of HTML elements and prints it as markup. Each node holds a tag label, attributes
 * (a ValueMap list plus a raw attribute string), data, text and child nodes. toString renders the
 * children first and then wraps them in the opening and closing tags. addText turns every space
 * into &nbsp;, while "@@" markers made by Space2T come back as plain spaces through getText.
 * isLineFeed decides whether a node's output is trimmed by its parent and whether a newline
 * follows its opening tag.
 */
package com.m2h.bean;

import java.util.ArrayList;
import java.util.List;

public class HtmlBean  {
    
    private String label = null;
    /**
     * Printed before strValues in getValuesString, each entry followed by one space.
     */
    private List<ValueMap> values = new ArrayList<>();
    private String strValues = "";

    private String data = "";

    private String text = "";


    private List<HtmlBean> subnode = new ArrayList<>();

    /**
     * When false, toString sets strLineFeed to "" for this node, and the parent keeps this node's
     * output untrimmed. pre and code nodes rely on this to keep their exact whitespace.
     */
    public Boolean isLineFeed = true;

    public String  strLineFeed = "\n";

    public HtmlBean(String label) {
        this.label = label;
    }

    public HtmlBean(String label, String strValues) {
        this.label = label;
        this.strValues = strValues;
    }

    @Override
    public String toString() {
        // Counts non-null children; any child at all forces the layout that puts strLineFeed after
        // the opening tag.
        int deepNub = 0;
        // A node with no label prints as an empty string, so it adds nothing to its parent.
        if (label == null) {
            return "";
        }
        String str;
        String htmlCode = "";
        String subnodeStr = "";
        int isN = 0;

        for (HtmlBean sub : subnode) {
            if (sub == null) {
                continue;
            }
            str = "\n";
            deepNub++;
            try {
                // Each rendering starts with "\r\n", and trimming removes it. Nodes with
                // isLineFeed false keep it, along with their inner whitespace.
                if (sub.isLineFeed) {
                    str = sub.toString().trim();
                } else {
                    str = sub.toString();
                }
                // A code child gets no trailing CRLF, so nothing is added after the code inside
                // its pre.
                if (!sub.label.equals("code")) {
                    str += "\r\n";
                }
            } catch (Exception e) {
                str = "错误: " + sub.label;
            }
            subnodeStr +=  str;
        }

        // isN counts how many of the four parts are non-blank: attributes, data, text and
        // children.
        if (getValuesString().trim().length() != 0 ) {
            isN ++;
        }

        if (getData().trim().length() != 0 ) {
            isN ++;
        }

        if (getText().trim().length() != 0 ) {
            isN ++;
        }

        if (subnodeStr.trim().length() != 0 ) {
            isN ++;
        }


        if (!this.isLineFeed){
            this.strLineFeed = "";
        }

        // Example: label "p", no attributes, text "hi" and no children give isN=1 and deepNub=0,
        // so the output is "\r\n<p  >hi</p>\r\n". With a child present, strLineFeed goes right
        // after " >".
        if (isN > 2 || deepNub > 0) {
            htmlCode = "<" + label + " " + getValuesString() + " >" +  strLineFeed + getData() + getText() + subnodeStr + "</" + label + ">" ;
        } else {
            htmlCode = "<" + label + " " + getValuesString() + " >" + getData() + getText() + subnodeStr + "</" + label + ">" ;
        }
        if(!label.equals("code")) {
            htmlCode += "\r\n";
        }
        // Every node's output starts on a new line; parents strip this again for children that
        // have isLineFeed set.
        return "\r\n" + htmlCode;
    }


    /**
     * Removes only the children. clearAll also resets data, text, attributes and isLineFeed, but
     * keeps the label.
     */
    public void clear() {
          this.subnode.clear();
    }


    public void clearAll() {
        this.data = "";
        this.text = "";
        this.strValues = "";
        this.isLineFeed = true;
        this.values.clear();
        this.subnode.clear();
    }

    private String getValuesString(){
        String valueStr = "";
        for (ValueMap v: values ) {
            valueStr += v.toString() +" ";
        }
        if(strValues != null &&  strValues.length() > 0) {
            valueStr += strValues;
        }
        return valueStr;
    }

    public List<ValueMap> getValue() {
        return values;
    }

    public void addValue(ValueMap value) {
        this.values.add(value);
    }

    public void addValue(String key, String value) {
        ValueMap v = new ValueMap(key, value);
        values.add(v);
    }

    /**
     * Appends to the raw attribute string with a leading space, so starting from "" and adding "a"
     * gives " a".
     */
    public void addValue(String value) {
        this.strValues += " " +  value;
    }

    /**
     * Maps "@@" markers back to spaces; getTextString maps them to &nbsp; instead.
     */
    public String getText() {
        return text.replace("@@",  " ");
    }

    public String getTextString() {
        return text.replace("@@",  "&nbsp;");
    }


    public String getData() {
        return data;
    }

    public String getDataString() {
        return  this.data ;
    }

    public void setData(String dataStr) {
        this.data = dataStr;
    }

    /**
     * Joins with "\n" except for the first piece; addDataWithoutln joins with no separator.
     */
    public void addData(String data) {
        if (this.data.length() == 0) {
            this.data  = data;
        } else {
            this.data  += "\n" + data;
        }
    }
    public void addDataWithoutln(String data) {
        this.data  += data;
    }

    /**
     * After the join, every space in the whole text so far becomes &nbsp;, including text added
     * earlier. addTextData joins the same way but leaves spaces as they are.
     */
    public void addText(String text) {

        if (this.text.length() == 0) {
            this.text  += text;
        } else {
            this.text  += "\n" + text;
        }
        this.text = this.text.replace(" ",  "&nbsp;");
    }

    public void addTextData(String text) {
        if (this.text.length() == 0) {
            this.text  += text;
        } else {
            this.text  += "\n" + text;
        }
    }

    public void addSubnode(HtmlBean subnode ) {
        if (subnode != null) {
            this.subnode.add(subnode);
        }
    }

    /**
     * If index is past the end, the list is first padded with nulls. Example: size 1 and index 3
     * give nulls at positions 1 to 3, then the node is inserted at 3 and one null moves to 4.
     * toString skips the nulls.
     */
    public void addSubnode(HtmlBean subnode, int index ) {
        if (subnode != null) {
            if (index > this.subnode.size()){
                for (int i = this.subnode.size(); i <= index; i++) {
                    this.subnode.add(null);
                }
            }
            this.subnode.add(index, subnode);
        }
    }

    /**
     * Walks down through the child at the same index on every level until it reaches a node with
     * no children, and appends there. index must be a valid child position on every level it
     * passes through.
     */
    public void addSubnodeDeep(int index, HtmlBean subnode ) {
        if (subnode == null || subnode.label.length() == 0 || index < 0) {
            return;
        }
        if (this.subnode == null || this.subnode.size() == 0) {
            this.subnode.add( subnode);
        } else {
            this.subnode.get(index).addSubnodeDeep(index,  subnode);
        }
    }

    /**
     * Follows the chain of first children down to a leaf and appends the node there.
     */
    public void addSubnodeDeep(HtmlBean subnode ) {
        if (subnode == null || subnode.label.length() == 0) {
            return;
        }
        if (this.subnode == null || this.subnode.size() == 0) {
            this.subnode.add( subnode);
        } else {
            this.subnode.get(0).addSubnodeDeep(0,  subnode);
        }
    }

    public List<HtmlBean> getSubnode() {
        return subnode;
    }
    /**
     * Spaces marked as "@@" survive addText's &nbsp; replacement and become spaces again in
     * getText.
     */
    public static String Space2T(String str) {
        return str.replace(" ",  "@@");
    }




}
