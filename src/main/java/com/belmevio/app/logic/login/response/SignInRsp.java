/*
 * Response to a sign-in request, adding no fields to BaseResponse.
 */
package com.belmevio.app.logic.login.response;

import com.belmevio.app.service.entity.BaseResponse;

public class SignInRsp extends BaseResponse<SignInRsp> {

	private static final long serialVersionUID = 1L;
}
