/*
 * Wraps BelmeVioHttpUtil.callInterface in eight methods, each tied to one server action picked by
 * a commend query value. The three list queries go to mobile/jc85.php, while the five add and
 * delete actions go to mobile/my.php. Every method builds an anonymous ISimpleJsonCallable that
 * logs success or failure under TAG and then relays it to the given IBaseUIListener, which may be
 * null. No fields besides TAG are shared, so the methods do not depend on one another or on call
 * order.
 */
package com.belmevio.app.logic.discovery.manage;

import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.discovery.requestmodel.AddCallLogReq;
import com.belmevio.app.logic.discovery.requestmodel.AddDingyueReq;
import com.belmevio.app.logic.discovery.requestmodel.CallLogReq;
import com.belmevio.app.logic.discovery.requestmodel.CollectReq;
import com.belmevio.app.logic.discovery.requestmodel.CollectionListReq;
import com.belmevio.app.logic.discovery.requestmodel.DelCallLogReq;
import com.belmevio.app.logic.discovery.requestmodel.DelCollectionReq;
import com.belmevio.app.logic.discovery.requestmodel.GoodInfoListReq;
import com.belmevio.app.logic.discovery.responsmodel.AddCallLogRsp;
import com.belmevio.app.logic.discovery.responsmodel.AddDingyueRsp;
import com.belmevio.app.logic.discovery.responsmodel.CallLogRsp;
import com.belmevio.app.logic.discovery.responsmodel.CollectionListRsp;
import com.belmevio.app.logic.discovery.responsmodel.CollectionRsp;
import com.belmevio.app.logic.discovery.responsmodel.DelCallLogRsp;
import com.belmevio.app.logic.discovery.responsmodel.DelCollectionRsp;
import com.belmevio.app.logic.discovery.responsmodel.RecommendinfolistRsp;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.service.log.Logger;

public class DiscoverServiceManager implements IDiscoveryManage {
	/**
	 * The log tag comes from the simple class name and is shared by every callback in this class.
	 */
	private static final String TAG = DiscoverServiceManager.class.getSimpleName();

