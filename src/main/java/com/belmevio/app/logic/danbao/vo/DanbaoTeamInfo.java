/*
 * One of the user's own entries offered for bidding, identified by itemid and mid and shown with a
 * display title.
 */
package com.belmevio.app.logic.danbao.vo;

import com.belmevio.service.entity.BaseEntity;

/**
 * 可投标的我的信息
 */
public class DanbaoTeamInfo extends BaseEntity<DanbaoTeamInfo> {

	private static final long serialVersionUID = 1L;
	/**
	 * Both ids are ints defaulting to 0, and the class never checks that either one is set.
	 */
	private int itemid;
	private int mid;
	private String title;

	@Override
	public String toString() {
		return "DanbaoTeamInfo [itemid=" + itemid + ", mid=" + mid + ", title=" + title + "]";
	}

	public int getItemid() {
		return itemid;
	}

	public void setItemid(int itemid) {
		this.itemid = itemid;
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
