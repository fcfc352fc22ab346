/*
 * Returns the location manager as IBaiduLocationManager, with the BaiduLocationManagerImpl
 * instance obtained from SingletonFactory so callers depend only on the interface.
 */
package com.belmevio.app.logic.baidulocation;

import com.belmevio.app.logic.baidulocation.interfaces.IBaiduLocationManager;
import com.belmevio.app.logic.baidulocation.manager.BaiduLocationManagerImpl;
import com.belmevio.service.base.SingletonFactory;

public class BaiduLocationFactory {

	public static IBaiduLocationManager getInstance(){
		return SingletonFactory.getInstance(BaiduLocationManagerImpl.class);
	}
	
}