	/**
	 * Pairs a GoodInfoListReq with the recommendinfolist action and RecommendinfolistRsp; the
	 * request name does not follow the response name, so this method is where the pairing is
	 * defined.
	 */
	public void getRecommendInfoList(GoodInfoListReq request,
			final IBaseUIListener<RecommendinfolistRsp> listener) {
		BelmeVioHttpUtil.callInterface(request, "mobile/jc85.php?commend=recommendinfolist",
				RecommendinfolistRsp.class,
				new ISimpleJsonCallable<RecommendinfolistRsp>() {
					@Override
					public void onSucceed(RecommendinfolistRsp result) {
						// A null result is logged and still delivered to onSuccess, so the
						// listener decides how to treat an empty reply.
						if (result == null) {
							Logger.i(TAG, "getRecommendInfoList onSucceed... result is null", false);
						} else {
							Logger.i(TAG, "getRecommendInfoList onSucceed... result is : " + result.toString(),
									false);
						}
						
						// 回调方法
						if (listener != null) {
							// Logging runs first, so the outcome is recorded even if the listener
							// then throws.
							listener.onSuccess(result);
						}
					}

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						// The failure passes errorCode and errorMsg through as received; nothing
						// here retries or maps them.
						Logger.i(TAG, "getRecommendInfoList onFailed... errorCode is : " + errorCode
								+ ", errorMsg is : " + errorMsg, false);
						if (listener != null) {
							listener.onFailed(errorCode, errorMsg);
						}
					}
				});
	}

	/**
	 * Reads the collectinfolist action from jc85.php, while its add and delete counterparts,
	 * collectArticle and delCollection, go to my.php.
	 */
	public void getCollectinfolist(CollectionListReq request,
			final IBaseUIListener<CollectionListRsp> listener) {
		BelmeVioHttpUtil.callInterface(request, "mobile/jc85.php?commend=collectinfolist",
				CollectionListRsp.class,
				new ISimpleJsonCallable<CollectionListRsp>() {
					@Override
					public void onSucceed(CollectionListRsp result) {
						if (result == null) {
							Logger.i(TAG, "getCollectinfolist onSucceed... result is null", false);
						} else {
							Logger.i(TAG, "getCollectinfolist onSucceed... result is : " + result.toString(),
									false);
						}
						
						// 回调方法
						if (listener != null) {
							listener.onSuccess(result);
						}
					}

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						Logger.i(TAG, "getCollectinfolist onFailed... errorCode is : " + errorCode
								+ ", errorMsg is : " + errorMsg, false);
						if (listener != null) {
							listener.onFailed(errorCode, errorMsg);
						}
					}
				});
	}

	/**
	 * Reads the calllog action; entries are added through addCallLog and removed through
	 * delCallLog, both on my.php.
	 */
	public void getCallLogList(CallLogReq request,final IBaseUIListener<CallLogRsp> listener) {
		BelmeVioHttpUtil.callInterface(request, "mobile/jc85.php?commend=calllog",
				CallLogRsp.class,
				new ISimpleJsonCallable<CallLogRsp>() {
					@Override
					public void onSucceed(CallLogRsp result) {
						// Null handling matches the other callbacks: null reaches the listener,
						// which must cope with it.
						if (result == null) {
							Logger.i(TAG, "getCallLogList onSucceed... result is null", false);
						} else {
							Logger.i(TAG, "getCallLogList onSucceed... result is : " + result.toString(),
									false);
						}
						
						// 回调方法
						if (listener != null) {
							listener.onSuccess(result);
						}
					}

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						Logger.i(TAG, "getCallLogList onFailed... errorCode is : " + errorCode
								+ ", errorMsg is : " + errorMsg, false);
						if (listener != null) {
							listener.onFailed(errorCode, errorMsg);
						}
					}
				});
	}

	/**
	 * Sends a CollectReq to addcollect and returns a CollectionRsp; the two names differ, so
	 * callers must pair them as declared here.
	 */
	public void collectArticle(CollectReq request,final IBaseUIListener<CollectionRsp> listener) {
		BelmeVioHttpUtil.callInterface(request, "mobile/my.php?commend=addcollect",
				CollectionRsp.class,
				new ISimpleJsonCallable<CollectionRsp>() {
					@Override
					public void onSucceed(CollectionRsp result) {
						if (result == null) {
							Logger.i(TAG, "collectArticle onSucceed... result is null", false);
						} else {
							Logger.i(TAG, "collectArticle onSucceed... result is : " + result.toString(),
									false);
						}
						
						if (listener != null) {
							listener.onSuccess(result);
						}
					}

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						Logger.i(TAG, "collectArticle onFailed... errorCode is : " + errorCode
								+ ", errorMsg is : " + errorMsg, false);
						if (listener != null) {
							listener.onFailed(errorCode, errorMsg);
						}
					}
				});
	}

	/**
	 * Sends AddDingyueReq to addsubscribe, in the same my.php family that DingyueServiceManage
	 * reads with mysubscribe and subscribelist and clears with delsubscribe; this call refreshes
	 * no list, so an updated list needs a separate call there.
	 */
	public void dingyueRequest(AddDingyueReq request,
			final IBaseUIListener<AddDingyueRsp> listener) {
		BelmeVioHttpUtil.callInterface(request, "mobile/my.php?commend=addsubscribe",
				AddDingyueRsp.class,
				new ISimpleJsonCallable<AddDingyueRsp>() {
					@Override
					public void onSucceed(AddDingyueRsp result) {
						// The log calls result.toString(), so the response class's toString
						// decides what the log shows.
						if (result == null) {
							Logger.i(TAG, "dingyueRequest onSucceed... result is null", false);
						} else {
							Logger.i(TAG, "dingyueRequest onSucceed... result is : " + result.toString(),
									false);
						}
						
						// 回调方法
						if (listener != null) {
							listener.onSuccess(result);
						}
					}

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						Logger.i(TAG, "dingyueRequest onFailed... errorCode is : " + errorCode
								+ ", errorMsg is : " + errorMsg, false);
						if (listener != null) {
							listener.onFailed(errorCode, errorMsg);
						}
					}
				});
	}
	
	
	
	/**
	 * Adds a call-log entry through addcall; the listener receives an AddCallLogRsp, or null if
	 * the callback is given none.
	 */
	public void addCallLog(AddCallLogReq request,
			final IBaseUIListener<AddCallLogRsp> listener) {
		BelmeVioHttpUtil.callInterface(request, "mobile/my.php?commend=addcall",
				AddCallLogRsp.class,
				new ISimpleJsonCallable<AddCallLogRsp>() {
					@Override
					public void onSucceed(AddCallLogRsp result) {
						if (result == null) {
							Logger.i(TAG, "addCallLog onSucceed... result is null", false);
						} else {
							Logger.i(TAG, "addCallLog onSucceed... result is : " + result.toString(),
									false);
						}
						
						// 回调方法
						if (listener != null) {
							listener.onSuccess(result);
						}
					}

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						Logger.i(TAG, "addCallLog onFailed... errorCode is : " + errorCode
								+ ", errorMsg is : " + errorMsg, false);
						if (listener != null) {
							listener.onFailed(errorCode, errorMsg);
						}
					}
				});
	}
	
	
	/**
	 * Removes a collected item through delcollect, the reverse of collectArticle; the listener
	 * sees DelCollectionRsp on success and the raw error pair on failure.
	 */
	public void delCollection(DelCollectionReq request,
			final IBaseUIListener<DelCollectionRsp> listener) {
		BelmeVioHttpUtil.callInterface(request, "mobile/my.php?commend=delcollect",
				DelCollectionRsp.class,
				new ISimpleJsonCallable<DelCollectionRsp>() {
					@Override
					public void onSucceed(DelCollectionRsp result) {
						if (result == null) {
							Logger.i(TAG, "delCollection onSucceed... result is null", false);
						} else {
							Logger.i(TAG, "delCollection onSucceed... result is : " + result.toString(),
									false);
						}
						
						// 回调方法
						if (listener != null) {
							listener.onSuccess(result);
						}
					}

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						Logger.i(TAG, "delCollection onFailed... errorCode is : " + errorCode
								+ ", errorMsg is : " + errorMsg, false);
						if (listener != null) {
							listener.onFailed(errorCode, errorMsg);
						}
					}
				});
	}
	
	
	/**
	 * Removes a call-log entry through delcall, the reverse of addCallLog; here too the listener
	 * may be null and is then skipped.
	 */
	public void delCallLog(DelCallLogReq request,final IBaseUIListener<DelCallLogRsp> listener) {
		BelmeVioHttpUtil.callInterface(request, "mobile/my.php?commend=delcall",
				DelCallLogRsp.class,
				new ISimpleJsonCallable<DelCallLogRsp>() {
					@Override
					public void onSucceed(DelCallLogRsp result) {
						if (result == null) {
							Logger.i(TAG, "delCallLog onSucceed... result is null", false);
						} else {
							Logger.i(TAG, "delCallLog onSucceed... result is : " + result.toString(),
									false);
						}
						
						// 回调方法
						if (listener != null) {
							listener.onSuccess(result);
						}
					}

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						Logger.i(TAG, "delCallLog onFailed... errorCode is : " + errorCode
								+ ", errorMsg is : " + errorMsg, false);
						if (listener != null) {
							listener.onFailed(errorCode, errorMsg);
						}
					}
				});
	}

}
