package com.jalvivio.messenger.uikit.business.dnd;

import android.text.TextUtils;

import com.jalvivio.messenger.uikit.business.preference.NotificationConfigHelper;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import java.util.Calendar;

/**
 * Do-not-disturb: the quiet hours of the notification setting (on/off, a begin and an end time
 * "HH:mm" that may run past midnight, e.g. 22:00 to 07:30). Inside them no notification is shown.
 */
public class DndModeManager {

    public static boolean isInDndMode() {
        StatusBarNotificationConfig config = NotificationConfigHelper.getConfig();
        if (config == null || !config.downTimeToggle) {
            return false;
        }
        int begin = minuteOfDay(config.downTimeBegin);
        int end = minuteOfDay(config.downTimeEnd);
        if (begin < 0 || end < 0 || begin == end) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        return begin < end ? minute >= begin && minute < end : minute >= begin || minute < end;
    }

    /** "HH:mm" as minutes after midnight, or -1 when it is not such a time. */
    private static int minuteOfDay(String time) {
        if (TextUtils.isEmpty(time)) {
            return -1;
        }
        String[] parts = time.trim().split(":");
        try {
            int hour = Integer.parseInt(parts[0]);
            int minute = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
            return hour >= 0 && hour < 24 && minute >= 0 && minute < 60 ? hour * 60 + minute : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
