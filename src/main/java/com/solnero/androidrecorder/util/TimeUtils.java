package com.solnero.androidrecorder.util;

import com.solnero.androidrecorder.network.config.PublicBeanManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化与判断, in the device's time zone.
 */
public class TimeUtils {

    public static String formatTime(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * Now, as a compact suffix for file names, e.g. 20240131093005.
     */
    public static String formatCurrentTime() {
        return formatTime(System.currentTimeMillis(), "yyyyMMddHHmmss");
    }

    /**
     * Whether the time (milliseconds) lies before today, today taken from the server clock.
     */
    public static boolean isOlderThanDays(long timeMillis) {
        long now = PublicBeanManager.getInstance().getServerTimeMillis();
        return timeMillis < TimeUtil.INSTANCE.getDayTimeRange(now).getStartTime();
    }
}
