/*
 * Declares no fields, so its content is only what it inherits from BaseResponse.
 */
package com.belmevio.app.logic.personcenter.response;

import com.belmevio.app.service.entity.BaseResponse;

/**
 * 修改個人中心响应 
 *
 */
public class EditMemberInfoRsp extends BaseResponse<EditMemberInfoRsp>   {
	private static final long serialVersionUID = 1L;

}
