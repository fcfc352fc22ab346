/*
 * Opens one SQLite file in the constructor, creating missing parent folders, and hands out one
 * initialized DAO per DAO class. Both methods are synchronized on the manager, so no DAO is
 * created while the database is being closed.
 */
package com.belmevio.service.db.manager;

import android.database.sqlite.SQLiteDatabase;

import com.belmevio.service.base.ProtoFactory;
import com.belmevio.service.db.base.BaseDao;
import com.belmevio.service.exception.ServiceException;
import com.belmevio.service.exception.ServiceExceptionCode;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 一个数据库文件对应一个DaoManager,管理该库上的Dao
 */
public class DaoManager {

	private SQLiteDatabase database;
	private Map<Class<?>, BaseDao<?, ?>> daoCache = new HashMap<Class<?>, BaseDao<?, ?>>();

	public DaoManager(String databasePath) {
		File parent = new File(databasePath).getParentFile();
		if (parent != null && !parent.isDirectory()) {
			parent.mkdirs();
		}
		database = SQLiteDatabase.openOrCreateDatabase(databasePath, null);
	}

	@SuppressWarnings("unchecked")
	public synchronized <D extends BaseDao<T, ?>, T> D getDataHelper(Class<D> daoClass, Class<T> entityClass) {
		if (!database.isOpen()) {
			throw new ServiceException(ServiceExceptionCode.databaeseIsCloseCode.getCodeValue(),
					"database is closed.");
		}
		// The cache is keyed by daoClass only, so a later call with a different entityClass
		// returns the DAO bound on the first call.
		D dao = (D) daoCache.get(daoClass);
		if (dao == null) {
			dao = ProtoFactory.createInstance(daoClass);
			dao.init(database, entityClass);
			daoCache.put(daoClass, dao);
		}
		return dao;
	}

	public synchronized void closeDatabase() {
		// The cache is cleared before closing, so no DAO is handed out on the closed handle;
		// getDataHelper throws instead.
		daoCache.clear();
		if (database.isOpen()) {
			database.close();
		}
	}
}
