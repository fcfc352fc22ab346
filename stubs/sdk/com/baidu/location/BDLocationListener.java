// Stand-in for the Baidu location SDK (a device service), which no registry serves.
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
