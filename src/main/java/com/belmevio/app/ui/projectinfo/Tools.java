/*
 * Static helpers shared by the detail screens: plain-text sharing, adding an item to favorites, a
 * login check, fetching a detail record and opening the screen that matches it, opening a danbao
 * detail screen, and keeping the selected city in SharedPreferences. The fetch helpers work
 * asynchronously through the logic-layer factories, and their callbacks end by hiding the progress
 * indicator of BaseActivity.getLastActivity(), so the progress shown by the calling screen is
 * closed there rather than by the caller. Every detail screen started from here receives its data
 * as the Serializable extra "content".
 */
package com.belmevio.app.ui.projectinfo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.danbao.vo.DanbaoDetailInfo;
import com.belmevio.app.logic.discovery.DiscoveryFactory;
import com.belmevio.app.logic.discovery.requestmodel.CollectReq;
import com.belmevio.app.logic.discovery.responsmodel.CollectionRsp;
import com.belmevio.app.logic.gongchengjixie.GongchengJixieFactory;
import com.belmevio.app.logic.gongchengjixie.req.GongchengjixieDetailReq;
import com.belmevio.app.logic.gongchengjixie.rsp.GongchengjixieDetailRsp;
import com.belmevio.app.logic.gongchengjixie.vo.GongchengjixieDetailInfo;
import com.belmevio.app.logic.infomation.InfomationFactory;
import com.belmevio.app.logic.infomation.requestmodel.GetPersonalabInfoDetailReq;
import com.belmevio.app.logic.infomation.responsmodl.GetPersonalabInfoDetailRsp;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.personcenter.PersonCenterFactory;
import com.belmevio.app.logic.projectinfo.ProjectInfoFactory;
import com.belmevio.app.logic.projectinfo.req.GetProjectInfoDetailReq;
import com.belmevio.app.logic.projectinfo.rsp.GetProjectInfoDetailRsp;
import com.belmevio.app.logic.projectinfo.vo.ProjectDetailInfo;
import com.belmevio.app.logic.shigongteam.ShigongTeamFactory;
import com.belmevio.app.logic.shigongteam.req.GetShigongTeamDetailReq;
import com.belmevio.app.logic.shigongteam.rsp.GetShigongTeamDetailRsp;
import com.belmevio.app.logic.shigongteam.vo.SgTeamDetailInfo;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.common.window.ToastManager;
import com.belmevio.app.ui.danbaodetail.DanbaoInfoDetailActivity;
import com.belmevio.app.ui.danbaodetail.DanbaoInfoDetailFindJxActivity;
import com.belmevio.app.ui.danbaodetail.DanbaoInfoDetailFindLwActivity;
import com.belmevio.app.ui.discovery.InfoConstant;
import com.belmevio.app.ui.entity.CityEntity;
import com.belmevio.app.ui.gongchengjixie.GcjxDetailActivity;
import com.belmevio.app.ui.personalab.PersonalabDetailActivity;
import com.belmevio.app.ui.shigongduiwu.ShigongTeamDetailActivity;
import com.belmevio.service.base.SingletonFactory;

public class Tools {
	/**
	 * Sends the given text with an ACTION_SEND intent of type text/plain, leaving the target app
	 * to the system; the detail screen passes itself as the context.
	 */
	public static void shareInfo(Context context,String info){
		Intent sendIntent = new Intent();  
		sendIntent.setAction(Intent.ACTION_SEND);  
		sendIntent.putExtra(Intent.EXTRA_TEXT, info);  
		sendIntent.setType("text/plain");  
		context.startActivity(sendIntent);
	}
	
	/**
	 * No request is sent unless isUserLogined passes; otherwise only the login toast is shown.
	 */
	public static void collectArticle(int catId,int infoId){
        if(isUserLogined()){
        	final CollectReq req = new CollectReq();
            req.setCatid(catId);
            req.setInfoid(infoId);
            // The request is tied to the current user's name, which isUserLogined has just checked
            // to exist.
            req.setUsername(UserFactory.getInstance().getCurrentUser().getUserName());
            DiscoveryFactory.getInstance().collectArticle(req, new IBaseUIListener<CollectionRsp>() {
				
				@Override
				public void onSuccess(CollectionRsp m) {
					SingletonFactory.getInstance(ToastManager.class).showMessage("收藏信息成功");
				}

				// Any code other than the two noted below produces the generic failure toast.
				@Override
				public void onFailed(int errorCode, String errorMsg) {
					// 4: already collected, 20: session invalid
					if(errorCode==4){
						SingletonFactory.getInstance(ToastManager.class).showMessage("已收藏");
					}else if(errorCode==20){
						SingletonFactory.getInstance(ToastManager.class).showMessage("请先登录");
					}else{
						SingletonFactory.getInstance(ToastManager.class).showMessage("收藏信息失败");
					}
				}
			});
        }else{
        	SingletonFactory.getInstance(ToastManager.class).showMessage("请先登录");
        }
        
       
	}
	
