/*
 * Implements the information operations by sending each request model to a server script through
 * BelmeVioHttpUtil.callInterface, then relaying the outcome to the caller's IBaseUIListener. The
 * four network methods follow one pattern: a relative path whose commend query picks the action,
 * the response class matching the callback's type, and an anonymous ISimpleJsonCallable that logs
 * and then forwards. getCategoryList differs: it returns its result directly, building category
 * entities from PublishInfoManagerFactory data. The only state shared between methods is the
 * logging tag.
 */
package com.belmevio.app.logic.infomation.manage;

import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.infomation.requestmodel.GetContactReq;
import com.belmevio.app.logic.infomation.requestmodel.GetPersonalabInfoDetailReq;
import com.belmevio.app.logic.infomation.requestmodel.GetPersonalabListReq;
import com.belmevio.app.logic.infomation.requestmodel.JubaoReq;
import com.belmevio.app.logic.infomation.responsmodl.GetContactRsp;
import com.belmevio.app.logic.infomation.responsmodl.GetPersonalabInfoDetailRsp;
import com.belmevio.app.logic.infomation.responsmodl.GetPersonalabListRsp;
import com.belmevio.app.logic.infomation.responsmodl.JubaoRsp;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.publishInfo.PublishInfoManagerFactory;
import com.belmevio.app.logic.publishInfo.vo.SystemCategoryItem;
import com.belmevio.app.ui.catselect.CategoryEntity;
import com.belmevio.service.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯Manager
 * 
 */
public class InfomationServiceManager implements IInfomationManage{
	/**
	 * Tag for every Logger call here; it is the simple class name, so log lines read
	 * "InfomationServiceManager".
	 */
	private static final String TAG = InfomationServiceManager.class.getSimpleName();
	@Override
	public void getPersonalabInfoList(GetPersonalabListReq req,
			final IBaseUIListener<GetPersonalabListRsp> listener) {
		// The path selects the list action by commend=gr; the class argument must match the
		// callback's type parameter for the result to arrive as GetPersonalabListRsp.
		BelmeVioHttpUtil.callInterface(req, "mobile/jc85.php?commend=gr", GetPersonalabListRsp.class, new ISimpleJsonCallable<GetPersonalabListRsp>() {

			@Override
			public void onSucceed(GetPersonalabListRsp result) {
				// A null result is only logged, not treated as failure: it still reaches
				// listener.onSuccess, so the UI side has to handle onSuccess(null).
				if (result == null) {
					Logger.i(TAG, "getPersonalabInfoList onSucceed... result is null", false);
				} else {
					Logger.i(TAG, "getPersonalabInfoList onSucceed... result is : "+result.toString(), false);
				}
				// The listener is optional; with null the request still runs and only the log
				// records the outcome.
				if (null != listener) {
					listener.onSuccess(result);
				}
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				// Failures are logged with their code and message, then passed to the listener
				// unchanged.
				Logger.i(TAG, "getPersonalabInfoList onFailed... errorCode is : "+errorCode+", errorMsg is : "+errorMsg, false);
				if (null != listener) {
					listener.onFailed(errorCode, errorMsg);
				}
			}
		});
	}

	@Override
	public void getPersonalabInfoDetail(GetPersonalabInfoDetailReq req,
			final IBaseUIListener<GetPersonalabInfoDetailRsp> listener) {
		// Same flow as the list call, but with commend=grdetail and a GetPersonalabInfoDetailRsp
		// result.
		BelmeVioHttpUtil.callInterface(req, "mobile/jc85.php?commend=grdetail", GetPersonalabInfoDetailRsp.class, new ISimpleJsonCallable<GetPersonalabInfoDetailRsp>() {

			@Override
			public void onSucceed(GetPersonalabInfoDetailRsp result) {
				if (result == null) {
					Logger.i(TAG, "getPersonalabInfoDetail onSucceed... result is null", false);
				} else {
					Logger.i(TAG, "getPersonalabInfoDetail onSucceed... result is : "+result.toString(), false);
				}
				if (null != listener) {
					listener.onSuccess(result);
				}
			
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				Logger.i(TAG, "getPersonalabInfoDetail onFailed... errorCode is : "+errorCode+", errorMsg is : "+errorMsg, false);
				if (null != listener) {
					listener.onFailed(errorCode, errorMsg);
				}
			}
			
		});
	
	}

