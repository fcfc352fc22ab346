/*
 * Null-tolerant checks for whether a file exists or is a directory, plus a directory maker that
 * also reports success when the directory is already there.
 */
package com.belmevio.service.utils.file;

import java.io.File;

public class FileUtil {

	public static boolean checkFileExist(File file) {
		return file != null && file.exists();
	}

	public static boolean isDir(File file) {
		return file != null && file.isDirectory();
	}

	public static boolean makeDir(File dir) {
		return dir.mkdirs() || dir.isDirectory();
	}
}
