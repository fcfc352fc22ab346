/*
 * Request holding only qqjoinid and wxjoinid, with no username, unlike BindReq; both stay null
 * until their setters run.
 */
package com.belmevio.app.logic.login.requestmodel;

import com.belmevio.service.entity.BaseEntity;

public class IsBindReq extends BaseEntity<IsBindReq> {

	private static final long serialVersionUID = 1L;

	private String qqjoinid; // QQ登录id
	private String wxjoinid; // 微信登录id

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
	 * Joins both fields into one string, showing null for either one never set.
	 */
	@Override
	public String toString() {
		return "IsBindReq [qqjoinid=" + qqjoinid + ", wxjoinid=" + wxjoinid
				+ "]";
	}
}
