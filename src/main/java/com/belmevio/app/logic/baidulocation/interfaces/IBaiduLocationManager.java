/*
 * Contract for setting up, starting and stopping location updates that report to a listener.
 */
package com.belmevio.app.logic.baidulocation.interfaces;

public interface IBaiduLocationManager {

	void initLocation();
	
	void startLocation(ILocationResultListener listener);
	
	void stopLocation();
	
}
