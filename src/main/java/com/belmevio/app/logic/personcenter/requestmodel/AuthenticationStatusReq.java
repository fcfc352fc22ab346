/*
 * Request for an authentication status, keyed by username and a type that is a String here, not a
 * number.
 */
package com.belmevio.app.logic.personcenter.requestmodel;

import com.belmevio.service.entity.BaseEntity;

public class AuthenticationStatusReq extends BaseEntity<AuthenticationStatusReq> {

	private static final long serialVersionUID = 1L;

	private String username;
	private String type;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
