/*
 * Adapts an ICustomHttpParameterCallable to CommonJsonHttpCallable by forwarding success, failure
 * and request parameter setup to it. Each forward is skipped when the wrapped object is null,
 * which turns every event into a no-op.
 */
package com.belmevio.app.logic.newbase.net.http;

import com.belmevio.app.service.entity.BaseResponse;
import com.belmevio.service.net.http.core.entity.RequestParamHolder;

public class CustomHttpParameterCallable<M extends BaseResponse<M>> extends CommonJsonHttpCallable<M> {

	private ICustomHttpParameterCallable<M> customHttpParameterCallable;

	public CustomHttpParameterCallable(ICustomHttpParameterCallable<M> customHttpParameterCallable) {
		this.customHttpParameterCallable = customHttpParameterCallable;
	}

	@Override
	public void onSucceed(M data) {
		if (this.customHttpParameterCallable != null) {
			this.customHttpParameterCallable.onSucceed(data);
		}
	}

	@Override
	public void onFailed(int errorCode, String errorMsg) {
		if (this.customHttpParameterCallable != null) {
			this.customHttpParameterCallable.onFailed(errorCode, errorMsg);
		}
	}

	/**
	 * Unlike the base class, whose version does nothing, this passes the holder on so the delegate
	 * can set parameters.
	 */
	@Override
	public void setRequestParam(RequestParamHolder requestParamHolder) {
		if (this.customHttpParameterCallable != null) {
			this.customHttpParameterCallable.setRequestParam(requestParamHolder);
		}
	}

}
