/*
 * Writes debug and info messages to Android's log, all under the one tag NewbieGuide.
 */
package com.app.hubert.guide.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "NewbieGuide";

    // debug
    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    // info
    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
