/*
 * List-item bean holding int itemid, areaid and edittime plus title and introduce strings, with a
 * toString that prints all five.
 */
package com.belmevio.app.logic.shigongteam.vo;

import com.belmevio.service.entity.BaseEntity;

/**
 * 施工队列表项
 */
public class ShigongTeamInfo extends BaseEntity<ShigongTeamInfo> {

	private static final long serialVersionUID = 1L;
	/**
	 * The int fields read as 0 when never set, so a 0 itemid cannot be told apart from a missing
	 * one here.
	 */
	private int itemid;
	private String title;
	private String introduce;
	private int areaid;
	private int edittime;

	@Override
	public String toString() {
		// Concatenates fields directly: a null title or introduce prints as "null", and a long
		// introduce is printed whole.
		return "ShigongTeamInfo [itemid=" + itemid + ", title=" + title + ", introduce=" + introduce
				+ ", areaid=" + areaid + ", edittime=" + edittime + "]";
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

	public int getEdittime() {
		return edittime;
	}

	public void setEdittime(int edittime) {
		this.edittime = edittime;
	}

}
