/*
 * Holds one row of a 工程机械 list as plain fields with getters and setters: an item id, title,
 * introduce text, area id and an int edit time, each starting at 0 or null until set.
 */
package com.belmevio.app.logic.gongchengjixie.vo;

import com.belmevio.service.entity.BaseEntity;

/**
 * 工程机械列表项
 */
public class GongchengjixieListItemInfo extends BaseEntity<GongchengjixieListItemInfo> {

	private static final long serialVersionUID = 1L;
	private int itemid;
	private String title;
	private String introduce;
	private int areaid;
	private int editTime;

	/**
	 * Prints all five fields; an unset title or introduce shows as the word null through string
	 * concatenation.
	 */
	@Override
	public String toString() {
		return "GongchengjixieListItemInfo [itemid=" + itemid + ", title=" + title + ", introduce="
				+ introduce + ", areaid=" + areaid + ", editTime=" + editTime + "]";
	}

	public int getItemid() {
		return itemid;
	}

	public void setItemid(int itemid) {
		this.itemid = itemid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public int getAreaid() {
		return areaid;
	}

	public void setAreaid(int areaid) {
		this.areaid = areaid;
	}

	public int getEditTime() {
		return editTime;
	}

	public void setEditTime(int editTime) {
		this.editTime = editTime;
	}

}
