/*
 * Redeclares Runnable.run so a work object can be handed to ServiceTask and the pool.
 */
package com.belmevio.service.pool.interfaces;

/**
 * 线程池中执行的工作
 */
public interface IRunnableExecuteWork extends Runnable {

	void run();
}
