/*
 * Response holding the points list, whose elements are RechargeItem, the same element type
 * GetRechargeListRsp uses; the list is stored by reference and is null until set.
 */
package com.belmevio.app.logic.personcenter.response;

import com.belmevio.app.logic.personcenter.vo.RechargeItem;
import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

public class GetPointsListRsp extends BaseResponse<GetPointsListRsp>   {
	private static final long serialVersionUID = 1L;
	private List<RechargeItem> pointsList;

	public List<RechargeItem> getPointsList()
	{
		return pointsList;
	}

	public void setPointsList(List<RechargeItem> pointsList)
	{
		this.pointsList = pointsList;
	}

	@Override
	public String toString()
	{
		return "GetPointsListRsp [pointsList=" + pointsList + "]";
	}
	

}
