/*
 * Stores FileExtItem objects in a nineteen-column SQLite table through greenDAO. The table has a
 * nullable INTEGER key, text columns for paths, task, state, type, JSON and extra strings, and
 * three non-null integer columns for creation time, audio length and file size. bindValues writes
 * an entity into a prepared statement by position, readEntity builds or refills an entity from a
 * cursor row, and the key methods keep the entity's id in step with SQLite's row id. Each Property
 * ordinal, bind index minus one and cursor offset describe the same column, so adding or moving a
 * column means changing all of them together with DaoMaster.
 */
package com.solnero.androidrecorder.function.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.solnero.androidrecorder.data.items.FileExtItem;

/**
 * DAO for table "FILE_EXT_ITEM".
 */
public class FileExtItemDao extends AbstractDao<FileExtItem, Long> {

    public static final String TABLENAME = "FILE_EXT_ITEM";

    /**
     * Properties of entity FileExtItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the _id column, and the true flag makes it the primary key that readKey,
         * getKey and updateKeyAfterInsert work with.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FilePath = new Property(1, String.class, "filePath", false, "FILE_PATH");
        /**
         * Declared as a primitive long, so createTime has no null state; this matches the NOT NULL
         * column and is why binding and reading skip null checks for it.
         */
        public final static Property CreateTime = new Property(2, long.class, "createTime", false, "CREATE_TIME");
        public final static Property RecognizeFilePath = new Property(3, String.class, "recognizeFilePath", false, "RECOGNIZE_FILE_PATH");
        public final static Property TranslateFilePath = new Property(4, String.class, "translateFilePath", false, "TRANSLATE_FILE_PATH");
        public final static Property Tasktag = new Property(5, String.class, "tasktag", false, "TASKTAG");
        public final static Property State = new Property(6, String.class, "state", false, "STATE");
        public final static Property FileType = new Property(7, String.class, "fileType", false, "FILE_TYPE");
        /**
         * audioLength and fileSize, at ordinals 8 and 9, are the other two primitive, never-null
         * columns.
         */
        public final static Property AudioLength = new Property(8, long.class, "audioLength", false, "AUDIO_LENGTH");
        public final static Property FileSize = new Property(9, long.class, "fileSize", false, "FILE_SIZE");
        /**
         * The JSON columns are plain text to this DAO, which stores and returns the strings
         * without parsing them.
         */
        public final static Property DbFileInfoJson = new Property(10, String.class, "dbFileInfoJson", false, "DB_FILE_INFO_JSON");
        public final static Property DbShareFileInfoJson = new Property(11, String.class, "dbShareFileInfoJson", false, "DB_SHARE_FILE_INFO_JSON");
        public final static Property ExtString1 = new Property(12, String.class, "extString1", false, "EXT_STRING1");
        public final static Property ExtString2 = new Property(13, String.class, "extString2", false, "EXT_STRING2");
        public final static Property ExtJson1 = new Property(14, String.class, "extJson1", false, "EXT_JSON1");
        public final static Property ExtJson2 = new Property(15, String.class, "extJson2", false, "EXT_JSON2");
        public final static Property ExtJson3 = new Property(16, String.class, "extJson3", false, "EXT_JSON3");
        public final static Property ExtJson4 = new Property(17, String.class, "extJson4", false, "EXT_JSON4");
        public final static Property ExtJson5 = new Property(18, String.class, "extJson5", false, "EXT_JSON5");
    }


    public FileExtItemDao(DaoConfig config) {
        super(config);
    }

    public FileExtItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order in this statement must match the Property ordinals: FILE_PATH comes
        // second and is ordinal 1, and EXT_JSON5 comes last and is ordinal 18.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_EXT_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"FILE_PATH\" TEXT," + // 1: filePath
                "\"CREATE_TIME\" INTEGER NOT NULL," + // 2: createTime
                "\"RECOGNIZE_FILE_PATH\" TEXT," + // 3: recognizeFilePath
                "\"TRANSLATE_FILE_PATH\" TEXT," + // 4: translateFilePath
                "\"TASKTAG\" TEXT," + // 5: tasktag
                "\"STATE\" TEXT," + // 6: state
                "\"FILE_TYPE\" TEXT," + // 7: fileType
                "\"AUDIO_LENGTH\" INTEGER NOT NULL," + // 8: audioLength
                "\"FILE_SIZE\" INTEGER NOT NULL," + // 9: fileSize
                "\"DB_FILE_INFO_JSON\" TEXT," + // 10: dbFileInfoJson
                "\"DB_SHARE_FILE_INFO_JSON\" TEXT," + // 11: dbShareFileInfoJson
                "\"EXT_STRING1\" TEXT," + // 12: extString1
                "\"EXT_STRING2\" TEXT," + // 13: extString2
                "\"EXT_JSON1\" TEXT," + // 14: extJson1
                "\"EXT_JSON2\" TEXT," + // 15: extJson2
                "\"EXT_JSON3\" TEXT," + // 16: extJson3
                "\"EXT_JSON4\" TEXT," + // 17: extJson4
                "\"EXT_JSON5\" TEXT);"); // 18: extJson5
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, the statement gains IF EXISTS, so dropping a table that is not there
        // does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_EXT_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileExtItem entity) {
        // Clears values left from an earlier row, so a field skipped for being null is stored as
        // NULL rather than as that row's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, and SQLite fills the INTEGER PRIMARY KEY with a new row id
            // on insert.
            stmt.bindLong(1, id);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            // Bind index equals ordinal plus one: filePath is ordinal 1 and binds at 2.
            stmt.bindString(2, filePath);
        }
        // This primitive is bound without a null check, so an unset createTime is stored as 0.
        stmt.bindLong(3, entity.getCreateTime());
        String recognizeFilePath = entity.getRecognizeFilePath();
        if (recognizeFilePath != null) {
            stmt.bindString(4, recognizeFilePath);
        }
        String translateFilePath = entity.getTranslateFilePath();
        if (translateFilePath != null) {
            stmt.bindString(5, translateFilePath);
        }
        String tasktag = entity.getTasktag();
        if (tasktag != null) {
            stmt.bindString(6, tasktag);
        }
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(7, state);
        }
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(8, fileType);
        }
        // Two more primitives, ordinals 8 and 9, bind at 9 and 10 unconditionally.
        stmt.bindLong(9, entity.getAudioLength());
        stmt.bindLong(10, entity.getFileSize());
        String dbFileInfoJson = entity.getDbFileInfoJson();
        if (dbFileInfoJson != null) {
            stmt.bindString(11, dbFileInfoJson);
        }
        String dbShareFileInfoJson = entity.getDbShareFileInfoJson();
        if (dbShareFileInfoJson != null) {
            stmt.bindString(12, dbShareFileInfoJson);
        }
        String extString1 = entity.getExtString1();
        if (extString1 != null) {
            stmt.bindString(13, extString1);
        }
        String extString2 = entity.getExtString2();
        if (extString2 != null) {
            stmt.bindString(14, extString2);
        }
        String extJson1 = entity.getExtJson1();
        if (extJson1 != null) {
            stmt.bindString(15, extJson1);
        }
        String extJson2 = entity.getExtJson2();
        if (extJson2 != null) {
            stmt.bindString(16, extJson2);
        }
        String extJson3 = entity.getExtJson3();
        if (extJson3 != null) {
            stmt.bindString(17, extJson3);
        }
        String extJson4 = entity.getExtJson4();
        if (extJson4 != null) {
            stmt.bindString(18, extJson4);
        }
        String extJson5 = entity.getExtJson5();
        if (extJson5 != null) {
            // The last column is ordinal 18 and binds at 19, which equals the table's column
            // count.
            stmt.bindString(19, extJson5);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FileExtItem entity) {
        // This overload repeats the indices above for a raw SQLiteStatement, so any change to one
        // overload must go into both.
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
        String recognizeFilePath = entity.getRecognizeFilePath();
        if (recognizeFilePath != null) {
            stmt.bindString(4, recognizeFilePath);
        }
        String translateFilePath = entity.getTranslateFilePath();
        if (translateFilePath != null) {
            stmt.bindString(5, translateFilePath);
        }
        String tasktag = entity.getTasktag();
        if (tasktag != null) {
            stmt.bindString(6, tasktag);
        }
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(7, state);
        }
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(8, fileType);
        }
        stmt.bindLong(9, entity.getAudioLength());
        stmt.bindLong(10, entity.getFileSize());
        String dbFileInfoJson = entity.getDbFileInfoJson();
        if (dbFileInfoJson != null) {
            stmt.bindString(11, dbFileInfoJson);
        }
        String dbShareFileInfoJson = entity.getDbShareFileInfoJson();
        if (dbShareFileInfoJson != null) {
            stmt.bindString(12, dbShareFileInfoJson);
        }
        String extString1 = entity.getExtString1();
        if (extString1 != null) {
            stmt.bindString(13, extString1);
        }
        String extString2 = entity.getExtString2();
        if (extString2 != null) {
            stmt.bindString(14, extString2);
        }
        String extJson1 = entity.getExtJson1();
        if (extJson1 != null) {
            stmt.bindString(15, extJson1);
        }
        String extJson2 = entity.getExtJson2();
        if (extJson2 != null) {
            stmt.bindString(16, extJson2);
        }
        String extJson3 = entity.getExtJson3();
        if (extJson3 != null) {
            stmt.bindString(17, extJson3);
        }
        String extJson4 = entity.getExtJson4();
        if (extJson4 != null) {
            stmt.bindString(18, extJson4);
        }
        String extJson5 = entity.getExtJson5();
        if (extJson5 != null) {
            stmt.bindString(19, extJson5);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at offset + 0 and checks isNull first, so a missing key comes back as null
        // rather than as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FileExtItem readEntity(Cursor cursor, int offset) {
        // Constructor arguments run in column order, from id at offset + 0 to extJson5 at offset +
        // 18. The three primitive columns are read with getLong and no null check.
        FileExtItem entity = new FileExtItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // filePath
            cursor.getLong(offset + 2), // createTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // recognizeFilePath
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // translateFilePath
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // tasktag
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // state
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fileType
            cursor.getLong(offset + 8), // audioLength
            cursor.getLong(offset + 9), // fileSize
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // dbFileInfoJson
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // dbShareFileInfoJson
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // extString1
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // extString2
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // extJson1
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // extJson2
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // extJson3
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // extJson4
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // extJson5
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FileExtItem entity, int offset) {
        // Overwrites every field of the given entity from the row while keeping the object itself,
        // and each nullable column maps SQL NULL to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFilePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // There is no null check here because the column is declared NOT NULL, so rows created
        // through this table always hold a number.
        entity.setCreateTime(cursor.getLong(offset + 2));
        entity.setRecognizeFilePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTranslateFilePath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTasktag(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setState(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFileType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAudioLength(cursor.getLong(offset + 8));
        entity.setFileSize(cursor.getLong(offset + 9));
        entity.setDbFileInfoJson(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDbShareFileInfoJson(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setExtString1(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setExtString2(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setExtJson1(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setExtJson2(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setExtJson3(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setExtJson4(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // The last offset is 18, matching the final bind index 19 in bindValues.
        entity.setExtJson5(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
    }

    @Override
    protected final Long updateKeyAfterInsert(FileExtItem entity, long rowId) {
        // After an insert, the row id SQLite assigned becomes the entity's id, so hasKey turns
        // true and later updates or deletes target that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FileExtItem entity) {
        // Null-safe: a null entity yields a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FileExtItem entity) {
        // Unlike getKey, this calls getId directly and expects a non-null entity; it is false only
        // while the id is null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
