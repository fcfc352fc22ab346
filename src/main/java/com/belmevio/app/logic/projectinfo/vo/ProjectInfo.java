/*
 * Holds one row of a project list as plain mutable fields (an int itemid, title and introduce
 * text, and int servarea and edittime), read and written only through its getters and setters,
 * with toString giving a bracketed dump for logging.
 */
package com.belmevio.app.logic.projectinfo.vo;

import com.belmevio.service.entity.BaseEntity;

/**
 * 工程信息列表项
 */
public class ProjectInfo extends BaseEntity<ProjectInfo> {

	private static final long serialVersionUID = 1L;
	private int itemid;
	private String title;
	private String introduce;
	private int servarea;
	/**
	 * An int, so an unset value reads as 0 rather than null.
	 */
	private int edittime;

	@Override
	public String toString() {
		return "ProjectInfo [itemid=" + itemid + ", title=" + title + ", introduce=" + introduce
				+ ", servarea=" + servarea + ", edittime=" + edittime + "]";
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

	public int getServarea() {
		return servarea;
	}

	public void setServarea(int servarea) {
		this.servarea = servarea;
	}

	public int getEdittime() {
		return edittime;
	}

	public void setEdittime(int edittime) {
		this.edittime = edittime;
	}

}
