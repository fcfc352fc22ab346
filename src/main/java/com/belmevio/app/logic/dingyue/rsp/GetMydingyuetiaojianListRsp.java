/*
 * Response for the subscribelist call, wrapping a list of MyDingyueTiaojianItem that toString
 * includes in the manager's success log.
 */
package com.belmevio.app.logic.dingyue.rsp;

import com.belmevio.app.logic.dingyue.vo.MyDingyueTiaojianItem;
import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

public class GetMydingyuetiaojianListRsp extends BaseResponse<GetMydingyuetiaojianListRsp> {
	private static final long serialVersionUID = 1L;
	/**
	 * Stays null unless setSubscribeList is called, so readers should check it before iterating.
	 */
	private List<MyDingyueTiaojianItem> SubscribeList;
	
	
	@Override
	public String toString() {
		return "GetMydingyuetiaojianListRsp [SubscribeList=" + SubscribeList + "]";
	}
	
	public List<MyDingyueTiaojianItem> getSubscribeList() {
		return SubscribeList;
	}
	public void setSubscribeList(List<MyDingyueTiaojianItem> subscribeList) {
		SubscribeList = subscribeList;
	}
	
	
	
	
}
