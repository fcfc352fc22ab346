/*
 * Declares the subscription calls that DingyueServiceManage implements: two list queries and one
 * delete. Each method takes a request object and returns nothing, and the outcome arrives only
 * through the IBaseUIListener typed with the matching response class.
 */
package com.belmevio.app.logic.dingyue.manage;

import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.dingyue.req.DelMydingyueTiaojianReq;
import com.belmevio.app.logic.dingyue.req.GetDingyueListReq;
import com.belmevio.app.logic.dingyue.req.GetMyDingyuetiaojianListReq;
import com.belmevio.app.logic.dingyue.rsp.DelMydingyuetiaojianRsp;
import com.belmevio.app.logic.dingyue.rsp.GetDingyueListRsp;
import com.belmevio.app.logic.dingyue.rsp.GetMydingyuetiaojianListRsp;

public interface IDingyueManage {
	
	
	public void getDingyueList(GetDingyueListReq request,IBaseUIListener<GetDingyueListRsp> listener);
	
	
	public void getDingyueTiaojianList(GetMyDingyuetiaojianListReq request,IBaseUIListener<GetMydingyuetiaojianListRsp> listener);

	
	public void delDingyuetiaojian(DelMydingyueTiaojianReq request,IBaseUIListener<DelMydingyuetiaojianRsp> listener);
	
	
}
