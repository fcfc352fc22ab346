/*
 * Holds the request fields for the favourites list: info ID, category ID and user name. Setters
 * store values unchecked, and the int fields stay 0 until set.
 */
package com.belmevio.app.logic.discovery.requestmodel;

import com.belmevio.service.entity.BaseEntity;

/**
 * 收藏列表的请求参数说明
 */
public class CollectReq extends BaseEntity<CollectReq> {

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
	 * Uses the same layout as AddCallLogReq's toString, but labelled CollectReq.
	 */
	@Override
	public String toString() {
		return "CollectReq [infoid=" + infoid + ", catid=" + catid
				+ ", username=" + username + "]";
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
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

}
