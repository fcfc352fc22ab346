/*
 * Contract for fetching the subscription list: the caller passes a GetDingyueListReq, and the
 * listener receives either a SubscribeRsp or an error code and message.
 */
package com.belmevio.app.logic.subscribe.manage;

import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.dingyue.req.GetDingyueListReq;
import com.belmevio.app.logic.subscribe.rsp.SubscribeRsp;

public interface ISubscribeManage {
    void getSubscribeList(GetDingyueListReq req, IBaseUIListener<SubscribeRsp> listener);
}
