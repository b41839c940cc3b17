/*
 * Stores message id beans in the message_id_db table via greenDAO, keyed by the text column
 * CUSTOM_MESSAGE_ID. Each row links that key to an integer message id, a second text id and a long
 * timestamp. bindValues writes these to slots 1 to 4, and readEntity reads them back from cursor
 * columns at offsets 0 to 3. The key methods take the key from the bean or the first column, never
 * from the SQLite rowid.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalvetor.mutter.base.im.bean.MessageIdBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MessageIdBeanDao extends AbstractDao<MessageIdBean, String> {

    public static final String TABLENAME = "message_id_db";


    /**
     * Only CustomMessageId is flagged as primary key. The ordinals line up with the bind slots
     * minus one and with the cursor offsets.
     */
    public static class Properties {
        public final static Property CustomMessageId = new Property(0, String.class, "customMessageId", true, "CUSTOM_MESSAGE_ID");
        public final static Property RongMessageId = new Property(1, int.class, "rongMessageId", false, "RONG_MESSAGE_ID");
        public final static Property TencentMessageId = new Property(2, String.class, "tencentMessageId", false, "TENCENT_MESSAGE_ID");
        public final static Property Timestamp = new Property(3, long.class, "timestamp", false, "TIMESTAMP");
    }

    public MessageIdBeanDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageIdBean entity) {
        // Clearing before binding keeps a skipped null string from inheriting the prior entity's
        // value on a reused statement, so it binds as NULL.
        stmt.clearBindings();
 
        String customMessageId = entity.getCustomMessageId();
        if (customMessageId != null) {
            stmt.bindString(1, customMessageId);
        }
        stmt.bindLong(2, entity.getRongMessageId());
 
        String tencentMessageId = entity.getTencentMessageId();
        if (tencentMessageId != null) {
            stmt.bindString(3, tencentMessageId);
        }
        // The timestamp is a long and binds without conversion, while the int field before it is
        // widened.
        stmt.bindLong(4, entity.getTimestamp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageIdBean entity) {
        stmt.clearBindings();
 
        String customMessageId = entity.getCustomMessageId();
        if (customMessageId != null) {
            stmt.bindString(1, customMessageId);
        }
        stmt.bindLong(2, entity.getRongMessageId());
 
        String tencentMessageId = entity.getTencentMessageId();
        if (tencentMessageId != null) {
            stmt.bindString(3, tencentMessageId);
        }
        stmt.bindLong(4, entity.getTimestamp());
    }

    /** @inheritdoc */
    @Override
    public String getKey(MessageIdBean entity) {
        if (entity != null) {
            return entity.getCustomMessageId();
        } else {
            return null;
        }
    }

    @Override
    public MessageIdBean readEntity(Cursor cursor, int offset) {
        // The timestamp is read with getLong and the id at offset 1 with getInt, matching the
        // bean's field types.
        MessageIdBean entity = new MessageIdBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // customMessageId
            cursor.getInt(offset + 1), // rongMessageId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tencentMessageId
            cursor.getLong(offset + 3) // timestamp
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MessageIdBean entity, int offset) {
        entity.setCustomMessageId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRongMessageId(cursor.getInt(offset + 1));
        entity.setTencentMessageId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimestamp(cursor.getLong(offset + 3));
     }
     
    @Override
    public boolean hasKey(MessageIdBean entity) {
        // A non-null custom id means the bean is treated as already keyed, so save updates instead
        // of inserting.
        return entity.getCustomMessageId() != null;
    }

    @Override
    protected final String updateKeyAfterInsert(MessageIdBean entity, long rowId) {
        // rowId is ignored because the key is the custom text id the caller set, not the SQLite
        // rowid.
        return entity.getCustomMessageId();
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
        // The custom id is TEXT PRIMARY KEY NOT NULL. A bean with no custom id cannot be inserted,
        // and inserting a duplicate one conflicts unless a replace-style insert is used.
        db.execSQL("CREATE TABLE " + constraint + "\"message_id_db\" (" +
                "\"CUSTOM_MESSAGE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: customMessageId
                "\"RONG_MESSAGE_ID\" INTEGER NOT NULL ," + // 1: rongMessageId
                "\"TENCENT_MESSAGE_ID\" TEXT," + // 2: tencentMessageId
                "\"TIMESTAMP\" INTEGER NOT NULL );"); // 3: timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"message_id_db\"";
        db.execSQL(sql);
    }
}
