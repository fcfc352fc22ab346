/*
 * Request to pick one bid: itemid names the item, id names the chosen bid, and username names the
 * acting user.
 */
package com.belmevio.app.logic.danbao.req;

import com.belmevio.service.entity.BaseEntity;

/**
 * 选标请求
 */
public class XuanBiaoReq extends BaseEntity<XuanBiaoReq> {

	private static final long serialVersionUID = 1L;
	/**
	 * Both ints default to 0 when unset, so a request built without setItemid or setId carries
	 * zeros.
	 */
	private int itemid;
	private int id; // 投标id
	private String username;

	@Override
	public String toString() {
		return "XuanBiaoReq [itemid=" + itemid + ", id=" + id + ", username=" + username + "]";
	}

	public int getItemid() {
		return itemid;
	}

	public void setItemid(int itemid) {
		this.itemid = itemid;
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
