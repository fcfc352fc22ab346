/*
 * Response for clearing all browsing history, adding no fields to BaseResponse.
 */
package com.belmevio.app.logic.discovery.responsmodel;

import com.belmevio.app.service.entity.BaseResponse;

/**
 * 清除所有浏览记录
 */
public class DelCallLogRsp extends BaseResponse<DelCallLogRsp>{

	private static final long serialVersionUID = 1L;

}
