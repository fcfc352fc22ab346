/*
 * Adds no fields, so the response carries only what BaseResponse defines.
 */
package com.belmevio.app.logic.personcenter.response;

import com.belmevio.app.service.entity.BaseResponse;

public class SaveChargeRsp extends BaseResponse<SaveChargeRsp> {

	private static final long serialVersionUID = 1L;

}
