/*
 * Response type for the join-us submission, adding nothing to BaseResponse.
 */
package com.belmevio.app.logic.area.rsp;

import com.belmevio.app.service.entity.BaseResponse;

public class JoinUsRsp extends BaseResponse<JoinUsRsp> {
	
	private static final long serialVersionUID = 1L;

}
