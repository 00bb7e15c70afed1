/*
 * Plays one short vibration, doing nothing for a null context and swallowing any failure.
 */
package com.solnero.androidrecorder.function.vibrate;

import android.content.Context;
import android.os.Vibrator;

import org.jetbrains.annotations.Nullable;

/**
 * Vibrate util
 */
public class VibrateUtil {
    private VibrateUtil() {
    }

    /**
     * 震动
     */
    public static void vibrate(@Nullable Context context) {
        if(context == null) {
            return;
        }
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                // Cancel first so a pattern still running does not overlap the new one.
                vibrator.cancel();
                // Pattern {100, 200}: wait 100 ms, then vibrate 200 ms; repeat index -1 plays it
                // once.
                vibrator.vibrate(new long[]{100, 200}, -1);
            }
        } catch (Exception ignored) {
            //震动失败？
        }

    }
}
