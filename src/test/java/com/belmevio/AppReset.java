package com.belmevio;

import com.belmevio.app.service.db.BelmeVioDaoManagerFactory;
import com.belmevio.app.ui.app.BelmeVioApplication;
import com.belmevio.service.base.SingletonFactory;

import java.lang.reflect.Field;

/**
 * Robolectric makes a new Application for every test in one process, while the app keeps one per
 * process in statics: call reset() after each test, as the app's own exit does.
 */
public class AppReset {

	public static void reset() throws Exception {
		Field instance = BelmeVioApplication.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		SingletonFactory.releaseCache();
		BelmeVioDaoManagerFactory.closeDatabase();
	}
}
