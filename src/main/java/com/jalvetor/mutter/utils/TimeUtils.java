package com.jalvetor.mutter.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Countdown and duration texts, and the day test used for once-a-day tips. */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** The pattern of a countdown under an hour, e.g. "04:59". */
    public static String getCountdownPattern() {
        return "mm:ss";
    }

    /**
     * Formats a length of time (not a date) with a SimpleDateFormat pattern, in UTC so that no
     * zone offset is added: formatTime(299000, "mm:ss") is "04:59".
     */
    public static String formatTime(long durationMillis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(Math.max(0, durationMillis)));
    }

    /** A countdown in seconds as "mm:ss", or "h:mm:ss" from one hour on; negative counts as 0. */
    public static String formatCountdown(int seconds) {
        int s = Math.max(0, seconds);
        int h = s / 3600;
        int m = s % 3600 / 60;
        int sec = s % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, sec);
        }
        return String.format(Locale.US, "%02d:%02d", m, sec);
    }

    /**
     * A validity period in seconds as days, hours or minutes: 259200 is "3天", 7200 "2小时",
     * 600 "10分钟"; the largest whole unit is used.
     */
    public static String formatDuration(long seconds) {
        long s = Math.max(0, seconds);
        if (s >= 86400) {
            return s / 86400 + "天";
        }
        if (s >= 3600) {
            return s / 3600 + "小时";
        }
        return Math.max(1, s / 60) + "分钟";
    }

    /** Whether the time (epoch milliseconds) falls on today's date in the device's zone. */
    public static boolean isToday(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }
}
