/*
 * Reports whether the app's own process currently has foreground importance, read from
 * ActivityManager's process list.
 */
package com.belmevio.app.logic.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import java.util.List;

public class AppUtil {

	/**
	 * 应用界面是否在前台
	 */
	public static boolean isRunningForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (RunningAppProcessInfo process : processes) {
				// Uses an exact name match, so a process whose name adds a suffix to the package
				// name never counts; the first match decides.
				if (process.processName.equals(context.getPackageName())) {
					return process.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}
}
