/*
 * Empty BaseResponse subclass whose only own member is serialVersionUID.
 */
package com.belmevio.app.logic.personcenter.response;

import com.belmevio.app.service.entity.BaseResponse;

/*
 * 购买积分
 */
public class BuyCreditRsp extends BaseResponse<BuyCreditRsp>    {
	private static final long serialVersionUID = 1L;

}
