/*
 * Message deletion request naming the owner by username and the message by an int itemid, which
 * reads 0 when never set.
 */
package com.belmevio.app.logic.personcenter.requestmodel;

import com.belmevio.service.entity.BaseEntity;

public class DelMessageReq extends BaseEntity<DelMessageReq> {

	private static final long serialVersionUID = 1L;

	private String username;
	private int itemid;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public int getItemid() {
		return itemid;
	}

	public void setItemid(int itemid) {
		this.itemid = itemid;
	}

}
