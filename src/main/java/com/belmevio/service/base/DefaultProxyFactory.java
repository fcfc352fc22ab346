/*
 * Creates a dynamic proxy that routes every call to the handler. It implements only the interfaces
 * declared directly on target's class, so T must be one of them.
 */
package com.belmevio.service.base;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public class DefaultProxyFactory {

	/**
	 * 以target实现的接口生成动态代理
	 */
	@SuppressWarnings("unchecked")
	public static <T> T createProxy(T target, InvocationHandler invocationHandler) {
		return (T) Proxy.newProxyInstance(target.getClass().getClassLoader(),
				target.getClass().getInterfaces(), invocationHandler);
	}
}
