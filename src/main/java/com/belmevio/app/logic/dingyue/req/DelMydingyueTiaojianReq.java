/*
 * Request to delete one subscription condition, naming its int id and the username.
 */
package com.belmevio.app.logic.dingyue.req;

import com.belmevio.service.entity.BaseEntity;

/**
 * 删除订阅条件请求
 */
public class DelMydingyueTiaojianReq extends BaseEntity<DelMydingyueTiaojianReq> {

	private static final long serialVersionUID = 1L;
	/**
	 * An unset id reads as 0, and the class does not reject it before the request is sent.
	 */
	private int id;
	private String username;

	@Override
	public String toString() {
		return "DelMydingyueTiaojianReq [id=" + id + ", username=" + username + "]";
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
