/*
 * Bundles username, groupid, areaid and display as text; all four start null and none is parsed or
 * checked here.
 */
package com.belmevio.app.logic.personcenter.requestmodel;

import com.belmevio.service.entity.BaseEntity;

/**
 * 会员升级: 套餐列表和开通订单的请求. areaid是选中地区的id, 用逗号分隔.
 */
public class GradeReq extends BaseEntity<GradeReq> {
	private static final long serialVersionUID = 1L;

	private String username;
	private String groupid;
	/**
	 * The value is stored whole as one String and nothing here splits it, so "3,7,12" comes back
	 * unchanged from getAreaid.
	 */
	private String areaid;
	private String display;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getDisplay() {
		return display;
	}

	public void setDisplay(String display) {
		this.display = display;
	}
}
