/*
 * Single-method callback that receives any Throwable.
 */
package com.belmevio.service.exception;

public interface ExceptionListener {

	void handleException(Throwable throwable);
}
