/*
 * Holds the response class and a callback; onHandleResponseData passes an already parsed object
 * straight to onSuccess without checking it.
 */
package com.belmevio.service.net.http.expand.json;

/**
 * 将解析后的响应对象交给IJsonHttpCallable
 */
public class DefaultJsonHttpCallable<M> {

	private Class<M> responseClass;
	private IJsonHttpCallable<M> jsonHttpCallable;

	public DefaultJsonHttpCallable(Class<M> responseClass, IJsonHttpCallable<M> jsonHttpCallable) {
		this.responseClass = responseClass;
		this.jsonHttpCallable = jsonHttpCallable;
	}

	public void onHandleResponseData(M data) {
		jsonHttpCallable.onSuccess(data);
	}
}
