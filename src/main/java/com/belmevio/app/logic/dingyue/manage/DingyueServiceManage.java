/*
 * Sends each subscription request to one server path through BelmeVioHttpUtil.callInterface,
 * passing the response class and an anonymous ISimpleJsonCallable. Each callback logs the outcome
 * under TAG and then hands it unchanged to the caller's IBaseUIListener. A result, which may be
 * null, goes to onSuccess, and an error code with its message goes to onFailed. The class keeps no
 * state beyond TAG, so its calls are independent of one another.
 */
package com.belmevio.app.logic.dingyue.manage;

import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.dingyue.req.DelMydingyueTiaojianReq;
import com.belmevio.app.logic.dingyue.req.GetDingyueListReq;
import com.belmevio.app.logic.dingyue.req.GetMyDingyuetiaojianListReq;
import com.belmevio.app.logic.dingyue.rsp.DelMydingyuetiaojianRsp;
import com.belmevio.app.logic.dingyue.rsp.GetDingyueListRsp;
import com.belmevio.app.logic.dingyue.rsp.GetMydingyuetiaojianListRsp;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.service.log.Logger;

public class DingyueServiceManage implements IDingyueManage {
	/**
	 * The log tag comes from the simple class name, so renaming the class changes the tag seen in
	 * logs.
	 */
	private static final String TAG = DingyueServiceManage.class.getSimpleName();

	@Override
	public void getDingyueList(GetDingyueListReq request,final IBaseUIListener<GetDingyueListRsp> listener) {
		// The commend query value picks the server action, and the response class given next must
		// match the callback's type parameter, because onSucceed receives that type.
		BelmeVioHttpUtil.callInterface(request, "mobile/my.php?commend=mysubscribe",
				GetDingyueListRsp.class,
				new ISimpleJsonCallable<GetDingyueListRsp>() {
					@Override
					public void onSucceed(GetDingyueListRsp result) {
						// A null result still counts as success and reaches the listener as null,
						// so listeners must check for null before reading fields.
						if (result == null) {
							Logger.i(TAG, "getDingyueList onSucceed... result is null", false);
						} else {
							Logger.i(TAG, "getDingyueList onSucceed... result is : " + result.toString(),
									false);
						}
						
						// 回调方法
						if (listener != null) {
							// With a null listener the request is still sent and logged, but no
							// one hears the outcome.
							listener.onSuccess(result);
						}
					}

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						Logger.i(TAG, "getDingyueList onFailed... errorCode is : " + errorCode
								+ ", errorMsg is : " + errorMsg, false);
						if (listener != null) {
							listener.onFailed(errorCode, errorMsg);
						}
					}
				});
	}

	
	/**
	 * Follows the same flow as getDingyueList against the subscribelist action; the list arrives
	 * in the response's SubscribeList.
	 */
	public void getDingyueTiaojianList(GetMyDingyuetiaojianListReq request,final IBaseUIListener<GetMydingyuetiaojianListRsp> listener) {
		BelmeVioHttpUtil.callInterface(request, "mobile/my.php?commend=subscribelist",
				GetMydingyuetiaojianListRsp.class,
				new ISimpleJsonCallable<GetMydingyuetiaojianListRsp>() {
					@Override
					public void onSucceed(GetMydingyuetiaojianListRsp result) {
						if (result == null) {
							Logger.i(TAG, "getDingyueTiaojianList onSucceed... result is null", false);
						} else {
							Logger.i(TAG, "getDingyueTiaojianList onSucceed... result is : " + result.toString(),
									false);
						}
						
						// 回调方法
						if (listener != null) {
							listener.onSuccess(result);
						}
					}

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						Logger.i(TAG, "getDingyueTiaojianList onFailed... errorCode is : " + errorCode
								+ ", errorMsg is : " + errorMsg, false);
						if (listener != null) {
							listener.onFailed(errorCode, errorMsg);
						}
					}
				});
	}

	
	/**
	 * Sends a deletion to delsubscribe; the response declares no fields beyond BaseResponse's, so
	 * success is signalled mainly by onSuccess being called.
	 */
	public void delDingyuetiaojian(DelMydingyueTiaojianReq request,
			final IBaseUIListener<DelMydingyuetiaojianRsp> listener) {
		BelmeVioHttpUtil.callInterface(request, "mobile/my.php?commend=delsubscribe",
				DelMydingyuetiaojianRsp.class,
				new ISimpleJsonCallable<DelMydingyuetiaojianRsp>() {
					@Override
					public void onSucceed(DelMydingyuetiaojianRsp result) {
						if (result == null) {
							Logger.i(TAG, "delDingyuetiaojian onSucceed... result is null", false);
						} else {
							Logger.i(TAG, "delDingyuetiaojian onSucceed... result is : " + result.toString(),
									false);
						}
						
						// 回调方法
						if (listener != null) {
							listener.onSuccess(result);
						}
					}

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						Logger.i(TAG, "delDingyuetiaojian onFailed... errorCode is : " + errorCode
								+ ", errorMsg is : " + errorMsg, false);
						if (listener != null) {
							listener.onFailed(errorCode, errorMsg);
						}
					}
				});
	}
	
}
