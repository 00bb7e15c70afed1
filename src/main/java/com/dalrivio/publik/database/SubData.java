package com.dalrivio.publik.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The local record of the downloaded caption styles (sub.db), opened by the screens that use them and
 * closed when they finish.
 */
public class SubData {
    private static SubData instance;
    private SQLiteDatabase mDatabase;

    public static synchronized SubData getInstance() {
        if (instance == null) {
            instance = new SubData();
        }
        return instance;
    }

    public void initilize(Context context) {
        if (mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = context.openOrCreateDatabase("sub.db", Context.MODE_PRIVATE, null);
        }
    }

    public void close() {
        if (mDatabase != null) {
            mDatabase.close();
            mDatabase = null;
        }
    }
}
