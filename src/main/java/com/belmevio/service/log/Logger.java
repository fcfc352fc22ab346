/*
 * Sends each message to logcat and, when it is saved, appends it with a timestamp to log.txt in a
 * per-level folder under the root set by initLogger. d and i save only when asked, while w and e
 * always save. write is synchronized, so lines from several threads do not interleave in a file.
 */
package com.belmevio.service.log;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志:输出到logcat,需要保存的写入日志根目录下的 log/、warn/、error/ 文件,文件超过maxFileSize时滚动
 */
public class Logger {

	private static final String FILE_NAME = "log.txt";
	private static String logRoot;
	/**
	 * 5 MB, that is 5,242,880 bytes, until initLogger sets another size.
	 */
	private static long maxFileSize = 5 * 1024 * 1024;
	private static LogLevel logLevel = LogLevel.Debug;

	/**
	 * Until this succeeds logRoot is null and messages reach logcat only. If the folder cannot be
	 * made, it throws after the size and level are already applied.
	 */
	public static synchronized void initLogger(String logRoot, long maxFileSize, LogLevel logLevel) throws IOException {
		Logger.maxFileSize = maxFileSize;
		Logger.logLevel = logLevel;
		File root = new File(logRoot);
		if (!root.isDirectory() && !root.mkdirs()) {
			throw new IOException("can not create log dir " + logRoot);
		}
		Logger.logRoot = root.getPath();
	}

	public static void d(String tag, String msg, boolean save) {
		if (enabled(LogLevel.Debug)) {
			Log.d(tag, String.valueOf(msg));
			if (save) {
				write("log", "D", tag, msg, null);
			}
		}
	}

	public static void i(String tag, String msg, boolean save) {
		if (enabled(LogLevel.Info)) {
			Log.i(tag, String.valueOf(msg));
			if (save) {
				write("log", "I", tag, msg, null);
			}
		}
	}

	public static void w(String tag, String msg) {
		w(tag, msg, null);
	}

	public static void w(String tag, String msg, Throwable tr) {
		if (enabled(LogLevel.Warn)) {
			Log.w(tag, String.valueOf(msg), tr);
			write("warn", "W", tag, msg, tr);
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (enabled(LogLevel.Error)) {
			Log.e(tag, String.valueOf(msg), tr);
			write("error", "E", tag, msg, tr);
		}
	}

	private static boolean enabled(LogLevel level) {
		// With the level set to Warn, Info (ordinal 1) is below Warn (2) and is dropped, while
		// Error (3) passes.
		return level.ordinal() >= logLevel.ordinal();
	}

	private static synchronized void write(String dir, String level, String tag, String msg, Throwable tr) {
		if (logRoot == null) {
			return;
		}
		File folder = new File(logRoot, dir);
		if (!folder.isDirectory() && !folder.mkdirs()) {
			return;
		}
		File file = new File(folder, FILE_NAME);
		// The size is checked before appending, so a file can end slightly over the limit.
		// Rotation keeps one older file, log.txt.1, so a folder holds about twice maxFileSize at
		// most.
		if (file.length() >= maxFileSize) {
			File old = new File(folder, FILE_NAME + ".1");
			old.delete();
			file.renameTo(old);
		}
		PrintWriter writer = null;
		try {
			writer = new PrintWriter(new FileOutputStream(file, true));
			// Locale.US keeps the timestamp digits in ASCII whatever the device locale.
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
			writer.println(time + " " + level + "/" + tag + ": " + msg);
			if (tr != null) {
				tr.printStackTrace(writer);
			}
		} catch (IOException e) {
			// A failed open is reported only to logcat, and the message is lost from the file.
			Log.w("Logger", "write log failed", e);
		} finally {
			if (writer != null) {
				writer.close();
			}
		}
	}
}
