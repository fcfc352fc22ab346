/*
 * Response body for a project detail request, holding one ProjectDetailInfo that is stored and
 * returned unchanged through its setter and getter.
 */
package com.belmevio.app.logic.projectinfo.rsp;

import com.belmevio.app.logic.projectinfo.vo.ProjectDetailInfo;
import com.belmevio.app.service.entity.BaseResponse;

/**
 * 描述: 获取项目详情请求结果
 */
public class GetProjectInfoDetailRsp extends BaseResponse<GetProjectInfoDetailRsp> {

	/** 默认序列化ID */
	private static final long serialVersionUID = 1L;

	/** 项目详情内容 */
	private ProjectDetailInfo infodeTail;

	@Override
	public String toString() {
		// String concatenation prints the nested detail through its own toString, or the word null
		// while the field is unset.
		return "GetProjectInfoDetailRsp [infodeTail=" + infodeTail + "]";
	}

	/** 
	 * 获取:项目详情内容
	 */
	public ProjectDetailInfo getInfodeTail() {
		return infodeTail;
	}

	/** 
	 * 设置:项目详情内容
	 */
	public void setInfodeTail(ProjectDetailInfo infodeTail) {
		this.infodeTail = infodeTail;
	}

}
