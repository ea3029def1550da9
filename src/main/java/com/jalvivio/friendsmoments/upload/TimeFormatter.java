package com.jalvivio.friendsmoments.upload;

import android.content.Context;
import android.text.format.DateUtils;

import com.jalvivio.messenger.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/** Times of moments and notices as the lists show them. */
public class TimeFormatter {

    /** "Just now" within a minute, minutes within an hour, hours within a day, then the day. */
    public static String formatRelativeTime(Context context, long time) {
        long passed = System.currentTimeMillis() - time;
        if (passed < DateUtils.MINUTE_IN_MILLIS) {
            return context.getString(R.string.moment_time_just_now);
        }
        if (passed < DateUtils.HOUR_IN_MILLIS) {
            return context.getString(R.string.moment_time_minutes, passed / DateUtils.MINUTE_IN_MILLIS);
        }
        if (passed < DateUtils.DAY_IN_MILLIS) {
            return context.getString(R.string.moment_time_hours, passed / DateUtils.HOUR_IN_MILLIS);
        }
        return formatRelativeDay(context, time);
    }

    /** "Today HH:mm", "Yesterday HH:mm", else yyyy-MM-dd, by local days. */
    public static String formatRelativeDay(Context context, long time) {
        TimeZone zone = Calendar.getInstance().getTimeZone();
        long now = System.currentTimeMillis();
        long today = (now + zone.getOffset(now)) / DateUtils.DAY_IN_MILLIS;
        long dayDiff = (time + zone.getOffset(time)) / DateUtils.DAY_IN_MILLIS - today;
        String clock = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time);
        if (dayDiff == 0) {
            return context.getString(R.string.today) + " " + clock;
        }
        if (dayDiff == -1) {
            return context.getString(R.string.yesterday) + " " + clock;
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time);
    }
}
