/*
 * Opens the app's greenDAO database once and holds the session shared by the rest of the code.
 * init must run before getInstance, which otherwise returns null. init builds the database and
 * compares the generated schema version with the version stored in shared preferences. When they
 * differ, it runs DevOpenHelper.onUpgrade itself and then stores the new version. onUpgrade
 * creates older added tables, migrates existing tables and ensures every entity table exists, and
 * a static flag records when the below-2 path ran.
 */
package com.solnero.androidrecorder.function.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.solnero.androidrecorder.function.db.greendao.BackgroundListBeanDao;
import com.solnero.androidrecorder.function.db.greendao.DaoMaster;
import com.solnero.androidrecorder.function.db.greendao.DaoSession;
import com.solnero.androidrecorder.function.db.greendao.FileExtItemDao;
import com.solnero.androidrecorder.function.db.greendao.FileItemDao;
import com.solnero.androidrecorder.function.db.greendao.MusicBeanDao;
import com.solnero.androidrecorder.function.db.greendao.ScanFileBeanDao;
import com.solnero.androidrecorder.function.db.greendao.ShotVoiceBeanDao;
import com.solnero.androidrecorder.function.db.greendao.SoundEffectListBeanDao;
import com.solnero.androidrecorder.function.db.greendao.SpeakerListBeanDao;
import com.solnero.androidrecorder.function.db.greendao.TransHistoryBeanDao;
import com.solnero.androidrecorder.function.db.upgrade.MigrationHelper;
import com.solnero.androidrecorder.util.LOG;

import org.greenrobot.greendao.database.Database;
import org.jetbrains.annotations.NotNull;

public class GreenDaoDbManager {
    private static final String SP_TAG = "GreenDaoDbManager";
    private static final String KEY_DB_VERSION = "db_version";
    private static final String DB_NAME = "android_recorder.db";

    /**
     * Built once in the constructor, and every caller of getDaoSession shares it.
     */
    private DaoSession mDaoSession;
    /**
     * Set only when an upgrade starts below version 2. It is static so that the static
     * DevOpenHelper can set it, and it stays set for the process.
     */
    private static boolean mNeedUpgrade;
    private String tag = "GreenDaoDbManager_";


    private GreenDaoDbManager(Context context) {
        mDaoSession = initDaoDb(context, DB_NAME);
    }

    public static GreenDaoDbManager getInstance() {
        return SingletonHolder.instance;
    }

    public static void init(Context context) {
        // Each call replaces the instance and opens the database again.
        SingletonHolder.instance = new GreenDaoDbManager(context);
    }

    private static class SingletonHolder {
        static GreenDaoDbManager instance;
    }

    private DaoSession initDaoDb(@NotNull Context context, @NotNull String dbName) {
        SharedPreferences sp = context.getSharedPreferences(SP_TAG, Context.MODE_PRIVATE);
        // -1 marks a fresh install or cleared preferences, so onUpgrade runs with oldVersion -1,
        // which passes every version test below.
        int dbVersion = sp.getInt(KEY_DB_VERSION, -1);

        GreenDaoDbManager.DevOpenHelper helper = new GreenDaoDbManager.DevOpenHelper(context, dbName);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        if (daoMaster.getSchemaVersion() != dbVersion) {
            LOG.d(tag, "initDaoDb upadte:" + daoMaster.getSchemaVersion() + " dbVersion:" + dbVersion);
            // Calling onUpgrade here ties upgrades to the stored preference version. For example,
            // a stored 3 with schema 5 skips the first two tests, creates the BackgroundListBean
            // table and migrates the listed tables.
            helper.onUpgrade(daoMaster.getDatabase(), dbVersion, daoMaster.getSchemaVersion());

            //数据库需要升级，把新的schemaVersion保存到sp里，以便下次升级数据库。
            sp.edit()
                    .putInt(KEY_DB_VERSION, daoMaster.getSchemaVersion())
                    .apply();
        }

        LOG.d(tag, "initDaoDb getSchemaVersion:" + daoMaster.getSchemaVersion() + " dbVersion:" + dbVersion);
        return daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public static class DevOpenHelper extends DaoMaster.OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            StringBuilder sb = new StringBuilder();
            sb.append("Upgrading schema from version ").append(oldVersion).append(" to ").append(newVersion)
                    .append(" by dropping all tables");
            // Each createTable call passes true, which greenDAO treats as if-not-exists, so an
            // existing table is left as it is.
            if (oldVersion < 2) {
                FileExtItemDao.createTable(db, true);
                mNeedUpgrade = true;
            }
            if (oldVersion < 3) {
                ScanFileBeanDao.createTable(db, true);
            }
            if (oldVersion < 5) {
                BackgroundListBeanDao.createTable(db, true);
            }
            if (oldVersion < newVersion) {
                MigrationHelper.getInstance().migrate(db, FileExtItemDao.class, ScanFileBeanDao.class,
                        FileItemDao.class, MusicBeanDao.class, ShotVoiceBeanDao.class,
                        TransHistoryBeanDao.class, BackgroundListBeanDao.class);
            }
            // Runs on every upgrade after migration, so any entity table still absent gets
            // created, including the sound effect and speaker tables, which are not migrated.
            BackgroundListBeanDao.createTable(db, true);
            SoundEffectListBeanDao.createTable(db, true);
            SpeakerListBeanDao.createTable(db, true);
            FileExtItemDao.createTable(db, true);
            ScanFileBeanDao.createTable(db, true);
            FileItemDao.createTable(db, true);
            MusicBeanDao.createTable(db, true);
            ShotVoiceBeanDao.createTable(db, true);
            TransHistoryBeanDao.createTable(db, true);
        }
    }

    public boolean needUpgrade() {
        return mNeedUpgrade;
    }


}
