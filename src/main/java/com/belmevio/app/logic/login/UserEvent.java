/*
 * Event object carrying a GetMemberDetailRsp and a login flag; the flag is read from and written
 * through the shared user manager, with true stored as "1" and false as "0".
 */
package com.belmevio.app.logic.login;

import com.belmevio.app.logic.personcenter.response.GetMemberDetailRsp;

public class UserEvent {
	
	private boolean login;
	
	private GetMemberDetailRsp memberDetailRsp;
	
	public boolean isLogin() {
		return UserFactory.getInstance().isUserLogined();
	}
	
	public void setLogin(boolean login){
		if(login){
			UserFactory.getInstance().setLoginStatus("1");
		}else{
			UserFactory.getInstance().setLoginStatus("0");
		}
	}

	public GetMemberDetailRsp getMemberDetailRsp() {
		return memberDetailRsp;
	}

	public void setMemberDetailRsp(GetMemberDetailRsp memberDetailRsp) {
		this.memberDetailRsp = memberDetailRsp;
	}
	
}
