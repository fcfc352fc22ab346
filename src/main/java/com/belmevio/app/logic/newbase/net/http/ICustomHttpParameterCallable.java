package com.belmevio.app.logic.newbase.net.http;

import com.belmevio.service.net.http.core.entity.RequestParamHolder;

/**
 * 带有RequestParamHolder参数的Callable<br>
 * 该接口需要提供 1. 请求参数  ,2.响应值处理回调
 * @param <M>
 */
public interface ICustomHttpParameterCallable<M> {
	/**
	 * http api 调用成功
	 * 
	 * @param response
	 */
	void onSucceed(M response);

	/**
	 * 错误信息回调接口
	 * 
	 * @param errorCode
	 * @param errorMsg
	 */
	void onFailed(int errorCode, String errorMsg);

	/**
	 * 设置请求参数
	 * 
	 * @param requestParamHolder
	 */
	void setRequestParam(RequestParamHolder requestParamHolder);
}
