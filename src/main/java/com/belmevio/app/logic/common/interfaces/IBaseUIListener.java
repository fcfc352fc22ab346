/*
 * Receives either a parsed response of type M or an error code with a message.
 */
package com.belmevio.app.logic.common.interfaces;

import com.belmevio.app.service.entity.BaseResponse;

public interface IBaseUIListener <M extends BaseResponse<M>>{

	public void onSuccess(M result);
	public void onFailed(int errorCode,String errorMsg);
}
