/*
 * Declares how open activities are tracked, how the newest one is looked up, and how the whole
 * process is shut down.
 */
package com.belmevio.app.logic.common.appprocess.interfaces;

import android.app.Activity;

import java.util.List;

public interface IApplicationProcess {
	
	public void addActivity(Activity object);
	
	public void removeActivity(Activity object);
	
	public List<Activity> getActivityList();
	
	public Activity getLastActivity();
	
	public void realExitProcess();

}
