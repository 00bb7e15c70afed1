package com.solnero.androidrecorder.util;

import android.os.SystemClock;

/**
 * 防止重复点击: a click within the interval of the last accepted one counts as a fast double click.
 */
public class ClickUtils {

    private static final long DEFAULT_INTERVAL = 500;

    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(DEFAULT_INTERVAL);
    }

    /**
     * True (and the click is not taken as the new last one) when it comes within intervalMillis.
     */
    public static synchronized boolean isFastDoubleClick(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
