/*
 * Response type with no own fields, just serialVersionUID over BaseResponse.
 */
package com.belmevio.app.logic.personcenter.response;

import com.belmevio.app.service.entity.BaseResponse;

public class FindpasswordRsp extends BaseResponse<FindpasswordRsp>   {
	private static final long serialVersionUID = 1L;

}
