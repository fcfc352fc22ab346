/*
 * Paged request for the recommended-information list, carrying a user name and two paging ints.
 */
package com.belmevio.app.logic.discovery.requestmodel;

import com.belmevio.service.entity.BaseEntity;

/**
 * 推荐信息列表请求
 */
public class GoodInfoListReq extends BaseEntity<GoodInfoListReq> {

	private static final long serialVersionUID = 1L;
	/**
	 * The field is spelled userName, so its accessors are getUserName and setUserName, unlike
	 * getUsername in the sibling requests CallLogReq and CollectionListReq.
	 */
	private String userName;
	private int pageNumber; // 每页条数
	private int pageSize; // 页码

	@Override
	public String toString() {
		return "GoodInfoListReq [userName=" + userName + ", pageNumber=" + pageNumber
				+ ", pageSize=" + pageSize + "]";
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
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
