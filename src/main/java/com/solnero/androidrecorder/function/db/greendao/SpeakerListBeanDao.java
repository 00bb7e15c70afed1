/*
 * Stores SpeakerListBean objects in a four-column table through greenDAO, with the Long id as key.
 * Every column is nullable: each field, saveTime included, is bound only when non-null and read
 * back as null from a NULL column. Properties, createTable, both bindValues overloads and both
 * readEntity methods share one column order. Inserting a bean without an id lets SQLite assign the
 * rowid, which updateKeyAfterInsert copies back.
 */
package com.solnero.androidrecorder.function.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.solnero.androidrecorder.function.db.voiceToTextSetDb.SpeakerListBean;

/**
 * DAO for table "SPEAKER_LIST_BEAN".
 */
public class SpeakerListBeanDao extends AbstractDao<SpeakerListBean, Long> {

    /**
     * Read through DaoConfig by the base DAO and by MigrationHelper; it must match the quoted name
     * in the SQL below.
     */
    public static final String TABLENAME = "SPEAKER_LIST_BEAN";

    /**
     * Properties of entity SpeakerListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is read at cursor position offset + n and bound at parameter n + 1;
         * NewSpeaker, ordinal 2, binds at index 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * SaveTime is a boxed Long here, so unlike the sound-effect table it may be NULL.
         */
        public final static Property SaveTime = new Property(1, Long.class, "saveTime", false, "SAVE_TIME");
        public final static Property NewSpeaker = new Property(2, String.class, "newSpeaker", false, "NEW_SPEAKER");
        public final static Property NewSpeakerId = new Property(3, String.class, "newSpeakerId", false, "NEW_SPEAKER_ID");
    }


    public SpeakerListBeanDao(DaoConfig config) {
        super(config);
    }

    public SpeakerListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // MigrationHelper calls this with false after dropping the table, so the table must be
        // gone by then or the CREATE fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is NOT NULL, so a bean whose fields are all null still inserts.
        db.execSQL("CREATE TABLE " + constraint + "\"SPEAKER_LIST_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"SAVE_TIME\" INTEGER," + // 1: saveTime
                "\"NEW_SPEAKER\" TEXT," + // 2: newSpeaker
                "\"NEW_SPEAKER_ID\" TEXT);"); // 3: newSpeakerId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPEAKER_LIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SpeakerListBean entity) {
        // Removes values from the previous bind so that a null field reaches SQLite as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long saveTime = entity.getSaveTime();
        // A null saveTime is skipped rather than bound as 0, keeping the difference that
        // readEntity restores.
        if (saveTime != null) {
            stmt.bindLong(2, saveTime);
        }
        String newSpeaker = entity.getNewSpeaker();
        if (newSpeaker != null) {
            stmt.bindString(3, newSpeaker);
        }
        String newSpeakerId = entity.getNewSpeakerId();
        if (newSpeakerId != null) {
            stmt.bindString(4, newSpeakerId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SpeakerListBean entity) {
        // Mirrors the DatabaseStatement version for the platform statement; keep the two in step.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long saveTime = entity.getSaveTime();
        if (saveTime != null) {
            stmt.bindLong(2, saveTime);
        }
        String newSpeaker = entity.getNewSpeaker();
        if (newSpeaker != null) {
            stmt.bindString(3, newSpeaker);
        }
        String newSpeakerId = entity.getNewSpeakerId();
        if (newSpeakerId != null) {
            stmt.bindString(4, newSpeakerId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Takes the key from column offset + 0; returns null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SpeakerListBean readEntity(Cursor cursor, int offset) {
        // Arguments go in positionally as id, saveTime, newSpeaker, newSpeakerId, and each is null
        // when its column is NULL.
        SpeakerListBean entity = new SpeakerListBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // saveTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // newSpeaker
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // newSpeakerId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SpeakerListBean entity, int offset) {
        // Overwrites all four fields of the given bean in place rather than creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSaveTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setNewSpeaker(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNewSpeakerId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(SpeakerListBean entity, long rowId) {
        // Copies the rowid SQLite assigned on insert into the bean, so later calls treat it as
        // stored.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SpeakerListBean entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SpeakerListBean entity) {
        // False for a bean with no id yet; a null bean throws here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
