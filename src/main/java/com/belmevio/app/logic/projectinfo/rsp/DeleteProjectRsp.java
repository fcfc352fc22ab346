package com.belmevio.app.logic.projectinfo.rsp;

import com.belmevio.app.service.entity.BaseResponse;

/**
 * 描述: 删除我的新建项目请求结果
 */
public class DeleteProjectRsp extends BaseResponse<DeleteProjectRsp> {

	/** 默认序列化ID */
	private static final long serialVersionUID = 1L;
}
