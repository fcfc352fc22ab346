/*
 * Shows a short Toast of msg from any thread, with errMsg appended after a colon when errMsg is
 * non-null. On the main thread it shows the Toast directly; otherwise it posts the same work to
 * the UI thread through the Activity. A null context makes it return without showing anything.
 */
package com.belmevio.app.logic.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {
	public static void showErrorMsg(final Context context, final String msg,final Object errMsg) {
		if (context == null) {
			return;
		}
		if(Looper.getMainLooper().getThread()==Thread.currentThread()){
			//主线程
			if(errMsg==null) {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}else {
				Toast.makeText(context, msg + ":" + errMsg, Toast.LENGTH_SHORT).show();
			}
		}else{
			//非主线程,更新UI或被系统检查抛出异常
			((Activity)context).runOnUiThread(new Runnable() {
				public void run() {
					//更新UI,显示Toast内容
					if(errMsg==null) {
						Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(context, msg + ":" + errMsg, Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}
}
