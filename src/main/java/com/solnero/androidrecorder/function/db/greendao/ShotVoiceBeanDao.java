/*
 * Maps ShotVoiceBean objects to and from the SHOT_VOICE_BEAN table through greenDAO's AbstractDao.
 * Apart from the key, ten properties are nullable strings stored as TEXT, and isPlay is a boolean
 * stored as an INTEGER NOT NULL 0 or 1. bindValues writes an entity into a prepared statement.
 * readEntity reads one from a cursor row starting at offset, and updateKeyAfterInsert copies the
 * assigned row id back onto the entity. Property ordinals, CREATE TABLE column order, 1-based bind
 * indices and cursor offsets must stay aligned for all eleven columns.
 */
package com.solnero.androidrecorder.function.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.solnero.androidrecorder.data.items.ShotVoiceBean;

/**
 * DAO for table "SHOT_VOICE_BEAN".
 */
public class ShotVoiceBeanDao extends AbstractDao<ShotVoiceBean, Long> {

    public static final String TABLENAME = "SHOT_VOICE_BEAN";

    /**
     * Properties of entity ShotVoiceBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the "_id" primary key; the Long type lets null mean not yet inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RecordType = new Property(1, String.class, "recordType", false, "RECORD_TYPE");
        public final static Property Status = new Property(2, String.class, "status", false, "STATUS");
        public final static Property ShiBieStr = new Property(3, String.class, "shiBieStr", false, "SHI_BIE_STR");
        public final static Property FanYiStr = new Property(4, String.class, "fanYiStr", false, "FAN_YI_STR");
        /**
         * timeStamp is typed String, so it is stored and read as TEXT, not as a number.
         */
        public final static Property TimeStamp = new Property(5, String.class, "timeStamp", false, "TIME_STAMP");
        public final static Property Expressions = new Property(6, String.class, "expressions", false, "EXPRESSIONS");
        public final static Property SelfFanyiCode = new Property(7, String.class, "selfFanyiCode", false, "SELF_FANYI_CODE");
        public final static Property TtsCode = new Property(8, String.class, "ttsCode", false, "TTS_CODE");
        public final static Property ToFanYicode = new Property(9, String.class, "toFanYicode", false, "TO_FAN_YICODE");
        /**
         * SQLite has no boolean column type, so isPlay is held as INTEGER; being a primitive
         * boolean it is NOT NULL.
         */
        public final static Property IsPlay = new Property(10, boolean.class, "isPlay", false, "IS_PLAY");
    }


    public ShotVoiceBeanDao(DaoConfig config) {
        super(config);
    }

    public ShotVoiceBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes the statement a no-op when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SHOT_VOICE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"RECORD_TYPE\" TEXT," + // 1: recordType
                "\"STATUS\" TEXT," + // 2: status
                "\"SHI_BIE_STR\" TEXT," + // 3: shiBieStr
                "\"FAN_YI_STR\" TEXT," + // 4: fanYiStr
                "\"TIME_STAMP\" TEXT," + // 5: timeStamp
                "\"EXPRESSIONS\" TEXT," + // 6: expressions
                "\"SELF_FANYI_CODE\" TEXT," + // 7: selfFanyiCode
                "\"TTS_CODE\" TEXT," + // 8: ttsCode
                "\"TO_FAN_YICODE\" TEXT," + // 9: toFanYicode
                "\"IS_PLAY\" INTEGER NOT NULL);"); // 10: isPlay
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOT_VOICE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShotVoiceBean entity) {
        // With ten nullable strings that skip their binds when null, clearing is what keeps one
        // entity's values from leaking into the next use of the same statement; e.g. a non-null
        // ttsCode followed by an entity with null ttsCode would otherwise repeat the first value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL so SQLite assigns the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String recordType = entity.getRecordType();
        if (recordType != null) {
            stmt.bindString(2, recordType);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, status);
        }
        String shiBieStr = entity.getShiBieStr();
        if (shiBieStr != null) {
            stmt.bindString(4, shiBieStr);
        }
        String fanYiStr = entity.getFanYiStr();
        if (fanYiStr != null) {
            stmt.bindString(5, fanYiStr);
        }
        // timeStamp is bound as the string it holds, with no parsing or conversion.
        String timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindString(6, timeStamp);
        }
        String expressions = entity.getExpressions();
        if (expressions != null) {
            stmt.bindString(7, expressions);
        }
        String selfFanyiCode = entity.getSelfFanyiCode();
        if (selfFanyiCode != null) {
            stmt.bindString(8, selfFanyiCode);
        }
        String ttsCode = entity.getTtsCode();
        if (ttsCode != null) {
            stmt.bindString(9, ttsCode);
        }
        String toFanYicode = entity.getToFanYicode();
        if (toFanYicode != null) {
            stmt.bindString(10, toFanYicode);
        }
        // isPlay ordinal 10 binds at parameter 11: true is stored as 1 and false as 0.
        stmt.bindLong(11, entity.getIsPlay() ? 1L : 0L);
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the framework SQLiteStatement; changes
     * must go into both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ShotVoiceBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String recordType = entity.getRecordType();
        if (recordType != null) {
            stmt.bindString(2, recordType);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, status);
        }
        String shiBieStr = entity.getShiBieStr();
        if (shiBieStr != null) {
            stmt.bindString(4, shiBieStr);
        }
        String fanYiStr = entity.getFanYiStr();
        if (fanYiStr != null) {
            stmt.bindString(5, fanYiStr);
        }
        String timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindString(6, timeStamp);
        }
        String expressions = entity.getExpressions();
        if (expressions != null) {
            stmt.bindString(7, expressions);
        }
        String selfFanyiCode = entity.getSelfFanyiCode();
        if (selfFanyiCode != null) {
            stmt.bindString(8, selfFanyiCode);
        }
        String ttsCode = entity.getTtsCode();
        if (ttsCode != null) {
            stmt.bindString(9, ttsCode);
        }
        String toFanYicode = entity.getToFanYicode();
        if (toFanYicode != null) {
            stmt.bindString(10, toFanYicode);
        }
        stmt.bindLong(11, entity.getIsPlay() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Key is read from column offset+0; a NULL key becomes null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ShotVoiceBean readEntity(Cursor cursor, int offset) {
        // Arguments follow ShotVoiceBean's constructor order; every text column is isNull-checked
        // so NULL stays null, and isPlay is read as a short where any non-zero value gives true,
        // so 1 reads as true and 0 as false.
        ShotVoiceBean entity = new ShotVoiceBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // recordType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // status
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // shiBieStr
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fanYiStr
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // timeStamp
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // expressions
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // selfFanyiCode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ttsCode
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // toFanYicode
            cursor.getShort(offset + 10) != 0 // isPlay
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ShotVoiceBean entity, int offset) {
        // Refills an existing instance in place, using the same offsets and the same non-zero test
        // for isPlay as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRecordType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatus(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShiBieStr(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFanYiStr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimeStamp(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExpressions(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSelfFanyiCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTtsCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setToFanYicode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsPlay(cursor.getShort(offset + 10) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(ShotVoiceBean entity, long rowId) {
        // Stores the SQLite row id on the entity so later updates and deletes can address the row;
        // the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ShotVoiceBean entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShotVoiceBean entity) {
        // Dereferences the entity without a check, so it must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows these entities to be updated in place through the DAO.
        return true;
    }

}
