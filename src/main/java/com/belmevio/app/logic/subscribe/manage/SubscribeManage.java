/*
 * Sends a GetDingyueListReq to the my.php mysubscribe endpoint through BelmeVioHttpUtil and asks
 * it to parse the reply as SubscribeRsp. The anonymous ISimpleJsonCallable logs each success or
 * failure under the class's simple name and then relays it unchanged to the caller's
 * IBaseUIListener. A null listener still lets the request run and be logged, but no one receives
 * the outcome.
 */
package com.belmevio.app.logic.subscribe.manage;

import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.dingyue.req.GetDingyueListReq;
import com.belmevio.app.logic.subscribe.rsp.SubscribeRsp;
import com.belmevio.service.log.Logger;

public class SubscribeManage implements ISubscribeManage {
    private static final String TAG = SubscribeManage.class.getSimpleName();

    @Override
    public void getSubscribeList(GetDingyueListReq req, final IBaseUIListener<SubscribeRsp> listener) {
        // The query value commend=mysubscribe selects the operation on my.php. The class argument
        // fixes the type that onSucceed receives, so it must match the listener's SubscribeRsp.
        BelmeVioHttpUtil.callInterface(req, "mobile/my.php?commend=mysubscribe", SubscribeRsp.class,
                new ISimpleJsonCallable<SubscribeRsp>() {

                    @Override
                    public void onSucceed(SubscribeRsp result) {
                        // A null result is still treated as success and passed on as null, so a
                        // listener's onSuccess must cope with null.
                        if (result == null) {
                            Logger.i(TAG, "getSubscribeList onSucceed... result is null", false);
                        } else {
                            Logger.i(TAG, "getSubscribeList onSucceed... result is : " + result.toString(), false);
                        }
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        // The code and message reach the listener exactly as the HTTP util
                        // reported them, with no mapping or retry here.
                        Logger.i(TAG, "getSubscribeList onFailed... errorCode is : " + errorCode
                                + ", errorMsg is : " + errorMsg, false);
                        if (listener != null) {
                            listener.onFailed(errorCode, errorMsg);
                        }
                    }
                });
    }
}
