/*
 * Runs one repeating background task on a single-thread scheduler, logging a database status
 * check. createInstance lazily builds the only instance, and building it starts the schedule at
 * once.
 */
package com.belmevio.app.service.pool;

import com.belmevio.service.log.Logger;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ScheduledManager {

	private static final String TAG = ScheduledManager.class.getSimpleName();
	
	private static ScheduledManager scheduledManager = null;

	private ScheduledExecutorService scheduler;
	
	private Runnable runTaskThread = new Runnable() {
		public void run() {
			Logger.i(TAG, "check database status.", false);
		}
	};

	private static final int TASK_INITIAL_DELAY = 5 * 1000;
	private static final int TASK_QOS_PERIOD = 3 * 1000;

	private ScheduledManager() {
		this.scheduler = Executors.newScheduledThreadPool(1);
		start();
	}

	private void start() {
		// In milliseconds, the task first runs about 5000 ms after creation and then every 3000
		// ms, near 5000, 8000 and 11000.
		scheduler.scheduleAtFixedRate(runTaskThread, TASK_INITIAL_DELAY,
				TASK_QOS_PERIOD, TimeUnit.MILLISECONDS);
	}

	/**
	 * 停止后台任务
	 */
	public void stop() {
		// Pending runs are dropped, but the static instance stays set, so createInstance
		// afterwards returns this stopped manager.
		scheduler.shutdownNow();
	}

	public static synchronized ScheduledManager createInstance() {
		if (scheduledManager == null)
			scheduledManager = new ScheduledManager();
		return scheduledManager;
	}
	
}
