/*
 * Plain holder for the extra data a push carries, four ints with getters and setters; unlike the
 * request types it does not extend BaseEntity.
 */
package com.belmevio.app.logic.login;

/**
 * 推送附加信息:type 1、5 信息详情,2 消息,3 我的投标,4 我的中标
 */
public class PushEntity {

	/**
	 * An unset type reads 0, which matches none of the codes listed above.
	 */
	private int type;
	private int tb; // 非0为担保信息
	private int id;
	private int moduleid;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getTb() {
		return tb;
	}

	public void setTb(int tb) {
		this.tb = tb;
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
}
