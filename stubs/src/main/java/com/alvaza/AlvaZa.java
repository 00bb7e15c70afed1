// Stand-in for the outside engine com.alvaza: AlvaZa, the engine's entry (initialization, version, registering
// MV packages and custom filters). Registration reads what it can of the package and hands back an id.
package com.alvaza;

import android.content.Context;

import com.alvaza.models.MVInfo;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class AlvaZa {
    /** The stand-in's version number. */
    private static final int VERSION_CODE = 1;
    private static final AtomicInteger IDS = new AtomicInteger(1000);
    private static boolean initialized;
    private static String rootDir;

    /** Initializes with the app's key and licence; a key or licence that is empty leaves it uninitialized. */
    public static boolean initialize(Context context, String dir, String appKey, String appSecret, String licence, boolean log) {
        if (appKey == null || appKey.isEmpty() || licence == null || licence.isEmpty()) {
            return false;
        }
        rootDir = dir;
        if (dir != null) {
            new File(dir).mkdirs();
        }
        initialized = true;
        return true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static int getVersionCode() {
        return VERSION_CODE;
    }

    /** Registers the MV package in the folder; null when it is no folder. */
    public static MVInfo registerMV(String path) {
        return path != null && new File(path).isDirectory() ? new MVInfo(IDS.incrementAndGet(), path) : null;
    }

    /** Registers a custom filter; its id. */
    public static int registerCustomFilter(Context context, Object filter) {
        return IDS.incrementAndGet();
    }
}
