/*
 * Response on top of BaseResponse carrying two int flags, ispay and iscontent, plus a ContactInfo
 * in grContact; fields are filled through setters and read back by getters.
 */
package com.belmevio.app.logic.infomation.responsmodl;

import com.belmevio.app.logic.projectinfo.vo.ContactInfo;
import com.belmevio.app.service.entity.BaseResponse;

public class GetContactRsp extends BaseResponse<GetContactRsp>{

	private static final long serialVersionUID = 1L;
	private int ispay;
	private ContactInfo grContact;
	private int iscontent;
	public int getIscontent() {
		return iscontent;
	}
	public void setIscontent(int iscontent) {
		this.iscontent = iscontent;
	}
	
	
	/**
	 * Only ispay and grContact appear in this string; iscontent is left out of the output.
	 */
	@Override
	public String toString() {
		return "GetContactRsp [ispay=" + ispay + ", grContact=" + grContact
				+ "]";
	}
	public int getIspay() {
		return ispay;
	}
	public void setIspay(int ispay) {
		this.ispay = ispay;
	}
	public ContactInfo getGrContact() {
		return grContact;
	}
	public void setGrContact(ContactInfo grContact) {
		this.grContact = grContact;
	}
	
}
