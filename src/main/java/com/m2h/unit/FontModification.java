/*
 * Converts markdown font markers in a line of text into HTML markup. The first overload walks
 * every MdFontBean in BaseHtmlFarmas.fontStyleList and pairs an opening key with the next closing
 * key. For an ordinary font it swaps the first regex matches of the markers for the bean's HTML
 * open and close tags. For a link bean it rebuilds the string around an anchor and superscript
 * block that holds the text between the keys. The second overload handles one marker whose opening
 * and closing forms are the same (italic, bold or strikethrough, chosen by type), pairing
 * occurrences by counting them.
 */
package com.m2h.unit;

import com.m2h.bean.HtmlBean;
import com.m2h.bean.MdFontBean;
import com.m2h.model.BaseHtmlFarmas;
import com.m2h.model.MdBaseType;

public class FontModification {
	/**字体外变修改
	 * @param html_mainContent
	 * @param strMainContent
	 * @return
	 */
	public static String fontModification(HtmlBean html_mainContent, String strMainContent){
		// indexHead and count are declared outside the font loop, so their values carry over from
		// one font entry to the next.
		int indexHead = 0;   //头下标
		int indexHead_B = 0; //尾下标
		int indexHeadOld = -1; //头旧下标
		int count = 0; //字体个数

		for (MdFontBean font : BaseHtmlFarmas.fontStyleList) {
			// If the trimmed text is shorter than both keys together, it cannot hold a pair, so
			// this entry is skipped.
			if (strMainContent.trim().length() < font.keyALen + font.keyBLen){
				continue;
			}
			while (true) {
				indexHead = strMainContent.indexOf(font.keyA, indexHead + 1); //获取混合字体首次出现位置
				indexHeadOld = indexHead;
				if (indexHead >= 0){//判断是否有效下标			
					indexHead_B = strMainContent.indexOf(font.keyB, indexHead + 1); //获取混合字体结尾
					// A match is rejected, which ends the search for this font, when the count is
					// even and the character right after the opening key is a space or '*'. For
					// example, "** x" at count 0 fails this test.
					if (indexHead_B >= 0 && (!(strMainContent.length() > indexHeadOld + font.keyALen + 1
							&& count % 2 == 0 && (strMainContent.substring(indexHeadOld + font.keyALen , indexHeadOld + font.keyALen + 1).equals(" ")
							|| strMainContent.substring(indexHeadOld + font.keyALen , indexHeadOld + font.keyALen +1).equals("*"))))) { //判断是否有效下标
						count++;
						if (!font.isLink){
							// replaceFirst takes replaceA and replaceB as regular expressions and
							// changes the first match in the whole string. That match is not
							// necessarily the one at indexHead.
							strMainContent = strMainContent.replaceFirst(font.replaceA, font.lable_h); //替换混合字体中的特殊标签为html标签
							strMainContent = strMainContent.replaceFirst(font.replaceB, font.lable_l); //替换混合字体中的结尾特殊标签为html标签
						}else {
							//替换脚标中的特殊标签为html标签
							String topStr = strMainContent.substring(0, indexHead);
							String lableText = strMainContent.substring(indexHead + font.keyALen , indexHead_B);//脚标内容
							String reStr = strMainContent.substring(indexHead_B + font.keyBLen , strMainContent.length()); //脚标之后的字符
							// The footnote text lableText becomes the anchor id, the href target
							// and the superscript body. The key characters around it are dropped
							// from the rebuilt string.
							String radStr = "<a id=\"Anchor_" + lableText + "\" >"   //组合脚标锚点
								+ "<a href=\"#" + lableText + "\" >"
								+ "<body >"
								+ "<sup >"
								+ lableText
								+ "</sup></body></a></a>";
							radStr = HtmlBean.Space2T(radStr);
							strMainContent = topStr + radStr + reStr;
						}
						// The next search for this font starts just past the closing key that was
						// found.
						indexHead = indexHead_B;		
					}else{
						break;
					}
				}else{
					break;
				}
			}	
		}
		return strMainContent;
	}
	
