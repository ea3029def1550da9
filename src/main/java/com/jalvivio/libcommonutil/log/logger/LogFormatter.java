/*
 * Formats log timestamps, entry lines and dated file names using shared static formatters and one
 * reusable Date. formatTime keeps the last timestamp's text so repeated times skip formatting.
 */
package com.jalvivio.libcommonutil.log.logger;

import android.text.TextUtils;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class LogFormatter {

    private static final DateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());

    private static final Date date = new Date();
    private static long lastTimeMillis;

    private static String lastTimeText;

    private static final DateFormat fileDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

    static String formatTime(long logTime) {
        // Entries with the same millisecond value reuse the cached text.
        if (logTime == lastTimeMillis) {
            return lastTimeText;
        }
        date.setTime(logTime);
        lastTimeMillis = logTime;
        lastTimeText = timeFormat.format(date);
        return lastTimeText;
    }

    static String formatLine(String tag, String timeFormatted, String message, Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        // Line shape is "MM-dd HH:mm:ss.SSS: tag: message" ending in CRLF, with the stack trace on
        // following lines when a throwable is given.
        sb.append(timeFormatted).append(": ")
                .append(tag).append(": ")
                .append(message).append("\r\n");

        if (throwable != null) {
            sb.append(Log.getStackTraceString(throwable)).append("\r\n");
        }

        return sb.toString();
    }

    static String buildFileName(String prefix) {
        StringBuilder sb = new StringBuilder();
        // Prefix "im" gives "im_" plus the eight-digit yyyyMMdd date and ".log"; a null or empty
        // prefix gives the date and ".log" alone.
        if (!TextUtils.isEmpty(prefix)) {
            sb.append(prefix).append("_");
        }
        // Overwrites the shared Date; formatTime's cache is keyed by lastTimeMillis, not this
        // Date, so cached text stays valid.
        date.setTime(System.currentTimeMillis());
        sb.append(fileDateFormat.format(date)).append(".log");
        return sb.toString();
    }
}
