package com.dalrivio.publik.utils;

import java.util.Locale;

/**
 * Time formatting for the SDK screens.
 */
public class DateTimeUtils {

    /**
     * Formats a time in milliseconds as "mm:ss", or "hh:mm:ss" from one hour on when existsHours
     * is set, followed by the tenths of a second ("00:05.3") when withDecimal is set.
     */
    public static String stringForMillisecondTime(long ms, boolean existsHours, boolean withDecimal) {
        long totalSeconds = ms / 1000;
        long seconds = totalSeconds % 60;
        long minutes = totalSeconds / 60;
        long hours = 0;
        if (existsHours && minutes >= 60) {
            hours = minutes / 60;
            minutes %= 60;
        }
        String text = hours > 0
                ? String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds);
        if (withDecimal) {
            text += "." + (ms % 1000) / 100;
        }
        return text;
    }
}
