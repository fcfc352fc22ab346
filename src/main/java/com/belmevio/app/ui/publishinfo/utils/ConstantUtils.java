/*
 * Request codes shared by the publish screens for activity results.
 */
package com.belmevio.app.ui.publishinfo.utils;

public class ConstantUtils {
	
	public final static int SYS_INTENT_REQUEST = 0xff01;  
	
	public final static int CAMERA_INTENT_REQUEST = 0xff02;
	
	public final static int UPLOAD_PICTURE = 0xff03;
}