	@Override
	public void jubaoRequest(JubaoReq req,
			final IBaseUIListener<JubaoRsp> listener) {
		// Unlike the other calls, this one targets my.php with commend=reboot rather than
		// jc85.php.
		BelmeVioHttpUtil.callInterface(req, "mobile/my.php?commend=reboot", JubaoRsp.class, new ISimpleJsonCallable<JubaoRsp>() {

			@Override
			public void onSucceed(JubaoRsp result) {
				if (result == null) {
					Logger.i(TAG, "jubaoRequest onSucceed... result is null", false);
				} else {
					Logger.i(TAG, "jubaoRequest onSucceed... result is : "+result.toString(), false);
				}
				if (null != listener) {
					listener.onSuccess(result);
				}
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				Logger.i(TAG, "jubaoRequest onFailed... errorCode is : "+errorCode+", errorMsg is : "+errorMsg, false);
				if (null != listener) {
					listener.onFailed(errorCode, errorMsg);
				}
			}
		});
	
	}

	@Override
	public List<CategoryEntity> getCategoryList(String modleId) {
		// Created before any lookup, so a null or empty category source yields an empty list,
		// never null.
		List<CategoryEntity> categoryEntityList = new ArrayList<CategoryEntity>();
		// Fetches the top-level categories for the given module id; the loop below keeps their
		// order.
		List<SystemCategoryItem> systemCategoryItemList = PublishInfoManagerFactory.getInstance().getModuleSystemCategoryInfos(modleId);
		if (null != systemCategoryItemList) {
			for (SystemCategoryItem item : systemCategoryItemList) {
				CategoryEntity entity = new CategoryEntity();
				entity.setCatid(item.getCatid());
				entity.setCatname(item.getCatname());
				entity.setModuleid(item.getModuleid());
				entity.setParentid(item.getParentid());
				// One extra lookup per top-level item, keyed by its catid: a module with 3
				// top-level categories costs 1 + 3 = 4 lookups.
				List<SystemCategoryItem> childCategoryItemList = PublishInfoManagerFactory.getInstance().getChildSystemCategoryInfos(item.getCatid());
				// Children are attached only when the lookup returns non-null, and they are stored
				// as raw SystemCategoryItem objects, so only the top level is converted to
				// CategoryEntity.
				if (null != childCategoryItemList) {
					entity.setChildCategoryList(childCategoryItemList);
				}
				categoryEntityList.add(entity);
			}
		}
		return categoryEntityList;
	}

	@Override
	public void getContactInfo(GetContactReq req,
			final IBaseUIListener<GetContactRsp> listener) {
		// Same flow again, with commend=grcontact and a GetContactRsp result.
		BelmeVioHttpUtil.callInterface(req, "mobile/jc85.php?commend=grcontact", GetContactRsp.class, new ISimpleJsonCallable<GetContactRsp>() {

			@Override
			public void onSucceed(GetContactRsp result) {
				if (result == null) {
					Logger.i(TAG, "getContactInfo onSucceed... result is null", false);
				} else {
					Logger.i(TAG, "getContactInfo onSucceed... result is : "+result.toString(), false);
				}
				if (null != listener) {
					listener.onSuccess(result);
				}
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				Logger.i(TAG, "getContactInfo onFailed... errorCode is : "+errorCode+", errorMsg is : "+errorMsg, false);
				if (null != listener) {
					listener.onFailed(errorCode, errorMsg);
				}
			}
			
		});
	}
}
