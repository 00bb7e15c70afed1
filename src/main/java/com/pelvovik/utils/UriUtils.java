package com.pelvovik.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * 媒体路径既可以是文件路径，也可以是 content:// 的 Uri
 */
public class UriUtils {

    public static boolean isUri(String path) {
        return !TextUtils.isEmpty(path) && path.startsWith(ContentResolver.SCHEME_CONTENT + "://");
    }

    /**
     * Uri 对应的文件路径 (媒体库中的 _data)，查不到时为原字符串
     */
    public static String getFilePath(Context context, String uri) {
        try (Cursor cursor = context.getContentResolver().query(Uri.parse(uri),
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            // A null cursor or an empty result skips straight to returning the original string.
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (!TextUtils.isEmpty(path)) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            // Only runtime errors are caught, and each one is logged and falls through to the
            // original string.
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * 显示用的路径: Uri 换成文件路径
     */
    public static String getDisplayPath(Context context, String path) {
        return isUri(path) ? getFilePath(context, path) : path;
    }
}
