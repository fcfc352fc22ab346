/*
 * Defines fixed directory paths under the app's root folder on shared storage. Each path is built
 * once, when the enum class is first initialised, by appending a relative path to
 * SDCardUtils.getRootInternalDir(). getInstance maps a full path string back to its constant.
 */
package com.belmevio.app.service.utils.sdcardspace;

/**
 * 内置存储目录枚举
 */
public enum InternalStorageFileDirectory {
	/**
	 * Every path ends with "/", so callers can append a file name directly.
	 */
	logroot(SDCardUtils.getRootInternalDir() + "log/"),
	normallog(SDCardUtils.getRootInternalDir() + "log/log/"),
	warnlog(SDCardUtils.getRootInternalDir() + "log/warn/"),
	errorlog(SDCardUtils.getRootInternalDir() + "log/error/"),
	database(SDCardUtils.getRootInternalDir() + "local/data/database/"),
	databasebak(SDCardUtils.getRootInternalDir() + "local/data/database_bak/"),
	servicedata(SDCardUtils.getRootInternalDir() + "local/data/servicedata/"),
	userdata(SDCardUtils.getRootInternalDir() + "local/data/userdata/"),
	imageDirPath(SDCardUtils.getRootInternalDir() + "local/pictures/"),
	compressImagePath(SDCardUtils.getRootInternalDir() + "local/compressImage/");
	
	private String value;
	InternalStorageFileDirectory(String value) {
		this.value = value;
	}
	public String getValue() {
		return value;
	}
	/**
	 * Enum constants are shared, so this changes the path for every user for the rest of the
	 * process, and getInstance then matches only the new value.
	 */
	public void setValue(String value) {
		this.value = value;
	}
	
	/**
	 * Finds the constant by an exact, case-sensitive scan over values() and returns null when no
	 * path matches.
	 */
	public static InternalStorageFileDirectory getInstance(String code){
		for(InternalStorageFileDirectory directory:values()){
			if(directory.getValue().equals(code)){
				return directory;
			}
		}
		return null;
	}
}
