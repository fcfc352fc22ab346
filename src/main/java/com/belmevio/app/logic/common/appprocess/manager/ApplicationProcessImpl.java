/*
 * Keeps the app's registered activities in a list ordered by most recent registration, so callers
 * can reach the newest one or close them all. Activities call addActivity and removeActivity as
 * they come and go, and after either call lastActivity matches the tail of the list, or is null
 * when the list is empty. realExitProcess finishes the activities from newest to oldest, then
 * releases cached singletons, closes the database and kills the process.
 */
package com.belmevio.app.logic.common.appprocess.manager;

import android.app.Activity;
import android.app.Dialog;

import com.belmevio.app.logic.common.appprocess.interfaces.IApplicationProcess;
import com.belmevio.app.service.db.BelmeVioDaoManagerFactory;
import com.belmevio.service.base.SingletonFactory;
import com.belmevio.service.log.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApplicationProcessImpl implements IApplicationProcess{
	
	private static final String TAG = ApplicationProcessImpl.class.getSimpleName();
	private List<Activity> activityList = null;
	private Activity lastActivity;

	public ApplicationProcessImpl() {
		// A copy-on-write list lets realExitProcess iterate while activities remove themselves, at
		// the cost of a copy per change.
		this.activityList = new CopyOnWriteArrayList<Activity>();
	}
	
	public void addActivity(Activity activity) {

		Logger.i(TAG, "gaby manage activity addActivityObject object = " + activity, false);

		// Re-adding moves an activity to the tail instead of duplicating it: [A, B] plus A becomes
		// [B, A].
		if (activityList.contains(activity)) {
			activityList.remove(activity);
			activityList.add(activity);
		} else {
			activityList.add(activity);
		}

		lastActivity = activity;

		Logger.i(TAG, "gaby manage activity size = " + activityList.size(), false);
	}
	
	public void removeActivity(Activity object) {

		Logger.i(TAG, "gaby manage activity removeActivityObject object = " + object, false);

		activityList.remove(object);
		int size = activityList.size();
		if (size > 0) {
			// After removal the newest remaining entry becomes current: [A, B, C] minus C leaves
			// B.
			lastActivity = activityList.get(size - 1);
		} else {
			lastActivity = null;
		}

		Logger.i(TAG, "gaby manage activity size = " + activityList.size(), false);
	}
	
	public List<Activity> getActivityList() {
		return activityList;
	}
	
	public void realExitProcess() {
		if (activityList != null && !activityList.isEmpty()) {
			for (int i = activityList.size() - 1; i >= 0; i--) {
				Object obj = null;
				try {
					obj = activityList.get(i);
					if (obj instanceof Activity) {
						if (!((Activity) obj).isFinishing()) {
							((Activity) obj).finish();
						}
					} else if (obj instanceof Dialog) {
						if (!((Dialog) obj).isShowing()) {
							((Dialog) obj).dismiss();
						}
					}
				} catch (Exception e) {

				}
			}
		}
		SingletonFactory.releaseCache();
		BelmeVioDaoManagerFactory.closeDatabase();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);

	}

	public synchronized Activity getLastActivity() {
		return lastActivity;
	}
}
