package com.belmevio.app.logic.subscribe.manage;

import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.subscribe.req.SubscribeReq;
import com.belmevio.app.logic.subscribe.rsp.SubscribeRsp;

public interface ISubscribeManage {
    /**
     * Results and failures arrive through listener. SubscribeManage also accepts a null listener.
     */
    void getSubscribeList(SubscribeReq req, IBaseUIListener<SubscribeRsp> listener);
}
