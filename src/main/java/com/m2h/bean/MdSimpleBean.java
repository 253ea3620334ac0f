/*
 * Collects consecutive numbered lines such as "1. item" into one bean and renders each item as an
 * aotoNum element inside a div. addEntity walks forward from index[0] and stores each item's text
 * in conLists. makeHtml applies face, import, font and link substitution to every item.
 */
package com.m2h.bean;

import com.m2h.model.MdBaseType;
import com.m2h.unit.FontModification;
import com.m2h.unit.Unit;

/**
 * 自动编号
 *
 */
public class MdSimpleBean extends MdBean{
	public static String key_last="1";
	public MdSimpleBean(){
		keyWord=". ";
	}
	public MdSimpleBean(String keyWord){
		super(MdBaseType.TYPE_SERIAL_NUMBER,keyWord);
		this.keyWord=keyWord;
	}
	public MdSimpleBean(String keyWord,String content){
		super(MdBaseType.TYPE_SERIAL_NUMBER,keyWord,content);
		this.keyWord=keyWord;
	}

	@Override
	public MdSimpleBean addEntity(String[] mdCodeLines,int[] index){
		super.addEntity(mdCodeLines,index);
		if(index[0]>=mdCodeLines.length) return null;
		int linetremLen=mdCodeLines[index[0]].length();
		if(linetremLen<1) return null;
		
		MdSimpleBean sEntity=null;
		String line=mdCodeLines[index[0]].trim();
		Boolean isFind=false;
		int iKey;
		// A one-character prefix passes without the numeric test, while longer ones need
		// Unit.isNumeric; for "12. abc", iKey is 2 and " abc" is stored with its space.
		while((iKey=line.indexOf(keyWord)) == 1 || (iKey>1 && Unit.isNumeric(line.substring(0,iKey)))){
			if(sEntity==null){
				sEntity=new MdSimpleBean(keyWord,line);
			}
			isFind=true;
			sEntity.conLists.add(line.substring(iKey+1,line.length()));
			index[0]++;
			if(index[0]>=mdCodeLines.length){break;}
			line=mdCodeLines[index[0]].trim();
		}
		// Step back so index[0] ends on the last list line, not on the line after it.
		if(isFind){index[0]--;}
		return sEntity;
	}
	
	@Override
	public void makeHtml(){
		htmlBody=new HtmlBean("div");
		for(String s:conLists){
			HtmlBean html_snum=new HtmlBean("aotoNum");
			s=MdFaceBean.scanFace(MdFaceBean.mfaces,s);
			s=Unit.ImportSub(html_snum, s,-1);
			s=FontModification.fontModification(html_snum, s);
			s=Unit.MdMultifLinkModification(html_snum, s, config);
			html_snum.addText(s);
			htmlBody.addSubnode(html_snum);
		}
		super.makeHtml();
	}
}
