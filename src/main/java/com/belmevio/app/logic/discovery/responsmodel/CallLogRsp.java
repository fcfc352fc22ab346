/*
 * Response for the browsing history: a total record count and a list of GoodInfo entries, set and
 * read through plain accessors.
 */
package com.belmevio.app.logic.discovery.responsmodel;

import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

/**
 * 浏览记录
 */
public class CallLogRsp extends BaseResponse<CallLogRsp>{

	private static final long serialVersionUID = 1L;
	private int totalRecord;
	
	/**
	 * The capitalised field name gives accessors named getGetCalllogInfoList and
	 * setGetCalllogInfoList, and the setter keeps the very list reference it is given.
	 */
	private List<GoodInfo> GetCalllogInfoList;

	@Override
	public String toString() {
		return "CallLogRsp [GetCalllogInfoList=" + GetCalllogInfoList
				+ ", totalRecord=" + totalRecord + "]";
	}

	public int getTotalRecord() {
		return totalRecord;
	}

	public void setTotalRecord(int totalRecord) {
		this.totalRecord = totalRecord;
	}

	public List<GoodInfo> getGetCalllogInfoList() {
		return GetCalllogInfoList;
	}

	public void setGetCalllogInfoList(List<GoodInfo> getCalllogInfoList) {
		GetCalllogInfoList = getCalllogInfoList;
	}

}
