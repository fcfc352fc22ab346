/*
 * Bean for one entry: a boxed userid, company, business and thumb strings, and an int areaid.
 */
package com.belmevio.app.logic.vipuser.response;

import com.belmevio.service.entity.BaseEntity;

public class VipuserEntity extends BaseEntity<VipuserEntity> {

	private static final long serialVersionUID = 1L;

	/**
	 * Integer, so userid can be null; assigning getUserid() to an int throws NullPointerException
	 * when unset, whereas the primitive areaid just reads 0.
	 */
	private Integer userid;
	private String company;
	private String business;
	private String thumb;
	private int areaid;

	public Integer getUserid() {
		return userid;
	}

	public void setUserid(Integer userid) {
		this.userid = userid;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getBusiness() {
		return business;
	}

	public void setBusiness(String business) {
		this.business = business;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public int getAreaid() {
		return areaid;
	}

	public void setAreaid(int areaid) {
		this.areaid = areaid;
	}

}
