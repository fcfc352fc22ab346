/*
 * Response on top of BaseResponse that wraps one PersonDetailInfo in grdeTail; PersonDetailInfo
 * has no import, so it resolves from this same package.
 */
package com.belmevio.app.logic.infomation.responsmodl;

import com.belmevio.app.service.entity.BaseResponse;

public class GetPersonalabInfoDetailRsp extends BaseResponse<GetPersonalabInfoDetailRsp>{
	
	private static final long serialVersionUID = 1L;
	private PersonDetailInfo grdeTail;
	
	@Override
	public String toString() {
		return "GetPersonalabInfoDetailRsp [grdeTail=" + grdeTail + "]";
	}
	public PersonDetailInfo getGrdeTail() {
		return grdeTail;
	}
	public void setGrdeTail(PersonDetailInfo grdeTail) {
		this.grdeTail = grdeTail;
	}
	
}
