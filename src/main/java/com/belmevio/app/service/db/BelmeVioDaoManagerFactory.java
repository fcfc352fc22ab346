/*
 * Gives access to three DaoManager instances, service, user and logic, each looked up in
 * DaoManagerFactory by a database path, and closes all three together. The service and user paths
 * come from ConfigInfo defaults, while the logic database is logic.db under the internal storage
 * database directory.
 */
package com.belmevio.app.service.db;

import com.belmevio.app.service.config.ConfigInfo;
import com.belmevio.app.service.utils.sdcardspace.InternalStorageFileDirectory;
import com.belmevio.service.db.DaoManagerFactory;
import com.belmevio.service.db.manager.DaoManager;

public class BelmeVioDaoManagerFactory {

    /**
     * 获取数据管理
     */
    public static DaoManager getServiceDaoManger() {
        return DaoManagerFactory.getDaoManger(ConfigInfo.serviceDatabasePath.getDefaultValue());
    }

    /**
     * 获取数据管理
     */
    public static DaoManager getUserDaoManger() {
        return DaoManagerFactory.getDaoManger(ConfigInfo.userDatabasePath.getDefaultValue());
    }

    /**
     * 获取数据管理
     */
    public static DaoManager getLogicDaoManger() {
        // The directory value is concatenated with no separator added, so the path is right only
        // if that value already ends with one.
        return DaoManagerFactory.getDaoManger(InternalStorageFileDirectory.database.getValue() + "logic.db");
    }

    /**
     * 关闭数据库
     */
    public static void closeDatabase() {
        // Each destory call must use the same path string as the matching getter. If a path
        // changes in one place but not the other, that database's manager is not released here.
        DaoManagerFactory.destory(ConfigInfo.serviceDatabasePath.getDefaultValue());
        DaoManagerFactory.destory(ConfigInfo.userDatabasePath.getDefaultValue());
        DaoManagerFactory.destory(InternalStorageFileDirectory.database.getValue() + "logic.db");
    }
}
