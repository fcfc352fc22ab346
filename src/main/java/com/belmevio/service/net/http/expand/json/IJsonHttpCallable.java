/*
 * Callbacks for one JSON request: headers to add, request parameters to fill, transport and HTTP
 * status errors, response headers, business errors with the parsed body, and success.
 */
package com.belmevio.service.net.http.expand.json;

import com.belmevio.service.net.http.core.entity.RequestParamHolder;

import java.util.Map;

/**
 * Json接口调用各阶段的回调
 */
public interface IJsonHttpCallable<M> {

	void addHttpHeader(Map<String, String> headerFields);

	void onHttpRequestError(int errorCode);

	void onResponseCodeError(int responseCode);

	void setRequestParam(RequestParamHolder requestParamHolder);

	void onResponseHeader(Map<String, String> headerFields);

	void onResponseDataError(String errorCode, String msg, M data);

	void onSuccess(M data);
}
