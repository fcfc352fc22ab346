/*
 * Holds one row of a 个人劳务 list: item id, title, introduce text, area id and an int edit time, each
 * a bare field with getter and setter.
 */
package com.belmevio.app.logic.infomation.vo;

import com.belmevio.service.entity.BaseEntity;

/**
 * 个人劳务列表项
 */
public class PersonalabInfo extends BaseEntity<PersonalabInfo> {

	private static final long serialVersionUID = 1L;
	/**
	 * Spelled itemId, so the accessors are getItemId and setItemId, unlike the getItemid of the
	 * 工程机械 list item with the same five fields.
	 */
	private int itemId;
	private String title;
	private String introduce;
	private int areaid;
	private int editTime;

	@Override
	public String toString() {
		return "PersonalabInfo [itemId=" + itemId + ", title=" + title + ", introduce=" + introduce
				+ ", areaid=" + areaid + ", editTime=" + editTime + "]";
	}

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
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
