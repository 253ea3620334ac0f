/*
 * Parses a pipe-delimited Markdown table and renders it as a bordered table inside a left-aligned
 * div. addEntity stores the trimmed header line in thead and every following line with at least
 * two pipes in conLists, and the first of those is treated as the alignment row. makeHtml turns
 * that row into per-column text-align styles, builds the thead from the header cells and a tbody
 * from the remaining rows, and puts an alt class on even rows.
 */
package com.m2h.bean;

import com.m2h.model.MdBaseType;
import com.m2h.unit.FontModification;
import com.m2h.unit.Unit;

import java.util.List;

/**
 * 表格
 *
 */
public class MdTableBean extends MdBean{
	public String thead;
	public Boolean isStyle=false;
	public int[] iStytles;
	
	public MdTableBean(){}
	public MdTableBean(String keyWord,String content){
		super(MdBaseType.TYPE_TABLE,keyWord,content);
		thead=content;
	}

	@Override 
	public MdTableBean addEntity(String[] mdCodeLines,int[] index){
		super.addEntity(mdCodeLines,index);
		boolean isType=false;
		String linetrem=mdCodeLines[index[0]].trim();
		int indexHead=-1;
		int mdCodeLinesSize=mdCodeLines.length;
		MdTableBean mdTable=null;
		// Rejects lines with no pipe, with "||" at the first pipe, or with only one pipe.
		if((indexHead=linetrem.indexOf("|"))<0 || linetrem.startsWith("|", indexHead+1)
				|| linetrem.indexOf("|",indexHead+1)<=0){
			return mdTable;
		}
		mdTable=new MdTableBean("table",linetrem);
		mdTable.typeId=MdBaseType.TYPE_TABLE;	
		index[0]++;						// 取去下一行
		// A header on the final line cannot form a table, so index[0] is restored before null is
		// returned.
		if(index[0]>=mdCodeLinesSize){
			index[0]--;
			return null;
		}
		String str_tbody=mdCodeLines[index[0]].trim();
		
		while(true){
			if(((indexHead=str_tbody.indexOf("|"))<0) || (str_tbody.indexOf("|",indexHead+1)<=0)){
				break;
			}
			isType=true;
			mdTable.addTbodys(str_tbody);
			index[0]++;
			if(index[0]>=mdCodeLinesSize) break;
			str_tbody=mdCodeLines[index[0]].trim();
		}
		// index[0] is left on the last table line; with no row under the header, null is returned.
		if(isType){
			index[0]--;
		}else{
			index[0]--;
			mdTable=null;
		}
		return mdTable;
	}

	public String getThead() {
		return thead;
	}

	public void setThead(String thead) {
		this.thead = thead;
	}

	public List<String> getTbodys() {
		return conLists;
	}

	public void addTbodys(String tbody) {
		conLists.add(tbody);
	}
	public void setTbodys(List<String> tbodys) {
		this.conLists = tbodys;
	}
	
	@Override
	public void makeHtml(){
		htmlBody=new HtmlBean("div ","align=\"left\"");
		HtmlBean tDiv=new HtmlBean("table ","border=\"1\" class=\"custom_tb\"");
		// <thead>
		HtmlBean html_thead=new HtmlBean("thead") ;
		String[] str_theads=thead.split("\\|");
		// 分割标识内容
		String strAlignment=conLists.get(0).trim();
		String[] alignments=strAlignment.trim().split("\\|");
				
		isStyle=false;
		if(strAlignment.indexOf(":--")>=0||strAlignment.indexOf("---")>=0||strAlignment.indexOf("--:")>=0){
			isStyle=true;
			
			int i=0;
			// Nulling row 0 makes the tbody loop skip it. Only non-blank pieces advance i, so
			// "|:--|--:|" splits to ["", ":--", "--:"] and becomes left in slot 0 and right in
			// slot 1.
			conLists.set(0, null);	//删除标识内容
			for(String s:alignments){
				if(s==null||s.trim().length()<=0){continue;}
				s=s.trim();
				// A leading ":-" alone means left and a trailing "-:" alone means right; both ends
				// or neither, as in "---", means center.
				if(s.startsWith(":-")&&!s.endsWith("-:")){
					alignments[i]="text-align:left";
				}else if(s.endsWith("-:")&&!s.startsWith(":-")){
					alignments[i]="text-align:right";
				}else{
					alignments[i]="text-align:center";
				}
				i++;
			}
			
		}
		HtmlBean html_Head_tr=new HtmlBean("tr") ;
		int i=0;
		for(String str_thead:str_theads){
			if(str_thead==null||str_thead.trim().length()<=0){
				continue;
			}
			HtmlBean html_th=new HtmlBean("th") ;
			
			str_thead=str_thead.replaceAll("(\r\n|\n)", "<br />");
			str_thead=MdFaceBean.scanFace(MdFaceBean.mfaces,str_thead);
			str_thead=Unit.MdMultifLinkModification(html_th, str_thead, config);
			str_thead=FontModification.fontModification(html_th,str_thead);
			
			HtmlBean html_body=new HtmlBean("body");
			html_body.addText(str_thead);
			if(isStyle){
				ValueMap valueDQ=new ValueMap("style",alignments[i]);
				html_th.addValue(valueDQ);
				i++;
			}
			html_th.addSubnode(html_body);
			html_Head_tr.addSubnode(html_th);
		}
		html_thead.addSubnode(html_Head_tr);
		tDiv.addSubnode(html_thead);
		
		if(conLists.size()==0) return;
		HtmlBean html_tbody=new HtmlBean("tbody");
		// 处理tbody
		i=0;
		for(String str_bodys:conLists){
			if(str_bodys==null){continue;}
			// Adding a space after each pipe stops split from dropping trailing empty cells:
			// "|a||" becomes ["", " a", " ", " "], and the outer blank pieces are then nulled.
			str_bodys=str_bodys.replaceAll("\\|","\\| ");
			String[] str_tbody=str_bodys.split("\\|");
			if(str_tbody[0].trim().length()==0){str_tbody[0]=null;}
			if(str_tbody[str_tbody.length-1].trim().length()==0){str_tbody[str_tbody.length-1]=null;}
			
			HtmlBean html_tbody_tr=new HtmlBean("tr") ;
			// i counts only rendered rows, so the first body row is odd and the second gets class
			// alt.
			i++;
			int k=0;
			for(String str : str_tbody){
				if(str==null){continue;}
				HtmlBean html_td=new HtmlBean("td") ;
				if(i%2==0){
					html_td.addValue("class=\"alt\"");
				}
				if(isStyle){
					ValueMap valueDQ=new ValueMap("style",alignments[k++]);
					html_td.addValue(valueDQ);
				}
				
				if(str.trim().length()>0){
					if(str.indexOf(".")>0){
						str=Unit.makeLine(str);
					}
					str=MdFaceBean.scanFace(MdFaceBean.mfaces,str);
					str=FontModification.fontModification(html_td,str);
					str=Unit.MdMultifLinkModification(html_td, str, config);
				}
				HtmlBean html_body=new HtmlBean("body");
				html_body.addText(str);
				html_td.addSubnode(html_body);
				html_tbody_tr.addSubnode(html_td);
			}
			html_tbody.addSubnode(html_tbody_tr);
		}
		tDiv.addSubnode(html_tbody);
		htmlBody.addSubnode(tDiv);
		super.makeHtml();
	}
}
