/*
 * Response with no fields of its own; everything it carries comes from BaseResponse.
 */
package com.belmevio.app.logic.login.response;

import com.belmevio.app.service.entity.BaseResponse;

public class BindRsp extends BaseResponse<BindRsp> {

	private static final long serialVersionUID = 1L;
}
