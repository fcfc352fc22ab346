/*
 * Adds no fields, so this reply carries only BaseResponse's members.
 */
package com.belmevio.app.logic.projectinfo.rsp;

import com.belmevio.app.service.entity.BaseResponse;

/**
 * 报名返回结果
 */
public class EnrollRsp extends BaseResponse<EnrollRsp> {

	private static final long serialVersionUID = 1L;

}
