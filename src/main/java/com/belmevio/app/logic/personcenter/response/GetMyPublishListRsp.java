/*
 * Response holding a list of MyPublishItem entries; the setter stores the given list reference
 * without copying, so later changes to that list show through the getter and in toString.
 */
package com.belmevio.app.logic.personcenter.response;

import com.belmevio.app.logic.personcenter.vo.MyPublishItem;
import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

public class GetMyPublishListRsp extends BaseResponse<GetMyPublishListRsp>  {
	private static final long serialVersionUID = 1L;
	private List<MyPublishItem> myPublishList;

	public List<MyPublishItem> getMyPublishList()
	{
		return myPublishList;
	}
	public void setMyPublishList(List<MyPublishItem> myPublishList)
	{
		this.myPublishList = myPublishList;
	}
	@Override
	public String toString()
	{
		return "GetMyPublishListRsp [myPublishList=" + myPublishList + "]";
	}
	

}
