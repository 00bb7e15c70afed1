/*
 * Persists TransHistoryBean network beans as rows of a five-column table via greenDAO, keyed by a
 * Long id. Apart from the id, every column is nullable TEXT, and each string is bound only when
 * non-null, so a missing field is stored as NULL and read back as null. Positions are shared:
 * Properties ordinal n is column n in createTable, bind parameter n + 1, and cursor position
 * offset + n in both readEntity methods. updateKeyAfterInsert writes the rowid SQLite chose back
 * into the bean, after which hasKey reports it as keyed.
 */
package com.solnero.androidrecorder.function.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.solnero.androidrecorder.network.beans.TransHistoryBean;

/**
 * DAO for table "TRANS_HISTORY_BEAN".
 */
public class TransHistoryBeanDao extends AbstractDao<TransHistoryBean, Long> {

    /**
     * DaoConfig and MigrationHelper find the table through this constant, so it has to match the
     * name used in createTable and dropTable.
     */
    public static final String TABLENAME = "TRANS_HISTORY_BEAN";

    /**
     * Properties of entity TransHistoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id maps to "_id", the primary key; the other four properties map String fields to TEXT
         * columns at ordinals 1 to 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FilePath = new Property(1, String.class, "filePath", false, "FILE_PATH");
        public final static Property Tasktag = new Property(2, String.class, "tasktag", false, "TASKTAG");
        public final static Property State = new Property(3, String.class, "state", false, "STATE");
        public final static Property Extra = new Property(4, String.class, "extra", false, "EXTRA");
    }


    public TransHistoryBeanDao(DaoConfig config) {
        super(config);
    }

    public TransHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint yields plain CREATE TABLE, which fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" INTEGER PRIMARY KEY makes the id the SQLite rowid, which is assigned automatically
        // when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"TRANS_HISTORY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"FILE_PATH\" TEXT," + // 1: filePath
                "\"TASKTAG\" TEXT," + // 2: tasktag
                "\"STATE\" TEXT," + // 3: state
                "\"EXTRA\" TEXT);"); // 4: extra
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRANS_HISTORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TransHistoryBean entity) {
        // Clearing is required because null fields are skipped below; without it they would keep
        // whatever was bound before.
        stmt.clearBindings();
        Long id = entity.getId();
        // An unset id lets SQLite pick the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(2, filePath);
        }
        String tasktag = entity.getTasktag();
        if (tasktag != null) {
            stmt.bindString(3, tasktag);
        }
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(4, state);
        }
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(5, extra);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TransHistoryBean entity) {
        // Same binding as the DatabaseStatement overload for the platform statement; both must use
        // the indexes 1 to 5 in the same order.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(2, filePath);
        }
        String tasktag = entity.getTasktag();
        if (tasktag != null) {
            stmt.bindString(3, tasktag);
        }
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(4, state);
        }
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(5, extra);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset + 0 is the first of this entity's columns; an offset above zero skips columns
        // that come before it in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TransHistoryBean readEntity(Cursor cursor, int offset) {
        // With offset 3, for example, filePath comes from column 4 and extra from column 7;
        // argument order follows the constructor.
        TransHistoryBean entity = new TransHistoryBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // filePath
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tasktag
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // state
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // extra
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TransHistoryBean entity, int offset) {
        // Updates the given bean in place; a NULL column sets that field to null rather than
        // leaving the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFilePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTasktag(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setState(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExtra(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(TransHistoryBean entity, long rowId) {
        // Writes the assigned rowid into the bean and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TransHistoryBean entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TransHistoryBean entity) {
        // Expects a non-null bean; true once an id is set, either by the caller or after insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class write the key back into the bean after an insert.
        return true;
    }

}
