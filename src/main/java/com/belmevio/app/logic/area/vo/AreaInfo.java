/*
 * Maps one row of the t_area_info table through the DbTables annotation on the class. It holds an
 * area's id, parent id and name, plus one extra display-name field.
 */
package com.belmevio.app.logic.area.vo;

import com.belmevio.service.db.annotations.DbTables;
import com.belmevio.service.entity.BaseEntity;

/**
 * 省市地区，本地表t_area_info
 */
@DbTables(tableName = "t_area_info")
public class AreaInfo extends BaseEntity<AreaInfo> {

	private static final long serialVersionUID = 1L;
	private int areaid;
	/**
	 * An unset int is 0, so a freshly built AreaInfo reads as a province until setParentid runs.
	 */
	private int parentid; // 0为省
	private String areaname;
	private String nAareaName; // 选择框显示名，不入表

	@Override
	public String toString() {
		// Prints nAareaName alongside the stored columns.
		return "AreaInfo [areaid=" + areaid + ", parentid=" + parentid + ", areaname=" + areaname
				+ ", nAareaName=" + nAareaName + "]";
	}

	public int getAreaid() {
		return areaid;
	}

	public void setAreaid(int areaid) {
		this.areaid = areaid;
	}

	public int getParentid() {
		return parentid;
	}

	public void setParentid(int parentid) {
		this.parentid = parentid;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public String getnAareaName() {
		return nAareaName;
	}

	public void setnAareaName(String nAareaName) {
		this.nAareaName = nAareaName;
	}

}
