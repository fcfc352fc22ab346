/*
 * Request bean with type, cityid, pageSize and pageNumber, all strings, so unset values are null
 * and numbers travel as text.
 */
package com.belmevio.app.logic.vipuser.request;

import com.belmevio.service.entity.BaseEntity;

public class VipuserReq extends BaseEntity<VipuserReq> {

	private static final long serialVersionUID = 1L;

	private String type;
	private String cityid;
	/**
	 * Unlike SearchReq, paging values here are strings, and this class does not override toString.
	 */
	private String pageSize;
	private String pageNumber;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(String pageNumber) {
		this.pageNumber = pageNumber;
	}

}
