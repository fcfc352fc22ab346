/*
 * Sends each guarantee-service request to one endpoint on the same server path, told apart only by
 * its commend query value, and has the shared HTTP helper parse the reply into the matching
 * response class. Every method follows one pattern: an anonymous ISimpleJsonCallable logs the
 * outcome and then passes it to the caller's IBaseUIListener, if one was given. The listener
 * parameters are final because the anonymous callbacks capture them. The class keeps no state
 * between calls, so one shared instance can serve every screen.
 */
package com.belmevio.app.logic.danbao.manage;

import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.danbao.req.DanbaoMyTeamReq;
import com.belmevio.app.logic.danbao.req.GetDanbaoInfoDetailReq;
import com.belmevio.app.logic.danbao.req.GetDanbaoInfoListReq;
import com.belmevio.app.logic.danbao.req.GetMyToubiaoReq;
import com.belmevio.app.logic.danbao.req.GetMyZhongbiaoReq;
import com.belmevio.app.logic.danbao.req.GetMydanbaoReq;
import com.belmevio.app.logic.danbao.req.GetToubiaoListReq;
import com.belmevio.app.logic.danbao.req.GetZixunListReq;
import com.belmevio.app.logic.danbao.req.ReSelectBiaoReq;
import com.belmevio.app.logic.danbao.req.ToubiaoReq;
import com.belmevio.app.logic.danbao.req.XuanBiaoReq;
import com.belmevio.app.logic.danbao.req.ZiXunReq;
import com.belmevio.app.logic.danbao.rsp.DanbaoMyTeamRsp;
import com.belmevio.app.logic.danbao.rsp.GetDanbaoDetailRsp;
import com.belmevio.app.logic.danbao.rsp.GetDanbaoInfoListRsp;
import com.belmevio.app.logic.danbao.rsp.GetMyToubiaoRsp;
import com.belmevio.app.logic.danbao.rsp.GetMyZhongbiaoRsp;
import com.belmevio.app.logic.danbao.rsp.GetMydanbaoRsp;
import com.belmevio.app.logic.danbao.rsp.GetToubiaoListRsp;
import com.belmevio.app.logic.danbao.rsp.GetZixunListRsp;
import com.belmevio.app.logic.danbao.rsp.ReSelectBiaoRsp;
import com.belmevio.app.logic.danbao.rsp.ToubiaoRsp;
import com.belmevio.app.logic.danbao.rsp.XuanBiaoRsp;
import com.belmevio.app.logic.danbao.rsp.ZiXunRsp;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.service.log.Logger;

public class DanbaoServiceManage implements IDanbaoManage {

	private static final String TAG = DanbaoServiceManage.class.getSimpleName();

