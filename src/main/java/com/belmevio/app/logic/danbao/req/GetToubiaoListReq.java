/*
 * Paged request for the bids placed on one guarantee project, identified by the int infoid.
 */
package com.belmevio.app.logic.danbao.req;

import com.belmevio.service.entity.BaseEntity;

/**
 * 担保工程投标列表请求
 */
public class GetToubiaoListReq extends BaseEntity<GetToubiaoListReq> {

	private static final long serialVersionUID = 1L;
	/**
	 * Here infoid is an int, while ZiXunReq carries infoid as a String, so the same id crosses the
	 * two requests in different forms.
	 */
	private int infoid;
	private int pageNumber; // 每页条数
	private int pageSize; // 页码

	@Override
	public String toString() {
		return "GetToubiaoListReq [infoid=" + infoid + ", pageNumber=" + pageNumber + ", pageSize="
				+ pageSize + "]";
	}

	public int getInfoid() {
		return infoid;
	}

	public void setInfoid(int infoid) {
		this.infoid = infoid;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
