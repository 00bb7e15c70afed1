/*
 * Formats a recording's length in milliseconds as a clock string.
 */
package com.sr.core;

import java.util.Locale;

/**
 * 录制时长的显示格式
 */
public class DateTimeUtils {

    /**
     * 毫秒转为 "mm:ss"，满一小时或 alwaysHours 为 true 时为 "h:mm:ss"。
     * padMinutes 为 false 且不显示小时时，分钟不补零，如 "5:07"。
     */
    public static String formatTime(int ms, boolean alwaysHours, boolean padMinutes) {
        // Negative values count as 0. E.g. 3725000 ms gives 1 h, 2 min and 5 s, shown as
        // "1:02:05". Locale.US keeps the digits ASCII.
        int totalSeconds = Math.max(ms, 0) / 1000;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds / 60 % 60;
        int seconds = totalSeconds % 60;
        if (alwaysHours || hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, padMinutes ? "%02d:%02d" : "%d:%02d", minutes, seconds);
    }
}
