/*
 * Request body carrying a username together with qqjoinid and wxjoinid, filled through its setters
 * and read back through its getters, with no checks on any value.
 */
package com.belmevio.app.logic.login.requestmodel;

import com.belmevio.service.entity.BaseEntity;

public class BindReq extends BaseEntity<BindReq> {

	private static final long serialVersionUID = 1L;

	private String username;
	private String qqjoinid;
	private String wxjoinid;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getQqjoinid() {
		return qqjoinid;
	}

	public void setQqjoinid(String qqjoinid) {
		this.qqjoinid = qqjoinid;
	}

	public String getWxjoinid() {
		return wxjoinid;
	}

	public void setWxjoinid(String wxjoinid) {
		this.wxjoinid = wxjoinid;
	}

	/**
	 * Builds the text from all three fields; any field never set shows as the word null instead of
	 * failing.
	 */
	@Override
	public String toString() {
		return "BindReq [username=" + username + ", qqjoinid=" + qqjoinid
				+ ", wxjoinid=" + wxjoinid + "]";
	}

}
