/*
 * Groups static int codes for information categories, each labelled by the comment above it.
 */
package com.belmevio.app.ui.discovery;

/**
 * 本类作用：信息常量
 * 
 * */
public class InfoConstant {

	//工程信息
	public static int GONGCHENG_INFO = 6;
	public static int SHIGONG_DUIWU = 27;
	
	//工程机械
	public static int GONGCHENG_JIXIE = 5;
	//个人劳务
	public static int GEREN_LAOWU = 9;
	
}
