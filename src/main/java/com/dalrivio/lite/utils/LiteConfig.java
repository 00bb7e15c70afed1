package com.dalrivio.lite.utils;

import android.content.Context;

/**
 * Settings the lite screens keep between runs.
 */
public class LiteConfig {
    private static final String PREFS = "lite_config";
    private static final String KEY_OSD_FIRST = "osd_first";

    /**
     * Whether the watermark-removal tips are still to be shown (the screen's first run).
     */
    public static boolean getOSDIsfirst(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_OSD_FIRST, true);
    }

    public static void setupOSDFirst(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_OSD_FIRST, false).apply();
    }
}
