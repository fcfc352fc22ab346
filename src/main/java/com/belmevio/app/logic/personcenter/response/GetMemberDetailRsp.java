/*
 * Response carrying one User object from the login package as the member's details; the getter
 * returns the same reference that was set, and returns null before any set.
 */
package com.belmevio.app.logic.personcenter.response;

import com.belmevio.app.logic.login.vo.User;
import com.belmevio.app.service.entity.BaseResponse;

public class GetMemberDetailRsp extends BaseResponse<GetMemberDetailRsp>   {
	private static final long serialVersionUID = 1L;
	private User memberinfo;

	public User getMemberinfo()
	{
		return memberinfo;
	}

	public void setMemberinfo(User memberinfo)
	{
		this.memberinfo = memberinfo;
	}

	@Override
	public String toString()
	{
		return "GetMemberDetailRsp [memberinfo=" + memberinfo + "]";
	}



}
