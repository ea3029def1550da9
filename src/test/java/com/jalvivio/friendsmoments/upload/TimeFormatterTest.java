/*
 * Checks TimeFormatter against the clock on a plain Application: 30 seconds reads "Just now", just
 * over 5 minutes and 3 hours read as minutes and hours ago, three days ago reads as a yyyy-MM-dd
 * date in the default locale, and formatRelativeDay shows yesterday as "Yesterday" with the time.
 */
package com.jalvivio.friendsmoments.upload;

import android.app.Application;
import android.content.Context;
import android.text.format.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

/** How old a moment is, as the list shows it: by minutes and hours for a day, then by day. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeFormatterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void recentMomentsByMinutesAndHoursOlderOnesByDay() {
        long now = System.currentTimeMillis();
        assertEquals("Just now", TimeFormatter.formatRelativeTime(context, now - 30 * DateUtils.SECOND_IN_MILLIS));
        // The extra second puts the age just past 5 minutes, 301000 ms, so whole minutes still
        // come to 5 even after the clock moves on a little.
        assertEquals("5 min ago", TimeFormatter.formatRelativeTime(context, now - 5 * DateUtils.MINUTE_IN_MILLIS - 1000));
        assertEquals("3 h ago", TimeFormatter.formatRelativeTime(context, now - 3 * DateUtils.HOUR_IN_MILLIS - 1000));

        long threeDaysAgo = now - 3 * DateUtils.DAY_IN_MILLIS;
        // The expected date is formatted from the same timestamp, so the check holds in any time
        // zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(threeDaysAgo),
                TimeFormatter.formatRelativeTime(context, threeDaysAgo));

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // Hour and minute are fixed at 10:05; seconds keep now's value, which the expected text
        // does not show.
        yesterday.set(Calendar.HOUR_OF_DAY, 10);
        yesterday.set(Calendar.MINUTE, 5);
        assertEquals("Yesterday 10:05", TimeFormatter.formatRelativeDay(context, yesterday.getTimeInMillis()));
    }
}
