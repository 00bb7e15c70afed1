package com.pelvovik.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Media given as a content uri (Android 10+ media store) or as a file path.
 */
public class RUtils {

    public static boolean isUri(String path) {
        return path != null && path.startsWith("content://");
    }

    /**
     * Decodes a picture from a uri or a file; with inJustDecodeBounds only its size is read.
     */
    public static Bitmap decodeBitmap(Context context, String path, BitmapFactory.Options options) {
        if (!isUri(path)) {
            return BitmapFactory.decodeFile(path, options);
        }
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(path))) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}
