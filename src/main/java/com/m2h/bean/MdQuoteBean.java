/*
 * Recognizes a Markdown block-quote line and renders it as a blockquote element of class bq.
 * addEntity looks only at the line at index[0] and leaves index[0] unchanged. makeHtml then passes
 * the stored text through face, import, font and link substitution and nests the result in a body
 * node inside the blockquote.
 */
package com.m2h.bean;

import com.m2h.model.MdBaseType;
import com.m2h.unit.FontModification;
import com.m2h.unit.Unit;

/**
 * 块引用<br><br>
 * 
 * MARKDOWN格式： <br>
 * > 块引用<br>
 * 
 * HTML格式：<br>
 * <blockquote class="bq">引用</blockquote><br>
 * <hr class="m2h_line_big" />
 *
 */
public class MdQuoteBean extends MdBean{
	public MdQuoteBean(){}
	public MdQuoteBean(String keyWord){
		super(MdBaseType.TYPE_QUOTE,keyWord);
	}
	public MdQuoteBean(String keyWord,String content){
		super(MdBaseType.TYPE_QUOTE,keyWord,content);
	}

	@Override
	public MdQuoteBean addEntity(String[] mdCodeLines,int[] index){
		super.addEntity(mdCodeLines,index);
		String text=mdCodeLines[index[0]];
		String contentStr="";
		String textTrem=text.trim();
		MdQuoteBean mdQuoteEntity=null;
		// The trimmed line must begin with "> ", so ">text" yields null; cutting at 1 keeps the
		// space, which makeHtml trims.
		if(textTrem.indexOf("> ")==0){
			//取出内容
			contentStr=textTrem.substring(1, textTrem.length());
			mdQuoteEntity=new MdQuoteBean("blockquote",contentStr);
		}else{
			return null;
		}
		return mdQuoteEntity;
	}
	
	@Override
	public void makeHtml(){
		htmlBody=new HtmlBean("blockquote");
		htmlBody.addValue("class", "bq");
		String str=getContent().trim();
		str=MdFaceBean.scanFace(MdFaceBean.mfaces,str);
		str=Unit.ImportSub(htmlBody, str,-1);
		str=FontModification.fontModification(htmlBody,str);
		str=Unit.MdMultifLinkModification(htmlBody, str, config);
		HtmlBean html_body=new HtmlBean("body");
		html_body.addText(str);
		htmlBody.addSubnode(html_body);
		super.makeHtml();
	}
}
