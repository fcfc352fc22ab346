/*
 * Pairs a truename with a mobile; both are strings that start null and are stored without checks.
 */
package com.belmevio.app.logic.projectinfo.vo;

import com.belmevio.service.entity.BaseEntity;

/**
 * 信息联系人
 */
public class ContactInfo extends BaseEntity<ContactInfo> {

	private static final long serialVersionUID = 1L;
	private String truename;
	private String mobile;

	/**
	 * Prints both fields, so an object with neither set gives ContactInfo [truename=null,
	 * mobile=null].
	 */
	@Override
	public String toString() {
		return "ContactInfo [truename=" + truename + ", mobile=" + mobile + "]";
	}

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

}
