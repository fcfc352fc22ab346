/*
 * Paged request for the consultation list of one guarantee project, adding an int mid alongside
 * the infoid.
 */
package com.belmevio.app.logic.danbao.req;

import com.belmevio.service.entity.BaseEntity;

/**
 * 担保工程咨询列表请求
 */
public class GetZixunListReq extends BaseEntity<GetZixunListReq> {

	private static final long serialVersionUID = 1L;
	/**
	 * mid and infoid both default to 0 when unset, and nothing here requires either to be set
	 * before the request goes out.
	 */
	private int mid;
	private int infoid;
	private int pageNumber; // 每页条数
	private int pageSize; // 页码

	@Override
	public String toString() {
		// The output order matches the field order.
		return "GetZixunListReq [mid=" + mid + ", infoid=" + infoid + ", pageNumber=" + pageNumber
				+ ", pageSize=" + pageSize + "]";
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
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
