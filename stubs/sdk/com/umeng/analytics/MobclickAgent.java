// Stand-in for the Umeng analytics SDK, which no registry serves: nothing is collected.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	/**
	 * Both methods are empty here, whereas Umeng's agent records session starts and ends.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
