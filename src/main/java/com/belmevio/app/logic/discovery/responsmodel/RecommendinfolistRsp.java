/*
 * Response for the recommended info list: a record count and a list of GoodInfo entries, each set
 * and read through plain accessors with no checks.
 */
package com.belmevio.app.logic.discovery.responsmodel;

import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

/**
 * 推荐信息列表
 */
public class RecommendinfolistRsp extends BaseResponse<RecommendinfolistRsp>{

	private static final long serialVersionUID = 1L;
	/**
	 * 记录个数
	 */
	private int totalRecord;
	
	private List<GoodInfo> GetRecommendInfoList;

	@Override
	public String toString() {
		return "RecommendinfolistRsp [totalRecord=" + totalRecord
				+ ", GetRecommendInfoList=" + GetRecommendInfoList + "]";
	}

	public int getTotalRecord() {
		return totalRecord;
	}

	public void setTotalRecord(int totalRecord) {
		this.totalRecord = totalRecord;
	}

	public List<GoodInfo> getGetRecommendInfoList() {
		return GetRecommendInfoList;
	}

	/**
	 * The field name starts with a capital letter, so the setter assigns without this and keeps
	 * the list reference it receives.
	 */
	public void setGetRecommendInfoList(List<GoodInfo> getRecommendInfoList) {
		GetRecommendInfoList = getRecommendInfoList;
	}

}
