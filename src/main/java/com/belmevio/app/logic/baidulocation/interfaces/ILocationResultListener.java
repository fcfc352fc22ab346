/*
 * Receives each location outcome: a BDLocation on success, or an error code and message.
 */
package com.belmevio.app.logic.baidulocation.interfaces;

import com.baidu.location.BDLocation;

public interface ILocationResultListener {

	void onSuccess(BDLocation location);
	
	void onFailed(int errorCode, String errorMsg);
	
}
