/*
 * Enum of configuration keys, each carrying a string default. The path defaults are built once, at
 * enum initialization, by appending file names to InternalStorageFileDirectory values.
 */
package com.belmevio.app.service.config;

import com.belmevio.app.service.utils.sdcardspace.InternalStorageFileDirectory;

/**
 * 配置项及其默认值
 */
public enum ConfigInfo {
	serviceDatabasePath(InternalStorageFileDirectory.database.getValue() + "service.db"),
	userDatabasePath(InternalStorageFileDirectory.database.getValue() + "user.db"),
	logRoot(InternalStorageFileDirectory.logroot.getValue()),
	// 单个日志文件最大字节数
	logFileMaxSize("5242880");

	private String defaultValue;

	ConfigInfo(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getDefaultValue() {
		return defaultValue;
	}
}
