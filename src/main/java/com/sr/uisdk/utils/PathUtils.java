/*
 * Builds timestamped output paths for videos and screenshots under a shared base directory set
 * through setBaseDir. Building a path first ensures the directory exists and removes any .nomedia
 * marker in it, so media scanners are not told to skip the folder.
 */
package com.sr.uisdk.utils;

import android.os.Build;
import android.text.format.DateFormat;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class PathUtils {
    private static String baseDir;

    public PathUtils() {
    }

    /**
     * Creates the directory if needed. A remove value of true deletes the .nomedia marker, and
     * false creates it, ignoring creation failures.
     */
    private static void updateNoMediaFile(File path, boolean remove) {
        if (!path.exists()) {
            path.mkdirs();
        }

        File achor = new File(path, ".nomedia");
        if (remove) {
            if (achor.exists()) {
                achor.delete();
            }
        } else if (!achor.exists()) {
            try {
                achor.createNewFile();
            } catch (IOException e) {
            }
        }

    }

    public static String buildFileName(String prefix, String suffix) {
        // Names read prefix_yyyyMMdd_kkmmss.suffix, with kk as the hour from 1 to 24, so two calls
        // within one second give the same name.
        return String.format("%s_%s.%s", prefix, DateFormat.format("yyyyMMdd_kkmmss", new Date()), suffix);
    }

    public static String createVideoFileName() {
        return buildFileName("Video", "mp4");
    }

    public static String getVideoPath() {
        // From Android Q on, no path is built and null is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return buildPath(baseDir, "Video", "mp4", true);
        }
        return null;
    }

    public static String getImagePath() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return buildPath(baseDir, "IMG", "jpg", true);
        }
        return null;
    }

    private static String buildPath(String baseDir, String prefixName, String suffixName, boolean folderMediaTag) {
        File file = new File(baseDir);
        updateNoMediaFile(file, folderMediaTag);
        File out = new File(file, String.format("%s_%s.%s", prefixName, DateFormat.format("yyyyMMdd_kkmmss", new Date()), suffixName));
        return out.toString();
    }

    public static void setBaseDir(String dir) {
        baseDir = dir;
    }

    public static String getBaseDir() {
        return baseDir;
    }
}
