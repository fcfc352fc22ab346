/*
 * Request carrying a single mobile number as an unchecked String, with a getter and setter.
 */
package com.belmevio.app.logic.login.requestmodel;

import com.belmevio.service.entity.BaseEntity;

public class CodeReq extends BaseEntity<CodeReq> {

	private static final long serialVersionUID = 1L;

	private String mobile;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
