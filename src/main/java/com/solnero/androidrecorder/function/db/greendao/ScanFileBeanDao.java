/*
 * Maps ScanFileBean objects to and from the SCAN_FILE_BEAN table through greenDAO's AbstractDao.
 * Each row holds an id, path, name, lastModified and md5. bindValues fills a prepared statement
 * from the getters, and readEntity builds or refills an entity from a cursor row.
 * updateKeyAfterInsert writes the new row id back. Property ordinal n, cursor column offset+n and
 * 1-based bind index n+1 must stay in step with the CREATE TABLE column order.
 */
package com.solnero.androidrecorder.function.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.solnero.androidrecorder.function.file.scan.bean.ScanFileBean;

/**
 * DAO for table "SCAN_FILE_BEAN".
 */
public class ScanFileBeanDao extends AbstractDao<ScanFileBean, Long> {

    public static final String TABLENAME = "SCAN_FILE_BEAN";

    /**
     * Properties of entity ScanFileBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * lastModified is a primitive long, so its column is INTEGER NOT NULL and always has a
         * value; path, name and md5 are nullable TEXT.
         */
        public final static Property LastModified = new Property(3, long.class, "lastModified", false, "LAST_MODIFIED");
        public final static Property Md5 = new Property(4, String.class, "md5", false, "MD5");
    }


    public ScanFileBeanDao(DaoConfig config) {
        super(config);
    }

    public ScanFileBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true turns a repeat creation into a no-op rather than an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SCAN_FILE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"PATH\" TEXT," + // 1: path
                "\"NAME\" TEXT," + // 2: name
                "\"LAST_MODIFIED\" INTEGER NOT NULL," + // 3: lastModified
                "\"MD5\" TEXT);"); // 4: md5
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCAN_FILE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ScanFileBean entity) {
        // Needed because null path, name or md5 skip their binds; without clearing, a reused
        // statement would carry the previous entity's values into those slots.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, letting SQLite assign the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // lastModified has ordinal 3, so it binds at 1-based parameter 4 and md5, ordinal 4, at 5.
        stmt.bindLong(4, entity.getLastModified());
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(5, md5);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for the framework SQLiteStatement; both must bind
     * identical indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ScanFileBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getLastModified());
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(5, md5);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Key is at column offset+0; with a joined query offset shifts all reads past the
        // preceding columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ScanFileBean readEntity(Cursor cursor, int offset) {
        // Arguments follow ScanFileBean's constructor order; text columns are isNull-checked so
        // NULL stays null, lastModified is read directly since the schema forbids NULL.
        ScanFileBean entity = new ScanFileBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // path
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getLong(offset + 3), // lastModified
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // md5
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ScanFileBean entity, int offset) {
        // Refills an existing instance in place with the same column offsets as the constructor
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastModified(cursor.getLong(offset + 3));
        entity.setMd5(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(ScanFileBean entity, long rowId) {
        // Stores the SQLite row id on the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ScanFileBean entity) {
        // A null entity returns null instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ScanFileBean entity) {
        // Reads the id without a null check, so the entity must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets these entities be updated through the DAO.
        return true;
    }

}
