/*
 * Ties together the nine DAO classes of this database. It creates or drops all their tables,
 * registers each DAO class so a config exists for it, and opens sessions on those configs.
 * OpenHelper creates every table when a new database is made at SCHEMA_VERSION. A DAO added to the
 * schema must appear in createAllTables, dropAllTables, the constructor and DaoSession alike;
 * otherwise its table, config or session DAO will be missing.
 */
package com.solnero.androidrecorder.function.db.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;


/**
 * Master of DAO (schema version {@value #SCHEMA_VERSION}): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * This value is passed to the open helper, and a database stored at a lower version triggers
     * the helper's upgrade path when it is opened.
     */
    public static final int SCHEMA_VERSION = 6;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        FileExtItemDao.createTable(db, ifNotExists);
        ScanFileBeanDao.createTable(db, ifNotExists);
        FileItemDao.createTable(db, ifNotExists);
        MusicBeanDao.createTable(db, ifNotExists);
        ShotVoiceBeanDao.createTable(db, ifNotExists);
        TransHistoryBeanDao.createTable(db, ifNotExists);
        BackgroundListBeanDao.createTable(db, ifNotExists);
        SoundEffectListBeanDao.createTable(db, ifNotExists);
        SpeakerListBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        FileExtItemDao.dropTable(db, ifExists);
        ScanFileBeanDao.dropTable(db, ifExists);
        FileItemDao.dropTable(db, ifExists);
        MusicBeanDao.dropTable(db, ifExists);
        ShotVoiceBeanDao.dropTable(db, ifExists);
        TransHistoryBeanDao.dropTable(db, ifExists);
        BackgroundListBeanDao.dropTable(db, ifExists);
        SoundEffectListBeanDao.dropTable(db, ifExists);
        SpeakerListBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's StandardDatabase, so everything else works
        // against the Database interface.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds a DaoConfig for the class and stores it in daoConfigMap, which
        // every new session copies from.
        registerDaoClass(FileExtItemDao.class);
        registerDaoClass(ScanFileBeanDao.class);
        registerDaoClass(FileItemDao.class);
        registerDaoClass(MusicBeanDao.class);
        registerDaoClass(ShotVoiceBeanDao.class);
        registerDaoClass(TransHistoryBeanDao.class);
        registerDaoClass(BackgroundListBeanDao.class);
        registerDaoClass(SoundEffectListBeanDao.class);
        registerDaoClass(SpeakerListBeanDao.class);
    }

    public DaoSession newSession() {
        // A session identity scope keeps one object per key within the session, so two loads of
        // the same row return the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Passing IdentityScopeType.None, for example, turns that caching off, so every load
        // builds a new object.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false adds no IF NOT EXISTS; onCreate runs only for a brand-new database,
            // where no table exists yet.
            createAllTables(db, false);
        }
    }

}
