/*
 * Response model for the contact call, adding an iscontent value, the ispay value and a
 * ContactInfo to BaseResponse. The setters store values as given, with no checks. toString prints
 * only ispay and jxContact.
 */
package com.belmevio.app.logic.gongchengjixie.rsp;

import com.belmevio.app.logic.projectinfo.vo.ContactInfo;
import com.belmevio.app.service.entity.BaseResponse;

/**
 * 工程机械的联系人响应参数
 *
 */
public class GcjxContactRsp  extends BaseResponse<GcjxContactRsp>{
	private static final long serialVersionUID = 1L;
	private int iscontent;
	private int ispay;//是否支付
	/**
	 * Stays null until setJxContact is called, so readers of a fresh response must allow for null.
	 */
	private ContactInfo jxContact;//工程机械联系人
	
	public int getIscontent() {
		return iscontent;
	}
	public void setIscontent(int iscontent) {
		this.iscontent = iscontent;
	}
	@Override
	public String toString() {
		return "GcjxContactRsp [ispay=" + ispay + ", jxContact=" + jxContact
				+ "]";
	}
	public int getIspay() {
		return ispay;
	}
	public void setIspay(int ispay) {
		this.ispay = ispay;
	}
	public ContactInfo getJxContact() {
		return jxContact;
	}
	public void setJxContact(ContactInfo jxContact) {
		this.jxContact = jxContact;
	}

}
