/*
 * Asks for one page of a user's published items. The lower-case pagesize and pagenumber match
 * GetMessageListReq's spelling, start at 0 and accept any int, and username starts null.
 */
package com.belmevio.app.logic.personcenter.requestmodel;

import com.belmevio.service.entity.BaseEntity;

public class MyPublishReq extends BaseEntity<MyPublishReq> {

	private static final long serialVersionUID = 1L;

	private String username;
	private int pagesize;
	private int pagenumber;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public int getPagenumber() {
		return pagenumber;
	}

	public void setPagenumber(int pagenumber) {
		this.pagenumber = pagenumber;
	}

}
