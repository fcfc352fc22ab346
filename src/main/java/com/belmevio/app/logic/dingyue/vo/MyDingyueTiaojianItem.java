/*
 * One saved subscription condition: its own id, the module, area, category, certification-type and
 * source codes, and an edit time, all held as ints.
 */
package com.belmevio.app.logic.dingyue.vo;

import com.belmevio.service.entity.BaseEntity;

/**
 * 订阅条件
 */
public class MyDingyueTiaojianItem extends BaseEntity<MyDingyueTiaojianItem> {

	private static final long serialVersionUID = 1L;
	private int id;
	/**
	 * Every code here is an int defaulting to 0, so an unset field cannot be told apart from a
	 * stored 0.
	 */
	private int moduleid;
	private int areaid;
	private int catid;
	private int isrz; // 认证类型
	/**
	 * The setter accepts any int, not just the two commented values.
	 */
	private int source; // 1业主 2代理
	private int edittime;

	@Override
	public String toString() {
		// Prints all seven ints in declaration order.
		return "MyDingyueTiaojianItem [id=" + id + ", moduleid=" + moduleid + ", areaid=" + areaid
				+ ", catid=" + catid + ", isrz=" + isrz + ", source=" + source + ", edittime="
				+ edittime + "]";
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getModuleid() {
		return moduleid;
	}

	public void setModuleid(int moduleid) {
		this.moduleid = moduleid;
	}

	public int getAreaid() {
		return areaid;
	}

	public void setAreaid(int areaid) {
		this.areaid = areaid;
	}

	public int getCatid() {
		return catid;
	}

	public void setCatid(int catid) {
		this.catid = catid;
	}

	public int getIsrz() {
		return isrz;
	}

	public void setIsrz(int isrz) {
		this.isrz = isrz;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public int getEdittime() {
		return edittime;
	}

	public void setEdittime(int edittime) {
		this.edittime = edittime;
	}

}
