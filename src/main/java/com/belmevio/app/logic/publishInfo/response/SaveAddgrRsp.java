/*
 * Typed only through BaseResponse; it defines no extra state or behaviour.
 */
package com.belmevio.app.logic.publishInfo.response;

import com.belmevio.app.service.entity.BaseResponse;

/**
 * 发布劳务/工程找劳务返回结果
 */
public class SaveAddgrRsp extends BaseResponse<SaveAddgrRsp> {

	private static final long serialVersionUID = 1L;

}
