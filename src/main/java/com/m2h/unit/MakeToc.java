/*
 * Builds one table-of-contents entry: a paragraph indented by heading level, holding a link to "#"
 * plus the title. Face markup in the title's text is converted by MdFaceBean.scanFace.
 */
package com.m2h.unit;

import com.m2h.bean.HtmlBean;
import com.m2h.bean.MdFaceBean;

public class MakeToc {
	/** 给每个tag加上目录
	 * @param title
	 * @param grade
	 * @return
	 */
	public static HtmlBean makeToc(String title, int grade) {
		HtmlBean TocUl = new HtmlBean("p");
		// The indent grows by five pixels per level, so grade 3 gives margin-left:15px.
		int margin_left = 5 * grade;
		TocUl.addValue("style", "margin-left:" + margin_left + "px;"); //按级别缩进
		HtmlBean TocA = new HtmlBean("a");
		TocA.addValue("href", "#" + title);
		String str = MdFaceBean.scanFace(MdFaceBean.mfaces, title.trim());
		TocA.addText(str);
	
		TocUl.addSubnode(TocA);
		
		return TocUl;
	}
}
