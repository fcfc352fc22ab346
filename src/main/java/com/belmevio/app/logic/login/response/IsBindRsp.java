/*
 * Response carrying an isbind value and a username on top of what BaseResponse provides.
 */
package com.belmevio.app.logic.login.response;

import com.belmevio.app.service.entity.BaseResponse;

public class IsBindRsp extends BaseResponse<IsBindRsp> {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Being an Integer, isbind is null until set, and callers must tell that apart from any
	 * numeric value.
	 */
	private Integer isbind; // 是否绑定
	private String username;

	public Integer getIsbind() {
		return isbind;
	}

	public void setIsbind(Integer isbind) {
		this.isbind = isbind;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public String toString() {
		return "ThirdJoinRsp [isbind=" + isbind + ", username=" + username
				+ "]";
	}

}
