/*
 * Request carrying a username and a type code. The setter takes any int, so values outside the
 * commented 1 to 3 reach the receiver unchanged, and an unset type reads as 0.
 */
package com.belmevio.app.logic.danbao.req;

import com.belmevio.service.entity.BaseEntity;

/**
 * 投标时获取我的队伍/机械/劳务
 */
public class DanbaoMyTeamReq extends BaseEntity<DanbaoMyTeamReq> {

	private static final long serialVersionUID = 1L;
	private String username;
	private int type; // 1队伍 2机械 3劳务

	@Override
	public String toString() {
		return "DanbaoMyTeamReq [username=" + username + ", type=" + type + "]";
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
