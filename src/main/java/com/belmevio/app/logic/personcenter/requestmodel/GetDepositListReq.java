/*
 * Names the user whose deposit list is wanted, plus a page size and page number. Both ints default
 * to 0 and accept any value, negatives included, because the setters do no checks.
 */
package com.belmevio.app.logic.personcenter.requestmodel;

import com.belmevio.service.entity.BaseEntity;

public class GetDepositListReq extends BaseEntity<GetDepositListReq> {

	private static final long serialVersionUID = 1L;

	private String username;
	private int pageSize;
	private int pageNumber;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

}
