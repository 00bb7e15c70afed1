// Stand-in for the outside engine com.alvaza: InsertToGalleryUtils, puts a saved picture or video into the
// gallery (its folder and the MediaStore).
package com.alvaza.base.lib.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Locale;

public class InsertToGalleryUtils {
    private static boolean isImage(String path) {
        String p = path.toLowerCase(Locale.US);
        return p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".png") || p.endsWith(".webp") || p.endsWith(".gif");
    }

    /**
     * Copies the file into the gallery folder (unless it is there; a relative folder is under the shared storage) and
     * adds it to the MediaStore; returns its path there, null on failure.
     */
    public static String insert2Gallery(Context context, String path, String albumName, String galleryDir) {
        File src = new File(path);
        File dir = galleryDir == null || new File(galleryDir).isAbsolute() ? null
                : Environment.getExternalStorageDirectory(); // a relative folder is on the device's shared storage
        File dst = galleryDir == null ? src : new File(new File(dir, galleryDir), src.getName());
        try {
            if (!dst.getAbsoluteFile().equals(src.getAbsoluteFile())) {
                dst.getParentFile().mkdirs();
                Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (Exception e) {
            return null;
        }
        ContentValues values = new ContentValues();
        if (android.os.Build.VERSION.SDK_INT < 29) { // from Android 10 the MediaStore sets the file's place itself
            values.put(MediaStore.MediaColumns.DATA, dst.getAbsolutePath());
        }
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, dst.getName());
        values.put(MediaStore.MediaColumns.SIZE, dst.length());
        Uri table = isImage(path) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        context.getContentResolver().insert(table, values);
        return dst.getAbsolutePath();
    }

    /** Adds a copy of the picture to the MediaStore under relativePath; returns its Uri, null on failure. */
    public static Uri insertImageToGallery(Context context, String path, String albumName, String relativePath) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, new File(path).getName());
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        values.put(MediaStore.MediaColumns.MIME_TYPE, path.toLowerCase(Locale.US).endsWith(".png") ? "image/png" : "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out != null) {
                Files.copy(new File(path).toPath(), out);
            }
        } catch (Exception e) {
            context.getContentResolver().delete(uri, null, null);
            return null;
        }
        return uri;
    }
}
