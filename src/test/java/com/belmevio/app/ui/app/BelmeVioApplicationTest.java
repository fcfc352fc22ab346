/*
 * Checks that the application Robolectric builds from the manifest sets itself up on creation: it
 * is the instance getInstance returns and the context ApplicationServiceInfo holds, it installs an
 * ExceptionHandler as the default uncaught-exception handler, it initialises ImageLoader, and it
 * makes Logger write to files.
 */
package com.belmevio.app.ui.app;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belmevio.AppReset;
import com.belmevio.app.logic.common.exception.ExceptionHandler;
import com.belmevio.app.service.app.ApplicationServiceInfo;
import com.belmevio.app.service.config.ConfigInfo;
import com.belmevio.service.base.SingletonFactory;
import com.belmevio.service.log.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BelmeVioApplicationTest {

	@After
	public void tearDown() throws Exception {
		AppReset.reset();
	}

	@Test
	public void startsFromTheManifest() {
		BelmeVioApplication app = (BelmeVioApplication) RuntimeEnvironment.getApplication();
		assertSame(app, BelmeVioApplication.getInstance());
		assertSame(app, SingletonFactory.getInstance(ApplicationServiceInfo.class).getApplicationContext());
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler);
		assertTrue(ImageLoader.getInstance().isInited());

		// A warning lands in warn/log.txt under the default value of logRoot, so a non-empty file
		// shows the logger reaches the disk.
		Logger.w("test", "warn line");
		File warnLog = new File(ConfigInfo.logRoot.getDefaultValue(), "warn/log.txt");
		assertTrue(warnLog.length() > 0);
	}
}
