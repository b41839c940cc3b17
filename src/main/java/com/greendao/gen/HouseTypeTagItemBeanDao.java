/*
 * Maps house type tag beans to and from rows of the RoomTypeTagDB SQLite table for greenDAO. The
 * bindValues pair binds fields to statement slots 1 to 4 in column order for writes. The
 * readEntity pair takes columns from a cursor starting at an offset for reads. Both follow the
 * order set in Properties and createTable. The tag list is stored as one TEXT column, converted to
 * and from a string by a bean instance held as converter; rows carry no key, so the key methods
 * return null.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalvetor.mutter.common.bean.HouseTypeTagItemBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class HouseTypeTagItemBeanDao extends AbstractDao<HouseTypeTagItemBean, Void> {

    public static final String TABLENAME = "RoomTypeTagDB";
    /**
     * Both bind methods and both read methods use this one instance to convert the tag list.
     */
    private final HouseTypeTagItemBean tagItemConverter = new HouseTypeTagItemBean();


    /**
     * Ordinals 0 to 3 match the cursor offsets in readEntity and, plus one, the bind slots.
     * Changing one means changing both of those and the CREATE TABLE column order.
     */
    public static class Properties {
        public final static Property RoomType = new Property(0, int.class, "roomType", false, "ROOM_TYPE");
        public final static Property RoomTitle = new Property(1, String.class, "roomTitle", false, "ROOM_TITLE");
        public final static Property Index = new Property(2, int.class, "index", false, "INDEX");
        public final static Property Tags = new Property(3, String.class, "tags", false, "TAGS");
    }

    public HouseTypeTagItemBeanDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HouseTypeTagItemBean entity) {
        // Bindings persist on a reused statement. Clearing first makes each slot skipped below for
        // a null field bind as NULL, not the previous entity's value.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getRoomType());
 
        String roomTitle = entity.getRoomTitle();
        if (roomTitle != null) {
            stmt.bindString(2, roomTitle);
        }
        stmt.bindLong(3, entity.getIndex());
 
        // A null list is left unbound and stored as NULL, and reading it back gives null rather
        // than an empty list.
        List<HouseTypeTagItemBean.TagInfoBeansBean> tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(4, tagItemConverter.convertToDatabaseValue(tags));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HouseTypeTagItemBean entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getRoomType());
 
        String roomTitle = entity.getRoomTitle();
        if (roomTitle != null) {
            stmt.bindString(2, roomTitle);
        }
        stmt.bindLong(3, entity.getIndex());
 
        List<HouseTypeTagItemBean.TagInfoBeansBean> tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(4, tagItemConverter.convertToDatabaseValue(tags));
        }
    }

    /** @inheritdoc */
    @Override
    public Void getKey(HouseTypeTagItemBean entity) {
        return null;
    }

    @Override
    public HouseTypeTagItemBean readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal, so with offset 4 roomTitle comes from column 5
        // and tags from column 7. The offset lets these columns follow others in a wider query.
        HouseTypeTagItemBean entity = new HouseTypeTagItemBean(
            cursor.getInt(offset + 0), // roomType
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // roomTitle
            cursor.getInt(offset + 2), // index
            cursor.isNull(offset + 3) ? null : tagItemConverter.convertToEntityProperty(cursor.getString(offset + 3)) // tags
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HouseTypeTagItemBean entity, int offset) {
        // Overwrites every field of an existing object instead of building a new one, using the
        // same offsets as the constructing overload.
        entity.setRoomType(cursor.getInt(offset + 0));
        entity.setRoomTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIndex(cursor.getInt(offset + 2));
        entity.setTags(cursor.isNull(offset + 3) ? null : tagItemConverter.convertToEntityProperty(cursor.getString(offset + 3)));
     }
     
    @Override
    public boolean hasKey(HouseTypeTagItemBean entity) {
        // TODO
        return false;
    }

    @Override
    protected final Void updateKeyAfterInsert(HouseTypeTagItemBean entity, long rowId) {
         return null;
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INDEX is quoted because it is an SQL keyword and could not name a column unquoted.
        // ROOM_TYPE and INDEX are NOT NULL, matching the primitive ints that bindValues always
        // binds.
        db.execSQL("CREATE TABLE " + constraint + "\"RoomTypeTagDB\" (" +
                "\"ROOM_TYPE\" INTEGER NOT NULL ," + // 0: roomType
                "\"ROOM_TITLE\" TEXT," + // 1: roomTitle
                "\"INDEX\" INTEGER NOT NULL ," + // 2: index
                "\"TAGS\" TEXT);"); // 3: tags
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RoomTypeTagDB\"";
        db.execSQL(sql);
    }
}
