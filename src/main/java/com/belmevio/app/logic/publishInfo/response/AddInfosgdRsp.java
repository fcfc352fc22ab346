/*
 * Adds no fields: callers get only what BaseResponse itself holds.
 */
package com.belmevio.app.logic.publishInfo.response;

import com.belmevio.app.service.entity.BaseResponse;

/**
 * 发布施工队/工程找队伍返回结果
 */
public class AddInfosgdRsp extends BaseResponse<AddInfosgdRsp> {

	private static final long serialVersionUID = 1L;

}
