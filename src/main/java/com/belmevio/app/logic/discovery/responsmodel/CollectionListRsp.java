/*
 * Response for the favourites list: a list of GoodInfo entries and a total record count, each
 * stored and returned through plain accessors.
 */
package com.belmevio.app.logic.discovery.responsmodel;

import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

/**
 * 收藏列表的返回参数
 */
public class CollectionListRsp extends BaseResponse<CollectionListRsp>{

	private static final long serialVersionUID = 1L;
	private List<GoodInfo> GetcollectInfoList;
	/**
	 * totalRecord is set independently of the list, and nothing here ties it to the list's size.
	 */
	private int totalRecord;
	
	@Override
	public String toString() {
		return "CollectionListRsp [GetcollectInfoList=" + GetcollectInfoList
				+ ", totalRecord=" + totalRecord + "]";
	}

	public List<GoodInfo> getGetcollectInfoList() {
		return GetcollectInfoList;
	}
	public void setGetcollectInfoList(List<GoodInfo> getcollectInfoList) {
		GetcollectInfoList = getcollectInfoList;
	}
	public int getTotalRecord() {
		return totalRecord;
	}
	public void setTotalRecord(int totalRecord) {
		this.totalRecord = totalRecord;
	}

}
