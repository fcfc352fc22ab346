/*
 * Returns one invitationcode string on top of BaseResponse; the value is null until
 * setInvitationcode is called.
 */
package com.belmevio.app.logic.personcenter.response;

import com.belmevio.app.service.entity.BaseResponse;

public class InvitationCodeRsp extends BaseResponse<InvitationCodeRsp> {

	private static final long serialVersionUID = 1L;

	private String invitationcode;

	public String getInvitationcode() {
		return invitationcode;
	}

	public void setInvitationcode(String invitationcode) {
		this.invitationcode = invitationcode;
	}

}
