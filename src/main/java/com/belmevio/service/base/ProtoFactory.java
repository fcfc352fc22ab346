/*
 * Creates objects by reflection and wraps every reflective failure in a ServiceException with the
 * default code and the message "create instance failed.", keeping the original as its cause. One
 * overload uses the no-argument constructor; the other picks a public constructor by exact
 * parameter types.
 */
package com.belmevio.service.base;

import com.belmevio.service.exception.ServiceException;
import com.belmevio.service.exception.ServiceExceptionCode;

import java.lang.reflect.Constructor;

public class ProtoFactory {

	@SuppressWarnings("unchecked")
	public static <T> T createInstance(Class<T> clz) {
		T instance = null;
		try {
			
			// Requires an accessible no-argument constructor; an abstract class, an interface, or
			// a hidden constructor ends in the catches below.
			instance = (T) clz.newInstance();
		} catch (InstantiationException e) {
			throw new ServiceException(
					ServiceExceptionCode.defaultExceptionCode.getCodeValue(),
					"create instance failed.", e);
		} catch (IllegalAccessException e) {
			throw new ServiceException(
					ServiceExceptionCode.defaultExceptionCode.getCodeValue(),
					"create instance failed.", e);
		}
		return instance;
	}

	@SuppressWarnings("unchecked")
	public static <T> T createInstance(Class<T> clz, Class<?>[] parameterTypes,
			Object[] parameters) {
		T instance = null;
		try {
			// getConstructor matches only public constructors whose declared types equal
			// parameterTypes exactly; it does not look for a compatible supertype.
			Constructor<?> constructor = clz.getConstructor(parameterTypes);
			instance = (T) constructor.newInstance(parameters);
		} catch (InstantiationException e) {
			throw new ServiceException(
					ServiceExceptionCode.defaultExceptionCode.getCodeValue(),
					"create instance failed.", e);
		} catch (Exception e) {
			// Catches the lookup failure, argument mismatches, and exceptions thrown by the
			// constructor itself, so callers always see a ServiceException.
			throw new ServiceException(
					ServiceExceptionCode.defaultExceptionCode.getCodeValue(),
					"create instance failed.", e);
		}
		return instance;
	}

}
