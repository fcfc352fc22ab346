/*
 * Holds the request fields for adding an entry to the browsing history: an info ID, its category
 * ID and a user name. Each setter stores its value as given, and toString prints all three for
 * logging.
 */
package com.belmevio.app.logic.discovery.requestmodel;

import com.belmevio.service.entity.BaseEntity;

/**
 * 添加到浏览历史请求参数
 */
public class AddCallLogReq extends BaseEntity<AddCallLogReq>{


	private static final long serialVersionUID = 1L;
	/**
	 * 信息ID 
	 */
	private int infoid;
	/**
	 * 信息的类别
	 */
	private int catid;
	/**
	 * 用户名
	 */
	private String username;
	
	
	/**
	 * The label printed is AddCallLog, not the class name, so log searches need that prefix.
	 */
	@Override
	public String toString() {
		return "AddCallLog [infoid=" + infoid + ", catid=" + catid
				+ ", username=" + username + "]";
	}
	public int getInfoid() {
		return infoid;
	}
	public void setInfoid(int infoid) {
		this.infoid = infoid;
	}
	public int getCatid() {
		return catid;
	}
	public void setCatid(int catid) {
		this.catid = catid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}

}
