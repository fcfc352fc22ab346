/*
 * Installed as the thread default handler, it logs every uncaught throwable and lets registered
 * listeners react when the throwable, or its direct cause, is a ServiceException. Service
 * exceptions whose code maps to databaeseIsCloseCode are only logged as warnings. Any other
 * throwable goes to the handler that was the default when this object was built. Listeners are
 * added and removed through synchronized methods.
 */
package com.belmevio.app.logic.common.exception;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.belmevio.app.service.app.ApplicationServiceInfo;
import com.belmevio.service.base.SingletonFactory;
import com.belmevio.service.exception.ExceptionListener;
import com.belmevio.service.exception.ServiceException;
import com.belmevio.service.exception.ServiceExceptionCode;
import com.belmevio.service.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = ExceptionHandler.class.getSimpleName();
	private Thread.UncaughtExceptionHandler uncaughtExceptionHandler;
	private List<ExceptionListener> exceptionListeners;
	private Context context;

	public ExceptionHandler() {
		exceptionListeners = Collections.synchronizedList(new ArrayList<ExceptionListener>());
		// Captured at construction, so the handler that was default beforehand is the one kept for
		// chaining; build this before setting it as the new default.
		uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		context = SingletonFactory.getInstance(ApplicationServiceInfo.class).getApplicationContext();
	}

	public void uncaughtException(Thread thread, Throwable ex) {
		Logger.e(TAG, ex.getLocalizedMessage(), ex);
		// Only one level of cause is checked; a ServiceException nested deeper takes the plain
		// delegation path below.
		if (ex instanceof ServiceException
				|| ex.getCause() instanceof ServiceException) {
			ServiceException serviceException = null;
			if (ex instanceof ServiceException) {
				serviceException = (ServiceException) ex;
			} else {
				serviceException = (ServiceException) ex.getCause();
			}
			// Iterating a synchronizedList needs the list's own lock held by hand, or a concurrent
			// add can break the loop.
			synchronized (exceptionListeners) {
				for (ExceptionListener listener : exceptionListeners) {
					if (listener != null) {
						listener.handleException(ex);
					}
				}
			}
			ServiceExceptionCode exceptionCode = ServiceExceptionCode
					.getExceptionCode(serviceException.getErrorCode());
			// For databaeseIsCloseCode the throwable is not passed on, so the previous default
			// handler never sees it.
			switch (exceptionCode) {
			case databaeseIsCloseCode:

				Logger.w(TAG, "handler dao exception.");

				break;
			default:
				uncaughtExceptionHandler.uncaughtException(thread, ex);
				break;
			}

		} else {
			uncaughtExceptionHandler.uncaughtException(thread, ex);
		}
	}

	/**
	 * Returns null when the package manager cannot find this app's own package.
	 */
	public static String getVersionName(Context context) {
		String versionName = null;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public synchronized void addExceptionListener(ExceptionListener listener) {
		if (exceptionListeners == null) {
			exceptionListeners = Collections.synchronizedList(new ArrayList<ExceptionListener>());
		}
		exceptionListeners.add(listener);
	}

	public synchronized void removeExceptionListener(ExceptionListener listener) {
		if (exceptionListeners != null) {
			exceptionListeners.remove(listener);
		}
	}
}
