/*
 * Formats a timestamp in milliseconds as "today HH:mm", "yesterday HH:mm" or a yyyy-MM-dd date,
 * judged by calendar days in the device's current time zone.
 */
package com.draberen.flashim.discovery.utils;

import android.content.Context;
import android.text.format.DateUtils;

import com.jalvivio.messenger.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class TimeFormatter {

    private static TimeFormatter sInstance;

    private static DateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static DateFormat timeFormat = new SimpleDateFormat("HH:mm");

    public static String formatTime(Context context, long time) {
        TimeZone zone = Calendar.getInstance().getTimeZone();
        long now = System.currentTimeMillis();
        // Adding the zone offset before dividing by a day in milliseconds counts local days since
        // the epoch; a timestamp one local day before today gives dayDiff -1. Future days also
        // fall through to the plain date.
        long today = (now + zone.getOffset(now)) / DateUtils.DAY_IN_MILLIS;
        long day = (time + zone.getOffset(time)) / DateUtils.DAY_IN_MILLIS;
        long dayDiff = day - today;
        if (dayDiff == 0) {
            return context.getResources().getString(R.string.today) + " " + timeFormat.format(Long.valueOf(time));
        }
        if (dayDiff == -1) {
            return context.getResources().getString(R.string.yesterday) + " " + timeFormat.format(Long.valueOf(time));
        }
        return dayFormat.format(Long.valueOf(time));
    }
}
