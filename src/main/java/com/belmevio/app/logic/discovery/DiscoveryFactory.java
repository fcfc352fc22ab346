/*
 * Provides the discovery manager as an IDiscoveryManage by passing the DiscoverServiceManager
 * class to SingletonFactory, so callers see only the interface.
 */
package com.belmevio.app.logic.discovery;

import com.belmevio.app.logic.discovery.manage.DiscoverServiceManager;
import com.belmevio.app.logic.discovery.manage.IDiscoveryManage;
import com.belmevio.service.base.SingletonFactory;

public class DiscoveryFactory {

	public static IDiscoveryManage getInstance() {
		return SingletonFactory.getInstance(DiscoverServiceManager.class);
	}
}
