/*
 * Static wrappers over fastjson's JSON class that turn any object into a JSON string and parse a
 * string or a byte array into a given class.
 */
package com.belmevio.service.utils.json;

import com.alibaba.fastjson.JSON;

/**
 * fastjson的封装,解析错误以com.alibaba.fastjson.JSONException抛出
 */
public class FastJsonUtil {

	public static String toJson(Object object) {
		return JSON.toJSONString(object);
	}

	public static <T> T fromJson(byte[] bytes, Class<T> clz) {
		return JSON.parseObject(bytes, clz);
	}

	/**
	 * As HttpLayerTest checks, an empty string gives null rather than an exception.
	 */
	public static <T> T fromJson(String json, Class<T> clz) {
		return JSON.parseObject(json, clz);
	}
}