	@Override
	public void getDanbaolist(GetDanbaoInfoListReq danbaoInfoListReq,
			final IBaseUIListener<GetDanbaoInfoListRsp> listener) {
		// Sends the list request with commend=dbgc and asks for the reply as GetDanbaoInfoListRsp;
		// the methods return at once and report through the listener.
		BelmeVioHttpUtil.callInterface(danbaoInfoListReq, "mobile/dbgc.php?commend=dbgc",
				GetDanbaoInfoListRsp.class, new ISimpleJsonCallable<GetDanbaoInfoListRsp>() {

					@Override
					public void onSucceed(GetDanbaoInfoListRsp result) {
						// A null parsed result is still delivered as success, so listeners must
						// handle a null response themselves.
						if(null == result){
							Logger.i(TAG, "getDanbaolist onSucceed... result is null", false);
						}else {
							Logger.i(TAG, "getDanbaolist onSucceed... result is : " + result.toString(), false);
						}
						if(null != listener){
							listener.onSuccess(result);
						}
					}

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						Logger.i(TAG, "getDanbaolist onFailed... errorCode is : " + errorCode + ", errorMsg is : " + errorMsg,
								false);
						if(null != listener){
							listener.onFailed(errorCode, errorMsg);
						}
					}
				});
	}

	@Override
	public void getDanbaoInfoDetail(GetDanbaoInfoDetailReq getDanbaoInfoDetailReq,
			final IBaseUIListener<GetDanbaoDetailRsp> listener) {
		// Uses commend=dbinfodetail and GetDanbaoDetailRsp; apart from the endpoint, the response
		// class and the log text it matches getDanbaolist step for step.
		BelmeVioHttpUtil.callInterface(getDanbaoInfoDetailReq, "mobile/dbgc.php?commend=dbinfodetail",
				GetDanbaoDetailRsp.class, new ISimpleJsonCallable<GetDanbaoDetailRsp>() {

					@Override
					public void onSucceed(GetDanbaoDetailRsp result) {
						if(null == result){
							Logger.i(TAG, "getDanbaoInfoDetail onSucceed... result is null", false);
						}else {
							Logger.i(TAG, "getDanbaoInfoDetail onSucceed... result is : " + result.toString(), false);
						}
						if(null != listener){
							listener.onSuccess(result);
						}
					}

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						// Error codes and messages come from the HTTP helper and are forwarded
						// unchanged after logging.
						Logger.i(TAG, "getDanbaoInfoDetail onFailed... errorCode is : " + errorCode + ", errorMsg is : " + errorMsg,
								false);
						if(null != listener){
							listener.onFailed(errorCode, errorMsg);
						}
					}
				});
	}

	@Override
	public void toubiao(ToubiaoReq toubiaoReq,
			final IBaseUIListener<ToubiaoRsp> listener) {
		// Submits a ToubiaoReq with commend=bid and expects a ToubiaoRsp back.
		BelmeVioHttpUtil.callInterface(toubiaoReq, "mobile/dbgc.php?commend=bid",
				ToubiaoRsp.class, new ISimpleJsonCallable<ToubiaoRsp>() {

					@Override
					public void onSucceed(ToubiaoRsp result) {
						if(null == result){
							Logger.i(TAG, "toubiao onSucceed... result is null", false);
						}else {
							Logger.i(TAG, "toubiao onSucceed... result is : " + result.toString(), false);
						}
						// With a null listener the request still runs and only the log records the
						// outcome.
						if(null != listener){
							listener.onSuccess(result);
						}
					}

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						Logger.i(TAG, "toubiao onFailed... errorCode is : " + errorCode + ", errorMsg is : " + errorMsg,
								false);
						if(null != listener){
							listener.onFailed(errorCode, errorMsg);
						}
					}
				});
	}

	@Override
	public void getToubiaoList(GetToubiaoListReq getToubiaoListReq,
			final IBaseUIListener<GetToubiaoListRsp> listener) {
		// Uses commend=bidlist; getToubiaoListByXuanbiao sends the same request type but to
		// commend=rebidlist.
		BelmeVioHttpUtil.callInterface(getToubiaoListReq, "mobile/dbgc.php?commend=bidlist",
				GetToubiaoListRsp.class, new ISimpleJsonCallable<GetToubiaoListRsp>() {

					@Override
					public void onSucceed(GetToubiaoListRsp result) {
						if(null == result){
							Logger.i(TAG, "getToubiaoList onSucceed... result is null", false);
						}else {
							Logger.i(TAG, "getToubiaoList onSucceed... result is : " + result.toString(), false);
						}
						// The response class handed to callInterface decides which type reaches
						// onSucceed here.
						if(null != listener){
							listener.onSuccess(result);
						}
					}

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						Logger.i(TAG, "getToubiaoList onFailed... errorCode is : " + errorCode + ", errorMsg is : " + errorMsg,
								false);
						if(null != listener){
							listener.onFailed(errorCode, errorMsg);
						}
					}
				});
	}

	@Override
	public void getMyTeamList(DanbaoMyTeamReq danbaoMyTeamReq,
			final IBaseUIListener<DanbaoMyTeamRsp> listener) {
		// Sends a DanbaoMyTeamReq with commend=mybid and parses the reply into DanbaoMyTeamRsp.
		BelmeVioHttpUtil.callInterface(danbaoMyTeamReq, "mobile/dbgc.php?commend=mybid",
				DanbaoMyTeamRsp.class, new ISimpleJsonCallable<DanbaoMyTeamRsp>() {

					@Override
					public void onSucceed(DanbaoMyTeamRsp result) {
						// The success log calls toString on the whole response, so large lists
						// make long log lines.
						if(null == result){
							Logger.i(TAG, "getMyTeamList onSucceed... result is null", false);
						}else {
							Logger.i(TAG, "getMyTeamList onSucceed... result is : " + result.toString(), false);
						}
						if(null != listener){
							listener.onSuccess(result);
						}
					}

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						Logger.i(TAG, "getMyTeamList onFailed... errorCode is : " + errorCode + ", errorMsg is : " + errorMsg,
								false);
						if(null != listener){
							listener.onFailed(errorCode, errorMsg);
						}
					}
				});
		
	}

	@Override
	public void getMyDanbaoList(GetMydanbaoReq getMydanbaoReq,
			final IBaseUIListener<GetMydanbaoRsp> listener) {
		// Uses commend=mydbgc for the caller's own entries, parsed into GetMydanbaoRsp.
		BelmeVioHttpUtil.callInterface(getMydanbaoReq, "mobile/dbgc.php?commend=mydbgc",
				GetMydanbaoRsp.class, new ISimpleJsonCallable<GetMydanbaoRsp>() {

					@Override
					public void onSucceed(GetMydanbaoRsp result) {
						if(null == result){
							Logger.i(TAG, "getMyDanbaoList onSucceed... result is null", false);
						}else {
							Logger.i(TAG, "getMyDanbaoList onSucceed... result is : " + result.toString(), false);
						}
						if(null != listener){
							listener.onSuccess(result);
						}
					}

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						Logger.i(TAG, "getMyDanbaoList onFailed... errorCode is : " + errorCode + ", errorMsg is : " + errorMsg,
								false);
						// Failure is reported only through the listener; nothing is thrown back to
						// the caller.
						if(null != listener){
							listener.onFailed(errorCode, errorMsg);
						}
					}
				});
		
	}

	@Override
	public void getMyToubiaoList(GetMyToubiaoReq getMyToubiaoReq,
			final IBaseUIListener<GetMyToubiaoRsp> listener) {
		// Uses commend=mytb and parses the reply into GetMyToubiaoRsp.
		BelmeVioHttpUtil.callInterface(getMyToubiaoReq, "mobile/dbgc.php?commend=mytb",
				GetMyToubiaoRsp.class, new ISimpleJsonCallable<GetMyToubiaoRsp>() {

					@Override
					public void onSucceed(GetMyToubiaoRsp result) {
						if(null == result){
							Logger.i(TAG, "getMyToubiaoList onSucceed... result is null", false);
						}else {
							Logger.i(TAG, "getMyToubiaoList onSucceed... result is : " + result.toString(), false);
						}
						// Success and failure are mutually exclusive paths chosen by the HTTP
						// helper, so a listener gets one of the two per call.
						if(null != listener){
							listener.onSuccess(result);
						}
					}

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						Logger.i(TAG, "getMyToubiaoList onFailed... errorCode is : " + errorCode + ", errorMsg is : " + errorMsg,
								false);
						if(null != listener){
							listener.onFailed(errorCode, errorMsg);
						}
					}
				});
		
	}

	@Override
	public void getMyZhongbiaoList(GetMyZhongbiaoReq getMyZhongbiaoReq,
			final IBaseUIListener<GetMyZhongbiaoRsp> listener) {
		// Uses commend=myzb and parses the reply into GetMyZhongbiaoRsp.
		BelmeVioHttpUtil.callInterface(getMyZhongbiaoReq, "mobile/dbgc.php?commend=myzb",
				GetMyZhongbiaoRsp.class, new ISimpleJsonCallable<GetMyZhongbiaoRsp>() {

					@Override
					public void onSucceed(GetMyZhongbiaoRsp result) {
						if(null == result){
							Logger.i(TAG, "getMyZhongbiaoList onSucceed... result is null", false);
						}else {
							Logger.i(TAG, "getMyZhongbiaoList onSucceed... result is : " + result.toString(), false);
						}
						if(null != listener){
							listener.onSuccess(result);
						}
					}

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						// The method name in each log text is the only thing telling these
						// callbacks apart in the logs.
						Logger.i(TAG, "getMyZhongbiaoList onFailed... errorCode is : " + errorCode + ", errorMsg is : " + errorMsg,
								false);
						if(null != listener){
							listener.onFailed(errorCode, errorMsg);
						}
					}
				});
		
	}

	@Override
	public void ziXunRequest(ZiXunReq ziXunReq,
			final IBaseUIListener<ZiXunRsp> listener) {
		// Submits a ZiXunReq with commend=addask and expects a ZiXunRsp.
		BelmeVioHttpUtil.callInterface(ziXunReq, "mobile/dbgc.php?commend=addask",
				ZiXunRsp.class, new ISimpleJsonCallable<ZiXunRsp>() {

					@Override
					public void onSucceed(ZiXunRsp result) {
						if(null == result){
							Logger.i(TAG, "ziXunRequest onSucceed... result is null", false);
						}else {
							Logger.i(TAG, "ziXunRequest onSucceed... result is : " + result.toString(), false);
						}
						// The listener is checked inside the callback, not before sending, so a
						// null listener never stops the request.
						if(null != listener){
							listener.onSuccess(result);
						}
					}

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						Logger.i(TAG, "ziXunRequest onFailed... errorCode is : " + errorCode + ", errorMsg is : " + errorMsg,
								false);
						if(null != listener){
							listener.onFailed(errorCode, errorMsg);
						}
					}
				});
	}

	@Override
	public void getZiXunListRequest(GetZixunListReq getZixunListReq,
			final IBaseUIListener<GetZixunListRsp> listener) {
		// Uses commend=bidasklist and parses the reply into GetZixunListRsp.
		BelmeVioHttpUtil.callInterface(getZixunListReq, "mobile/dbgc.php?commend=bidasklist",
				GetZixunListRsp.class, new ISimpleJsonCallable<GetZixunListRsp>() {

					@Override
					public void onSucceed(GetZixunListRsp result) {
						if(null == result){
							Logger.i(TAG, "getZiXunListRequest onSucceed... result is null", false);
						}else {
							Logger.i(TAG, "getZiXunListRequest onSucceed... result is : " + result.toString(), false);
						}
						if(null != listener){
							listener.onSuccess(result);
						}
					}

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						// The code and message reach the listener exactly as the helper produced
						// them.
						Logger.i(TAG, "getZiXunListRequest onFailed... errorCode is : " + errorCode + ", errorMsg is : " + errorMsg,
								false);
						if(null != listener){
							listener.onFailed(errorCode, errorMsg);
						}
					}
				});
		
	}

	@Override
	public void xuanBiaoRequest(XuanBiaoReq xuanBiaoReq,
			final IBaseUIListener<XuanBiaoRsp> listener) {
		// Submits a XuanBiaoReq with commend=selectbid and expects a XuanBiaoRsp.
		BelmeVioHttpUtil.callInterface(xuanBiaoReq, "mobile/dbgc.php?commend=selectbid",
				XuanBiaoRsp.class, new ISimpleJsonCallable<XuanBiaoRsp>() {

					@Override
					public void onSucceed(XuanBiaoRsp result) {
						if(null == result){
							Logger.i(TAG, "xuanBiaoRequest onSucceed... result is null", false);
						}else {
							Logger.i(TAG, "xuanBiaoRequest onSucceed... result is : " + result.toString(), false);
						}
						// As with the other calls, a null result still counts as success here.
						if(null != listener){
							listener.onSuccess(result);
						}
					}

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						Logger.i(TAG, "xuanBiaoRequest onFailed... errorCode is : " + errorCode + ", errorMsg is : " + errorMsg,
								false);
						if(null != listener){
							listener.onFailed(errorCode, errorMsg);
						}
					}
				});
	}

	@Override
	public void getToubiaoListByXuanbiao(
			GetToubiaoListReq getToubiaoListReq,
			final IBaseUIListener<GetToubiaoListRsp> listener) {
		// Reuses GetToubiaoListReq and GetToubiaoListRsp from getToubiaoList but targets
		// commend=rebidlist, so one listener type serves both lists.
		BelmeVioHttpUtil.callInterface(getToubiaoListReq, "mobile/dbgc.php?commend=rebidlist",
				GetToubiaoListRsp.class, new ISimpleJsonCallable<GetToubiaoListRsp>() {

					@Override
					public void onSucceed(GetToubiaoListRsp result) {
						if(null == result){
							Logger.i(TAG, "getToubiaoListByXuanbiao onSucceed... result is null", false);
						}else {
							Logger.i(TAG, "getToubiaoListByXuanbiao onSucceed... result is : " + result.toString(), false);
						}
						if(null != listener){
							// Callers can share one listener between this method and
							// getToubiaoList since both deliver the same response type.
							listener.onSuccess(result);
						}
					}

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						Logger.i(TAG, "getToubiaoListByXuanbiao onFailed... errorCode is : " + errorCode + ", errorMsg is : " + errorMsg,
								false);
						if(null != listener){
							listener.onFailed(errorCode, errorMsg);
						}
					}
				});
	}

	@Override
	public void ReSelectBiao(ReSelectBiaoReq reSelectBiaoReq,
			final IBaseUIListener<ReSelectBiaoRsp> listener) {
		// Submits a ReSelectBiaoReq with commend=rselectbid and expects a ReSelectBiaoRsp.
		BelmeVioHttpUtil.callInterface(reSelectBiaoReq, "mobile/dbgc.php?commend=rselectbid",
				ReSelectBiaoRsp.class, new ISimpleJsonCallable<ReSelectBiaoRsp>() {

					@Override
					public void onSucceed(ReSelectBiaoRsp result) {
						if(null == result){
							Logger.i(TAG, "ReSelectBiao onSucceed... result is null", false);
						}else {
							Logger.i(TAG, "ReSelectBiao onSucceed... result is : " + result.toString(), false);
						}
						if(null != listener){
							listener.onSuccess(result);
						}
					}

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						Logger.i(TAG, "ReSelectBiao onFailed... errorCode is : " + errorCode + ", errorMsg is : " + errorMsg,
								false);
						// Last of the identical forwarders: a changed endpoint or response class
						// only needs editing in the callInterface call above.
						if(null != listener){
							listener.onFailed(errorCode, errorMsg);
						}
					}
				});
		
	}

}
