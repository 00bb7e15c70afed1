package com.dalrivio.publik.model;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The songs found on the device, from the media store.
 */
public class MusicItems {
    /** All the device's music. */
    public static final int TYPE_ALL = 1;
    private final Context mContext;
    private final List<MusicItem> mItems = new ArrayList<>();

    public MusicItems(Context context) {
        mContext = context;
    }

    /**
     * Reloads the list: the device's music, newest first; with only, just the songs at those
     * paths.
     */
    public void loadMusicItems(int type, ArrayList<String> only) {
        mItems.clear();
        if (type != TYPE_ALL) {
            return;
        }
        try (Cursor cursor = mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.TITLE, MediaStore.MediaColumns.DURATION},
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (only == null || only.contains(path)) {
                    mItems.add(new MusicItem(path, cursor.getString(1), cursor.getLong(2)));
                }
            }
        }
    }

    public int size() {
        return mItems.size();
    }

    public MusicItem get(int index) {
        return mItems.get(index);
    }
}
