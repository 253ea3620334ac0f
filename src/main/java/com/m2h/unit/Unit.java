/*
 * Static helpers for the converter: file reading and writing, numeric checks, string splicing,
 * superscript and numbered-list handling, and the pass that turns link and image markup into
 * HtmlBean nodes. MdMultifLinkModification runs SupperImport once for each bean in
 * BaseHtmlFarmas.multifLinks. SupperImport calls MdMultifLinkModification again on the text before
 * and after each match, so nodes are appended to the target HtmlBean in text order. Network images
 * are recorded in Markdown2Html.pictureList and can be cached under config.cachePath. SupperImport
 * stores each link's extra attributes in the shared multifLink.params field.
 */
package com.m2h.unit;

import com.m2h.bean.HtmlBean;
import com.m2h.bean.MdMultifLinkBean;
import com.m2h.bean.ValueMap;
import com.m2h.model.BaseHtmlFarmas;
import com.m2h.model.Config;
import com.m2h.model.MdBaseType;
import com.tortavia.Markdown2Html;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Unit {

	/**
	 * Returns true only when the path exists. Any exception raised while checking, including one
	 * from a null path, gives false.
	 */
	public static boolean fileIsExists(String path)
	{
		try
		{
			File f=new File(path);
			if(f.exists())
				return true;
			return false;
		}
		catch (Exception e)
		{
			return false;
		}

	}
	
	/**
	 * Reads with the platform default charset and appends "\n" after every line, including the
	 * last. A directory gives "". After an I/O error the trace is printed and the lines read so
	 * far are returned.
	 */
	public static String ReadTxtFile(String strFilePath)
    {
		String content = ""; //文件内容字符串
			//打开文件
		File file = new File(strFilePath);
		//如果path是传递过来的参数，可以做一个非目录的判断
		if (file.isDirectory())
		{
			return content;
		}
		else
		{
			try (InputStream instream = new FileInputStream(file)) {
				if (instream != null) {
					InputStreamReader inputreader = new InputStreamReader(instream);
					BufferedReader buffreader = new BufferedReader(inputreader);
					String line;
					//分行读取
					while (( line = buffreader.readLine()) != null) {
						content += line + "\n";
					}
					return content;
				}
			} catch (FileNotFoundException e)
			{
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return content;
    }
	
	/**
	  * 读取文件内容
	  * 
	  * @param filepath
	  * @return
	  */	
	public static String read(String filepath){
		String text = "";
		File file = new File(filepath);
		String line = null; 
		// Decodes the file as UTF-8 with the same per-line "\n". After an I/O error it returns
		// whatever text was read before the error.
		try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "utf-8"))) {
			while ((line = br.readLine()) != null) {
				text += line + "\n";
			}
			return text;
		} catch (IOException e) {
			e.printStackTrace();
		} 
		return text;
	}
	
	 /**
	  * 生成文件
	  * 
	  * @param filepath
	  * @param text
	  * @return
	  */
	public static String writer(String filepath, String text){
		File file = new File(filepath);
		// Creates or overwrites the file in UTF-8. It returns the written text on success and null
		// if writing fails.
		try (BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "utf-8"))) {
			bw.write(text);
		} catch (IOException e) {
			e.printStackTrace();
			return null; // 未写成文件
		} 
		return text;
	}
	
	/**
	  * 判断是否全部为数字 
	  * 
	  * @param str
	  * @return
	  */
	public static boolean isNumeric(String str){ 
	   // The '*' quantifier means an empty string also counts as numeric. Only ASCII digits are
	   // accepted.
	   Pattern pattern = Pattern.compile("[0-9]*"); 
	   Matcher isNum = pattern.matcher(str);
	   if( !isNum.matches() ){
	       return false; 
	   } 
	   return true; 
	}
	
	/**多功能链接图片
	 * @param html_mainContent
	 * @param strMainContent
	 * @param config 
	 * @return
	 */
	public static String MdMultifLinkModification(HtmlBean html_mainContent, String strMainContent, Config config){
		// Each bean works on the text left over by the previous bean, so the order of multifLinks
		// matters.
		for (MdMultifLinkBean multifLink : BaseHtmlFarmas.multifLinks) {
			strMainContent = SupperImport(html_mainContent, strMainContent, -1, multifLink, config);
		}
		return strMainContent;
	}

	// 高级导入处理
	public static String SupperImport(HtmlBean html_mainContent, String strContent, int index, MdMultifLinkBean multifLink, Config config) {
		int indexHead = index; // 头下标
		int indexHeadB = index; // 中间下标
		int indexHeadC = index; // 尾下标
		String strDataH = ""; // 部分数据参数

		// Text too short to hold all three keys is returned unchanged.
		if (strContent.length() < multifLink.keyALen + multifLink.keyBLen + multifLink.keyCLen)
			return strContent;
		// 循环获取多行导入内容
		while ( (indexHeadB = strContent.indexOf(multifLink.keyB, indexHeadB)) > -1 ) {
			indexHead = strContent.lastIndexOf(multifLink.keyA, indexHeadB); //获取匹配头
			if (indexHead <= -1){
				break;
			}
			indexHeadC = strContent.indexOf(multifLink.keyC, indexHeadB); //获取匹配尾下标
			if (indexHeadC <= -1){
				break;
			}
			String title = strContent.substring(indexHead + multifLink.keyALen, indexHeadB).trim(); // 加载title
			String url = strContent.substring(indexHeadB + multifLink.keyBLen, indexHeadC).trim(); // 加载url
			String[] params = null; // 备用参数
			// Network URLs are split on single spaces. Local paths are split on double spaces, so
			// a single space can appear inside a local path.
			if(url.startsWith("http")){
				// 网络链接用空格分隔
				params = url.split(" ");
			}else{
				// 本地路径用两个空格分隔
				params = url.split("  ");
			}
			// 遍历备用参数
			url = params[0];
			multifLink.params = ""; // 每个链接的参数从空开始
			int i = 1;
			for (i = 1; i < params.length; i++) {
				if (multifLink.params == null)
					multifLink.params = "";
				if (params[i].trim().length() > 0) {
					// A token with 'x' after its first character is read as a size: "300x200"
					// gives width 300 and height 200. A token that starts with 'x' is kept as a
					// plain parameter instead.
					if (params[i].indexOf("x") > 0) {
						// 处理尺寸
						String[] size_x = params[i].split("x");
						ValueMap value_width = new ValueMap("width", size_x[0]);
						ValueMap value_height = new ValueMap("height", size_x[1]);
						multifLink.params += (multifLink.params.length() > 0 ? " " : "") + value_width.toString() + " " + value_height.toString();
					} else if (params[i].indexOf("X") > 0){
						// 处理尺寸
						String[] size_X = params[i].split("X");
						ValueMap value_width = new ValueMap("width", size_X[0]);
						ValueMap value_height = new ValueMap("height", size_X[1]);
						multifLink.params += " " + value_width.toString();
						multifLink.params += " " + value_height.toString();
					}else{
						// 保存项目参数
						multifLink.params += " " + params[i].trim();
					}
				}
			}
			
			/* 针对网络图片的处理 */
			if (multifLink.id == MdBaseType.TYPE_IMAGE && url.startsWith("http")) {
				Markdown2Html.pictureList.add(url); // 将网络图片添加到图片列表
				if (config.cachePath != null) { //判断是否存在缓存路径
					// The cache file is named by the MD5 of the URL plus its suffix. Only jpg, png
					// and gif in the listed letter cases are cached.
					String picUrl = MD5Utils.Str2MD5(url); //根据MD5设置文件路径
					// The suffix is everything after the last '.', so "a.png?v=1" gives "png?v=1",
					// which fails the type check and is not cached.
					String filet = getFileType(url); //判断图片类型
					if (        filet.equals("jpg") || filet.equals("JPG") || filet.equals("Jpg") 
							 || filet.equals("png") || filet.equals("PNG") || filet.equals("Png")  
							 || filet.equals("gif") || filet.equals("Gif") || filet.equals("GIF")){
						File f = new File(config.cachePath + picUrl + "." + filet); //设置图片缓存文件		
						// A download happens when cache checking is on and the file is missing, or
						// always when isFirstUrl is set. Download exceptions are ignored.
						if ((config.isCheckCache && ! f.exists()) || config.isFirstUrl) {
							try { downloadPicture(url, f); } catch (Exception e){}
						}
						// The local file URL replaces the remote one only if the file now exists.
						if (f.exists()) url = "file:///" + f.getAbsolutePath(); //已缓存时将远程图片路径转换成本地图片路径
					}
	
				}
			}
			
			/* 移动端图片未指定尺寸时使用默认尺寸 */
			if (i == 1 && (multifLink.id == MdBaseType.TYPE_IMAGE)) {
				if (BaseHtmlFarmas.isMobile == true && config.iMobileWidth > 0 && config.iMobileHeight > 0){
					ValueMap value_width = new ValueMap("width", config.iMobileWidth + "");
					ValueMap value_height = new ValueMap("height", config.iMobileHeight + "");
					multifLink.params += " " + value_width.toString();
					multifLink.params += " " + value_height.toString();
				}
			}
			
			// 获取原文中冒头部分			
			strDataH = strContent.substring(0, indexHead);
			// 去除原文中的关键字部分
			strContent = strContent.substring(indexHeadC + multifLink.keyCLen, strContent.length());
			HtmlBean img = new HtmlBean(multifLink.lable);
			ValueMap value_url = new ValueMap(multifLink.content2, url);
			img.addValue(value_url);
			// The title becomes an attribute named content1 when that name is set and
			// isContentParam is true. Otherwise it is added as the node's text.
			if (multifLink.content1 != null && multifLink.isContentParam) {
				// 处理自定义文本
				ValueMap value_alt = new ValueMap(multifLink.content1, title);
				img.addValue(value_alt);
			} else {
				img.addText(title);
			}

			//判断项目参数是否存在
			if (multifLink.params != null) {
				// 处理项目参数
				img.addValue(multifLink.params);
			}

			// 如果原文冒头内容不为空则保存到段落
			if (strDataH != null && strDataH.length() > 0) {
				// 对(冒头数据)进行超级链接处理
				HtmlBean html_paragraphH = new HtmlBean("body");
				// The leading text is run through every link bean again and added before the link
				// node, so output order follows the source.
				strDataH = MdMultifLinkModification(html_paragraphH, strDataH, config); //处理冒头中的多重格式
				html_paragraphH.addText(strDataH);
				html_mainContent.addSubnode(html_paragraphH);
			}
			
			// 保存到html
			html_mainContent.addSubnode(img);
		
			// 处理剩余部分
			if(strContent.length() > 3){
				// 重复处理
				strContent = MdMultifLinkModification(html_mainContent, strContent, config);
			}
			indexHead = indexHeadC + 1;
		}
		//返回剩下内容
		return strContent;
	}
	
	/**上标处理
	 * @param html_mainContent
	 * @param strContent
	 * @param index
	 * @return
	 */
	public static String ImportSub(HtmlBean html_mainContent, String strContent, int index){
		int indexHead = index; //头下标
		int indexLast = -1; //尾下标

		// A caret directly after '[' is skipped. If "]:" also appears later in the text, the whole
		// line is dropped and "" is returned.
		while ((indexHead = strContent.indexOf("^", indexHead)) > -1) {
			if (indexHead > 0 && strContent.substring(indexHead - 1, indexHead).equals("[")) {
				if(strContent.substring(indexHead - 1, indexHead).equals("[") && strContent.indexOf("]:") > indexHead){
					strContent = substring(strContent, 0, indexHead); //载入[url]: 后面部分
					return "";
				}
				indexHead++;
				continue;
			}
				
			// The superscript runs from after the caret to the next space, and that space is
			// removed: "x^2 y" becomes "x<sup>2</sup>y". Without a space, it runs to the end of
			// the text.
			indexLast = strContent.indexOf(" ", indexHead); // 查找结尾标志-空格
			String labStrA = strContent.substring(0, indexHead); // 选择前部分
			String labStrC = "";
			String labStrB = "";
			if (indexLast > -1){
				labStrB = strContent.substring(indexHead + 1, indexLast); // 关键字段取出
				labStrC = strContent.substring(indexLast + 1, strContent.length()); //提取剩余部分
				strContent = labStrA + "<sup>" + labStrB + "</sup>" + labStrC; //重新组合段落
			}else{
				labStrB = strContent.substring(indexHead + 1, strContent.length()); // 关键字段取出
				strContent = labStrA + "<sup>" + labStrB + "</sup>"; //重新组合段落
			}
			
			// 重复处理
			indexHead = indexLast; // 保存在头表中
		}
		return strContent;
	}
	
	/** 解析一行[列表] 
	 * @param str
	 * @return
	 */
	public static String makeLine(String str){
		// The text must be non-empty after trimming, or substring(0,1) throws. Items are
		// renumbered in sequence and joined with <br/>: "1. a 2. b" splits into ". a " and "b" and
		// becomes "1. a <br/>2. b".
		int i = 0;
		str = str.trim();
		String str_0 = str.substring(0,1); //先取出字符串的第一个为辨识
		String str_1 = str.substring(1,str.length()); //除掉第一个字符,保留最后一个(已trim,结尾不会是序号)
		String[] str_t = str_1.split("[0-9]+\\. ");  
		int i_id = 1;
		if(str_t.length<=1){ //如果字符串没有列表返回原字符串
			return str;
		}else{
			//如果字符串带有列表 遍历列表修复 
			for(i=0;i<str_t.length;i++){ 
				if(i==0){  
					str = str_0 + str_t[i];  
					// A leading digit means the first item already has its number, so numbering
					// continues from 2.
					if(isNumeric(str_0)){//如果第一个字符是数字 序号从2开始
						i_id = 2;
					}
				}else{ //其余各项添加换行和序号
					if (str.trim().length() > 0) { // 前面已有内容时先换行再添加序号
						str = str + "<br/>" + i_id + ". " + str_t[i] ;
					} else {
						str = str + i_id + ". " + str_t[i]; //前面无内容时直接添加序号
					}
					i_id++;  
				} 
			}
		}
		return str;
	}
	
	/**次数
	 * @param srcText
	 * @param findText
	 * @return
	 */
	public static int appearNumber(String srcText, String findText) {  
		int count = 0;  
		// findText is compiled as a regular expression, so metacharacters act as patterns. The
		// count is of non-overlapping matches.
		Pattern p = Pattern.compile(findText);  
		Matcher m = p.matcher(srcText);  
		while (m.find()) {  
			count++;  
		}  
		return count;  
	}  
	  
	/** 判断是否为整数
	 * @param str 传入的字符串
	 * @return 是整数返回true,否则返回false
	 */
	public static Boolean isInteger(String str) {
		// The sign is optional and the digits use '*', so "" and "-" also match.
		Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
		return pattern.matcher(str).matches();
	}
	
	/**字符串截取
	 * @param str
	 * @param head
	 * @param last
	 * @return
	 */
	public static String substring(String str, int head, int last){
		// Returns the text with the range from head to last removed, not the range itself:
		// ("abcdef", 1, 3) gives "adef".
		String s1 = str.substring(0, head);
		String s3 = str.substring(last, str.length());
		return s1+s3;
	}
	
	public static String getFileType(String fileName) { 
	        // With no '.', lastIndexOf gives -1, so the whole name is returned.
	        String suffix = fileName.substring(fileName.lastIndexOf(".") + 1);  
	        return suffix;  
	}
	  
	private static void downloadPicture(String pictureUrl, File imageFile) {  
        URL url = null;  
        try {  
            url = new URL(pictureUrl);
            // The whole response is held in memory before the file is created.
            ByteArrayOutputStream output = new ByteArrayOutputStream();  
            try (DataInputStream dataInputStream = new DataInputStream(url.openStream())) {  
                System.out.println();
                byte[] buffer = new byte[1024];  
                int length;  
  
                // read returns -1 at end of stream, which ends the loop.
                while ((length = dataInputStream.read(buffer)) > 0) {  
                    output.write(buffer, 0, length);  
                }  
            }
            // 图片读完后才建缓存文件，读取失败不留空文件
            try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile)) {
                fileOutputStream.write(output.toByteArray());  
            }
        } catch (MalformedURLException e) {  
            e.printStackTrace();  
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
	}  
}
