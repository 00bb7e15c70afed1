package com.solnero.androidrecorder.util.file;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 文件操作: delete, create, rename and size of the app's files.
 */
public class FileUtils {

    /**
     * How long a new file keeps its red dot after it was last written.
     */
    private static final long HIGH_LIGHT_MILLIS = TimeUnit.DAYS.toMillis(1);

    /**
     * Deletes a file, or a folder with everything in it. True when nothing is left at the path.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        return path == null || deleteFile(new File(path));
    }

    /**
     * Makes the parent folders and an empty file, unless the file is already there.
     */
    public static boolean prepareFile(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean createFolder(File folder) {
        return folder.isDirectory() || folder.mkdirs();
    }

    /**
     * Moves the file to the new path; false when the source is missing or the target exists.
     */
    public static boolean renameFile(String oldPath, String newPath) {
        File oldFile = new File(oldPath);
        File newFile = new File(newPath);
        return oldFile.exists() && !newFile.exists() && oldFile.renameTo(newFile);
    }

    /**
     * Size in bytes; 0 for a missing file.
     */
    public static long getFileSize(String path) {
        return path == null ? 0 : new File(path).length();
    }

    /**
     * A folder under the app's external files folder (internal when there is none), made if missing.
     */
    public static String getDirPath(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), name);
        createFolder(dir);
        return dir.getAbsolutePath();
    }

    public static boolean isHighLightExpired(long lastModified) {
        return System.currentTimeMillis() - lastModified > HIGH_LIGHT_MILLIS;
    }
}
