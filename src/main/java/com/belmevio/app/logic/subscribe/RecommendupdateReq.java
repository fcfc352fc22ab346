/*
 * Request bean with a single username string and a toString that prints it; a null username prints
 * as "null".
 */
package com.belmevio.app.logic.subscribe;

import com.belmevio.service.entity.BaseEntity;

/**
 * 推荐更新请求
 */
public class RecommendupdateReq extends BaseEntity<RecommendupdateReq> {

	private static final long serialVersionUID = 1L;
	private String username;

	@Override
	public String toString() {
		return "RecommendupdateReq [username=" + username + "]";
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