	/**
	 * Returns true only when a current user object exists and the factory also reports a login;
	 * the null check comes first, so a missing user never reaches the second test.
	 */
	public static boolean isUserLogined(){
		if (UserFactory.getInstance().getCurrentUser() == null || !UserFactory.getInstance().isUserLogined()) {
			return false;
		}
		return true;
	}
	/**
	 * Compares currentModelId with four InfoConstant values, each branch issuing one asynchronous
	 * detail request and starting the matching screen once it succeeds. Whether a call succeeds or
	 * fails, its callback hides the progress indicator of the most recent activity, and an unknown
	 * id does the same at once after a toast.
	 */
	public static void checkDetailInfo(final Context mContext,int currentModelId,int itemId){
		
		

		if(currentModelId==InfoConstant.GONGCHENG_INFO){
			// Refreshes the member info alongside the detail request; its result is not used in
			// this method.
			PersonCenterFactory.getInstance().getMemberInfo();
			GetProjectInfoDetailReq req = new GetProjectInfoDetailReq();
			req.setInfoid(itemId);
			ProjectInfoFactory.getInstance().getProjectInfoDetail(req, new IBaseUIListener<GetProjectInfoDetailRsp>() {
				@Override
				public void onSuccess(GetProjectInfoDetailRsp m) {
					
					if(m!=null&&m.getInfodeTail()!=null){
						ProjectDetailInfo data = m.getInfodeTail();
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("content", data);
						intent.putExtras(bundle);
						// Routing by parentid: 2 opens ProjectInfoDetailActivity, 5 opens
						// ProjectInfoDetailFindJxActivity, and any other value, such as 3, opens
						// ProjectInfoDetailFindLwActivity.
						if (data.getParentid() == 2) {
							intent.setClass(mContext, ProjectInfoDetailActivity.class);
						} else if (data.getParentid() == 5) {
							intent.setClass(mContext, ProjectInfoDetailFindJxActivity.class);
						} else {
							intent.setClass(mContext, ProjectInfoDetailFindLwActivity.class);
						}
						
						mContext.startActivity(intent);
					}else{
						SingletonFactory.getInstance(ToastManager.class).showMessage("获取工程信息详情数据不正确");
					}
					
					// Runs after both the valid and the invalid-data paths, so the progress
					// indicator closes either way.
					BaseActivity.getLastActivity().dismissProgress();
				}

				@Override
				public void onFailed(int errorCode, String errorMsg) {
					BaseActivity.getLastActivity().dismissProgress();
					SingletonFactory.getInstance(ToastManager.class).showMessage("获取工程信息详情失败");
				}
			});
		}else if(currentModelId==InfoConstant.SHIGONG_DUIWU){
			GetShigongTeamDetailReq req = new GetShigongTeamDetailReq();
			// This request takes the id as a string, while the project and machinery requests take
			// the int directly.
			req.setSgdid(String.valueOf(itemId));
			ShigongTeamFactory.getInstance().getShigongTeamDetailRequest(req, new IBaseUIListener<GetShigongTeamDetailRsp>() {

				@Override
				public void onFailed(int errorCode, String errorMsg) {
					BaseActivity.getLastActivity().dismissProgress();
					SingletonFactory.getInstance(ToastManager.class).showMessage("获取施工队伍信息详情失败");
				}

				@Override
				public void onSuccess(GetShigongTeamDetailRsp m) {
					
					// Checks the response first, then its payload, before the payload is put into
					// the intent.
					if(m!=null&&m.getSgddeTail()!=null&&m.getSgddeTail()!=null){
						SgTeamDetailInfo data = m.getSgddeTail();
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("content", data);
						intent.putExtras(bundle);
						intent.setClass(mContext, ShigongTeamDetailActivity.class);
						mContext.startActivity(intent);
					}else{
						SingletonFactory.getInstance(ToastManager.class).showMessage("获取施工队伍信息详情数据错误");
					}
					BaseActivity.getLastActivity().dismissProgress();
				}
			});
			
		}else if(currentModelId==InfoConstant.GONGCHENG_JIXIE){
			GongchengjixieDetailReq req = new GongchengjixieDetailReq();
			req.setJxid(itemId);
			GongchengJixieFactory.getInstance().getGcjxDetail(req, new IBaseUIListener<GongchengjixieDetailRsp>() {
				
				@Override
				public void onFailed(int errorCode, String errorMsg) {
					BaseActivity.getLastActivity().dismissProgress();
					SingletonFactory.getInstance(ToastManager.class).showMessage("获取工程机械信息详情失败");
				}
				
				@Override
				public void onSuccess(GongchengjixieDetailRsp m) {
					
					// Same shape as the other branches: a missing response or payload shows a
					// toast instead of opening GcjxDetailActivity.
					if(m!=null&&m.getJxdeTail()!=null){
						GongchengjixieDetailInfo data = m.getJxdeTail();
						Intent intent = new Intent();
		     			Bundle bundle = new Bundle();
		     			bundle.putSerializable("content", data);
		     			intent.putExtras(bundle);
		     			intent.setClass(mContext, GcjxDetailActivity.class);
		     			mContext.startActivity(intent);
					}else{
						SingletonFactory.getInstance(ToastManager.class).showMessage("获取工程机械信息详情数据错误");
					}
					BaseActivity.getLastActivity().dismissProgress();
				}
			});
		}else if(currentModelId==InfoConstant.GEREN_LAOWU){
			GetPersonalabInfoDetailReq req = new GetPersonalabInfoDetailReq();
			req.setGrid(String.valueOf(itemId));
			InfomationFactory.getInstance().getPersonalabInfoDetail(req, new IBaseUIListener<GetPersonalabInfoDetailRsp>() {
				
				@Override
				public void onSuccess(GetPersonalabInfoDetailRsp m) {
					// Unlike the other branches, the progress indicator is closed before the
					// screen starts, and the whole response object, not an inner detail record,
					// becomes the "content" extra.
					BaseActivity.getLastActivity().dismissProgress();
					Intent intent = new Intent();
	     			Bundle bundle = new Bundle();
	     			bundle.putSerializable("content", m);
	     			intent.putExtras(bundle);
	     			intent.setClass(mContext, PersonalabDetailActivity.class);
	     			mContext.startActivity(intent);
				}
				
				@Override
				public void onFailed(int errorCode, String errorMsg) {
					BaseActivity.getLastActivity().dismissProgress();
					SingletonFactory.getInstance(ToastManager.class).showMessage("获取个人劳务信息详情失败");
				}
			});
		}else{
			// Reached for any model id outside the four handled ones.
			SingletonFactory.getInstance(ToastManager.class).showMessage("类型错误");
			BaseActivity.getLastActivity().dismissProgress();
		}
	 
	}
	/**
	 * Needs no network call because the record is already loaded; it uses the same 2 / 5 / other
	 * parentid routing as the project branch. With null data nothing happens and no toast is
	 * shown.
	 */
	public static void checkDanbaoDetailInfo(final Context mContext,DanbaoDetailInfo data){
		if(data!=null){
			PersonCenterFactory.getInstance().getMemberInfo();
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("content", data);
			intent.putExtras(bundle);
			if (data.getParentid() == 2) {
				intent.setClass(mContext, DanbaoInfoDetailActivity.class);
			} else if (data.getParentid() == 5) {
				intent.setClass(mContext, DanbaoInfoDetailFindJxActivity.class);
			} else {
				intent.setClass(mContext, DanbaoInfoDetailFindLwActivity.class);
			}
			mContext.startActivity(intent);
		}
	}
	
