/*
 * Recognizes a heading line starting with '#' and renders it as an h element whose level is the
 * length of the marker. For "## Intro", the keyword is "##", titleGrade is 2 and content is "
 * Intro". makeHtml trims the content and uses it both as the element id and, after face
 * substitution, as the heading text.
 */
package com.m2h.bean;

import com.m2h.model.MdBaseType;

/**
 * MARKDOWN格式： <br>
 * #：一级 <br>
 * ＃＃：二级？ <br>
 * <hr class="m2h_line_big" />
 *
 */
public class MdTitleBean extends MdBean{
	/**
	 * Static, so shared by every instance, and each makeHtml call sets it to true.
	 */
	public static boolean isFindTitle=true;
	public int titleId;
	public int titleGrade;

	public MdTitleBean(String keyWord,String content){
		super(MdBaseType.TYPE_TITLE,keyWord,content);
		titleGrade=keyWord.trim().length();
	}
	public MdTitleBean(){}

	@Override
	public MdTitleBean addEntity(String[] mdCodeLines,int[] index){
		super.addEntity(mdCodeLines,index);
		String text=mdCodeLines[index[0]];
		int indexHead=-1;
		int indexLast=-1;
		String textTrem=text.trim();
	
		MdTitleBean mdTitle=null;
		indexHead=textTrem.indexOf("#");
		if(indexHead!=0) return mdTitle;
			
		indexLast=textTrem.indexOf(" ",indexHead);
		if(indexLast<=-1) return mdTitle;
		
		String mdContentStr=textTrem.substring(indexLast,textTrem.length());
		mdTitle=new MdTitleBean(textTrem.substring(0,indexLast),mdContentStr);
		return mdTitle;
	}
	
	@Override
	public void makeHtml(){
		isFindTitle=true;
		content=content.trim();
		HtmlBean html_title=new HtmlBean("h"+titleGrade);
		ValueMap id=new ValueMap("id", content); 
		html_title.addValue(id);
		html_title.addValue("class", "title");
		String str=MdFaceBean.scanFace(MdFaceBean.mfaces,content);
		html_title.addText(str);
		htmlBody=html_title;
		super.makeHtml();
	}
}
