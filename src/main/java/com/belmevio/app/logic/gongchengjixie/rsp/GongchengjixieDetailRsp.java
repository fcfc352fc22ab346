/*
 * Response model for the detail call that wraps one GongchengjixieDetailInfo in jxdeTail on top of
 * BaseResponse. The field is null until setJxdeTail is called, and toString embeds that object's
 * own toString.
 */
package com.belmevio.app.logic.gongchengjixie.rsp;

import com.belmevio.app.logic.gongchengjixie.vo.GongchengjixieDetailInfo;
import com.belmevio.app.service.entity.BaseResponse;

/**
 * 工程机械下详细信息的返回参数
 *
 */
public class GongchengjixieDetailRsp  extends BaseResponse<GongchengjixieDetailRsp>{

	private static final long serialVersionUID = 1L;
	private GongchengjixieDetailInfo jxdeTail;//工程机械详细信息
	
	@Override
	public String toString() {
		return "GongchengjixieDetailRsp [jxdeTail=" + jxdeTail + "]";
	}
	public GongchengjixieDetailInfo getJxdeTail() {
		return jxdeTail;
	}
	public void setJxdeTail(GongchengjixieDetailInfo jxdeTail) {
		this.jxdeTail = jxdeTail;
	}


	
}
