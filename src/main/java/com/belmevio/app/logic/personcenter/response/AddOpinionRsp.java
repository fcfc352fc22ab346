/*
 * Declares nothing beyond serialVersionUID, so its content is whatever BaseResponse defines.
 */
package com.belmevio.app.logic.personcenter.response;

import com.belmevio.app.service.entity.BaseResponse;

/**
 * 添加意见反馈响应
 */
public class AddOpinionRsp extends BaseResponse<AddOpinionRsp>   {
	private static final long serialVersionUID = 1L;

}
