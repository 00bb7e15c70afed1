package com.dalrivio.publik.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The local record of the downloaded filters (filter.db), opened by the screens that use them and
 * closed when they finish.
 */
public class FilterData {
    private static FilterData instance;
    private SQLiteDatabase mDatabase;

    public static synchronized FilterData getInstance() {
        if (instance == null) {
            instance = new FilterData();
        }
        return instance;
    }

    public void initilize(Context context) {
        if (mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = context.openOrCreateDatabase("filter.db", Context.MODE_PRIVATE, null);
        }
    }

    public void close() {
        if (mDatabase != null) {
            mDatabase.close();
            mDatabase = null;
        }
    }
}
