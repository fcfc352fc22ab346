/*
 * Holds the infoid and username for a contact request, both as text.
 */
package com.belmevio.app.logic.projectinfo.req;

import com.belmevio.service.entity.BaseEntity;

/**
 * 工程信息联系方式请求
 */
public class GetProjectContactReq extends BaseEntity<GetProjectContactReq> {

	private static final long serialVersionUID = 1L;
	/**
	 * infoid is a String here but an int in GetProjectInfoDetailReq and EnrollReq.
	 * Integer.parseInt("42") gives 42, and non-numeric text throws NumberFormatException.
	 */
	private String infoid;
	private String username;

	@Override
	public String toString() {
		return "GetProjectContactReq [infoid=" + infoid + ", username=" + username + "]";
	}

	public String getInfoid() {
		return infoid;
	}

	public void setInfoid(String infoid) {
		this.infoid = infoid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
