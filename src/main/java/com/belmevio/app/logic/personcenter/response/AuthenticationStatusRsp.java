/*
 * Reports a state back to the client on top of BaseResponse: an int status, a title, and the same
 * three thumb references that PAuthenticationReq sends.
 */
package com.belmevio.app.logic.personcenter.response;

import com.belmevio.app.service.entity.BaseResponse;

public class AuthenticationStatusRsp extends BaseResponse<AuthenticationStatusRsp> {

	private static final long serialVersionUID = 1L;

	/**
	 * status is a primitive and reads 0 until set, so a response built without calling setStatus
	 * still reports 0.
	 */
	private int status;
	private String title;
	private String thumb;
	private String thumb1;
	private String thumb2;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getThumb1() {
		return thumb1;
	}

	public void setThumb1(String thumb1) {
		this.thumb1 = thumb1;
	}

	public String getThumb2() {
		return thumb2;
	}

	public void setThumb2(String thumb2) {
		this.thumb2 = thumb2;
	}

}
