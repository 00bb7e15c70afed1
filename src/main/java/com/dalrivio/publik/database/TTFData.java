package com.dalrivio.publik.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The local record of the downloaded fonts (ttf.db), opened by the screens that use them and
 * closed when they finish.
 */
public class TTFData {
    private static TTFData instance;
    private SQLiteDatabase mDatabase;

    public static synchronized TTFData getInstance() {
        if (instance == null) {
            instance = new TTFData();
        }
        return instance;
    }

    public void initilize(Context context) {
        if (mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = context.openOrCreateDatabase("ttf.db", Context.MODE_PRIVATE, null);
        }
    }

    public void close() {
        if (mDatabase != null) {
            mDatabase.close();
            mDatabase = null;
        }
    }
}
