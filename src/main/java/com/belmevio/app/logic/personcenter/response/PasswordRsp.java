/*
 * BaseResponse subclass adding only a serialVersionUID.
 */
package com.belmevio.app.logic.personcenter.response;

import com.belmevio.app.service.entity.BaseResponse;

public class PasswordRsp extends BaseResponse<PasswordRsp>   {
	private static final long serialVersionUID = 1L;

}
