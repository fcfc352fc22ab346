/*
 * Unchecked exception carrying an int errorCode from ServiceExceptionCode. The no-argument
 * constructor keeps defaultExceptionCode's value and the others replace it; getExceptionCode maps
 * the int back to the enum.
 */
package com.belmevio.service.exception;

/**
 * 服务层异常,带错误码
 */
public class ServiceException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private int errorCode = ServiceExceptionCode.defaultExceptionCode.getCodeValue();

	public ServiceException() {
		super();
	}

	public ServiceException(int errorCode, String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
		this.errorCode = errorCode;
	}

	public ServiceException(int errorCode, String detailMessage) {
		super(detailMessage);
		this.errorCode = errorCode;
	}

	public ServiceException(int errorCode, Throwable throwable) {
		super(throwable);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
