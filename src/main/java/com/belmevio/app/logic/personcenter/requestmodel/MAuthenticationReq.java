/*
 * Pairs a username and mobile with a mobilecode; the three strings are stored as given and nothing
 * here compares the code. FindPasswordInfoReq carries the same three fields plus a password.
 */
package com.belmevio.app.logic.personcenter.requestmodel;

import com.belmevio.service.entity.BaseEntity;

public class MAuthenticationReq extends BaseEntity<MAuthenticationReq> {

	private static final long serialVersionUID = 1L;

	private String username;
	private String mobile;
	private String mobilecode;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMobilecode() {
		return mobilecode;
	}

	public void setMobilecode(String mobilecode) {
		this.mobilecode = mobilecode;
	}

}
