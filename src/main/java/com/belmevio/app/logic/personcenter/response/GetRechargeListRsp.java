/*
 * Response holding a list of RechargeItem records, the element type GetPointsListRsp also carries;
 * the list is kept by reference, is null until set, and is printed through its own toString.
 */
package com.belmevio.app.logic.personcenter.response;

import com.belmevio.app.logic.personcenter.vo.RechargeItem;
import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

public class GetRechargeListRsp extends BaseResponse<GetRechargeListRsp>  {
	private static final long serialVersionUID = 1L;
	private List<RechargeItem> rechargeList;

	public List<RechargeItem> getRechargeList()
	{
		return rechargeList;
	}
	public void setRechargeList(List<RechargeItem> rechargeList)
	{
		this.rechargeList = rechargeList;
	}

	@Override
	public String toString()
	{
		return "GetRechargeListRsp [rechargeList=" + rechargeList + "]";
	}
	

}
