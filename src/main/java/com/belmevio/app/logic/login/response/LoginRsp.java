/*
 * Login response adding the user id, an auth String, the member type and a list of TagEntity push
 * tags to BaseResponse's fields.
 */
package com.belmevio.app.logic.login.response;

import com.belmevio.app.logic.login.requestmodel.TagEntity;
import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

public class LoginRsp extends BaseResponse<LoginRsp> {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String auth;
	/**
	 * An Integer rather than int, so a response without it leaves null, and unboxing that null
	 * throws NullPointerException.
	 */
	private Integer regId; // 用户类型
	private List<TagEntity> tagidlist;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public Integer getRegId() {
		return regId;
	}

	public void setRegId(Integer regId) {
		this.regId = regId;
	}

	public List<TagEntity> getTagidlist() {
		return tagidlist;
	}

	public void setTagidlist(List<TagEntity> tagidlist) {
		this.tagidlist = tagidlist;
	}
}
