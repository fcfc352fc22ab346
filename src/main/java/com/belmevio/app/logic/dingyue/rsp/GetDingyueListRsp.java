/*
 * Response for the mysubscribe call, holding a record total and a list of DingyueListItem;
 * toString prints both for the manager's success log.
 */
package com.belmevio.app.logic.dingyue.rsp;

import com.belmevio.app.logic.dingyue.vo.DingyueListItem;
import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

public class GetDingyueListRsp extends BaseResponse<GetDingyueListRsp> {

	private static final long serialVersionUID = 1L;

	/**
	 * The total is set independently of the list, so nothing keeps it equal to the size of
	 * MySubscribeList.
	 */
	private int totalRecord;
	/**
	 * Stays null until the setter runs; toString then prints null instead of failing.
	 */
	private List<DingyueListItem> MySubscribeList;

	@Override
	public String toString() {
		return "GetDingyueListRsp [totalRecord=" + totalRecord + ", MySubscribeList=" + MySubscribeList + "]";
	}

	public int getTotalRecord() {
		return totalRecord;
	}

	public void setTotalRecord(int totalRecord) {
		this.totalRecord = totalRecord;
	}

	public List<DingyueListItem> getMySubscribeList() {
		return MySubscribeList;
	}

	public void setMySubscribeList(List<DingyueListItem> mySubscribeList) {
		MySubscribeList = mySubscribeList;
	}
	
	
	
}
