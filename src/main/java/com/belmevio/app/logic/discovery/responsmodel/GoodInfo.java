/*
 * One entry shared by the recommendation, collection and call-log lists. It holds an item id, a
 * module id, an is_dbgc int, a title, an int servarea, an edit time and a hit count.
 */
package com.belmevio.app.logic.discovery.responsmodel;

import com.belmevio.service.entity.BaseEntity;

/**
 * 推荐/收藏/通话记录信息项
 */
public class GoodInfo extends BaseEntity<GoodInfo> {

	private static final long serialVersionUID = 1L;
	private int itemid;
	private int moduleid;
	/**
	 * is_dbgc is an int with no range check, and its underscore carries into getIs_dbgc and
	 * setIs_dbgc.
	 */
	private int is_dbgc;
	private String title;
	/**
	 * servarea is an int here but a String in DanbaoListItemInfo, so values cannot move between
	 * the two without conversion.
	 */
	private int servarea;
	/**
	 * editTime is camel-case, unlike edittime in the other list items, so its accessors are
	 * getEditTime and setEditTime.
	 */
	private int editTime;
	private int hits;

	@Override
	public String toString() {
		return "GoodInfo [itemid=" + itemid + ", moduleid=" + moduleid + ", is_dbgc=" + is_dbgc
				+ ", title=" + title + ", servarea=" + servarea + ", editTime=" + editTime
				+ ", hits=" + hits + "]";
	}

	public int getItemid() {
		return itemid;
	}

	public void setItemid(int itemid) {
		this.itemid = itemid;
	}

	public int getModuleid() {
		return moduleid;
	}

	public void setModuleid(int moduleid) {
		this.moduleid = moduleid;
	}

	public int getIs_dbgc() {
		return is_dbgc;
	}

	public void setIs_dbgc(int is_dbgc) {
		this.is_dbgc = is_dbgc;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getServarea() {
		return servarea;
	}

	public void setServarea(int servarea) {
		this.servarea = servarea;
	}

	public int getEditTime() {
		return editTime;
	}

	public void setEditTime(int editTime) {
		this.editTime = editTime;
	}

	public int getHits() {
		return hits;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}

}
