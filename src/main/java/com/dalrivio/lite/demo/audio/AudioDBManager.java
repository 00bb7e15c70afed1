/*
 * Stores each recording as a row of path, duration, name and time in a single SQLite table, and
 * reads the rows back ordered by time, newest first. One helper is shared statically, and init
 * creates it once from the application context. getList calls init itself, but saveItem uses the
 * helper directly, so init must have run before saving.
 */
package com.dalrivio.lite.demo.audio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalrivio.lite.demo.audio.bean.RecordAudioInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of recordings made on the audio recorder screen, newest first, kept in a database.
 */
public class AudioDBManager {
    private static final String TABLE = "record_audio";
    private static Helper sHelper;

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "velite_audio.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // _id is only the row key; no query here reads it.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT, "
                    + "duration INTEGER, name TEXT, time INTEGER)");
        }

        /**
         * The schema has only version 1, so there is nothing to migrate.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public static void init(Context context) {
        if (sHelper == null) {
            // The application context keeps the shared static helper from holding an activity
            // alive.
            sHelper = new Helper(context.getApplicationContext());
        }
    }

    public static void saveItem(RecordAudioInfo info) {
        ContentValues values = new ContentValues();
        values.put("path", info.getPath());
        values.put("duration", info.getDuration());
        values.put("name", info.getName());
        values.put("time", info.getTime());
        sHelper.getWritableDatabase().insert(TABLE, null, values);
    }

    public static List<RecordAudioInfo> getList(Context context) {
        init(context);
        List<RecordAudioInfo> list = new ArrayList<>();
        try (Cursor cursor = sHelper.getReadableDatabase().query(TABLE,
                new String[]{"path", "duration", "name", "time"}, null, null, null, null, "time DESC")) {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection order: path, duration, name, time. The
                // try-with-resources closes the cursor.
                list.add(new RecordAudioInfo(cursor.getString(0), cursor.getInt(1), cursor.getString(2),
                        cursor.getLong(3)));
            }
        }
        return list;
    }
}
