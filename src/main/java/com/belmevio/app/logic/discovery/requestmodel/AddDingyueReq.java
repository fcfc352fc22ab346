/*
 * Holds the parameters of a request to add a subscription: a user name plus five integer fields.
 * Each field has a matching getter and setter that store and return the value with no checks.
 */
package com.belmevio.app.logic.discovery.requestmodel;

import com.belmevio.service.entity.BaseEntity;

/**
 * 添加订阅的请求参数
 */
public class AddDingyueReq extends BaseEntity<AddDingyueReq>{

	private static final long serialVersionUID = 1L;
	/**
	 * 用户名
	 */
	private String username;
	
	/**
	 * Each int field below starts at 0 until its setter is called, so an unset field cannot be
	 * told apart from one explicitly set to 0.
	 */
	private int moduleid;
	private int catidid;
	private int areaid;
	private int isrz;
	private int source;
	
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public int getModuleid() {
		return moduleid;
	}
	public void setModuleid(int moduleid) {
		this.moduleid = moduleid;
	}
	public int getCatidid() {
		return catidid;
	}
	public void setCatidid(int catidid) {
		this.catidid = catidid;
	}
	public int getAreaid() {
		return areaid;
	}
	public void setAreaid(int areaid) {
		this.areaid = areaid;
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

}
