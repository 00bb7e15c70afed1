/*
 * Converts between plain file paths and Uri values. toUri sorts a string by its prefix, and toPath
 * builds on it, looking up content Uris through the media store's DATA column.
 */
package com.welnelin.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 文件路径与 Uri 之间的转换
 */
public class UriUtils2 {

    /**
     * content 与 file 开头的字符串按 Uri 解析，其余当作文件路径
     */
    public static Uri toUri(String value) {
        if (value.startsWith("content") || value.startsWith("file")) {
            return Uri.parse(value);
        }
        return Uri.fromFile(new File(value));
    }

    /**
     * file Uri 取其路径，content Uri 查媒体库的文件路径，查不到时原样返回
     */
    public static String toPath(Context context, String value) {
        // A null input returns null before toUri is reached.
        if (value == null) return null;
        Uri uri = toUri(value);
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme())) {
            // try-with-resources closes the cursor, and query may return null, which is checked
            // below.
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    String path = index >= 0 ? cursor.getString(index) : null;
                    if (path != null) return path;
                }
            }
        }
        // Other schemes, and content rows without a DATA value, return the input string unchanged.
        return value;
    }
}
