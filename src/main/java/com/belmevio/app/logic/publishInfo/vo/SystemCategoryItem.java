/*
 * Maps one row of the table named in its DbTables annotation to four String fields: moduleid,
 * parentid, catid and catname, each stored and returned unchanged. Because every id is a String,
 * ids must be compared with equals, not ==, and toString prints all four.
 */
package com.belmevio.app.logic.publishInfo.vo;

import com.belmevio.service.db.annotations.DbTables;
import com.belmevio.service.entity.BaseEntity;

/**
 * 系统分类，本地表t_system_category_infos
 */
@DbTables(tableName = "t_system_category_infos")
public class SystemCategoryItem extends BaseEntity<SystemCategoryItem> {

	private static final long serialVersionUID = 1L;
	private String moduleid;
	private String parentid; // 顶级为空
	/**
	 * Held as text, although the publish requests keep catid as an int, so a value must be
	 * converted when it moves between them.
	 */
	private String catid;
	private String catname;

	@Override
	public String toString() {
		return "SystemCategoryItem [moduleid=" + moduleid + ", parentid=" + parentid + ", catid="
				+ catid + ", catname=" + catname + "]";
	}

	public String getModuleid() {
		return moduleid;
	}

	public void setModuleid(String moduleid) {
		this.moduleid = moduleid;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getCatname() {
		return catname;
	}

	public void setCatname(String catname) {
		this.catname = catname;
	}

}
