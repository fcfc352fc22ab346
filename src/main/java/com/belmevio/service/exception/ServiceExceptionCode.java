/*
 * Gives each service error a fixed int code, and getExceptionCode reverses this with a linear scan
 * over values(). No constant has a code from 10 to 16, so getExceptionCode(12), like any unlisted
 * code, returns defaultExceptionCode.
 */
package com.belmevio.service.exception;

/**
 * 服务层错误码
 */
public enum ServiceExceptionCode {

	defaultExceptionCode(0),
	objectNullCode(1),
	initFileCode(2),
	fileIsDownloadingCode(3),
	databaeseIsCloseCode(4),
	urlExceptionCode(5),
	unsupportedEncodingCode(6),
	httpObjectNullCode(7),
	clientProtocolCode(8),
	ioExceptionCode(9),
	methodParameterIsNull(17),
	methodParameterIllegal(18),
	jsonParseExceptionCode(19);

	private int codeValue;

	ServiceExceptionCode(int codeValue) {
		this.codeValue = codeValue;
	}

	public int getCodeValue() {
		return codeValue;
	}

	/**
	 * 未知的错误码返回defaultExceptionCode
	 */
	public static ServiceExceptionCode getExceptionCode(int codeValue) {
		for (ServiceExceptionCode code : values()) {
			if (code.codeValue == codeValue) {
				return code;
			}
		}
		return defaultExceptionCode;
	}
}
