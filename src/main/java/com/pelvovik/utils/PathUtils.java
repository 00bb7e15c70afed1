package com.pelvovik.utils;

import android.content.Context;

import java.io.File;

/**
 * SDK 的目录 (SdkEntry.initialize 设置的工作目录下)
 */
public class PathUtils {

    private static String rootPath;

    public static void initialize(Context context, String path) {
        rootPath = path != null ? path : new File(context.getFilesDir(), "pelvovik").getAbsolutePath();
        new File(rootPath).mkdirs();
    }

    private static String getDir(String name) {
        File dir = new File(rootPath, name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * 草稿目录
     */
    public static String getDraftPath() {
        return getDir("draft");
    }

    public static String getFilePath(String dir, String name) {
        return new File(dir, name).getAbsolutePath();
    }
}
