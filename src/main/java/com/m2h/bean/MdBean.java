/*
 * Abstract base for parsed Markdown elements. A prototype bean's addEntity reads lines starting at
 * the cursor index[0], moves the shared cursor on, and returns a new bean or null. makeHtml fills
 * htmlBody. run calls makeHtml and then decrements config.icount while holding the Config's lock.
 * It passes the remaining count to callBack and calls end once the count is zero or below.
 */
package com.m2h.bean;

import com.m2h.model.Config;
import com.tortavia.CallBack;

import java.util.ArrayList;
import java.util.List;

public  abstract class MdBean implements Runnable {

    CallBack callBack = null;
    Config config;
    public int index; // 遍历字符串到这位置
    public int typeId;  // 类型ID 关键字ID
    public String keyWord; // 符号 关键字 +字母等
    public String typeName;// 显示字符串，
    public String content; // 内容
    /**
     * Raw source lines gathered by multi-line elements such as lists and check boxes.
     */
    public List<String> conLists = new ArrayList<String>();//+-*-类型 使用的地方
    /**
     * Indentation in pixels; subclasses add 15 for each tab.
     */
    protected int margin_left = 0;
    public boolean isBold = false;
    public int G_priority;    // 全局处理优先级
    public int G_serialNumber;    // 全局标签 显示序号在那个地方插入html
    public HtmlBean htmlBody;


    public MdBean() {
    }

    public MdBean(int id, String keyWord) {
        this.typeId = id;
        this.keyWord = keyWord;
    }

    public MdBean(int id, String keyWord, String content) {
        this.typeId = id;
        this.keyWord = keyWord;
        this.content = content;
    }

    /**
     * 添加内容，下次编译的 关键出发点
     */
    public MdBean addEntity(String[] mdCodeLines, final int[]  index) {
        return null;
    }

    public void makeHtml() {
    }


    @Override
    public final void run() {
        makeHtml();
        synchronized (config) {
            config.icount -- ;
            if(callBack != null){
                callBack.sub(config.icount);
                if(config.icount <= 0){
                    callBack. end();
                }
            }
        }
    }

    public HtmlBean getHtmlBody() {
        return htmlBody;
    }

    public boolean isBold() {
        return isBold;
    }

    public void setBold(boolean bold) {
        isBold = bold;
    }
    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
