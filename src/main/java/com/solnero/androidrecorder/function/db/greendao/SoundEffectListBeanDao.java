/*
 * Maps SoundEffectListBean objects to rows of one SQLite table through greenDAO's AbstractDao,
 * keyed by the Long id. The Properties ordinals fix the column order used in four places: the
 * createTable columns, the bind indexes (ordinal plus one), and the cursor positions (offset plus
 * ordinal) in both readEntity methods, so all of them must change together. On insert, bindValues
 * leaves a null id unbound so SQLite assigns the rowid, which updateKeyAfterInsert copies back
 * into the bean. MigrationHelper calls the static createTable and dropTable by name through
 * reflection.
 */
package com.solnero.androidrecorder.function.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.solnero.androidrecorder.function.db.voiceToTextSetDb.SoundEffectListBean;

/**
 * DAO for table "SOUND_EFFECT_LIST_BEAN".
 */
public class SoundEffectListBeanDao extends AbstractDao<SoundEffectListBean, Long> {

    /**
     * DaoConfig reads this constant to get the table name, both in the base DAO and in
     * MigrationHelper, so it must equal the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "SOUND_EFFECT_LIST_BEAN";

    /**
     * Properties of entity SoundEffectListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 are the column positions; Id is the primary key mapped to "_id".
         * SaveTime uses primitive long, matching its NOT NULL column and its unconditional bind.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SoundEffectId = new Property(1, String.class, "soundEffectId", false, "SOUND_EFFECT_ID");
        public final static Property SoundEffectUrl = new Property(2, String.class, "soundEffectUrl", false, "SOUND_EFFECT_URL");
        public final static Property SoundEffect = new Property(3, String.class, "soundEffect", false, "SOUND_EFFECT");
        public final static Property SaveTime = new Property(4, long.class, "saveTime", false, "SAVE_TIME");
    }


    public SoundEffectListBeanDao(DaoConfig config) {
        super(config);
    }

    public SoundEffectListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS, so a repeat call does
        // nothing instead of failing; MigrationHelper passes false right after dropping the table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" INTEGER PRIMARY KEY is the SQLite rowid alias, so a row inserted without an id
        // gets the next rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"SOUND_EFFECT_LIST_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"SOUND_EFFECT_ID\" TEXT," + // 1: soundEffectId
                "\"SOUND_EFFECT_URL\" TEXT," + // 2: soundEffectUrl
                "\"SOUND_EFFECT\" TEXT," + // 3: soundEffect
                "\"SAVE_TIME\" INTEGER NOT NULL);"); // 4: saveTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // MigrationHelper passes true, so a missing table raises no error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SOUND_EFFECT_LIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SoundEffectListBean entity) {
        // Clearing first makes each skipped null field go in as NULL, instead of a value left from
        // an earlier entity bound to the same statement.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound, so the insert lets SQLite choose the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String soundEffectId = entity.getSoundEffectId();
        if (soundEffectId != null) {
            stmt.bindString(2, soundEffectId);
        }
        String soundEffectUrl = entity.getSoundEffectUrl();
        if (soundEffectUrl != null) {
            stmt.bindString(3, soundEffectUrl);
        }
        String soundEffect = entity.getSoundEffect();
        if (soundEffect != null) {
            stmt.bindString(4, soundEffect);
        }
        // saveTime is primitive and always bound; a bean whose time was never set stores 0.
        stmt.bindLong(5, entity.getSaveTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SoundEffectListBean entity) {
        // This overload binds the platform statement type and must keep the same index order as
        // the DatabaseStatement overload.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String soundEffectId = entity.getSoundEffectId();
        if (soundEffectId != null) {
            stmt.bindString(2, soundEffectId);
        }
        String soundEffectUrl = entity.getSoundEffectUrl();
        if (soundEffectUrl != null) {
            stmt.bindString(3, soundEffectUrl);
        }
        String soundEffect = entity.getSoundEffect();
        if (soundEffect != null) {
            stmt.bindString(4, soundEffect);
        }
        stmt.bindLong(5, entity.getSaveTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; offset is where this entity's columns start in the row, 0 for
        // a plain query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SoundEffectListBean readEntity(Cursor cursor, int offset) {
        // Values are passed positionally in constructor order; with offset 2, for example,
        // soundEffect comes from cursor column 5 and saveTime from column 6.
        SoundEffectListBean entity = new SoundEffectListBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // soundEffectId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // soundEffectUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // soundEffect
            cursor.getLong(offset + 4) // saveTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SoundEffectListBean entity, int offset) {
        // Refills an existing bean in place, overwriting every field, with null wherever the
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSoundEffectId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSoundEffectUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSoundEffect(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSaveTime(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(SoundEffectListBean entity, long rowId) {
        // rowId is the key SQLite assigned on insert; storing it makes hasKey true for later
        // updates and deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SoundEffectListBean entity) {
        // Accepts a null entity, unlike hasKey, which calls getId directly.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SoundEffectListBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks the bean as writable, so the base class may set its key after an
        // insert.
        return true;
    }

}
