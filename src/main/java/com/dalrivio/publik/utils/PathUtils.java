package com.dalrivio.publik.utils;

import android.os.Environment;

import com.dalrivio.api.BaseSdkEntry;

import java.io.File;

/**
 * The SDK's folders, all under the export folder given to BaseSdkEntry.initialize (created on
 * first use), and new file names in them.
 */
public class PathUtils {

    private static String getDir(String name) {
        File dir = new File(BaseSdkEntry.getExportDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getTempPath() {
        return getDir("temp");
    }

    public static String getThumbNail() {
        return getDir("thumbnail");
    }

    /** Downloaded asset packs, unzipped. */
    public static String getAssetPath() {
        return getDir("asset");
    }

    public static String getAEPath() {
        return getDir("ae");
    }

    public static String getMVPath() {
        return getDir("mv");
    }

    /** Album folder for exported videos: DCIM/ve. */
    public static String getVEDCIM() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "ve");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getFilePath(String dir, String name) {
        new File(dir).mkdirs();
        return new File(dir, name).getAbsolutePath();
    }

    /** Where the file at url is downloaded to, named by the url. */
    public static String getRdDownLoad(String url) {
        String name = Integer.toHexString(url.hashCode());
        int dot = url.lastIndexOf('.');
        if (dot > url.lastIndexOf('/')) {
            name += url.substring(dot);
        }
        return getFilePath(getDir("download"), name);
    }

    /** A new picture in the export folder. */
    public static String getEditPicture() {
        return getFilePath(BaseSdkEntry.getExportDir(), "PIC_" + System.currentTimeMillis() + ".jpg");
    }

    /** A new file in the temp folder. */
    public static String getTempFileNameForSdcard(String prefix, String ext) {
        return getFilePath(getTempPath(), prefix + "_" + System.currentTimeMillis() + "." + ext);
    }

    public static String getMp3(String dir) {
        return getMp3(dir, "mp3");
    }

    /** A new audio file in dir. */
    public static String getMp3(String dir, String ext) {
        return getFilePath(dir, "AUDIO_" + System.currentTimeMillis() + "." + ext);
    }

    /** The album name of a new recording. */
    public static String createAudioDisplayName() {
        return "AUDIO_" + System.currentTimeMillis() + ".mp3";
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }
}
