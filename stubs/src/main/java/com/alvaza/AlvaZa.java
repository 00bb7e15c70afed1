// Stand-in for the outside engine com.alvaza: AlvaZa, the engine's entry (initialization, version, registering
// MV packages and custom filters). Registration reads what it can of the package and hands back an id.
package com.alvaza;

import android.content.Context;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.MVInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public class AlvaZa {
    /** The stand-in's version number. */
    private static final int VERSION_CODE = 1;
    private static final AtomicInteger IDS = new AtomicInteger(1000);
    private static boolean initialized;
    private static String rootDir;
    private static Context appContext;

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
        appContext = context.getApplicationContext();
        return true;
    }

    /** The app the engine was initialized in (its assets back "asset:///" media paths); null before. */
    public static Context getContext() {
        return appContext;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static int getVersionCode() {
        return VERSION_CODE;
    }

    /**
     * Registers the MV package, a folder or a zip (unpacked beside it, without the ".zip"); null when it is neither.
     * Its JSON file, where it has one, gives the aspect ratio and the head and tail lengths (seconds).
     */
    public static MVInfo registerMV(String path) throws IOException, JSONException {
        File dir = path == null ? null : new File(path);
        if (dir != null && dir.isFile()) {
            dir = new File(FileUtils.unzip(path, path.toLowerCase().endsWith(".zip") ? path.substring(0, path.length() - 4) : path + ".mv"));
        }
        if (dir == null || !dir.isDirectory()) {
            return null;
        }
        MVInfo info = new MVInfo(IDS.incrementAndGet(), dir.getPath());
        File[] json = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (json != null && json.length > 0) {
            JSONObject o = new JSONObject(new String(java.nio.file.Files.readAllBytes(json[0].toPath()), "UTF-8"));
            info.set((float) o.optDouble("aspectRatio", 0), (float) o.optDouble("headDuration", 0), (float) o.optDouble("lastDuration", 0));
        }
        return info;
    }

    /** Registers a custom filter; its id. */
    public static int registerCustomFilter(Context context, Object filter) {
        return IDS.incrementAndGet();
    }
}
