/*
 * Maps OverallItemBean objects, eleven fields each, to rows of the GlobalDB table for greenDAO.
 * Nine fields are strings stored in nullable TEXT columns, and two are ints in NOT NULL INTEGER
 * columns. bindValues writes them to slots 1 to 11 in the order of Properties, and readEntity
 * reads them back from the cursor at offsets 0 to 10. The table has no primary key, so the key
 * methods return null.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalvetor.mutter.common.bean.OverallItemBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Void as the key type means the DAO tracks no key for these rows.
 */
public class OverallItemBeanDao extends AbstractDao<OverallItemBean, Void> {

    public static final String TABLENAME = "GlobalDB";


    /**
     * Ordinals 0 to 10 run in the same order as the CREATE TABLE columns, the bind slots (ordinal
     * plus one) and the cursor offsets. Inserting a field in the middle shifts all three.
     */
    public static class Properties {
        public final static Property Releation_type = new Property(0, String.class, "releation_type", false, "RELEATION_TYPE");
        public final static Property Withdraw_goods_type = new Property(1, String.class, "withdraw_goods_type", false, "WITHDRAW_GOODS_TYPE");
        public final static Property WebIM = new Property(2, String.class, "webIM", false, "WEB_IM");
        public final static Property Recharge_contact_info = new Property(3, String.class, "recharge_contact_info", false, "RECHARGE_CONTACT_INFO");
        public final static Property Friend_score_level = new Property(4, String.class, "friend_score_level", false, "FRIEND_SCORE_LEVEL");
        public final static Property Exchange_goods_type = new Property(5, String.class, "exchange_goods_type", false, "EXCHANGE_GOODS_TYPE");
        public final static Property Exchange_rate = new Property(6, String.class, "exchange_rate", false, "EXCHANGE_RATE");
        public final static Property Rand_room_hide = new Property(7, int.class, "rand_room_hide", false, "RAND_ROOM_HIDE");
        public final static Property Account_status = new Property(8, int.class, "account_status", false, "ACCOUNT_STATUS");
        public final static Property Ban_user_times = new Property(9, String.class, "ban_user_times", false, "BAN_USER_TIMES");
        public final static Property Shop_mine_top = new Property(10, String.class, "shop_mine_top", false, "SHOP_MINE_TOP");
    }

