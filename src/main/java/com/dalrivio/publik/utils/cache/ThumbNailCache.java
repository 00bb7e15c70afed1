package com.dalrivio.publik.utils.cache;

import java.io.File;

/**
 * The folder where the editing screens keep video frames while open.
 */
public class ThumbNailCache {
    private static final ThumbNailCache sInstance = new ThumbNailCache();
    private File mDir;

    public static ThumbNailCache getInstance() {
        return sInstance;
    }

    public void init(String dir) {
        mDir = new File(dir);
        mDir.mkdirs();
    }

    /**
     * Deletes the frames kept, when the screen closes.
     */
    public void recycle() {
        File[] files = mDir == null ? null : mDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
