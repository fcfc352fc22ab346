/*
 * Daily sign-in request whose only field is the username, a String that stays null until set.
 */
package com.belmevio.app.logic.login.requestmodel;

import com.belmevio.service.entity.BaseEntity;

/**
 * 每日签到
 */
public class SignInReq extends BaseEntity<SignInReq> {

	private static final long serialVersionUID = 1L;

	private String username;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
