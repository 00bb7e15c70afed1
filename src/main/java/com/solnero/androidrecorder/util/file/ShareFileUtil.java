/*
 * Turns a shared Uri into a local file path. File and unknown schemes map directly to the Uri's
 * path. Content Uris are queried for a _data column; when the provider lacks it, the stream is
 * copied into the external cache directory under the provider's _display_name, and the path of
 * that copy is returned. Any failure during the copy yields null.
 */
package com.solnero.androidrecorder.util.file;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.jetbrains.annotations.Nullable;

/**
 * Description：<br>
 * 以下为分享的文件拷贝等过程
 */
public class ShareFileUtil {
    private ShareFileUtil() {
    }

    @Nullable
    private static File writeStreamToCacheFile(Context context, @Nullable InputStream inputStream, String fileName) {
        File file = null;
        if (inputStream != null) {
            byte[] buffer = new byte[8192];
            int len;
            // 只取文件名部分，防止路径穿越到缓存目录之外
            file = new File(context.getExternalCacheDir(), new File(fileName).getName());
            // An existing cache file with the same name is removed first, so a new share replaces
            // an earlier copy with that name.
            if (file.exists()) {
                FileUtils.deleteFile(file);
            }
            try (OutputStream outputStream = new FileOutputStream(file)) {
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                outputStream.flush();
            } catch (Exception e) {
                // A partially written copy is deleted and null is returned, so callers never get a
                // truncated file.
                FileUtils.deleteFile(file);
                file = null;
            }
        }
        return file;
    }

    @Nullable
    public static String getFilePathFromUri(Context context, Uri uri) throws SecurityException {
        if (uri == null) {
            return null;
        }
        switch (uri.getScheme() == null ? "" : uri.getScheme()) {
            case ContentResolver.SCHEME_CONTENT:
                return getContentUriPath(context, uri);
            case ContentResolver.SCHEME_FILE:
            default:
                return new File(uri.getPath()).getAbsolutePath();
        }
    }

    @Nullable
    private static String getContentUriPath(Context context, Uri uri) throws SecurityException {
        if (uri == null) {
            return null;
        }
        String fileName = null;
        String path = null;
        // _data is requested for a direct filesystem path; _display_name supplies the cache file
        // name when _data is not among the returned columns.
        String[] filePathColumn = {"_data", "_display_name"};
        final ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(uri, filePathColumn, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                // getColumnIndex returns -1 when the provider does not expose _data.
                if (columnIndex > -1) {
                    path = cursor.getString(columnIndex);
                } else {
                    fileName = cursor.getString(cursor.getColumnIndex(filePathColumn[1]));
                    path = copyUriToCacheFile(context, uri, fileName);
                }
            }
            // The cursor is closed after either branch, including when it has no rows and path
            // stays null.
            cursor.close();
        }
        return path;
    }

    @Nullable
    private static String copyUriToCacheFile(Context context, Uri uri, String fileName) {
        String path = null;
        String authority = uri.getAuthority();
        // Without an authority or a context no stream is opened, and null is returned.
        if (authority != null && context != null) {
            final ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver != null) {
                try (InputStream inputStream = contentResolver.openInputStream(uri)) {
                    File file = writeStreamToCacheFile(context, inputStream, fileName);
                    if (file != null) {
                        path = file.getPath();
                    }
                } catch (Exception e) {
                    //ignore this EX
                }
            }
        }
        return path;
    }
}
