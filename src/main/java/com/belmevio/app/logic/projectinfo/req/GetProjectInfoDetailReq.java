/*
 * Carries a single int infoid that reads 0 until set, and toString prints it, so infoid 42 gives
 * GetProjectInfoDetailReq [infoid=42].
 */
package com.belmevio.app.logic.projectinfo.req;

import com.belmevio.service.entity.BaseEntity;

/**
 * 工程信息详情请求
 */
public class GetProjectInfoDetailReq extends BaseEntity<GetProjectInfoDetailReq> {

	private static final long serialVersionUID = 1L;
	private int infoid;

	@Override
	public String toString() {
		return "GetProjectInfoDetailReq [infoid=" + infoid + "]";
	}

	public int getInfoid() {
		return infoid;
	}

	public void setInfoid(int infoid) {
		this.infoid = infoid;
	}

}
