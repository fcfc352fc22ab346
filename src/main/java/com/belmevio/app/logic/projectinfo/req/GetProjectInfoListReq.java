/*
 * Filters by cityid, typeid, authentication and source, all held as text, and pages with two ints;
 * toString lists every field in declaration order.
 */
package com.belmevio.app.logic.projectinfo.req;

import com.belmevio.service.entity.BaseEntity;

/**
 * 工程信息列表请求
 */
public class GetProjectInfoListReq extends BaseEntity<GetProjectInfoListReq> {

	private static final long serialVersionUID = 1L;
	/**
	 * The four filters start null and are stored unchecked; nothing here turns a null or empty
	 * filter into a default.
	 */
	private String cityid;
	private String typeid;
	private String authentication;
	private String source;
	private int pageNumber; // 每页条数
	private int pageSize; // 页码

	/**
	 * With nothing set, the output is GetProjectInfoListReq [cityid=null, typeid=null,
	 * authentication=null, source=null, pageNumber=0, pageSize=0].
	 */
	@Override
	public String toString() {
		return "GetProjectInfoListReq [cityid=" + cityid + ", typeid=" + typeid
				+ ", authentication=" + authentication + ", source=" + source + ", pageNumber="
				+ pageNumber + ", pageSize=" + pageSize + "]";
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

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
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
