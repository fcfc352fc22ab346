/*
 * Response of a 举报 request; it adds no fields to what BaseResponse carries.
 */
package com.belmevio.app.logic.infomation.responsmodl;

import com.belmevio.app.service.entity.BaseResponse;

/**
 * 举报返回结果
 */
public class JubaoRsp extends BaseResponse<JubaoRsp> {

	private static final long serialVersionUID = 1L;

}
