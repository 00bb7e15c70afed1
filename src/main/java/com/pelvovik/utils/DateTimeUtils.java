/*
 * Formats millisecond and second durations as clock strings or decimal seconds, and converts
 * between timestamps and date strings.
 */
package com.pelvovik.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class DateTimeUtils {

    /**
     * @param ms           毫秒
     * @param withTenths   是否带十分之一秒 (mm:ss.d)
     * @param hideZeroHour 小时为0时不显示小时
     */
    public static String formatTime(int ms, boolean withTenths, boolean hideZeroHour) {
        // Negative input counts as zero; for example, 3,725,400 ms is 3725 s, or 1 h 2 min 5 s,
        // giving 01:02:05, or 01:02:05.4 with tenths.
        int totalSeconds = Math.max(ms, 0) / 1000;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds / 60 % 60;
        int seconds = totalSeconds % 60;
        // Hours are dropped only when they are zero and hideZeroHour is set, so 65,000 ms gives
        // 01:05.
        String text = hours > 0 || !hideZeroHour
                ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
        // The tenths digit is truncated, not rounded: 999 ms adds .9.
        return withTenths ? text + "." + (Math.max(ms, 0) % 1000 / 100) : text;
    }

    public static String formatTime(int ms, boolean withTenths) {
        return formatTime(ms, withTenths, true);
    }

    public static String formatTime(int ms) {
        return formatTime(ms, false, true);
    }

    /**
     * 时长 (毫秒) 显示为 mm:ss
     */
    public static String formatDuration(long ms) {
        return formatTime((int) ms, false, true);
    }

    /**
     * 时长 (毫秒) 显示为秒，一位小数 (如 3.5)
     */
    public static String formatSeconds(int ms) {
        return String.format(Locale.US, "%.1f", ms / 1000f);
    }

    /**
     * 时长 (秒) 显示为 mm:ss
     */
    public static String formatDuration(float seconds) {
        return formatDuration(Utils.s2ms(seconds));
    }

    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 服务器时间 "yyyy-MM-dd HH:mm:ss" 转毫秒，不能解析时 0
     */
    public static long parseTime(String time) {
        try {
            // Creates a new formatter per call because SimpleDateFormat is not thread-safe; a null
            // string or a mismatched format returns 0.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
