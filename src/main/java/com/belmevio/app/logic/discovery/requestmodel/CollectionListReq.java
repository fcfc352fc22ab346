/*
 * Paged request for one user's collection list. It has the same fields and accessors as CallLogReq
 * and differs only in class name and toString label.
 */
package com.belmevio.app.logic.discovery.requestmodel;

import com.belmevio.service.entity.BaseEntity;

/**
 * 收藏列表请求
 */
public class CollectionListReq extends BaseEntity<CollectionListReq> {

	private static final long serialVersionUID = 1L;
	/**
	 * The username is stored as given; a null value prints as null in toString.
	 */
	private String username;
	private int pageNumber; // 每页条数
	private int pageSize; // 页码

	@Override
	public String toString() {
		return "CollectionListReq [username=" + username + ", pageNumber=" + pageNumber
				+ ", pageSize=" + pageSize + "]";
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
