package com.jalvivio.messenger.uikit.common.util.time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the lists and chats show them: today's as "HH:mm", yesterday's as "昨天", this
 * year's as "M月d日", older ones with the year; durations as "m:ss".
 */
public class TimeFormatter {

    public static String format(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatDate(long millis, String pattern) {
        return format(millis, pattern);
    }

    public static String formatTime(long millis) {
        return formatTime(millis, false);
    }

    /**
     * With withTime, days before today keep their "HH:mm" after the day.
     */
    public static String formatTime(long millis, boolean withTime) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        String time = format(millis, "HH:mm");
        String day;
        if (isSameDay(now, then)) {
            return time;
        }
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(yesterday, then)) {
            day = "昨天";
        } else if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            day = format(millis, "M月d日");
        } else {
            day = format(millis, "yyyy年M月d日");
        }
        return withTime ? day + " " + time : day;
    }

    /** The time of a message in the recent list. */
    public static String formatMessageTime(long millis) {
        return formatTime(millis, false);
    }

    /** A duration in seconds as "m:ss", or "h:mm:ss" from an hour on. */
    public static String formatDuration(long seconds) {
        long s = Math.max(0, seconds);
        if (s >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
        }
        return String.format(Locale.US, "%d:%02d", s / 60, s % 60);
    }

    /** Milliseconds to whole seconds, rounded to the nearest. */
    public static long toSeconds(long millis) {
        return (millis + 500) / 1000;
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
