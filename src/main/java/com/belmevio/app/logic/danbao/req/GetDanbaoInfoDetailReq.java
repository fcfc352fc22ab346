/*
 * Single-field request holding the infoid of the guarantee project to load; an infoid that was
 * never set reads as 0.
 */
package com.belmevio.app.logic.danbao.req;

import com.belmevio.service.entity.BaseEntity;

/**
 * 担保工程详情请求
 */
public class GetDanbaoInfoDetailReq extends BaseEntity<GetDanbaoInfoDetailReq> {

	private static final long serialVersionUID = 1L;
	private int infoid;

	@Override
	public String toString() {
		return "GetDanbaoInfoDetailReq [infoid=" + infoid + "]";
	}

	public int getInfoid() {
		return infoid;
	}

	public void setInfoid(int infoid) {
		this.infoid = infoid;
	}

}
