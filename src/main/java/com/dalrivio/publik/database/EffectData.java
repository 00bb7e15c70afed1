package com.dalrivio.publik.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The local record of the downloaded effects (effect.db), opened by the screens that use them and
 * closed when they finish.
 */
public class EffectData {
    private static EffectData instance;
    private SQLiteDatabase mDatabase;

    public static synchronized EffectData getInstance() {
        if (instance == null) {
            instance = new EffectData();
        }
        return instance;
    }

    public void initilize(Context context) {
        if (mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = context.openOrCreateDatabase("effect.db", Context.MODE_PRIVATE, null);
        }
    }

    public void close() {
        if (mDatabase != null) {
            mDatabase.close();
            mDatabase = null;
        }
    }
}
