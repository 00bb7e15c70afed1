/*
 * Maps BackgroundListBean objects to rows of one SQLite table for greenDAO. The table has six
 * columns: a nullable INTEGER primary key, three nullable text columns and two non-null integer
 * times. bindValues writes fields by position, and readEntity and readKey read the same positions
 * from a cursor starting at an offset. Each Property ordinal, bind index minus one and cursor
 * offset describe the same column, so they must change together.
 */
package com.solnero.androidrecorder.function.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.solnero.androidrecorder.function.db.voiceToTextSetDb.BackgroundListBean;

/**
 * DAO for table "BACKGROUND_LIST_BEAN".
 */
public class BackgroundListBeanDao extends AbstractDao<BackgroundListBean, Long> {

    public static final String TABLENAME = "BACKGROUND_LIST_BEAN";

    /**
     * Properties of entity BackgroundListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal used by cursors and queries; the true flag
         * marks _id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BackgroundId = new Property(1, String.class, "backgroundId", false, "BACKGROUND_ID");
        public final static Property BackgroundUrl = new Property(2, String.class, "backgroundUrl", false, "BACKGROUND_URL");
        public final static Property Background = new Property(3, String.class, "background", false, "BACKGROUND");
        /**
         * Declared as long.class rather than Long, so saveTime has no null state, matching its NOT
         * NULL column.
         */
        public final static Property SaveTime = new Property(4, long.class, "saveTime", false, "SAVE_TIME");
        public final static Property LocalSaveTime = new Property(5, long.class, "localSaveTime", false, "LOCAL_SAVE_TIME");
    }


    public BackgroundListBeanDao(DaoConfig config) {
        super(config);
    }

    public BackgroundListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement gains IF NOT EXISTS, so a second call leaves an
        // existing table alone instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BACKGROUND_LIST_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"BACKGROUND_ID\" TEXT," + // 1: backgroundId
                "\"BACKGROUND_URL\" TEXT," + // 2: backgroundUrl
                "\"BACKGROUND\" TEXT," + // 3: background
                "\"SAVE_TIME\" INTEGER NOT NULL," + // 4: saveTime
                "\"LOCAL_SAVE_TIME\" INTEGER NOT NULL);"); // 5: localSaveTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BACKGROUND_LIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BackgroundListBean entity) {
        // Clears values left by the previous row bound to this statement; a null field is then
        // skipped and stored as NULL rather than keeping the old value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Bind indices start at 1, so ordinal 0 (_id) binds at 1. A null id is left unbound,
            // and SQLite then assigns a row id itself for the INTEGER PRIMARY KEY.
            stmt.bindLong(1, id);
        }
        String backgroundId = entity.getBackgroundId();
        if (backgroundId != null) {
            stmt.bindString(2, backgroundId);
        }
        String backgroundUrl = entity.getBackgroundUrl();
        if (backgroundUrl != null) {
            stmt.bindString(3, backgroundUrl);
        }
        String background = entity.getBackground();
        if (background != null) {
            stmt.bindString(4, background);
        }
        // The primitive times are always bound, so a time that was never set is stored as 0.
        stmt.bindLong(5, entity.getSaveTime());
        stmt.bindLong(6, entity.getLocalSaveTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BackgroundListBean entity) {
        // This overload binds exactly as the one above, but for a raw SQLiteStatement; the two
        // must stay identical.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String backgroundId = entity.getBackgroundId();
        if (backgroundId != null) {
            stmt.bindString(2, backgroundId);
        }
        String backgroundUrl = entity.getBackgroundUrl();
        if (backgroundUrl != null) {
            stmt.bindString(3, backgroundUrl);
        }
        String background = entity.getBackground();
        if (background != null) {
            stmt.bindString(4, background);
        }
        stmt.bindLong(5, entity.getSaveTime());
        stmt.bindLong(6, entity.getLocalSaveTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the row start at any column of a wider cursor; _id sits at offset + 0,
        // and isNull is checked so a missing key reads as null, not a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BackgroundListBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's order, which must match the column ordinals 0
        // to 5.
        BackgroundListBean entity = new BackgroundListBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // backgroundId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // backgroundUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // background
            cursor.getLong(offset + 4), // saveTime
            cursor.getLong(offset + 5) // localSaveTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BackgroundListBean entity, int offset) {
        // Overwrites every field of an existing entity from the row instead of building a new
        // object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBackgroundId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBackgroundUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBackground(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSaveTime(cursor.getLong(offset + 4));
        entity.setLocalSaveTime(cursor.getLong(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(BackgroundListBean entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so later updates and deletes target
        // that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BackgroundListBean entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BackgroundListBean entity) {
        // Unlike getKey, this calls getId directly and so expects a non-null entity; it is false
        // only while the id is null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
