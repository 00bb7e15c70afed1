package com.dalrivio.publik.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The local record of the downloaded stickers (sticker.db), opened by the screens that use them and
 * closed when they finish.
 */
public class StickerData {
    private static StickerData instance;
    private SQLiteDatabase mDatabase;

    public static synchronized StickerData getInstance() {
        if (instance == null) {
            instance = new StickerData();
        }
        return instance;
    }

    public void initilize(Context context) {
        if (mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = context.openOrCreateDatabase("sticker.db", Context.MODE_PRIVATE, null);
        }
    }

    public void close() {
        if (mDatabase != null) {
            mDatabase.close();
            mDatabase = null;
        }
    }
}
