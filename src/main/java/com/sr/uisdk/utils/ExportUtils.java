/*
 * Builds MediaStore video metadata for a finished capture and, on devices below Android Q,
 * registers the file in the shared video table and asks the media scanner to index it.
 * createMediaValues supplies the common columns, and insertVideoAndScan adds the absolute file
 * path before inserting.
 */
package com.sr.uisdk.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore.Video;

import java.io.File;

class ExportUtils {

    public static ContentValues createMediaValues(int width, int height, int videoCodecType, String title, String displayName) {
        ContentValues values = new ContentValues();

        values.put(Video.Media.TITLE, title);
        // Codec type 0 maps to video/mp4, 2 to image/gif, and any other value, such as 1, to
        // image/jpeg.
        String mimeType = "video/mp4";
        if (videoCodecType == 0)
            mimeType = "video/mp4";
        else if (videoCodecType == 2)
            mimeType = "image/gif";
        else
            mimeType = "image/jpeg";
        values.put(Video.Media.MIME_TYPE, mimeType);
        values.put(Video.Media.ARTIST, title);
        values.put(Video.Media.DATE_TAKEN, String.valueOf(System.currentTimeMillis()));
        values.put(Video.Media.DESCRIPTION, title);
        values.put(Video.Media.WIDTH, width);
        values.put(Video.Media.HEIGHT, height);
        values.put(Video.Media.DISPLAY_NAME, displayName);
        return values;
    }

    public static void insertVideoAndScan(Context context, String videoPath, int width, int height, int videoCodecType, String title) {
        // On Q and later nothing is inserted or broadcast.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            ContentValues values = createMediaValues(width, height, videoCodecType, title, new File(videoPath).getName());
            values.put(Video.Media.DATA, videoPath);
            Uri insert = context.getContentResolver().insert(Video.Media.EXTERNAL_CONTENT_URI, values);
            // The scan broadcast is sent only when the insert returned a row URI.
            if (insert != null) {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(new File(videoPath))));
            }
        }
    }
}
