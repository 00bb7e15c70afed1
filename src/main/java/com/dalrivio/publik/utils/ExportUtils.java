package com.dalrivio.publik.utils;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;

/**
 * Puts exported files into the device's media store.
 */
public class ExportUtils {
    /**
     * The media store row of an exported file.
     *
     * @param type     1 picture, 2 video, 3 audio
     * @param duration in milliseconds
     */
    public static ContentValues createContentValue(int width, int height, int type, String artist,
                                                   String displayName, int duration) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.MediaColumns.TITLE, displayName);
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.MediaColumns.MIME_TYPE, type == 3 ? "audio/mpeg" : type == 1 ? "image/jpeg" : "video/mp4");
        if (type == 3) {
            values.put(MediaStore.Audio.AudioColumns.ARTIST, artist);
        } else {
            values.put(MediaStore.MediaColumns.WIDTH, width);
            values.put(MediaStore.MediaColumns.HEIGHT, height);
        }
        if (type != 1) {
            values.put(MediaStore.MediaColumns.DURATION, duration);
        }
        return values;
    }

    /**
     * Adds the file at path to the media store with the given details; from Android Q, where an
     * app may not name the file itself, the system scans the file instead.
     */
    public static void insertToAlbumP(Context context, String path, int width, int height, int type,
                                      String artist, int duration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
            return;
        }
        ContentValues values = createContentValue(width, height, type, artist, new File(path).getName(), duration);
        values.put(MediaStore.MediaColumns.DATA, path);
        Uri table = type == 3 ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                : type == 1 ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        context.getContentResolver().insert(table, values);
    }
}
