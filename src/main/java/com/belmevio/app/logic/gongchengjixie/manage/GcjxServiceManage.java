/*
 * Implements the three IGcjxManage queries by passing the request object to
 * BelmeVioHttpUtil.callInterface with a fixed path on mobile/jc85.php and the response class to
 * parse into. The commend query value chooses between list, detail and contact. Each call gets an
 * anonymous ISimpleJsonCallable that logs the outcome under TAG and then forwards it to the
 * caller's IBaseUIListener. Results pass through unchanged, including null, and failures keep
 * their error code and message. Apart from the constant TAG, the class holds no fields.
 */
package com.belmevio.app.logic.gongchengjixie.manage;

import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.gongchengjixie.req.GcjxContactReq;
import com.belmevio.app.logic.gongchengjixie.req.GongchengjixieDetailReq;
import com.belmevio.app.logic.gongchengjixie.req.GongchengjixieListReq;
import com.belmevio.app.logic.gongchengjixie.rsp.GcjxContactRsp;
import com.belmevio.app.logic.gongchengjixie.rsp.GongchengJixieListRsp;
import com.belmevio.app.logic.gongchengjixie.rsp.GongchengjixieDetailRsp;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.service.log.Logger;

public class GcjxServiceManage implements IGcjxManage {

    /**
     * The simple class name serves as the log tag in every callback below.
     */
    private static final String TAG = GcjxServiceManage.class.getSimpleName();

    @Override
    public void getGcjxList(GongchengjixieListReq req, final IBaseUIListener<GongchengJixieListRsp> listener) {
        // commend=jx selects the list operation, and the reply is parsed into
        // GongchengJixieListRsp. The outcome reaches the caller only through the callback, never
        // as a return value.
        BelmeVioHttpUtil.callInterface(req, "mobile/jc85.php?commend=jx", GongchengJixieListRsp.class,
                new ISimpleJsonCallable<GongchengJixieListRsp>() {

                    @Override
                    public void onSucceed(GongchengJixieListRsp result) {
                        // A null result still counts as success. This check only keeps toString
                        // from being called on null in the log line.
                        if (result == null) {
                            Logger.i(TAG, "getGcjxList onSucceed... result is null", false);
                        } else {
                            Logger.i(TAG, "getGcjxList onSucceed... result is : " + result.toString(), false);
                        }
                        // The listener is optional: when it is null, the result is logged and then
                        // dropped.
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        // Failures are logged and then forwarded with the same code and message,
                        // unmodified.
                        Logger.i(TAG, "getGcjxList onFailed... errorCode is : " + errorCode + ", errorMsg is : "
                                + errorMsg, false);
                        if (listener != null) {
                            listener.onFailed(errorCode, errorMsg);
                        }
                    }

                });
    }

    @Override
    public void getGcjxDetail(GongchengjixieDetailReq req, final IBaseUIListener<GongchengjixieDetailRsp> listener) {
        // This follows the same flow as getGcjxList, with commend=jxdetail and
        // GongchengjixieDetailRsp as the parse target.
        BelmeVioHttpUtil.callInterface(req, "mobile/jc85.php?commend=jxdetail", GongchengjixieDetailRsp.class,
                new ISimpleJsonCallable<GongchengjixieDetailRsp>() {

                    @Override
                    public void onSucceed(GongchengjixieDetailRsp result) {
                        // As in the list call, null is logged but still passed on to the listener
                        // as a success.
                        if (result == null) {
                            Logger.i(TAG, "getGcjxDetail onSucceed... result is null", false);
                        } else {
                            Logger.i(TAG, "getGcjxDetail onSucceed... result is : " + result.toString(), false);
                        }
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        Logger.i(TAG, "getGcjxDetail onFailed... errorCode is : " + errorCode + ", errorMsg is : "
                                + errorMsg, false);
                        if (listener != null) {
                            listener.onFailed(errorCode, errorMsg);
                        }
                    }

                });
    }

    @Override
    public void getGcjxContact(GcjxContactReq req, final IBaseUIListener<GcjxContactRsp> listener) {
        // This is the same flow again, with commend=jxcontact and parsing into GcjxContactRsp.
        BelmeVioHttpUtil.callInterface(req, "mobile/jc85.php?commend=jxcontact", GcjxContactRsp.class,
                new ISimpleJsonCallable<GcjxContactRsp>() {

                    @Override
                    public void onSucceed(GcjxContactRsp result) {
                        if (result == null) {
                            Logger.i(TAG, "getGcjxContact onSucceed... result is null", false);
                        } else {
                            Logger.i(TAG, "getGcjxContact onSucceed... result is : " + result.toString(),
                                    false);
                        }
                        // With a null listener, the contact result is only logged.
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        Logger.i(TAG, "getGcjxContact onFailed... errorCode is : " + errorCode + ", errorMsg is : "
                                + errorMsg, false);
                        if (listener != null) {
                            listener.onFailed(errorCode, errorMsg);
                        }
                    }

                });
    }

}
