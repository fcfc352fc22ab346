/*
 * Bean for one search hit: int itemid, servarea, addtime and hits plus a title string, with a
 * toString that lists every field.
 */
package com.belmevio.app.logic.search.rsp;

import com.belmevio.service.entity.BaseEntity;

/**
 * 搜索结果项
 */
public class SearchResultInfo extends BaseEntity<SearchResultInfo> {

	private static final long serialVersionUID = 1L;
	private int itemid;
	private String title;
	/**
	 * servarea is an int here but a String in SgTeamDetailInfo, so the two are not interchangeable
	 * without conversion.
	 */
	private int servarea;
	/**
	 * addtime is held as an int, which caps it at 2147483647.
	 */
	private int addtime;
	private int hits;

	@Override
	public String toString() {
		return "SearchResultInfo [itemid=" + itemid + ", title=" + title + ", servarea=" + servarea
				+ ", addtime=" + addtime + ", hits=" + hits + "]";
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

	public int getServarea() {
		return servarea;
	}

	public void setServarea(int servarea) {
		this.servarea = servarea;
	}

	public int getAddtime() {
		return addtime;
	}

	public void setAddtime(int addtime) {
		this.addtime = addtime;
	}

	public int getHits() {
		return hits;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}

}
