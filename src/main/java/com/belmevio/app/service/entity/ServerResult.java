/*
 * Serializable holder for the reply's code and message. The code is a String, so compare it with
 * equals, not ==.
 */
package com.belmevio.app.service.entity;

import java.io.Serializable;

/**
 * The result part of every backend reply: {"resultCode":"200","resultMessage":"..."}.
 */
public class ServerResult implements Serializable {

	private static final long serialVersionUID = 1L;
	private String resultCode;
	private String resultMessage;

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

}
