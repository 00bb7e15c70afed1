/*
 * Stand-in for the in-house Sensors analytics wrapper (com.solnero.sensors, not in the tree): one
 * tracker per process. createInstance gives it the app's cache folder for its event log; before
 * that, events go to logcat only.
 */
package com.solnero.sensors;

import android.content.Context;

import java.io.File;

public class SensorsTrackerFactory {

    private static final SensorsTracker tracker = new SensorsTracker();

    public static void createInstance(Context context, String appKey, UrlManager urlManager) {
        File cache = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        tracker.getTrackLogger().setLogDir(new File(cache, "SensorsLog"));
    }

    public static SensorsTracker getSensorsTracker() {
        return tracker;
    }
}
