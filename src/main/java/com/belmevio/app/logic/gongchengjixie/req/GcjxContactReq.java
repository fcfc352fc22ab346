/*
 * Request model holding a String jxid and a username for the construction-machinery contact call;
 * it adds only accessors and a toString that prints both fields to what BaseEntity provides.
 */
package com.belmevio.app.logic.gongchengjixie.req;

import com.belmevio.service.entity.BaseEntity;

/**
 * 工程机械的联系人请求参数
 *
 */
public class GcjxContactReq extends BaseEntity<GcjxContactReq>{
	private static final long serialVersionUID = 1L;
	private String jxid;
	private String username;//用户名
	@Override
	public String toString() {
		return "GcjxContactReq [jxid=" + jxid + ", username=" + username + "]";
	}
	public String getJxid() {
		return jxid;
	}
	public void setJxid(String jxid) {
		this.jxid = jxid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}

}
