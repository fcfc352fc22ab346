/*
 * Abstract work unit with no members; subclasses supply run and can be passed to
 * ThreadUtil.execute.
 */
package com.belmevio.service.pool.core;

import com.belmevio.service.pool.interfaces.IRunnableExecuteWork;

public abstract class RunnableTask implements IRunnableExecuteWork {
}
