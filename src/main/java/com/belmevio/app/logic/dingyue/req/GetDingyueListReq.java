/*
 * Filtered, paged request for subscribed information. An int moudleid picks the module, the String
 * city, type and authentication filters narrow it, and two ints page the results.
 */
package com.belmevio.app.logic.dingyue.req;

import com.belmevio.service.entity.BaseEntity;

/**
 * 订阅信息列表请求
 */
public class GetDingyueListReq extends BaseEntity<GetDingyueListReq> {

	private static final long serialVersionUID = 1L;
	/**
	 * The field is spelled moudleid, so its accessors are getMoudleid and setMoudleid, unlike
	 * moduleid in MyDingyueTiaojianItem and GoodInfo.
	 */
	private int moudleid;
	/**
	 * It lacks the source filter that GetDanbaoInfoListReq carries; otherwise the filter and
	 * paging fields match that class.
	 */
	private String cityid;
	private String typeid;
	private String authentication;
	private int pageNumber; // 每页条数
	private int pageSize; // 页码

	@Override
	public String toString() {
		return "GetDingyueListReq [moudleid=" + moudleid + ", cityid=" + cityid + ", typeid="
				+ typeid + ", authentication=" + authentication + ", pageNumber=" + pageNumber
				+ ", pageSize=" + pageSize + "]";
	}

	public int getMoudleid() {
		return moudleid;
	}

	public void setMoudleid(int moudleid) {
		this.moudleid = moudleid;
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

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
