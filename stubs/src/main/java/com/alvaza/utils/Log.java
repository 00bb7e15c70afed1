// Stand-in for the outside engine com.alvaza: its log.
package com.alvaza.utils;

public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
