/*
 * Implements IShigongTeamManage with three requests that share one shape. Each hands its request
 * object, an endpoint path and a response class to BelmeVioHttpUtil.callInterface, together with
 * an anonymous ISimpleJsonCallable. That callback logs the outcome under the shared TAG and then
 * forwards it unchanged to the caller's listener. The methods keep no state between calls, so they
 * can be called in any order; they differ only in path, types and log text.
 */
package com.belmevio.app.logic.shigongteam.manage;

import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.shigongteam.req.GetShigongContactReq;
import com.belmevio.app.logic.shigongteam.req.GetShigongTeamDetailReq;
import com.belmevio.app.logic.shigongteam.req.GetShigongTeamListReq;
import com.belmevio.app.logic.shigongteam.rsp.GetShigongContactRsp;
import com.belmevio.app.logic.shigongteam.rsp.GetShigongTeamDetailRsp;
import com.belmevio.app.logic.shigongteam.rsp.GetShigongTeamListRsp;
import com.belmevio.service.log.Logger;

public class ShigongServiceManage implements IShigongTeamManage {

    /**
     * Log tag taken from the class's simple name and shared by all three methods, so their
     * messages can be filtered together.
     */
    private final static String TAG = ShigongServiceManage.class.getSimpleName();

    @Override
    public void getShigongTeamListRequest(GetShigongTeamListReq req, final IBaseUIListener<GetShigongTeamListRsp> listener) {


        // This path is the one used for the team list, and the response class matches the
        // callback's generic type so the result arrives as a GetShigongTeamListRsp.
        BelmeVioHttpUtil.callInterface(req, "mobile/jc85.php?commend=sgd",
                GetShigongTeamListRsp.class, new ISimpleJsonCallable<GetShigongTeamListRsp>() {
                    @Override
                    public void onSucceed(GetShigongTeamListRsp result) {

                        // A null success is logged on its own branch because calling toString on
                        // it would throw a NullPointerException.
                        if (result == null) {
                            Logger.i(TAG, "getShigongTeamListRequest onSucceed... result is null", false);
                        } else {

                            Logger.i(TAG, "getShigongTeamListRequest onSucceed... result is : " + result.toString(), false);
                        }


                        // The null result is forwarded too, so onSuccess may receive null. With no
                        // listener, the response is only logged.
                        if (null != listener) {
                            listener.onSuccess(result);
                        }

                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {

                        // The failure code and message are logged and passed on as received, with
                        // no retry or translation.
                        Logger.i(TAG, "getShigongTeamListRequest onFailed... errorCode is : " + errorCode
                                + ", errorMsg is : " + errorMsg, false);

                        if (null != listener) {
                            listener.onFailed(errorCode, errorMsg);
                        }
                    }
                });
    }

    @Override
    public void getShigongTeamDetailRequest(GetShigongTeamDetailReq req, final IBaseUIListener<GetShigongTeamDetailRsp> listener) {

        // Same flow as the list request, with the detail path and GetShigongTeamDetailRsp as the
        // callback type.
        BelmeVioHttpUtil.callInterface(req, "mobile/jc85.php?commend=sgddetail",
                GetShigongTeamDetailRsp.class, new ISimpleJsonCallable<GetShigongTeamDetailRsp>() {
                    @Override
                    public void onSucceed(GetShigongTeamDetailRsp result) {

                        if (result == null) {
                            Logger.i(TAG, "getShigongTeamDetailRequest onSucceed... result is null", false);
                        } else {

                            Logger.i(TAG, "getShigongTeamDetailRequest onSucceed... result is : " + result.toString(), false);
                        }


                        // As with the list request, a null detail reaches onSuccess unchanged.
                        if (null != listener) {
                            listener.onSuccess(result);
                        }

                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {

                        Logger.i(TAG, "getShigongTeamDetailRequest onFailed... errorCode is : " + errorCode
                                + ", errorMsg is : " + errorMsg, false);

                        if (null != listener) {
                            listener.onFailed(errorCode, errorMsg);
                        }
                    }
                });
    }

    @Override
    public void getShigongContactRequest(GetShigongContactReq req, final IBaseUIListener<GetShigongContactRsp> listener) {

        // The contact request follows the same pattern with its own path and GetShigongContactRsp.
        BelmeVioHttpUtil.callInterface(req, "mobile/jc85.php?commend=sgdcontact",
                GetShigongContactRsp.class, new ISimpleJsonCallable<GetShigongContactRsp>() {
                    @Override
                    public void onSucceed(GetShigongContactRsp result) {

                        if (result == null) {
                            Logger.i(TAG, "getShigongContactRequest onSucceed... result is null", false);
                        } else {

                            Logger.i(TAG, "getShigongContactRequest onSucceed... result is : " + result.toString(), false);
                        }


                        if (null != listener) {
                            listener.onSuccess(result);
                        }

                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {

                        Logger.i(TAG, "getShigongContactRequest onFailed... errorCode is : " + errorCode
                                + ", errorMsg is : " + errorMsg, false);

                        // Checking for a null listener keeps the failure from throwing inside the
                        // HTTP callback; the failure is still logged above.
                        if (null != listener) {
                            listener.onFailed(errorCode, errorMsg);
                        }
                    }
                });
    }

}
