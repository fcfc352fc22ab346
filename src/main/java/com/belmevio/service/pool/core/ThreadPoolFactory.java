/*
 * Lazily builds one shared IThreadPoolManager that ThreadUtil.execute submits every ServiceTask
 * to. The getter is synchronized, so concurrent first calls create only one pool.
 */
package com.belmevio.service.pool.core;

import com.belmevio.service.pool.interfaces.IThreadPoolManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolFactory {

	private static final int POOL_SIZE = 5;
	private static IThreadPoolManager threadPoolManager;

	public static synchronized IThreadPoolManager getIThreadPoolManager() {
		if (threadPoolManager == null) {
			threadPoolManager = new ThreadPoolManager();
		}
		return threadPoolManager;
	}

	private static class ThreadPoolManager implements IThreadPoolManager {

		private final AtomicInteger count = new AtomicInteger();
		private final ExecutorService executor;

		ThreadPoolManager() {
			// Core and maximum sizes are both 5 and the queue is unbounded, so at most five tasks
			// run at once and the rest wait in order.
			ThreadPoolExecutor poolExecutor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 30, TimeUnit.SECONDS,
					new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
						@Override
						public Thread newThread(Runnable r) {
							Thread thread = new Thread(r, "service-pool-" + count.incrementAndGet());
							thread.setDaemon(true);
							return thread;
						}
					});
			// Even core threads exit after 30 idle seconds, so an unused pool holds no threads,
			// and as daemons they do not keep the process alive.
			poolExecutor.allowCoreThreadTimeOut(true);
			executor = poolExecutor;
		}

		@Override
		public void execute(ServiceTask<?> task) {
			executor.execute(task);
		}
	}
}
