/*
 * Consultation response adding no fields beyond what BaseResponse defines.
 */
package com.belmevio.app.logic.danbao.rsp;

import com.belmevio.app.service.entity.BaseResponse;

/**
 * 咨询返回结果
 */
public class ZiXunRsp extends BaseResponse<ZiXunRsp> {

	private static final long serialVersionUID = 1L;

}
