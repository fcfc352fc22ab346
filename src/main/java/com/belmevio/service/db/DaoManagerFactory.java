/*
 * Caches one DaoManager per database path, creating it on first request and closing and evicting
 * it on destory. Both methods are synchronized on the class, so creation and removal for a path
 * never interleave.
 */
package com.belmevio.service.db;

import com.belmevio.service.db.manager.DaoManager;
import com.belmevio.service.log.Logger;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class DaoManagerFactory {

	private static final String TAG = DaoManagerFactory.class.getSimpleName();
	private static ConcurrentMap<String, DaoManager> daoManagerCache = new ConcurrentHashMap<String, DaoManager>();

	/**
	 * 根据不同的数据库文件，返回对应的DaoManger
	 * 
	 * @param databasePath
	 *            数据库名称
	 */
	public static synchronized DaoManager getDaoManger(String databasePath) {
		Logger.i(TAG, "execute getDaoManger method."
				+ "databasePath = " + databasePath, false);
		// A missing path creates a new DaoManager; repeated calls with the same path return the
		// same object.
		DaoManager daoManger = daoManagerCache.get(databasePath);
		if (daoManger == null) {
			daoManger = new DaoManager(databasePath);
			daoManagerCache.putIfAbsent(databasePath, daoManger);
		}
		return daoManger;
	}

	public static synchronized void destory(String databasePath) {
		DaoManager daoManager = daoManagerCache.get(databasePath);
		if (daoManager != null) {
			// Closes the database before removing the entry, so the next getDaoManger for this
			// path opens a new manager.
			daoManager.closeDatabase();
			daoManagerCache.remove(databasePath);
		}
	}

	/**
	 * Returns the live map, so changes made through it affect the cache that the other methods
	 * use.
	 */
	public static ConcurrentMap<String, DaoManager> getDaoManagerCache() {
		return daoManagerCache;
	}

}