	/**字体外变修改 - 粗体&斜体&删除线
	 * 
	 * @param strMainContent
	 * @param type
	 * @return
	 */
	public static String fontModification(String strMainContent, int type){
		// Starting at -2 makes the first indexOf search from -1, which String.indexOf treats as 0,
		// so a marker at the very start is found.
		int indexHead = -2;   //头下标
		int indexHeadOld = -1; //旧头下标
		String lableH = ""; //特定标签头
		String lableL = ""; //特定标签尾
		String m_strFontKey = ""; //特定字符标签
		String m_strFontKeyReplace = ""; //替换的特定符号
		int m_iFontLen = 0; //特定字符长度
		int count = 0; //字体个数
			
		/* 设置特定符号 */
		switch (type) { 
        case MdBaseType.TYPE_FONT_ITALIC: //斜体
        	m_strFontKey = BaseHtmlFarmas.FONT_ITALIC.keyA; //获取特定字符标签
        	m_strFontKeyReplace = BaseHtmlFarmas.FONT_ITALIC.replaceA; //替换的特定符号
        	m_iFontLen = BaseHtmlFarmas.FONT_ITALIC.keyALen; //特定字符长度
        	lableH = BaseHtmlFarmas.FONT_ITALIC.lable_h; //特定标签头
			lableL = BaseHtmlFarmas.FONT_ITALIC.lable_l; //特定标签尾
            break;
        case MdBaseType.TYPE_FONT_BOLD: //粗体
        	m_strFontKey = BaseHtmlFarmas.FONT_BOLD.keyA; //获取特定字符标签
        	m_strFontKeyReplace = BaseHtmlFarmas.FONT_BOLD.replaceA; //替换的特定符号
        	m_iFontLen = BaseHtmlFarmas.FONT_BOLD.keyALen; //特定字符长度
        	lableH = BaseHtmlFarmas.FONT_BOLD.lable_h; //特定标签头
			lableL = BaseHtmlFarmas.FONT_BOLD.lable_l; //特定标签尾
            break;
        case MdBaseType.TYPE_FONT_DEL: //删除线
        	m_strFontKey = BaseHtmlFarmas.FONT_DEL.keyA; //获取特定字符标签
        	m_strFontKeyReplace = BaseHtmlFarmas.FONT_DEL.replaceA; //替换的特定符号
        	m_iFontLen = BaseHtmlFarmas.FONT_DEL.keyALen; //特定字符长度
        	lableH = BaseHtmlFarmas.FONT_DEL.lable_h; //特定标签头
			lableL = BaseHtmlFarmas.FONT_DEL.lable_l; //特定标签尾
            break;
        default:
            break;
		}

		/* 循环替换特定符号 */
		while (true) {
			indexHead = strMainContent.indexOf(m_strFontKey, indexHead + 1); //获取搜索字符在串中所在的位置
			indexHeadOld = indexHead;
			// Uses the same acceptance test as the first overload: an opening occurrence followed
			// by a space or '*' at an even count ends the loop.
			if (indexHead >= 0 && (!(strMainContent.length() > indexHeadOld + m_iFontLen + 1
					&& count % 2 == 0 && (strMainContent.substring(indexHeadOld + m_iFontLen , indexHeadOld + m_iFontLen + 1).equals(" ")
					|| strMainContent.substring(indexHeadOld + m_iFontLen , indexHeadOld + m_iFontLen +1).equals("*"))))) { //判断是否有效下标
				count++;
				// Each even count means an opening and a closing occurrence have both been seen.
				// The first two regex matches of the marker are then replaced by the open and
				// close tags, in that order.
				if (count % 2 == 0 && count > 0){
					strMainContent = strMainContent.replaceFirst(m_strFontKeyReplace, lableH); //替换混合字体中的特殊标签为html标签
					strMainContent = strMainContent.replaceFirst(m_strFontKeyReplace, lableL); //替换混合字体中的结尾特殊标签为html标签
					// The search position moves back seven characters because the replacements
					// change the text in front of it.
					indexHead = indexHead - 7; //修正下标
				}
			}else{
				break;
			}
		}
		return strMainContent;
	}
	
}
