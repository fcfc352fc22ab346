/*
 * Wraps work in a FutureTask with a null result, so a pool can run it, and checks the outcome in
 * done.
 */
package com.belmevio.service.pool.core;

import com.belmevio.service.log.Logger;
import com.belmevio.service.pool.interfaces.IRunnableExecuteWork;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * 线程池任务;工作抛出的异常记入日志
 */
public class ServiceTask<V> extends FutureTask<V> {

	private static final String TAG = ServiceTask.class.getSimpleName();

	public ServiceTask(IRunnableExecuteWork work) {
		super(work, null);
	}

	@Override
	protected void done() {
		try {
			// Cancelled tasks are skipped because get would throw; otherwise get rethrows the
			// work's exception, and its cause is logged.
			if (!isCancelled()) {
				get();
			}
		} catch (ExecutionException e) {
			Logger.e(TAG, "task failed.", e.getCause());
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
