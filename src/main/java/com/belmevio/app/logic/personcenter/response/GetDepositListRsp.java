/*
 * Response holding a list of DepositItem records; the list reference is stored and returned
 * unchanged, is null until set, and toString prints it through the list's own toString.
 */
package com.belmevio.app.logic.personcenter.response;

import com.belmevio.app.logic.personcenter.vo.DepositItem;
import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

public class GetDepositListRsp extends BaseResponse<GetDepositListRsp>   {
	private static final long serialVersionUID = 1L;
	private List<DepositItem> depositList;

	public List<DepositItem> getDepositList()
	{
		return depositList;
	}

	public void setDepositList(List<DepositItem> depositList)
	{
		this.depositList = depositList;
	}

	@Override
	public String toString()
	{
		return "GetDepositListRsp [depositList=" + depositList + "]";
	}
	

}
