/*
 * Paged request for one user's call-log list, with a username and the camel-case pageNumber and
 * pageSize ints.
 */
package com.belmevio.app.logic.discovery.requestmodel;

import com.belmevio.service.entity.BaseEntity;

/**
 * 通话记录列表请求
 */
public class CallLogReq extends BaseEntity<CallLogReq> {

	private static final long serialVersionUID = 1L;
	private String username;
	/**
	 * Both paging ints default to 0 and are passed on exactly as set, negative values included,
	 * with no bounds check.
	 */
	private int pageNumber; // 每页条数
	private int pageSize; // 页码

	@Override
	public String toString() {
		return "CallLogReq [username=" + username + ", pageNumber=" + pageNumber + ", pageSize="
				+ pageSize + "]";
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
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
