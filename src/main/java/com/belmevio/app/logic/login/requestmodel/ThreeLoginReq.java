/*
 * Request with the same username, qqjoinid and wxjoinid fields as BindReq, but it declares no
 * serialVersionUID and no toString, so both come from BaseEntity or the Java defaults.
 */
package com.belmevio.app.logic.login.requestmodel;

import com.belmevio.service.entity.BaseEntity;

public class ThreeLoginReq extends BaseEntity<ThreeLoginReq> {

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

}
