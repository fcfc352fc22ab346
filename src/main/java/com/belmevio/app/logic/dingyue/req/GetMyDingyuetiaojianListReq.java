/*
 * Paged request for one user's saved subscription conditions, using the lower-case pagenumber and
 * pagesize naming.
 */
package com.belmevio.app.logic.dingyue.req;

import com.belmevio.service.entity.BaseEntity;

/**
 * 我的订阅条件列表请求
 */
public class GetMyDingyuetiaojianListReq extends BaseEntity<GetMyDingyuetiaojianListReq> {

	private static final long serialVersionUID = 1L;
	private int pagenumber; // 每页条数
	private int pagesize; // 页码
	/**
	 * The username is stored as given, with no null or blank check in the setter.
	 */
	private String username;

	@Override
	public String toString() {
		// Shows all three fields in declaration order.
		return "GetMyDingyuetiaojianListReq [pagenumber=" + pagenumber + ", pagesize=" + pagesize
				+ ", username=" + username + "]";
	}

	public int getPagenumber() {
		return pagenumber;
	}

	public void setPagenumber(int pagenumber) {
		this.pagenumber = pagenumber;
	}

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
