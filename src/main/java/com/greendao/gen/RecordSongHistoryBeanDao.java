/*
 * Keeps a history of song names in the recordSongHistoryDB table through greenDAO, one name per
 * row. The name is the table's only column and also its text primary key. bindValues, readEntity
 * and the key methods therefore all work on that single value at slot 1 or cursor offset 0.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalvetor.mutter.common.bean.RecordSongHistoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class RecordSongHistoryBeanDao extends AbstractDao<RecordSongHistoryBean, String> {

    public static final String TABLENAME = "recordSongHistoryDB";


    public static class Properties {
        /**
         * Unlike the columns in the other DAOs here, this column is named songName as written
         * rather than in upper case, and createTable quotes it the same way.
         */
        public final static Property SongName = new Property(0, String.class, "songName", true, "songName");
    }

    public RecordSongHistoryBeanDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecordSongHistoryBean entity) {
        // Clearing first makes a null name bind as NULL instead of a previous entity's name on a
        // reused statement.
        stmt.clearBindings();
 
        String songName = entity.getSongName();
        if (songName != null) {
            stmt.bindString(1, songName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecordSongHistoryBean entity) {
        stmt.clearBindings();
 
        String songName = entity.getSongName();
        if (songName != null) {
            stmt.bindString(1, songName);
        }
    }

    /** @inheritdoc */
    @Override
    public String getKey(RecordSongHistoryBean entity) {
        if (entity != null) {
            return entity.getSongName();
        } else {
            return null;
        }
    }

    @Override
    public RecordSongHistoryBean readEntity(Cursor cursor, int offset) {
        RecordSongHistoryBean entity = new RecordSongHistoryBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // songName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RecordSongHistoryBean entity, int offset) {
        entity.setSongName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
     
    @Override
    public boolean hasKey(RecordSongHistoryBean entity) {
        // Any non-null name counts as a key, so save on a named bean goes to update, which can
        // only rewrite the same value.
        return entity.getSongName() != null;
    }

    @Override
    protected final String updateKeyAfterInsert(RecordSongHistoryBean entity, long rowId) {
        // The name itself is the key, so rowId is not needed.
        return entity.getSongName();
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Inserting a name that is already present conflicts with the primary key, and a null name
        // is rejected by NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"recordSongHistoryDB\" (" +
                "\"songName\" TEXT PRIMARY KEY NOT NULL );"); // 0: songName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"recordSongHistoryDB\"";
        db.execSQL(sql);
    }
}
