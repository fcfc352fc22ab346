/*
 * One row of the subscribed-information list: item id, title, introduction, an int areadid and an
 * int edit time.
 */
package com.belmevio.app.logic.dingyue.vo;

import com.belmevio.service.entity.BaseEntity;

/**
 * 订阅信息列表项
 */
public class DingyueListItem extends BaseEntity<DingyueListItem> {

	private static final long serialVersionUID = 1L;
	private int itemid;
	private String title;
	private String introduce;
	/**
	 * The field is spelled areadid, giving getAreadid and setAreadid. It is an int, whereas
	 * DanbaoListItemInfo carries its servarea as a String.
	 */
	private int areadid;
	/**
	 * edittime is an int, and this class fixes no unit for it.
	 */
	private int edittime;

	@Override
	public String toString() {
		return "DingyueListItem [itemid=" + itemid + ", title=" + title + ", introduce=" + introduce
				+ ", areadid=" + areadid + ", edittime=" + edittime + "]";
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

	public int getAreadid() {
		return areadid;
	}

	public void setAreadid(int areadid) {
		this.areadid = areadid;
	}

	public int getEdittime() {
		return edittime;
	}

	public void setEdittime(int edittime) {
		this.edittime = edittime;
	}

}
