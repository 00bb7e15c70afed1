/*
 * Static helpers that turn timestamps into date strings and turn millisecond or second durations
 * into clock strings. The date methods pass a fixed pattern to TimeUtils.formatTime. The duration
 * methods compute hours, minutes and seconds by integer division and pad each part to two digits,
 * through formatHmsFromSeconds or formatHmsWithTenths.
 */
package com.solnero.androidrecorder.module.record.util.time;

import com.solnero.androidrecorder.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class AudioTimeFormatUtil {

    private AudioTimeFormatUtil() {

    }


    public static String formatMonthDayTimeMillis(long timeMillis) {
        return TimeUtils.formatTime(timeMillis, "MMddHHmmssSSS");
    }

    /**
     * 根据时间戳，获取yyyy/MM/dd HH:mm格式的时间字符串
     *
     * @param timeMillis 时间戳，精确到毫秒值
     * @return 输出格式 yyyy/MM/dd HH:mm
     */
    public static String formatDateMinute(long timeMillis) {
        return TimeUtils.formatTime(timeMillis, "yyyy/MM/dd HH:mm");
    }

    /**
     * 根据时间戳，获取yyyyMMddHHmmss格式的时间字符串
     *
     * @param timeMillis 时间戳，精确到毫秒值
     * @return 输出格式 yyyyMMddHHmmss
     */
    public static String formatCompactDateTime(long timeMillis) {
        return TimeUtils.formatTime(timeMillis, "yyyyMMddHHmmss");
    }

    /**
     * 根据时间戳，获取MM/dd HH:mm格式的时间字符串
     *
     * @param timeMillis 时间戳，精确到毫秒值
     * @return 输出格式 MM/dd HH:mm
     */
    public static String formatShortDateMinute(long timeMillis) {
        return TimeUtils.formatTime(timeMillis, "MM/dd HH:mm");
    }

    public static String formatMonthDayTime(long timeMillis) {
        return TimeUtils.formatTime(timeMillis, "MMddHHmmss");
    }

    public static String formatDashedMonthDayMinute(long timeMillis) {
        return TimeUtils.formatTime(timeMillis, "MM-dd HH:mm");
    }

    /**
     * 根据毫秒时长，获取HH:mm:ss格式的时间字符串（不足1秒按1秒计）
     *
     * @param timeMillis 毫秒时长
     * @return 时间字符串
     */
    public static String formatDurationMillisClamped(long timeMillis) {
        if (timeMillis <= 0) {
            return "00:00:00";
        }
        // Any positive duration under one second shows as one second, so 250 ms gives 00:00:01.
        // Longer values are truncated, so 1999 ms also gives 00:00:01.
        if (timeMillis < 1000) {
            return "00:00:01";
        }
        return formatHmsFromSeconds(timeMillis / 1000);
    }

    /**
     * 根据毫秒时长，获取00:00:00.0格式的时间字符串
     *
     * @param timeMillis 毫秒时长
     * @return 时间字符串
     */
    public static String formatDurationFloatMillis(float timeMillis) {
        if (timeMillis <= 0f) {
            return "00:00:00.0";
        }
        // The cast to long drops any fraction of a millisecond, so 1250.7f becomes 1250.
        return formatHmsWithTenths((long) timeMillis);
    }

    /**
     * 根据毫秒时长，获取HH:mm:ss格式的时间字符串
     *
     * @param timeMillis 毫秒时长
     * @return 时间字符串
     */
    public static String formatDurationMillis(long timeMillis) {
        if (timeMillis <= 0) {
            return "00:00:00";
        }
        // Integer division truncates toward zero, so 1999 ms gives "00:00:01".
        return formatHmsFromSeconds(timeMillis / 1000);
    }

    /**
     * 将秒数格式化为HH:mm:ss
     */
    public static String formatHmsFromSeconds(long timeSeconds) {
        // Hours are not wrapped at 24 and get a leading zero only below 10, so 360000 s gives
        // 100:00:00. Example: 3725 s gives hour 1, minute 62 % 60 = 2 and second 5, which is
        // 01:02:05.
        long hour = timeSeconds / 60 / 60;
        String hh;
        if (hour > 9) {
            hh = hour + "";
        } else {
            hh = "0" + hour;
        }
        long minute = timeSeconds / 60 % 60;
        String mm;
        if (minute > 9) {
            mm = minute + "";
        } else {
            mm = "0" + minute;
        }
        long second = timeSeconds % 60;
        String ss;
        if (second > 9) {
            ss = second + "";
        } else {
            ss = "0" + second;
        }
        return hh + ":" + mm + ":" + ss;
    }

    /**
     * 将毫秒数格式化为HH:mm:ss.S（毫秒部分超过900时进位到下一秒）
     */
    public static String formatHmsWithTenths(long timeMillis) {
        long modRaw = timeMillis % 1000;
        int roundedMod = (int) Math.ceil(modRaw);
        // A remainder above 900 ms rounds up to the next whole second: 1950 becomes 1950 - 950 +
        // 1000 = 2000 and prints 00:00:02.0. A remainder of exactly 900 does not round up and
        // prints .9.
        if (roundedMod > 900) {
            timeMillis = timeMillis - modRaw + 1000;
        }

        long timeSeconds = timeMillis / 1000;
        long hour = timeSeconds / 60 / 60;
        String hh;
        if (hour > 9) {
            hh = hour + "";
        } else {
            hh = "0" + hour;
        }
        long minute = timeSeconds / 60 % 60;
        String mm;
        if (minute > 9) {
            mm = minute + "";
        } else {
            mm = "0" + minute;
        }
        long second = timeSeconds % 60;
        String ss;
        if (second > 9) {
            ss = second + "";
        } else {
            ss = "0" + second;
        }

        // The tenths digit is rounded up: 1250 ms gives 250 / 100 = 2.5, which ceil turns into 3,
        // so the result is 00:00:01.3.
        double ms = (timeMillis % 1000 / 100f);
        int msInt = (int) Math.ceil(ms);
        if (msInt > 9) {
            msInt = 0;
        }

        return hh + ":" + mm + ":" + ss + "." + msInt;
    }

    /**
     * 将秒级时间戳格式化为yyyy-MM-dd
     */
    public static String formatDate(long date) {
        // The input is in seconds, not milliseconds. A new formatter is made on each call, uses
        // the device's default locale and time zone, and is never shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(TimeUnit.SECONDS.toMillis(date)));
    }
}
