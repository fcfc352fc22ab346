/*
 * Names the username and mobile a code is requested for. Both start null and are stored unchecked,
 * and no format check is made on mobile.
 */
package com.belmevio.app.logic.personcenter.requestmodel;

import com.belmevio.service.entity.BaseEntity;

public class MobileCodeReq extends BaseEntity<MobileCodeReq> {

	private static final long serialVersionUID = 1L;

	private String username;
	private String mobile;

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

}
