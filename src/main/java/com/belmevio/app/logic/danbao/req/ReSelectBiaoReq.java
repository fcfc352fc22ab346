/*
 * Request carrying an itemid and a username for re-selecting a bid. Here itemid is a String,
 * whereas XuanBiaoReq holds its itemid as an int, and a null or empty value passes through
 * unchanged.
 */
package com.belmevio.app.logic.danbao.req;

import com.belmevio.service.entity.BaseEntity;

/**
 * 重新选标请求
 */
public class ReSelectBiaoReq extends BaseEntity<ReSelectBiaoReq> {

	private static final long serialVersionUID = 1L;
	private String itemid;
	private String username;

	@Override
	public String toString() {
		return "ReSelectBiaoReq [itemid=" + itemid + ", username=" + username + "]";
	}

	public String getItemid() {
		return itemid;
	}

	public void setItemid(String itemid) {
		this.itemid = itemid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
