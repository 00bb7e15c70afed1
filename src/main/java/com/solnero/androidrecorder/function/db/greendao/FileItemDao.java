/*
 * Maps FileItem objects to and from rows of the FILE_ITEM SQLite table through greenDAO's
 * AbstractDao, which drives these callbacks. Writes go through bindValues, which fills a prepared
 * INSERT or UPDATE statement from the entity's getters. Reads go through readEntity, which builds
 * or refills an entity from a cursor row. After an insert, updateKeyAfterInsert copies the new row
 * id back onto the entity. The Properties ordinals, the CREATE TABLE column order, the 1-based
 * bind indices and the cursor offsets must all agree: property n is cursor column offset+n and
 * statement parameter n+1.
 */
package com.solnero.androidrecorder.function.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.solnero.androidrecorder.data.items.FileItem;

/**
 * DAO for table "FILE_ITEM".
 */
public class FileItemDao extends AbstractDao<FileItem, Long> {

    public static final String TABLENAME = "FILE_ITEM";

    /**
     * Properties of entity FileItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key in the "_id" column; its type is Long, so null means the
         * entity has no row yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FilePath = new Property(1, String.class, "filePath", false, "FILE_PATH");
        /**
         * Properties typed as primitive long (createTime, audioLength, fileSize) map to INTEGER
         * NOT NULL columns, so rows always hold a number for them.
         */
        public final static Property CreateTime = new Property(2, long.class, "createTime", false, "CREATE_TIME");
        public final static Property ShiBiePath = new Property(3, String.class, "shiBiePath", false, "SHI_BIE_PATH");
        public final static Property FanYiPath = new Property(4, String.class, "fanYiPath", false, "FAN_YI_PATH");
        public final static Property FileType = new Property(5, String.class, "fileType", false, "FILE_TYPE");
        public final static Property AudioLength = new Property(6, long.class, "audioLength", false, "AUDIO_LENGTH");
        public final static Property FileSize = new Property(7, long.class, "fileSize", false, "FILE_SIZE");
    }


    public FileItemDao(DaoConfig config) {
        super(config);
    }

    public FileItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of making execSQL fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"FILE_PATH\" TEXT," + // 1: filePath
                "\"CREATE_TIME\" INTEGER NOT NULL," + // 2: createTime
                "\"SHI_BIE_PATH\" TEXT," + // 3: shiBiePath
                "\"FAN_YI_PATH\" TEXT," + // 4: fanYiPath
                "\"FILE_TYPE\" TEXT," + // 5: fileType
                "\"AUDIO_LENGTH\" INTEGER NOT NULL," + // 6: audioLength
                "\"FILE_SIZE\" INTEGER NOT NULL);"); // 7: fileSize
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileItem entity) {
        // The statement is reused across entities and null fields skip their bind, so without
        // clearing, a null field would keep the previous entity's value; e.g. after writing
        // filePath "a", a next entity with null filePath would also be stored with "a".
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite picks the row id, which
        // updateKeyAfterInsert then stores.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(2, filePath);
        }
        // Bind indices are 1-based, so property ordinal n goes to parameter n+1: createTime,
        // ordinal 2, binds at 3 and fileSize, ordinal 7, at 8.
        stmt.bindLong(3, entity.getCreateTime());
        String shiBiePath = entity.getShiBiePath();
        if (shiBiePath != null) {
            stmt.bindString(4, shiBiePath);
        }
        String fanYiPath = entity.getFanYiPath();
        if (fanYiPath != null) {
            stmt.bindString(5, fanYiPath);
        }
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(6, fileType);
        }
        stmt.bindLong(7, entity.getAudioLength());
        stmt.bindLong(8, entity.getFileSize());
    }

    /**
     * Same binding as the DatabaseStatement overload, for the framework SQLiteStatement; the two
     * must be changed together or the paths would store different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FileItem entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(2, filePath);
        }
        stmt.bindLong(3, entity.getCreateTime());
        String shiBiePath = entity.getShiBiePath();
        if (shiBiePath != null) {
            stmt.bindString(4, shiBiePath);
        }
        String fanYiPath = entity.getFanYiPath();
        if (fanYiPath != null) {
            stmt.bindString(5, fanYiPath);
        }
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(6, fileType);
        }
        stmt.bindLong(7, entity.getAudioLength());
        stmt.bindLong(8, entity.getFileSize());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key is read from
        // offset+0; a NULL key comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FileItem readEntity(Cursor cursor, int offset) {
        // Arguments follow the FileItem constructor's order; nullable columns are checked with
        // isNull first so NULL stays null, while the NOT NULL columns are read directly.
        FileItem entity = new FileItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // filePath
            cursor.getLong(offset + 2), // createTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // shiBiePath
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fanYiPath
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fileType
            cursor.getLong(offset + 6), // audioLength
            cursor.getLong(offset + 7) // fileSize
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FileItem entity, int offset) {
        // Refills an existing instance in place, using the same offsets as the constructor-based
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFilePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.getLong(offset + 2));
        entity.setShiBiePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFanYiPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAudioLength(cursor.getLong(offset + 6));
        entity.setFileSize(cursor.getLong(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(FileItem entity, long rowId) {
        // Storing the SQLite row id on the entity lets later update or delete calls find the row;
        // the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FileItem entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FileItem entity) {
        // Unlike getKey this dereferences the entity directly, so callers must pass a non-null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows entities of this type to be updated in place through the DAO.
        return true;
    }

}
