/*
 * Persists recharge list item beans in the RechargeListDb table through greenDAO, keyed by the
 * text column ID. bindValues writes ten fields to slots 1 to 10 for inserts and updates.
 * readEntity rebuilds or refreshes a bean from cursor columns starting at an offset. The key
 * methods all take the id straight from the bean or from the first column. Eight fields are ints
 * stored as NOT NULL integers; only id and platform are strings and may be absent.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalvetor.mutter.common.bean.InvestListItemBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class InvestListItemBeanDao extends AbstractDao<InvestListItemBean, String> {

    public static final String TABLENAME = "RechargeListDb";


    /**
     * Ordinal 0 (id) is the only property flagged as primary key. The ordinals set both the cursor
     * offset and, plus one, the bind slot for each field.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Balance = new Property(1, int.class, "balance", false, "BALANCE");
        public final static Property BalanceType = new Property(2, int.class, "balanceType", false, "BALANCE_TYPE");
        public final static Property Price = new Property(3, int.class, "price", false, "PRICE");
        public final static Property Index = new Property(4, int.class, "index", false, "INDEX");
        public final static Property OriginPrice = new Property(5, int.class, "originPrice", false, "ORIGIN_PRICE");
        public final static Property Platform = new Property(6, String.class, "platform", false, "PLATFORM");
        public final static Property Reward = new Property(7, int.class, "reward", false, "REWARD");
        public final static Property RechargeType = new Property(8, int.class, "rechargeType", false, "RECHARGE_TYPE");
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
    }

    public InvestListItemBeanDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InvestListItemBean entity) {
        // Clearing first matters on a reused statement. A null id or platform is skipped below,
        // and without the clear the previous entity's value would stay bound in that slot.
        stmt.clearBindings();
 
        // An id must be set before insert. If it is null, the slot stays NULL and the NOT NULL
        // primary key rejects the row.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // Int fields widen to long for bindLong, so every int value binds unchanged.
        stmt.bindLong(2, entity.getBalance());
        stmt.bindLong(3, entity.getBalanceType());
        stmt.bindLong(4, entity.getPrice());
        stmt.bindLong(5, entity.getIndex());
        stmt.bindLong(6, entity.getOriginPrice());
 
        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(7, platform);
        }
        stmt.bindLong(8, entity.getReward());
        stmt.bindLong(9, entity.getRechargeType());
        stmt.bindLong(10, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, InvestListItemBean entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getBalance());
        stmt.bindLong(3, entity.getBalanceType());
        stmt.bindLong(4, entity.getPrice());
        stmt.bindLong(5, entity.getIndex());
        stmt.bindLong(6, entity.getOriginPrice());
 
        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(7, platform);
        }
        stmt.bindLong(8, entity.getReward());
        stmt.bindLong(9, entity.getRechargeType());
        stmt.bindLong(10, entity.getStatus());
    }

    /** @inheritdoc */
    @Override
    public String getKey(InvestListItemBean entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public InvestListItemBean readEntity(Cursor cursor, int offset) {
        // With offset 0, column 0 is id, column 3 is price and column 9 is status; with offset 2,
        // each of those indexes moves up by two.
        InvestListItemBean entity = new InvestListItemBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getInt(offset + 1), // balance
            cursor.getInt(offset + 2), // balanceType
            cursor.getInt(offset + 3), // price
            cursor.getInt(offset + 4), // index
            cursor.getInt(offset + 5), // originPrice
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // platform
            cursor.getInt(offset + 7), // reward
            cursor.getInt(offset + 8), // rechargeType
            cursor.getInt(offset + 9) // status
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, InvestListItemBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBalance(cursor.getInt(offset + 1));
        entity.setBalanceType(cursor.getInt(offset + 2));
        entity.setPrice(cursor.getInt(offset + 3));
        entity.setIndex(cursor.getInt(offset + 4));
        entity.setOriginPrice(cursor.getInt(offset + 5));
        entity.setPlatform(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReward(cursor.getInt(offset + 7));
        entity.setRechargeType(cursor.getInt(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
     }
     
    @Override
    public boolean hasKey(InvestListItemBean entity) {
        // A bean counts as keyed exactly when its id is non-null, and greenDAO's save uses this to
        // choose between update and insert.
        return entity.getId() != null;
    }

    @Override
    protected final String updateKeyAfterInsert(InvestListItemBean entity, long rowId) {
        // The key is a caller-supplied text id, not the SQLite rowid, so rowId is ignored and the
        // bean's own id is returned unchanged.
        return entity.getId();
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the same first column that readEntity uses for id, so the two agree
        // for any offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // PRICE, INDEX and the other int columns are NOT NULL, in line with the primitives that
        // bindValues always binds. INDEX is quoted since it is an SQL keyword.
        db.execSQL("CREATE TABLE " + constraint + "\"RechargeListDb\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"BALANCE\" INTEGER NOT NULL ," + // 1: balance
                "\"BALANCE_TYPE\" INTEGER NOT NULL ," + // 2: balanceType
                "\"PRICE\" INTEGER NOT NULL ," + // 3: price
                "\"INDEX\" INTEGER NOT NULL ," + // 4: index
                "\"ORIGIN_PRICE\" INTEGER NOT NULL ," + // 5: originPrice
                "\"PLATFORM\" TEXT," + // 6: platform
                "\"REWARD\" INTEGER NOT NULL ," + // 7: reward
                "\"RECHARGE_TYPE\" INTEGER NOT NULL ," + // 8: rechargeType
                "\"STATUS\" INTEGER NOT NULL );"); // 9: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL raise an error;
        // with true the drop becomes a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RechargeListDb\"";
        db.execSQL(sql);
    }
}
