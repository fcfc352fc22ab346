/*
 * Request model for the construction-machinery detail call, carrying only an int jxid, which reads
 * 0 until setJxid is called.
 */
package com.belmevio.app.logic.gongchengjixie.req;

import com.belmevio.service.entity.BaseEntity;

/**
 * 工程机械的详细请求参数
 *
 */
public class GongchengjixieDetailReq extends BaseEntity<GongchengjixieDetailReq>{
	private static final long serialVersionUID = 1L;
	private int jxid;

	@Override
	public String toString() {
		return "GongchengjixieDetailReq [jxid=" + jxid + "]";
	}

	public int getJxid() {
		return jxid;
	}

	public void setJxid(int jxid) {
		this.jxid = jxid;
	}


}
