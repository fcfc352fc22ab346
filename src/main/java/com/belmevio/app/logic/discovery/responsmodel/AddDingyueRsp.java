/*
 * Response for adding a subscription, with no fields beyond BaseResponse.
 */
package com.belmevio.app.logic.discovery.responsmodel;

import com.belmevio.app.service.entity.BaseResponse;

/**
 * 添加订阅返回结果
 */
public class AddDingyueRsp extends BaseResponse<AddDingyueRsp> {

	private static final long serialVersionUID = 1L;

}
