// Stand-in for com.mob.tools (part of ShareSDK), which no registry serves: hands a message to a
// callback on the main thread.
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {

	private static Handler handler;

	private static synchronized Handler handler() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		return handler;
	}

	public static boolean sendMessage(final Message msg, final Handler.Callback callback) {
		return handler().post(new Runnable() {
			@Override
			public void run() {
				callback.handleMessage(msg);
			}
		});
	}

	public static boolean sendEmptyMessage(int what, Handler.Callback callback) {
		// the callers read the code from arg1, as in the messages they send themselves
		Message msg = new Message();
		msg.what = what;
		msg.arg1 = what;
		return sendMessage(msg, callback);
	}
}