    public OverallItemBeanDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OverallItemBean entity) {
        // The statement can be reused, so clearing its bindings first lets each null string below
        // stay NULL rather than keep the last entity's value.
        stmt.clearBindings();
 
        // Each nullable string follows the same pattern: bind it when present, otherwise skip it
        // and leave the slot NULL from the clear above.
        String releation_type = entity.getReleation_type();
        if (releation_type != null) {
            stmt.bindString(1, releation_type);
        }
 
        String withdraw_goods_type = entity.getWithdraw_goods_type();
        if (withdraw_goods_type != null) {
            stmt.bindString(2, withdraw_goods_type);
        }
 
        String webIM = entity.getWebIM();
        if (webIM != null) {
            stmt.bindString(3, webIM);
        }
 
        String recharge_contact_info = entity.getRecharge_contact_info();
        if (recharge_contact_info != null) {
            stmt.bindString(4, recharge_contact_info);
        }
 
        String friend_score_level = entity.getFriend_score_level();
        if (friend_score_level != null) {
            stmt.bindString(5, friend_score_level);
        }
 
        String exchange_goods_type = entity.getExchange_goods_type();
        if (exchange_goods_type != null) {
            stmt.bindString(6, exchange_goods_type);
        }
 
        String exchange_rate = entity.getExchange_rate();
        if (exchange_rate != null) {
            stmt.bindString(7, exchange_rate);
        }
        // The two int fields have no null case and are always bound, matching their NOT NULL
        // columns. Slots 8 and 9 sit between the string slots.
        stmt.bindLong(8, entity.getRand_room_hide());
        stmt.bindLong(9, entity.getAccount_status());
 
        // Slots 10 and 11 come after the ints, so the bind index here is ordinal plus one, not a
        // running count of strings.
        String ban_user_times = entity.getBan_user_times();
        if (ban_user_times != null) {
            stmt.bindString(10, ban_user_times);
        }
 
        String shop_mine_top = entity.getShop_mine_top();
        if (shop_mine_top != null) {
            stmt.bindString(11, shop_mine_top);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OverallItemBean entity) {
        // Binds the same way as the DatabaseStatement form but for the platform statement type, so
        // the two must change together.
        stmt.clearBindings();
 
        String releation_type = entity.getReleation_type();
        if (releation_type != null) {
            stmt.bindString(1, releation_type);
        }
 
        String withdraw_goods_type = entity.getWithdraw_goods_type();
        if (withdraw_goods_type != null) {
            stmt.bindString(2, withdraw_goods_type);
        }
 
        String webIM = entity.getWebIM();
        if (webIM != null) {
            stmt.bindString(3, webIM);
        }
 
        String recharge_contact_info = entity.getRecharge_contact_info();
        if (recharge_contact_info != null) {
            stmt.bindString(4, recharge_contact_info);
        }
 
        String friend_score_level = entity.getFriend_score_level();
        if (friend_score_level != null) {
            stmt.bindString(5, friend_score_level);
        }
 
        String exchange_goods_type = entity.getExchange_goods_type();
        if (exchange_goods_type != null) {
            stmt.bindString(6, exchange_goods_type);
        }
 
        String exchange_rate = entity.getExchange_rate();
        if (exchange_rate != null) {
            stmt.bindString(7, exchange_rate);
        }
        // Keep slots 8 and 9 identical to the other overload. A mismatch would store values in the
        // wrong columns for one statement type only.
        stmt.bindLong(8, entity.getRand_room_hide());
        stmt.bindLong(9, entity.getAccount_status());
 
        String ban_user_times = entity.getBan_user_times();
        if (ban_user_times != null) {
            stmt.bindString(10, ban_user_times);
        }
 
        String shop_mine_top = entity.getShop_mine_top();
        if (shop_mine_top != null) {
            stmt.bindString(11, shop_mine_top);
        }
    }

    /** @inheritdoc */
    @Override
    public Void getKey(OverallItemBean entity) {
        // No column serves as key, so every entity maps to a null key.
        return null;
    }

    @Override
    public OverallItemBean readEntity(Cursor cursor, int offset) {
        // Each string is checked with isNull first, so a NULL column becomes a null field. The two
        // ints at offsets 7 and 8 are read directly since their columns are NOT NULL. With offset
        // 3, shop_mine_top comes from column 13.
        OverallItemBean entity = new OverallItemBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // releation_type
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // withdraw_goods_type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // webIM
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // recharge_contact_info
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // friend_score_level
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // exchange_goods_type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // exchange_rate
            cursor.getInt(offset + 7), // rand_room_hide
            cursor.getInt(offset + 8), // account_status
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ban_user_times
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // shop_mine_top
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OverallItemBean entity, int offset) {
        // Refreshes an existing bean field by field, using the same offsets as the constructing
        // overload.
        entity.setReleation_type(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setWithdraw_goods_type(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWebIM(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRecharge_contact_info(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFriend_score_level(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExchange_goods_type(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExchange_rate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRand_room_hide(cursor.getInt(offset + 7));
        entity.setAccount_status(cursor.getInt(offset + 8));
        entity.setBan_user_times(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setShop_mine_top(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
     
    @Override
    public boolean hasKey(OverallItemBean entity) {
        // TODO
        return false;
    }

    @Override
    protected final Void updateKeyAfterInsert(OverallItemBean entity, long rowId) {
         // No key is derived from the insert, so the new rowId is not used.
         return null;
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Returns null for any cursor row, since there is no key column to read.
        return null;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only RAND_ROOM_HIDE and ACCOUNT_STATUS are NOT NULL. With no PRIMARY KEY, identical rows
        // can be stored more than once.
        db.execSQL("CREATE TABLE " + constraint + "\"GlobalDB\" (" +
                "\"RELEATION_TYPE\" TEXT," + // 0: releation_type
                "\"WITHDRAW_GOODS_TYPE\" TEXT," + // 1: withdraw_goods_type
                "\"WEB_IM\" TEXT," + // 2: webIM
                "\"RECHARGE_CONTACT_INFO\" TEXT," + // 3: recharge_contact_info
                "\"FRIEND_SCORE_LEVEL\" TEXT," + // 4: friend_score_level
                "\"EXCHANGE_GOODS_TYPE\" TEXT," + // 5: exchange_goods_type
                "\"EXCHANGE_RATE\" TEXT," + // 6: exchange_rate
                "\"RAND_ROOM_HIDE\" INTEGER NOT NULL ," + // 7: rand_room_hide
                "\"ACCOUNT_STATUS\" INTEGER NOT NULL ," + // 8: account_status
                "\"BAN_USER_TIMES\" TEXT," + // 9: ban_user_times
                "\"SHOP_MINE_TOP\" TEXT);"); // 10: shop_mine_top
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table becomes a no-op instead of an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GlobalDB\"";
        db.execSQL(sql);
    }
}
