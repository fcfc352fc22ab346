/*
 * Takes a ServiceTask; ThreadPoolFactory returns a shared implementation backed by five daemon
 * threads.
 */
package com.belmevio.service.pool.interfaces;

import com.belmevio.service.pool.core.ServiceTask;

public interface IThreadPoolManager {

	void execute(ServiceTask<?> task);
}
