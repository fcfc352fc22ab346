/*
 * Response model for the initial construction-machinery list, pairing a totalRecord count with the
 * jxList of items. The two are set independently, so nothing here keeps totalRecord equal to
 * jxList.size(); the setter keeps the caller's list reference and jxList is null until set.
 */
package com.belmevio.app.logic.gongchengjixie.rsp;

import com.belmevio.app.logic.gongchengjixie.vo.GongchengjixieListItemInfo;
import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

/**
 * 工程机械下初始化列表的返回参数
 *
 */
public class GongchengJixieListRsp  extends BaseResponse<GongchengJixieListRsp>{
	private static final long serialVersionUID = 1L;
	private int totalRecord;//总记录数
	private List<GongchengjixieListItemInfo> jxList;//工程机械列表
	
	@Override
	public String toString() {
		return "GongchengJixieListRsp [totalRecord=" + totalRecord
				+ ", jxList=" + jxList + "]";
	}
	public int getTotalRecord() {
		return totalRecord;
	}
	public void setTotalRecord(int totalRecord) {
		this.totalRecord = totalRecord;
	}
	public List<GongchengjixieListItemInfo> getJxList() {
		return jxList;
	}
	public void setJxList(List<GongchengjixieListItemInfo> jxList) {
		this.jxList = jxList;
	}

}
