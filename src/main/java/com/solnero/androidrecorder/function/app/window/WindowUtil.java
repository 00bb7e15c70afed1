/*
 * Keeps the screen on while the given window is visible by setting its keep-screen-on flag; a null
 * window is ignored.
 */
package com.solnero.androidrecorder.function.app.window;

import android.view.Window;
import android.view.WindowManager;

public class WindowUtil {

    private WindowUtil() {
    }

    public static void keepScreenOn(Window window) {
        if (window == null) {
            return;
        }
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
