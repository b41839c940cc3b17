/*
 * Lazily creates one shared greenDAO setup over the "nannan.db" database and hands out its single
 * DaoSession. On a schema version change, the helper clears the HTTP cache and the saved resource
 * versions. It then runs MigrationHelper over the SongInfo and DownHistoryBean tables, using
 * DaoMaster's create and drop steps.
 */
package com.jalvetor.mutter.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.SpHelper;
import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.greendao.gen.DaoMaster;
import com.greendao.gen.DaoSession;
import com.greendao.gen.DownHistoryBeanDao;
import com.greendao.gen.SongInfoDao;

import org.greenrobot.greendao.database.Database;

public class DatabaseManager {
    private static DatabaseManager instance;


    private DaoSession daoSession;
    private DatabaseHelper helper;

    private DatabaseManager() {
        // NanApplication.appContext must already be set before the first getInstance call.
        helper = new DatabaseHelper(NanApplication.appContext, "nannan.db", null);
        // Opening the writable database runs the helper's create or upgrade callbacks, so any
        // migration happens here on first access.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DatabaseManager getInstance() {
        // The instance is built on the first call and reused after that.
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }


    public class DatabaseHelper extends DaoMaster.OpenHelper {

        public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            LogUtils.log("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Cached responses and resource versions are cleared before the tables are migrated.
            HttpCache.clear();
            SpHelper.getInstance().clearResourceVersions();

            //使用MigrationHelper进行数据库的升级
            MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
                @Override
                public void onCreateAllTables(Database db, boolean ifNotExists) {
                    DaoMaster.createAllTables(db, ifNotExists);
                }

                @Override
                public void onDropAllTables(Database db, boolean ifExists) {
                    DaoMaster.dropAllTables(db, ifExists);
                }
            }, SongInfoDao.class, DownHistoryBeanDao.class);
        }
    }

}
