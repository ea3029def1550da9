/*
 * Pins TimeFormatter's output against local-calendar timestamps built by at(). A time today shows
 * as hours and minutes, and the previous day shows as a day label, with the time when asked. A
 * date in an earlier year shows in full, and durations in seconds read as m:ss or h:mm:ss.
 */
package com.jalvivio.messenger.uikit.common.util.time;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

/** The times the recent list and the chat show. */
public class TimeFormatterTest {

    /**
     * Builds a timestamp daysAgo days before now at the given hour and minute; seconds and
     * milliseconds stay those of the current instant.
     */
    private static long at(int daysAgo, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -daysAgo);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void listTimeByDay() {
        assertEquals("09:05", TimeFormatter.formatMessageTime(at(0, 9, 5)));
        assertEquals("昨天", TimeFormatter.formatMessageTime(at(1, 23, 59)));
        assertEquals("昨天 23:59", TimeFormatter.formatTime(at(1, 23, 59), true));

        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        lastYear.set(Calendar.MONTH, Calendar.MARCH);
        lastYear.set(Calendar.DAY_OF_MONTH, 4);
        assertEquals(lastYear.get(Calendar.YEAR) + "年3月4日", TimeFormatter.formatTime(lastYear.getTimeInMillis()));
    }

    @Test
    public void durations() {
        assertEquals("0:59", TimeFormatter.formatDuration(59));
        assertEquals("1:05", TimeFormatter.formatDuration(65));
        assertEquals("1:00:01", TimeFormatter.formatDuration(3601));
        // toSeconds rounds to the nearest second: 1500 ms gives 2 and 1499 ms gives 1.
        assertEquals(2, TimeFormatter.toSeconds(1500));
        assertEquals(1, TimeFormatter.toSeconds(1499));
    }
}
