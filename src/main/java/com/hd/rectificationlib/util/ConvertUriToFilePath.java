/*
 * Turns a Uri returned by a picker into a path that can be opened as a file. A file Uri gives its
 * own path. A content Uri gives the provider's DATA path if that file can be read; otherwise the
 * stream is copied into the cache directory. The provider's display name names the copy when it
 * has one. A failed query does not stop the copy.
 */
package com.hd.rectificationlib.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把选图等返回的 Uri 转成可读的文件路径
 */
public class ConvertUriToFilePath {

    /**
     * file:// gives its path; content:// gives the media file's path when the provider reports
     * one, else a copy in the cache directory. Null when nothing can be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        // This is the fallback name for the copy, used when the provider reports no display name.
        String name = "picked_" + System.currentTimeMillis();
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // A DATA path is returned only when the file exists and can be read; otherwise the
                // code moves on to copying.
                if (data >= 0 && cursor.getString(data) != null && new File(cursor.getString(data)).canRead()) {
                    return cursor.getString(data);
                }
                int display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (display >= 0 && cursor.getString(display) != null) name = cursor.getString(display);
            }
        } catch (Exception ignored) {
        }
        // getName() keeps only the last part of the display name, so the copy always lands
        // directly in the cache directory. A second pick with the same display name overwrites the
        // earlier copy.
        File copy = new File(context.getCacheDir(), new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            // The output file has already been created by this point, so a null stream returns
            // null after the copy file exists.
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return copy.getPath();
        } catch (Exception e) {
            // Any read or write error gives null, as a missing stream does, so callers must check
            // for null.
            return null;
        }
    }
}
