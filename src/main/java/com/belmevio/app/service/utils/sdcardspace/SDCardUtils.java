/*
 * Resolves the app's root folder on the device's primary shared storage and reports whether that
 * storage is mounted.
 */
package com.belmevio.app.service.utils.sdcardspace;

import android.os.Environment;

/**
 * 存储卡管理
 * 
 */
public class SDCardUtils {

	/**
	 * 内置存储目录路径
	 */
	public final static String internalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	
	/**
	 * For example, with storage at /storage/emulated/0 this returns /storage/emulated/0/belmevio/.
	 */
	public static String getRootInternalDir(){
		return internalStoragePath + "belmevio/";
	}
	
	/**
	 * 获取SD卡实时状态
	 */
	public static String getSDCardStatus(){
		return Environment.getExternalStorageState();
	}
	
	/**
	 * Only MEDIA_MOUNTED counts, so a read-only mount returns false.
	 */
	public static boolean checkSDCardOK(){
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

}
