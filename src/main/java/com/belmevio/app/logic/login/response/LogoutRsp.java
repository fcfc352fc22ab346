/*
 * Response with no fields of its own beyond what BaseResponse supplies.
 */
package com.belmevio.app.logic.login.response;

import com.belmevio.app.service.entity.BaseResponse;

public class LogoutRsp extends BaseResponse<LogoutRsp> {

	private static final long serialVersionUID = 1L;
}
