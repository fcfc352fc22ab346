/*
 * Implements ISearchManage by sending the SearchReq through BelmeVioHttpUtil.callInterface and
 * relaying the callback to the caller's listener. Both outcomes are logged under TAG before being
 * forwarded, so the listener sees exactly what the HTTP layer reported.
 */
package com.belmevio.app.logic.search.manage;

import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.search.req.SearchReq;
import com.belmevio.app.logic.search.rsp.SearchRsp;
import com.belmevio.service.log.Logger;

public class SearchServiceManager implements ISearchManage {

    private final static String TAG = SearchServiceManager.class.getSimpleName();

    @Override
    public void getSearchResultList(SearchReq req, final IBaseUIListener<SearchRsp> listener) {


        // The path string picks the endpoint, and SearchRsp.class is passed to match the
        // callback's generic type.
        BelmeVioHttpUtil.callInterface(req, "mobile/jc85.php?commend=search",
                SearchRsp.class, new ISimpleJsonCallable<SearchRsp>() {
                    @Override
                    public void onSucceed(SearchRsp result) {

                        if (result == null) {
                            Logger.i(TAG, "getSearchResultList onSucceed... result is null", false);
                        } else {

                            Logger.i(TAG, "getSearchResultList onSucceed... result is : " + result.toString(), false);
                        }


                        // A null result is still forwarded as a success, so listeners must handle
                        // onSuccess(null). A null listener only drops the notification; the
                        // request is still sent.
                        if (null != listener) {
                            listener.onSuccess(result);
                        }

                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {

                        Logger.i(TAG, "getSearchResultList onFailed... errorCode is : " + errorCode
                                + ", errorMsg is : " + errorMsg, false);

                        if (null != listener) {
                            listener.onFailed(errorCode, errorMsg);
                        }
                    }
                });
    }

}
