/*
 * Declares no fields of its own, so the reply holds only what BaseResponse provides.
 */
package com.belmevio.app.logic.publishInfo.response;

import com.belmevio.app.service.entity.BaseResponse;

/**
 * 发布机械/工程找机械返回结果
 */
public class SaveAddInfojxRsp extends BaseResponse<SaveAddInfojxRsp> {

	private static final long serialVersionUID = 1L;

}
