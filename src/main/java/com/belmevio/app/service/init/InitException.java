/*
 * Signals initialization failures with an integer error code alongside a message, a cause, or
 * both; every constructor passes its arguments unchanged to ServiceException.
 */
package com.belmevio.app.service.init;

import com.belmevio.service.exception.ServiceException;

/**
 * <p>Title:InitException</p>
 *
 * <p>Description:初始化异常</p>
 *
 */
public class InitException extends ServiceException {

    private static final long serialVersionUID = 1L;

    public InitException() {
        super();
    }

    public InitException(int errorCode, String detailMessage, Throwable throwable) {
        super(errorCode, detailMessage, throwable);
    }

    public InitException(int errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }

    public InitException(int errorCode, Throwable throwable) {
        super(errorCode, throwable);
    }

}
