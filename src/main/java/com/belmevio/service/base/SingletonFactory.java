/*
 * Keeps one shared instance per class name, built through ProtoFactory on first request and
 * returned from a cache afterwards. Plain instances and proxies live in separate maps, so the same
 * class can have both. Each lookup and creation runs under the map's lock, so concurrent first
 * calls produce a single instance. releaseCache empties both maps, after which the next request
 * builds fresh objects.
 */
package com.belmevio.service.base;

import java.lang.reflect.InvocationHandler;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SingletonFactory {

	/**
	 * Keyed by clz.getName(), so the two getInstance overloads share entries for the same class.
	 */
	private static Map<String, Object> objectCache = Collections
			.synchronizedMap(new HashMap<String, Object>());
	private static Map<String, Object> proxyCache = Collections
			.synchronizedMap(new HashMap<String, Object>());

	@SuppressWarnings("unchecked")
	public static <T> T getInstance(Class<T> clz) {
		T instance = null;
		synchronized (SingletonFactory.class) {
			// The maps are never set to null in this class, so this branch only acts as a guard.
			if (null == objectCache) {
				objectCache = Collections
						.synchronizedMap(new HashMap<String, Object>());
			}
		}
		// Holding the map's own lock across get, create and put makes check-then-create atomic.
		synchronized (objectCache) {
			instance = (T) objectCache.get(clz.getName());
			if (instance == null) {
				instance = ((T) ProtoFactory.createInstance(clz));
				objectCache.put(clz.getName(), instance);
			}
		}
		return instance;
	}

	@SuppressWarnings("unchecked")
	public static <T> T getInstance(Class<T> clz, Class<?>[] parameterTypes,
			Object[] parameters) {
		T instance = null;
		synchronized (SingletonFactory.class) {
			if (null == objectCache) {
				objectCache = Collections
						.synchronizedMap(new HashMap<String, Object>());
			}
		}
		synchronized (objectCache) {
			// Constructor arguments matter only on first creation; a later call with different
			// arguments gets the cached object unchanged.
			instance = (T) objectCache.get(clz.getName());
			if (instance == null) {
				instance = (ProtoFactory.createInstance(clz, parameterTypes,
						parameters));
				objectCache.put(clz.getName(), instance);
			}
		}
		return instance;
	}

	@SuppressWarnings("unchecked")
	public static <T> T getProxyInstance(Class<T> clz,
			InvocationHandler invocationHandler) {
		T instance = null;
		synchronized (SingletonFactory.class) {
			if (null == proxyCache) {
				proxyCache = Collections
						.synchronizedMap(new HashMap<String, Object>());
			}
		}
		synchronized (proxyCache) {
			instance = (T) proxyCache.get(clz.getName());
			if (instance == null) {
				// The proxy wraps a freshly created target, and the handler passed on later calls
				// is ignored once the proxy is cached.
				T target = ProtoFactory.createInstance(clz);
				instance = DefaultProxyFactory.createProxy(target,
						invocationHandler);
				proxyCache.put(clz.getName(), instance);
			}
		}
		return instance;
	}

	/**
	 * 释放缓存
	 */
	public static void releaseCache() {
		// Clearing does not touch objects already handed out; callers holding them keep the old
		// instances.
		if (proxyCache != null) {
			proxyCache.clear();
		}
		if (objectCache != null) {
			objectCache.clear();
		}
	}

}
