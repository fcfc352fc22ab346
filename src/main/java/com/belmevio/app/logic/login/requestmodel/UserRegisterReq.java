/*
 * Registration request collecting the account name, password, SMS code, member type code, QQ and
 * WeChat join ids and an invitation code. All are plain fields with getters and setters, and
 * nothing here requires any of them to be filled.
 */
package com.belmevio.app.logic.login.requestmodel;

import com.belmevio.service.entity.BaseEntity;

public class UserRegisterReq extends BaseEntity<UserRegisterReq> {

	private static final long serialVersionUID = 1L;

	private String userName;
	private String password;
	private String mobileCode; // 短信验证码
	/**
	 * UserType lists the codes 5 and 6 for regid, but the field is a bare int, so an unset value
	 * stays 0.
	 */
	private int regid; // 用户类型
	private String qqjoinid;
	private String wxjoinid;
	private String invitationcode; // 邀请码

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMobileCode() {
		return mobileCode;
	}

	public void setMobileCode(String mobileCode) {
		this.mobileCode = mobileCode;
	}

	public int getRegid() {
		return regid;
	}

	public void setRegid(int regid) {
		this.regid = regid;
	}

	public String getQqjoinid() {
		return qqjoinid;
	}

	public void setQqjoinid(String qqjoinid) {
		this.qqjoinid = qqjoinid;
	}

	public String getWxjoinid() {
		return wxjoinid;
	}

	public void setWxjoinid(String wxjoinid) {
		this.wxjoinid = wxjoinid;
	}

	public String getInvitationcode() {
		return invitationcode;
	}

	public void setInvitationcode(String invitationcode) {
		this.invitationcode = invitationcode;
	}
}
