/*
 * One published item, mixing nullable Integer fields with the primitive moduleid and dropOut, plus
 * text fields for title, introduce, url, is_dbgc, isfufei and edittime.
 */
package com.belmevio.app.logic.personcenter.vo;

import com.belmevio.service.entity.BaseEntity;

public class MyPublishItem extends BaseEntity<MyPublishItem> {

	private static final long serialVersionUID = 1L;

	/**
	 * itemid, parentid, hits, status and top_expire start null, while moduleid starts at 0 and
	 * dropOut at false. Unboxing a null one, as in int h = getHits(), throws NullPointerException.
	 */
	private Integer itemid;
	private int moduleid;
	private Integer parentid;
	private String title;
	private String introduce;
	private String url;
	/**
	 * Underscored names carry over to bean properties: getIs_dbgc and getTop_expire give is_dbgc
	 * and top_expire. Note that is_dbgc is a String here but an int in ProjectDetailInfo.
	 */
	private String is_dbgc;
	private String isfufei;
	private String edittime;
	private Integer hits;
	private Integer status;
	private Integer top_expire;
	private boolean dropOut;

	public Integer getItemid() {
		return itemid;
	}

	public void setItemid(Integer itemid) {
		this.itemid = itemid;
	}

	public int getModuleid() {
		return moduleid;
	}

	public void setModuleid(int moduleid) {
		this.moduleid = moduleid;
	}

	public Integer getParentid() {
		return parentid;
	}

	public void setParentid(Integer parentid) {
		this.parentid = parentid;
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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIs_dbgc() {
		return is_dbgc;
	}

	public void setIs_dbgc(String is_dbgc) {
		this.is_dbgc = is_dbgc;
	}

	public String getIsfufei() {
		return isfufei;
	}

	public void setIsfufei(String isfufei) {
		this.isfufei = isfufei;
	}

	public String getEdittime() {
		return edittime;
	}

	public void setEdittime(String edittime) {
		this.edittime = edittime;
	}

	public Integer getHits() {
		return hits;
	}

	public void setHits(Integer hits) {
		this.hits = hits;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getTop_expire() {
		return top_expire;
	}

	public void setTop_expire(Integer top_expire) {
		this.top_expire = top_expire;
	}

	/**
	 * A boolean getter takes the is prefix, so bean introspection names this property dropOut.
	 */
	public boolean isDropOut() {
		return dropOut;
	}

	public void setDropOut(boolean dropOut) {
		this.dropOut = dropOut;
	}

}
