/*
 * Keeps recordings in one SQLite table. init builds the shared helper from the application
 * context, insert adds a row, and queryAll reads every row, newest first, into RecordAudioInfo
 * objects. The helper is static, so init, or queryAll, which calls it, must run before insert.
 */
package com.pridaria.audio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pridaria.audio.bean.RecordAudioInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Local database of the recordings made on the recording screen, newest first.
 */
public class AudioDBManager {
    private static final String TABLE = "record_audio";
    private static Context appContext;
    private static DBHelper helper;

    private static class DBHelper extends SQLiteOpenHelper {
        DBHelper(Context context) {
            // Schema version 1. Raising it would run onUpgrade, which changes nothing.
            super(context, "pridaria_audio.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The autoincrement _id gives rows with equal create_time a stable order.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " path TEXT, duration INTEGER, name TEXT, create_time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        // The helper is rebuilt only when it is missing or a different application context
        // arrives; repeated calls reuse it.
        if (helper == null || appContext != app) {
            appContext = app;
            helper = new DBHelper(app);
        }
    }

    public static void insert(RecordAudioInfo info) {
        ContentValues values = new ContentValues();
        values.put("path", info.getPath());
        values.put("duration", info.getDuration());
        values.put("name", info.getName());
        values.put("create_time", info.getCreateTime());
        // Uses the static helper directly, and it is null until init has run. A failed insert
        // returns -1, which is ignored here.
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    public static List<RecordAudioInfo> queryAll(Context context) {
        init(context);
        List<RecordAudioInfo> list = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE,
                new String[]{"path", "duration", "name", "create_time"},
                null, null, null, null, "create_time DESC, _id DESC")) {
            while (cursor.moveToNext()) {
                // Column indices follow the projection order above (path, duration, name,
                // create_time); the cursor is closed by try-with-resources.
                list.add(new RecordAudioInfo(cursor.getString(0), cursor.getInt(1),
                        cursor.getString(2), cursor.getLong(3)));
            }
        }
        return list;
    }
}
