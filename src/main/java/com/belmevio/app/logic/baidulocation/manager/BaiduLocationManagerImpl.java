/*
 * Drives the Baidu LocationClient. startLocation stores the listener, rebuilds the client through
 * initLocation and starts it. Each fix then arrives in MyLocationListener, which maps the SDK
 * location type to a success or a failure for the stored listener. Calling startLocation again
 * replaces the listener and stops the previous client before creating a new one, while
 * stopLocation halts the current client but keeps both the client and the listener.
 */
package com.belmevio.app.logic.baidulocation.manager;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.belmevio.app.logic.baidulocation.interfaces.IBaiduLocationManager;
import com.belmevio.app.logic.baidulocation.interfaces.ILocationResultListener;
import com.belmevio.app.service.app.ApplicationServiceInfo;
import com.belmevio.service.base.SingletonFactory;

public class BaiduLocationManagerImpl implements IBaiduLocationManager {
	
	private LocationClient mLocationClient;
	
	private MyLocationListener mMyLocationListener;
	
	/**百度定位   默认高精度**/
	private LocationMode tempMode = LocationMode.Hight_Accuracy;
	
	/**默认坐标系 gcj02**/
	private String tempCoor = "gcj02";
	
	/**
	 * Only the listener from the latest startLocation call is notified, since the inner
	 * MyLocationListener reads this field on every callback.
	 */
	private ILocationResultListener listener;
	
	public class MyLocationListener implements BDLocationListener{

		@Override
		public void onReceiveLocation(BDLocation location) {
			
			if (null == location) {
				if (null != listener) {
					listener.onFailed(1000, "location 对象返回为空!");
				}
			}else {
				
				// Types 61 and 161 count as success. Any other value reaches onFailed with the
				// type itself as the error code.
				if (61 == location.getLocType() || 161 == location.getLocType()){
					/**如果是手机定位或者网络定位   则发送定位成功数据*/
					if (null != listener) {
						listener.onSuccess(location);
					}

				}else {
					int errorCode = location.getLocType();
					// Types not matched below keep this empty message but still report their code.
					String errorMsg = "";
					if (63 == location.getLocType()) {
						errorMsg = "网络连接失败";
					}else if (location.getLocType() == 0) {
						errorMsg = "无效定位结果";
					}else if (67 == location.getLocType()) {
						errorMsg = "离线定位失败";
					}else if (68 == location.getLocType()) {
						errorMsg = "网络请求失败";
					}else if (167 == location.getLocType()) {
						errorMsg = "server定位失败，没有对应的位置信息";
					}
					if (null != listener) {
						listener.onFailed(errorCode, errorMsg);
					}
				}
			}
		}
		
	}

	@Override
	public void initLocation() {
		Context context = SingletonFactory.getInstance(ApplicationServiceInfo.class).getApplicationContext();
		// A client from an earlier call is stopped before it is replaced, so the old one does not
		// keep running unreferenced.
		if (null != mLocationClient) {
			mLocationClient.stop();
		}
		mLocationClient = new LocationClient(context);
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
		LocationClientOption mOption = new LocationClientOption();
		mOption.setLocationMode(tempMode);
		mOption.setCoorType(tempCoor);
		mOption.setScanSpan(900);
		mOption.setIsNeedAddress(true);
		mLocationClient.setLocOption(mOption);
	}

	@Override
	public void startLocation(ILocationResultListener listener) {
		this.listener = listener;
		// initLocation always assigns a fresh, configured client, so start() below acts on that
		// new client.
		initLocation();
		if (null != mLocationClient) {
			mLocationClient.start();
		}
	}

	@Override
	public void stopLocation() {
		if (null != mLocationClient) {
			mLocationClient.stop();
		}
	}
}
