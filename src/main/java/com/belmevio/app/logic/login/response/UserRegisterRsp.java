/*
 * Response to a registration request, adding no fields to BaseResponse.
 */
package com.belmevio.app.logic.login.response;

import com.belmevio.app.service.entity.BaseResponse;

public class UserRegisterRsp extends BaseResponse<UserRegisterRsp> {

	private static final long serialVersionUID = 1L;
}
