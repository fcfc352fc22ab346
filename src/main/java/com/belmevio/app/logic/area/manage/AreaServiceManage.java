/*
 * Fetches province and city data from the server, caches it in t_area_info, answers lookups from
 * that table, and posts the join-us form. Both network calls go through
 * BelmeVioHttpUtil.callInterface with a callback that logs the outcome and forwards it to the
 * listener, if one was given. The local queries read only the table, so they return data only
 * after saveCityInfo has stored a fetched reply.
 */
package com.belmevio.app.logic.area.manage;

import com.belmevio.app.logic.area.dao.AreaDao;
import com.belmevio.app.logic.area.rsp.GetCityRsp;
import com.belmevio.app.logic.area.rsp.JoinUsRsp;
import com.belmevio.app.logic.area.vo.AreaInfo;
import com.belmevio.app.logic.area.vo.JoinUsFormInfo;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.service.db.BelmeVioDaoManagerFactory;
import com.belmevio.service.log.Logger;

import java.util.List;

public class AreaServiceManage implements IAreaManage {

	private static final String TAG = AreaServiceManage.class.getSimpleName();
	
	/**
	 * Fetched once when the instance is built and shared by every read and write below.
	 */
	private AreaDao areaDao = BelmeVioDaoManagerFactory.getLogicDaoManger().getDataHelper(AreaDao.class, AreaInfo.class);

	@Override
	public void getCityList(final IBaseUIListener<GetCityRsp> listener){
		
		// No body is sent; the command travels in the query string and the reply is read as
		// GetCityRsp.
		BelmeVioHttpUtil.callInterface(null, "mobile/jc85.php?commend=city", GetCityRsp.class, new ISimpleJsonCallable<GetCityRsp>() {
			
			@Override
			public void onSucceed(GetCityRsp result) {
				
				if (null == result) {
					Logger.i(TAG, "getCityList onSucceed... result is null", false);
				}else {
					Logger.i(TAG, "getCityList onSucceed... result is : " + result.toString(), false);
				}
				
				// A null result is still delivered as a success, so listeners must handle null.
				if (null != listener) {
					listener.onSuccess(result);
				}
			}
			
			@Override
			public void onFailed(int errorCode, String errorMsg) {
				Logger.i(TAG, "getCityList onFailed... errorCode is : " + errorCode + ", errorMsg is : " + errorMsg, false);
				
				if (null != listener) {
					listener.onFailed(errorCode, errorMsg);
				}
			}
		});
	}
	
	@Override
	public void saveCityInfo(GetCityRsp info){
		if (null != info) {
			// The delete runs before any insert, and a null info skips both, leaving the table as
			// it was.
			areaDao.delete(null);
			if (null != info.getProvinceList()) {
				// Provinces and cities share one table and are told apart only by parentid, as the
				// queries below read it.
				for (AreaInfo entity : info.getProvinceList()) {
					areaDao.insert(entity);
				}
			}
			
			if (null != info.getCityList()) {
				for (AreaInfo entity : info.getCityList()) {
					areaDao.insert(entity);
				}
			}
		}
	}
	
	@Override
	public List<AreaInfo> getProvinceList(){
		// Top-level areas are the rows with parentid 0, so stored provinces must carry that value.
		List<AreaInfo> proviceList = areaDao.query("select * from t_area_info where parentid=0", null, AreaInfo.class);
		return proviceList;
	}
	
	@Override
	public List<AreaInfo> getCityList(int proviceId) {
		// The id is concatenated into the SQL, so proviceId 12 matches rows with parentid=12.
		List<AreaInfo> cityList = areaDao.query("select * from t_area_info where parentid=" + proviceId, null, AreaInfo.class);
		return cityList;
	}
	
	@Override
	public String getAreaName(int areaId){
		List<AreaInfo> cityList = areaDao.query("select * from t_area_info where areaid=" + areaId, null, AreaInfo.class);
		// Returns the first match's name, or null when no row has that id, as happens before
		// anything is saved.
		return cityList.size() > 0 ? cityList.get(0).getAreaname() : null;
	}
	
	@Override
	public void submitJoinUs(JoinUsFormInfo req, final IBaseUIListener<JoinUsRsp> listener){
		
        // Unlike the city fetch, the form object itself is sent as the request body.
        BelmeVioHttpUtil.callInterface(req, "mobile/upload.php?commend=join", JoinUsRsp.class, new ISimpleJsonCallable<JoinUsRsp>() {
			
			@Override
			public void onSucceed(JoinUsRsp result) {
				
				if (null == result) {
					Logger.i(TAG, "submitJoinUs onSucceed... result is null", false);
				}else {
					Logger.i(TAG, "submitJoinUs onSucceed... result is : " + result.toString(), false);
				}
				
				if (null != listener) {
					listener.onSuccess(result);
				}
			}
			
			@Override
			public void onFailed(int errorCode, String errorMsg) {
				Logger.i(TAG, "submitJoinUs onFailed... errorCode is : " + errorCode + ", errorMsg is : " + errorMsg, false);
				
				if (null != listener) {
					listener.onFailed(errorCode, errorMsg);
				}
			}
		});
	}
	
}
