/*
 * Checks that notification settings saved through NotificationConfigHelper are stored per account
 * and read back with the values set, and that DndModeManager reports quiet hours from the saved
 * window. Each test runs with the app context set and "alice" as the current account. Changing the
 * account makes the saved settings unreachable. Quiet-hours cases build their window from the
 * device clock, so they hold at any time of day.
 */
package com.jalvivio.messenger.uikit.business.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.jalvivio.messenger.MessengerApp;
import com.jalvivio.messenger.uikit.business.dnd.DndModeManager;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Locale;

/**
 * The notification setting (quiet hours, ring) is kept in the account's AppPreferences and read
 * back as the status-bar config the app hands to the IM SDK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationConfigHelperTest {

    @Before
    public void setUp() {
        // The helper needs both a context and a current account before any read or write.
        MessengerApp.setContext(RuntimeEnvironment.getApplication());
        MessengerApp.setAccount("alice");
    }

    /** A later test's app start saves its notification settings for the account it finds set. */
    @After
    public void tearDown() {
        MessengerApp.setAccount(null);
    }

    @Test
    public void aChangedNotificationSettingIsReadBackForItsAccountOnly() {
        // notificationEntrance is filled in each time a config is saved here, so whatever the
        // helper does with it always has a class to work with.
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.downTimeToggle = true;
        config.downTimeBegin = "22:00";
        config.downTimeEnd = "07:30";
        config.ring = false;
        config.notificationEntrance = Activity.class;
        NotificationConfigHelper.setConfig(config);

        StatusBarNotificationConfig read = NotificationConfigHelper.getConfig();
        assertTrue(read.downTimeToggle);
        assertEquals("22:00", read.downTimeBegin);
        assertEquals("07:30", read.downTimeEnd);
        assertFalse(read.ring);
        // vibrate is never set above, yet it must read back true, so a value left at its default
        // has to survive the save and the read.
        assertTrue(read.vibrate);
        assertEquals(Activity.class, read.notificationEntrance);

        // No config was ever saved for "bob", so reading under his account gives null rather than
        // Alice's settings.
        MessengerApp.setAccount("bob");
        assertNull(NotificationConfigHelper.getConfig());
    }

    /**
     * Zero-padded "HH:mm" after shifting the clock; Calendar rolls over the day, so at 23:30
     * hoursFromNow(1) is "00:30" and hoursFromNow(-1) is "22:30".
     */
    private static String hoursFromNow(int hours) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.HOUR_OF_DAY, hours);
        return String.format(Locale.US, "%02d:%02d", time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
    }

    /**
     * Saves a config with only the quiet-hours toggle and window set, for the current account.
     */
    private static void quietHours(boolean on, String begin, String end) {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.downTimeToggle = on;
        config.downTimeBegin = begin;
        config.downTimeEnd = end;
        config.notificationEntrance = Activity.class;
        NotificationConfigHelper.setConfig(config);
    }

    @Test
    public void quietHoursSilenceNotificationsOnlyWhileTheyLast() {
        // The window runs from an hour ago to an hour ahead, so now is inside it; at 00:20 it is
        // 23:20 to 01:20 and crosses midnight.
        quietHours(true, hoursFromNow(-1), hoursFromNow(1));
        assertTrue(DndModeManager.isInDndMode());

        // A window that opens an hour from now has not started yet.
        quietHours(true, hoursFromNow(1), hoursFromNow(2));
        assertFalse(DndModeManager.isInDndMode());

        // Now lies inside the window, but the toggle is off, so there are no quiet hours.
        quietHours(false, hoursFromNow(-1), hoursFromNow(1));
        assertFalse(DndModeManager.isInDndMode());
    }
}
