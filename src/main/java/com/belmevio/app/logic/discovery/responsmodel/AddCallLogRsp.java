/*
 * Response for adding a call-log entry; it adds no fields to BaseResponse.
 */
package com.belmevio.app.logic.discovery.responsmodel;

import com.belmevio.app.service.entity.BaseResponse;

/**
 * 添加通话记录返回结果
 */
public class AddCallLogRsp extends BaseResponse<AddCallLogRsp> {

	private static final long serialVersionUID = 1L;

}
