/*
 * Maps each member kind to its regid code: normal is 5, group is 6.
 */
package com.belmevio.app.logic.login.vo;

/**
 * 注册用户类型(regid)
 */
public enum UserType {
	// 个人会员
	normal(5),
	// 企业会员
	group(6);

	private Integer type;

	UserType(Integer type) {
		this.type = type;
	}

	public Integer getType() {
		return type;
	}
}
