/*
 * Declares the discovery calls that DiscoverServiceManager implements: three list queries for
 * recommended info, collections and the call log, paired add and delete actions for collections
 * and call logs, and one call that adds a subscription. Every method takes a typed request and an
 * IBaseUIListener of the matching response type and returns nothing, so results come only through
 * the listener.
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

public interface IDiscoveryManage {
	
	public void getRecommendInfoList(GoodInfoListReq request,IBaseUIListener<RecommendinfolistRsp> listener);

	public void getCollectinfolist(CollectionListReq request,IBaseUIListener<CollectionListRsp> listener);
	
	public void getCallLogList(CallLogReq request,IBaseUIListener<CallLogRsp> listener);
	
	/**
	 * Neither collectArticle nor delCollection updates any list the caller holds;
	 * getCollectinfolist is the call that reads the list back.
	 */
	public void collectArticle(CollectReq request,IBaseUIListener<CollectionRsp> listener);
	
	/**
	 * Adds a subscription; listing and deleting subscriptions live in IDingyueManage.
	 */
	public void dingyueRequest(AddDingyueReq request,IBaseUIListener<AddDingyueRsp> listener);
	
	public void addCallLog(AddCallLogReq request,IBaseUIListener<AddCallLogRsp> listener);
	
	
	public void delCollection(DelCollectionReq request,IBaseUIListener<DelCollectionRsp> listener);
	
	
	public void delCallLog(DelCallLogReq request,IBaseUIListener<DelCallLogRsp> listener);

	
}
