/*
 * Credit purchase request with a username and an Integer type; the type stays null, not 0, when
 * never set.
 */
package com.belmevio.app.logic.personcenter.requestmodel;

import com.belmevio.service.entity.BaseEntity;

public class BuyCreditReq extends BaseEntity<BuyCreditReq> {

	private static final long serialVersionUID = 1L;

	private String username;
	private Integer type;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

}
