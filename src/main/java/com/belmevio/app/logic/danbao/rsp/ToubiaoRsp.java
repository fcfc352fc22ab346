/*
 * Bid response with no fields of its own; everything comes from BaseResponse.
 */
package com.belmevio.app.logic.danbao.rsp;

import com.belmevio.app.service.entity.BaseResponse;

/**
 * 投标返回结果
 */
public class ToubiaoRsp extends BaseResponse<ToubiaoRsp> {

	private static final long serialVersionUID = 1L;

}
