/*
 * Returns the process to a fresh-install state between Robolectric tests. It clears the
 * application's static instance, the singleton cache and EventBus's default bus, closes the
 * database, then deletes the database files.
 */
package com.belmevio;

import com.belmevio.app.service.db.BelmeVioDaoManagerFactory;
import com.belmevio.app.service.utils.sdcardspace.InternalStorageFileDirectory;
import com.belmevio.app.ui.app.BelmeVioApplication;
import com.belmevio.service.base.SingletonFactory;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Robolectric makes a new Application for every test in one process, while the app keeps one per
 * process in statics: call reset() after each test, as the app's own exit does, and
 * remove the databases, as a new install has none.
 */
public class AppReset {

	public static void reset() throws Exception {
		// The static field is private, so reflection is needed to set it to null; the next test's
		// Application then registers itself anew.
		Field instance = BelmeVioApplication.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		SingletonFactory.releaseCache();
		// a new process has a new event bus: the activities of a test, never destroyed here, stay on the old one
		Field bus = EventBus.class.getDeclaredField("defaultInstance");
		bus.setAccessible(true);
		bus.set(null, null);
		// The database is closed before its files are deleted, so no open handle still points at a
		// deleted file.
		BelmeVioDaoManagerFactory.closeDatabase();
		// the storage folder is fixed once per process, so the next test would find this one's user
		File[] databases = new File(InternalStorageFileDirectory.database.getValue()).listFiles();
		// listFiles answers null when the folder does not exist, for instance when a test never
		// opened a database.
		if (databases != null) {
			for (File f : databases) {
				f.delete();
			}
		}
	}
}
