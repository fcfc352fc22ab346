/*
 * Request to delete one collection entry, with the same shape as DelCallLogReq: an int itemid and
 * a username.
 */
package com.belmevio.app.logic.discovery.requestmodel;

import com.belmevio.service.entity.BaseEntity;

/**
 * 删除收藏请求
 */
public class DelCollectionReq extends BaseEntity<DelCollectionReq> {

	private static final long serialVersionUID = 1L;
	/**
	 * The itemid here is an int, matching the int itemid in GoodInfo.
	 */
	private int itemid;
	private String username;

	@Override
	public String toString() {
		return "DelCollectionReq [itemid=" + itemid + ", username=" + username + "]";
	}

	public int getItemid() {
		return itemid;
	}

	public void setItemid(int itemid) {
		this.itemid = itemid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