	/**
	 * The id is stored as text next to the name; commit writes synchronously, so the values are on
	 * disk when the method returns.
	 */
	public static void saveCity(Context context, int cityId, String cityName) {
		SharedPreferences searchSharedPreferences = context
				.getSharedPreferences("sel_city_info_save", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = searchSharedPreferences.edit();
		editor.putString("sel_city_id", String.valueOf(cityId));
		editor.putString("sel_city_name", cityName);
		editor.commit();
	}

	public static CityEntity getSelectCityInfo(Context context) {

		CityEntity cityInfo = null;
		SharedPreferences searchSharedPreferences = context
				.getSharedPreferences("sel_city_info_save", Context.MODE_PRIVATE);
		// The defaults "0" and "" are how "nothing saved yet" shows up.
		String cityId = searchSharedPreferences.getString("sel_city_id", "0");
		String cityName = searchSharedPreferences.getString("sel_city_name", "");

		// Both values must be present: saveCity(ctx, 0, "X") or an empty name reads back as null.
		// parseInt only ever sees text that saveCity wrote with String.valueOf.
		if (!cityName.equals("") && !"0".equals(cityId)) {
			cityInfo = new CityEntity();
			cityInfo.setCityId(Integer.parseInt(cityId));
			cityInfo.setCityName(cityName);
		}

		return cityInfo;
	}
}
