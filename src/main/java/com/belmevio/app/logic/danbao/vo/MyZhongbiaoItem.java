/*
 * Extends MyToubiaoItem with a truename and a mobile for the contact.
 */
package com.belmevio.app.logic.danbao.vo;

/**
 * 我的中标列表项，带联系人
 */
public class MyZhongbiaoItem extends MyToubiaoItem {

	private static final long serialVersionUID = 1L;
	private String truename;
	private String mobile;

	@Override
	public String toString() {
		// Puts its own two fields first, then appends the inherited toString output inside the
		// brackets.
		return "MyZhongbiaoItem [truename=" + truename + ", mobile=" + mobile + ", "
				+ super.toString() + "]";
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
