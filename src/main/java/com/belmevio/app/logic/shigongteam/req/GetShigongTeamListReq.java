/*
 * Request bean with city id, type id, authentication and paging values, all strings, and a
 * toString that prints them in field order.
 */
package com.belmevio.app.logic.shigongteam.req;

import com.belmevio.service.entity.BaseEntity;

/**
 * 施工队列表请求
 */
public class GetShigongTeamListReq extends BaseEntity<GetShigongTeamListReq> {

	private static final long serialVersionUID = 1L;
	/**
	 * Every field is a String, unlike SearchReq whose paging values are ints. Numbers therefore
	 * travel as text, and an unset field is null, not 0.
	 */
	private String cityid;
	private String typeid;
	private String authentication;
	private String pageNumber; // 每页条数
	private String pageSize; // 页码

	@Override
	public String toString() {
		// Concatenation prints null fields as "null", and authentication is printed along with the
		// rest.
		return "GetShigongTeamListReq [cityid=" + cityid + ", typeid=" + typeid
				+ ", authentication=" + authentication + ", pageNumber=" + pageNumber
				+ ", pageSize=" + pageSize + "]";
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getAuthentication() {
		return authentication;
	}

	public void setAuthentication(String authentication) {
		this.authentication = authentication;
	}

	public String getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(String pageNumber) {
		this.pageNumber = pageNumber;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

}
