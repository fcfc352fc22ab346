/*
 * Runs work on the shared pool wrapped in a ServiceTask, so a thrown exception is logged, and
 * sleeps without throwing.
 */
package com.belmevio.service.pool;

import com.belmevio.service.pool.core.ServiceTask;
import com.belmevio.service.pool.core.ThreadPoolFactory;
import com.belmevio.service.pool.interfaces.IRunnableExecuteWork;

public class ThreadUtil {

	/**
	 * 在线程池中执行
	 */
	public static void execute(IRunnableExecuteWork work) {
		ThreadPoolFactory.getIThreadPoolManager().execute(new ServiceTask<Object>(work));
	}

	public static void sleepCurrentThread(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Restores the interrupt flag, so the caller can still see it after the early return.
			Thread.currentThread().interrupt();
		}
	}
}
