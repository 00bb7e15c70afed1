/*
 * Converts between milliseconds and seconds.
 */
package com.solnero.androidrecorder.util.consts;

/**
 * 毫秒与秒的转换
 */
public class TimeConst {
    private TimeConst() {
    }

    public static long toSeconds(long mills) {
        // Integer division truncates, so 1999 ms gives 1 second.
        return mills / (1000);
    }

    public static long toMillis(float seconds) {
        return (long) (seconds * 1000L);
    }
}
