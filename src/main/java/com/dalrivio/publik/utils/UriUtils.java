package com.dalrivio.publik.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns media store uris into file paths.
 */
public class UriUtils {
    /**
     * The file behind a media store uri; a plain path is returned as it is, null when not found.
     */
    public static String getAbsolutePath(Context context, String uri) {
        if (!RUtils.isUri(uri)) {
            return uri;
        }
        try (Cursor cursor = context.getContentResolver().query(Uri.parse(uri),
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }
}
