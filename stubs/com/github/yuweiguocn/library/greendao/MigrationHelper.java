/*
 * Stand-in for GreenDaoUpgradeHelper (com.github.yuweiguocn:GreenDaoUpgradeHelper, not served by any
 * registry): MigrationHelper. Upgrades the schema of the given DAOs while keeping their rows: each
 * existing table is copied to a temporary table, all tables are dropped and created anew through the
 * listener, the columns that both versions share are copied back, and the temporary tables dropped.
 */
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MigrationHelper {

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private static final String TEMP_SUFFIX = "_TEMP";

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database database, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> configs = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            configs.add(new DaoConfig(database, daoClass));
        }
        for (DaoConfig config : configs) {
            generateTempTable(database, config.tablename);
        }
        // With a null listener the tables are neither dropped nor created here, so restoreData
        // copies the rows back over the old tables. The library instead drops and recreates them
        // itself through the DAO classes in that case.
        if (listener != null) {
            listener.onDropAllTables(database, true);
            listener.onCreateAllTables(database, false);
        }
        for (DaoConfig config : configs) {
            restoreData(database, config.tablename);
        }
    }

    private static boolean tableExists(Database db, String tableName) {
        try (Cursor cursor = db.rawQuery(
                "SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[]{"table", tableName})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    private static List<String> columns(Database db, String tableName) {
        List<String> columns = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT * FROM \"" + tableName + "\" LIMIT 0", null)) {
            if (cursor != null) {
                columns.addAll(Arrays.asList(cursor.getColumnNames()));
            }
        }
        return columns;
    }

    private static void generateTempTable(Database db, String tableName) {
        if (!tableExists(db, tableName)) {
            return;
        }
        String tempTable = tableName + TEMP_SUFFIX;
        db.execSQL("DROP TABLE IF EXISTS \"" + tempTable + "\";");
        db.execSQL("CREATE TEMPORARY TABLE \"" + tempTable + "\" AS SELECT * FROM \"" + tableName + "\";");
    }

    private static void restoreData(Database db, String tableName) {
        String tempTable = tableName + TEMP_SUFFIX;
        if (!tableExistsTemp(db, tempTable)) {
            return;
        }
        List<String> newColumns = columns(db, tableName);
        List<String> oldColumns = columns(db, tempTable);
        List<String> shared = new ArrayList<>();
        for (String column : newColumns) {
            if (oldColumns.contains(column)) {
                shared.add("\"" + column + "\"");
            }
        }
        if (!shared.isEmpty()) {
            String list = TextUtils.join(",", shared);
            db.execSQL("REPLACE INTO \"" + tableName + "\" (" + list + ") SELECT " + list + " FROM \"" + tempTable + "\";");
        }
        db.execSQL("DROP TABLE \"" + tempTable + "\"");
    }

    private static boolean tableExistsTemp(Database db, String tableName) {
        try (Cursor cursor = db.rawQuery(
                "SELECT COUNT(*) FROM sqlite_temp_master WHERE type = ? AND name = ?", new String[]{"table", tableName})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }
}
