/*
 * Stores drafts in one SQLite table through a single SQLiteOpenHelper. initilize must run before
 * any other method, since they all use helper; later calls do nothing. toValues and fromCursor map
 * a ShortVideoInfoImp to and from a row. insert, update, delete and the two queries each get the
 * database when called, and rows are matched by the auto-increment _id.
 */
package com.pelvovik.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelvovik.model.ShortVideoInfoImp;

import java.util.ArrayList;

/**
 * 草稿箱数据库
 */
public class DraftData {

    private static final String TABLE = "draft";
    /**
     * fromCursor reads by index into this array, so reordering it or adding a column shifts every
     * index there; for example, 10 is backup_file and 12 is backup_recover.
     */
    private static final String[] COLUMNS = {"_id", "name", "cover", "create_time", "update_time", "duration",
            "base_path", "draft_size", "ubid", "upload", "backup_file", "data", "backup_recover"};

    /**
     * One instance per process, created by the synchronized getInstance.
     */
    private static DraftData instance;
    private SQLiteOpenHelper helper;

    public static synchronized DraftData getInstance() {
        if (instance == null) {
            instance = new DraftData();
        }
        return instance;
    }

    public void initilize(Context context) {
        if (helper != null) {
            return;
        }
        // Uses the application context, so the helper does not keep an activity alive; the schema
        // is at version 1.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "pelvovik_draft.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, cover TEXT,"
                        + " create_time INTEGER, update_time INTEGER, duration REAL, base_path TEXT, draft_size INTEGER,"
                        + " ubid TEXT, upload INTEGER, backup_file TEXT, data BLOB, backup_recover INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * _id is left out, so the database assigns it on insert and update never changes it.
     */
    private ContentValues toValues(ShortVideoInfoImp info) {
        ContentValues values = new ContentValues();
        values.put("name", info.getName());
        values.put("cover", info.getCover());
        values.put("create_time", info.getCreateTime());
        values.put("update_time", info.getUpdateTime());
        values.put("duration", info.getDuration());
        values.put("base_path", info.getBasePath());
        values.put("draft_size", info.getDraftSize());
        values.put("ubid", info.getUBid());
        // Booleans are stored as 1 or 0, and fromCursor reads only 1 as true.
        values.put("upload", info.isUpload() ? 1 : 0);
        values.put("backup_file", info.getBackupFile());
        values.put("data", info.getData());
        values.put("backup_recover", info.isBackupRecover() ? 1 : 0);
        return values;
    }

    private ShortVideoInfoImp fromCursor(Cursor cursor) {
        // The create time and duration are passed to the constructor before the other fields are
        // set.
        ShortVideoInfoImp info = new ShortVideoInfoImp(cursor.getLong(3), cursor.getFloat(5));
        info.setId(cursor.getInt(0));
        info.setName(cursor.getString(1));
        info.setCover(cursor.getString(2));
        info.setTime(cursor.getLong(3), cursor.getLong(4));
        info.setDraftSize(cursor.getLong(7));
        info.setUBid(cursor.getString(8));
        info.setUpload(cursor.getInt(9) == 1);
        // The backup details and the recover flag are set only when backup_file is non-null.
        // base_path, name, ubid and cover are read again here as the backup's arguments.
        if (cursor.getString(10) != null) {
            info.setBackup(cursor.getString(6), cursor.getString(1), cursor.getString(8), cursor.getString(10),
                    cursor.getString(2));
            info.setBackupRecover(cursor.getInt(12) == 1);
        }
        info.setData(cursor.getBlob(11));
        return info;
    }

    /**
     * @return 新草稿的 id
     */
    public int insert(ShortVideoInfoImp info) {
        // SQLiteDatabase.insert returns -1 on failure, which stays -1 after the cast; a row id
        // beyond the int range would wrap.
        return (int) helper.getWritableDatabase().insert(TABLE, null, toValues(info));
    }

    public boolean update(ShortVideoInfoImp info) {
        // True only if a row with this id existed and was changed.
        return helper.getWritableDatabase().update(TABLE, toValues(info), "_id = ?",
                new String[]{String.valueOf(info.getId())}) > 0;
    }

    public boolean delete(int id) {
        return helper.getWritableDatabase().delete(TABLE, "_id = ?", new String[]{String.valueOf(id)}) > 0;
    }

    public ShortVideoInfoImp queryOne(int id) {
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, COLUMNS, "_id = ?",
                new String[]{String.valueOf(id)}, null, null, null)) {
            // Returns null when no row matches; try-with-resources closes the cursor on both
            // paths.
            return cursor.moveToFirst() ? fromCursor(cursor) : null;
        }
    }

    /**
     * 最近修改的在前
     */
    public ArrayList<ShortVideoInfoImp> queryAll() {
        ArrayList<ShortVideoInfoImp> list = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null,
                "update_time DESC")) {
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        }
        return list;
    }
}
