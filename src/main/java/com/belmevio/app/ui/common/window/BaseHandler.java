/*
 * Handler that reaches its target only through a weak reference, so pending messages do not keep
 * the target alive. Once the target has been collected, each incoming message is logged and
 * dropped instead of being dispatched.
 */
package com.belmevio.app.ui.common.window;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belmevio.service.log.Logger;

import java.lang.ref.WeakReference;

/**
 * 消息分发
 * 通过弱引用接收到消息后避免Activity被方法调用。解决内存泄露。
 */
public class BaseHandler<T> extends Handler{

	private static final String TAG = BaseHandler.class.getSimpleName();
	
	private WeakReference<T> weekReference;

	public BaseHandler(T t) {
		weekReference = new WeakReference<T>(t);
	}

	public BaseHandler(Looper looper, T t) {
		super(looper);
		weekReference = new WeakReference<T>(t);
	}

	public BaseHandler(Callback callback, T t) {
		super(callback);
		weekReference = new WeakReference<T>(t);
	}

	public BaseHandler(Looper looper, Callback callback, T t) {
		super(looper, callback);
		weekReference = new WeakReference<T>(t);
	}

	@Override
	public final void dispatchMessage(Message msg) {
		// A null here means the target is gone, so neither the Callback nor handleMessage runs for
		// this message.
		final T t = weekReference.get();
		if (t == null) {
			Logger.i(TAG, "t is null.",true);
			return;
		}
		
		super.dispatchMessage(msg);
	}

	
}
