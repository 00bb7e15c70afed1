package com.pridaria.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

  /**
   * Formats milliseconds as "mm:ss", or "HH:mm:ss" when showHour is set, or when fitHour is set
   * and the duration reaches an hour: 75000 gives "01:15" or "00:01:15".
   */
  public static String formatDuration(int millis, boolean showHour, boolean fitHour) {
    int seconds = Math.max(0, millis) / 1000;
    int hours = seconds / 3600;
    if (showHour || (fitHour && hours > 0)) {
      return String.format(Locale.US, "%02d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
    }
    return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
  }

  public static int secondsToMillis(float seconds) {
    return Math.round(seconds * 1000);
  }

  public static String formatTime(long timeMillis, String pattern) {
    return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
  }

  /**
   * Parses "yyyy-MM-dd HH:mm:ss" into milliseconds; text that does not parse gives 0.
   */
  public static long parseTime(String time) {
    try {
      return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time).getTime();
    } catch (ParseException e) {
      return 0;
    }
  }
}
