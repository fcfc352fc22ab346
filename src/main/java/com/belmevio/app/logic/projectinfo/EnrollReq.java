/*
 * Carries an int infoid with a name and a mobile, all stored as set.
 */
package com.belmevio.app.logic.projectinfo;

import com.belmevio.service.entity.BaseEntity;

/**
 * 担保工程报名请求
 */
public class EnrollReq extends BaseEntity<EnrollReq> {

	private static final long serialVersionUID = 1L;
	private int infoid;
	private String name;
	private String mobile;

	/**
	 * Builds text from all three fields, printing a null as "null". For example, infoid 7 with no
	 * name and mobile "x" gives EnrollReq [infoid=7, name=null, mobile=x].
	 */
	@Override
	public String toString() {
		return "EnrollReq [infoid=" + infoid + ", name=" + name + ", mobile=" + mobile + "]";
	}

	public int getInfoid() {
		return infoid;
	}

	public void setInfoid(int infoid) {
		this.infoid = infoid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

}
