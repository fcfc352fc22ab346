/*
 * Response for the delsubscribe call; it declares no fields, so it carries only what BaseResponse
 * holds.
 */
package com.belmevio.app.logic.dingyue.rsp;

import com.belmevio.app.service.entity.BaseResponse;

public class DelMydingyuetiaojianRsp extends BaseResponse<DelMydingyuetiaojianRsp>{

	private static final long serialVersionUID = 1L;
	public DelMydingyuetiaojianRsp() {
		super();
	}
	
}
