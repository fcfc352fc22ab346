/*
 * Routes push notification broadcasts. When a notification is opened, its extras go to the
 * EventBus if the app is in the foreground, or otherwise to the splash screen in a new task. When
 * a notification only arrives, member info is refreshed, and only while the app is in the
 * foreground.
 */
package com.belmevio.app.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belmevio.app.logic.personcenter.PersonCenterFactory;
import com.belmevio.app.logic.utils.AppUtil;
import com.belmevio.app.ui.login.SplashActivity;

import de.greenrobot.event.EventBus;

/**
 * 接收通知栏消息.
 * 
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("cn.jpush.android.intent.NOTIFICATION_OPENED")) {// 点击通知
			if (AppUtil.isRunningForeground(context)) {// 如果界面在前台
				EventBus.getDefault().post(intent.getExtras());
			} else {
				Intent i = new Intent(context, SplashActivity.class);
				// A receiver's context has no task of its own, so starting an activity from it
				// needs NEW_TASK.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtras(intent.getExtras());
				context.startActivity(i);
			}
		} else if (intent.getAction().equals("cn.jpush.android.intent.NOTIFICATION_RECEIVED")) {// 接收通知
			if (AppUtil.isRunningForeground(context)) {// 如果界面在前台
				PersonCenterFactory.getInstance().getMemberInfo();
			}
		}
	}
}
