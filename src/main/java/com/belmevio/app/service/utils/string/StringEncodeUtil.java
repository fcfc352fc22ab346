/*
 * Helpers for text shown as markup: escaping and unescaping XML entities, splitting underlined
 * spans into per-character underline tags, folding fullwidth ASCII to halfwidth, and replacing the
 * script letter g. The methods are independent static functions that share no state.
 */
package com.belmevio.app.service.utils.string;

public class StringEncodeUtil {
	public static final String BLANK_START_LABEL = "<u>";//html字体标签tag
	public static final String BLANK_END_LABEL = "</u>";
	
	/**
	 * 编码xml标签 
	 */
	public static String encodeString(String strData) {
		String strRtn = "";
		// Null or empty input returns "", never null. The replaceAll patterns contain no regex
		// metacharacters, so they match literally.
		if (strData != null && !strData.equals("")) {
			strRtn = strData
				.replaceAll("&", "&amp;")//--&才能编码，不能解码，所以放到第一位，下面才能編碼
				.replaceAll("<", "&lt;")
				.replaceAll(">", "&gt;")
				.replaceAll("'", "&apos;")
				.replaceAll("\"", "&quot;");
		}
		
		return strRtn;
	}
   
	/**
	 * 解码xml编码标签 
	 */
	public static String decodeString(String strData) {
		String strRtn = "";
		if (strData != null && !strData.equals("")) {
			// "&lt;" and "&gt;" become fullwidth brackets padded with spaces, not "<" and ">", so
			// decoded text cannot form tags. "&amp;" is handled after them, so "&amp;lt;" ends as
			// "&lt;", not "<".
			strRtn = strData
				.replaceAll("&lt;", " \uff1c ")
				.replaceAll("&gt;", " \uff1e ")
				.replaceAll("&apos;", "'")
				.replaceAll("&quot;", "\"")
				.replaceAll("&amp;", "&")
				.replaceAll("&ensp;", " ")//"空格 "
				.replaceAll("&emsp;", "  ")									
				.replaceAll("&nbsp", " ")
				.replaceAll("&copy", "©")
				.replaceAll("&reg", "®")
				.replaceAll("&trade", "™")
				.replaceAll("&times;", "×")
				.replaceAll("&divide;", "÷");
		}
		
		return strRtn;
	}
	
	/**将空文本字符串标签做处理
	 */
	public static String replaceBlankLabelString(String content){
		// Expects non-null content whose tags appear as non-nested <u>…</u> pairs. For example,
		// "a<u>bc</u>d" becomes "a<u>b</u><u>c</u>d", and text with no pair comes back unchanged.
		int initIndex=0;
    	int startIndex=content.indexOf(BLANK_START_LABEL);
    	int endIndex=content.indexOf(BLANK_END_LABEL);
    	StringBuilder result=new StringBuilder("");
    	if(startIndex!=-1&&endIndex!=-1){
			while(true){
				if(startIndex==-1||endIndex==-1){
					result.append(content.substring(initIndex));
					break;
				}else{
					result.append(content.substring(initIndex,startIndex));
				}
				// An empty span such as "<u></u>" contributes nothing, so its tags disappear from
				// the result.
				String replaceContent=content.substring(startIndex+BLANK_START_LABEL.length(), endIndex);
				char[] charArray=replaceContent.toCharArray();
				StringBuilder tempContent=new StringBuilder("");
				for(char tempChar:charArray){
					tempContent.append(BLANK_START_LABEL).append(tempChar).append(BLANK_END_LABEL);
				}
				result.append(tempContent);
				// Searching resumes after the end tag just consumed; when either tag is no longer
				// found, the rest of the text is appended as is.
				initIndex=endIndex+BLANK_END_LABEL.length();
				startIndex=content.indexOf(BLANK_START_LABEL,initIndex);
				endIndex=content.indexOf(BLANK_END_LABEL,initIndex);
			}

			content=result.toString();
    	}
    	return content;
	}
	
	/**
	 * Requires non-null input. U+3000 ideographic space becomes an ASCII space, and U+FF01 to
	 * U+FF5E shift down by 65248 into ASCII 33 to 126. For example, fullwidth 'Ａ' (65313) becomes
	 * 'A' (65).
	 */
	public static String ToDBC(String input) {
	char[] c = input.toCharArray();
	for (int i = 0; i< c.length; i++) {
	if (c[i] == 12288) {
	c[i] = (char) 32;
	continue;
	}if (c[i]> 65280&& c[i]< 65375)
	c[i] = (char) (c[i] - 65248);
	}
	return new String(c);
	}
	
	/**将字符&#609;(ɡ)转换成g
	 */
	public static String exchangeG(String text){
		// Null input returns null rather than "".
		String str = null;
		if (text != null) {
			// U+0261 is Latin small letter script g.
			str = text.replaceAll("\u0261", "g");
		}
		return str;
	}
}
