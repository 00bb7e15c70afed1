package com.dalrivio.publik.utils;

import android.content.Context;
import android.os.Vibrator;
import android.widget.Toast;

import java.util.UUID;

/**
 * Helpers shared by the SDK screens: time units, toasts, vibration.
 */
public class Utils {

    /**
     * Seconds to milliseconds, rounded: 1.2345 s gives 1235 ms.
     */
    public static int s2ms(float s) {
        return Math.round(s * 1000);
    }

    /**
     * Milliseconds to seconds.
     */
    public static float ms2s(long ms) {
        return ms / 1000f;
    }

    public static void autoToastNomal(Context context, int msgId) {
        Toast.makeText(context, msgId, Toast.LENGTH_SHORT).show();
    }

    /**
     * A short buzz, when an item snaps into place.
     */
    public static void onVibrator(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(30);
        }
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }
}
