/*
 * Company authentication request: the username, company name and three image Strings thumb, thumb1
 * and thumb2, each independent and unchecked, so any of them may be left null.
 */
package com.belmevio.app.logic.personcenter.requestmodel;

import com.belmevio.service.entity.BaseEntity;

public class CAuthenticationReq extends BaseEntity<CAuthenticationReq> {

	private static final long serialVersionUID = 1L;

	private String username;
	private String company;
	private String thumb;
	private String thumb1;
	private String thumb2;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getThumb1() {
		return thumb1;
	}

	public void setThumb1(String thumb1) {
		this.thumb1 = thumb1;
	}

	public String getThumb2() {
		return thumb2;
	}

	public void setThumb2(String thumb2) {
		this.thumb2 = thumb2;
	}

}
