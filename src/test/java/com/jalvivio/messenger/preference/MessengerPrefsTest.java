/*
 * Checks that MessengerPrefs values are stored per account, with MessengerApp.setAccount choosing
 * which account's values are read. A flag and a JSON string written as alice read back as false
 * and the empty string once bob is set. They return when alice is set again. GlobalPreferences, by
 * contrast, keeps a single value across account switches.
 */
package com.jalvivio.messenger.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jalvivio.messenger.MessengerApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The settings a user changes are kept per account: logging in as another account shows that
 * account's settings, and the global ones stay shared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessengerPrefsTest {

    @Before
    public void setUp() {
        // Set before each test, because both tests read and write preferences through
        // MessengerApp.
        MessengerApp.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void accountSettingsFollowTheLoggedInAccount() {
        MessengerApp.setAccount("alice");
        MessengerPrefs.setFlag("key_test_flag", true);
        MessengerPrefs.setRedPacketConfigJson("{\"a\":1}");

        MessengerApp.setAccount("bob");
        assertFalse(MessengerPrefs.getFlag("key_test_flag"));
        assertEquals("", MessengerPrefs.getRedPacketConfigJson());

        MessengerApp.setAccount("alice");
        assertTrue(MessengerPrefs.getFlag("key_test_flag"));
        assertEquals("{\"a\":1}", MessengerPrefs.getRedPacketConfigJson());
    }

    @Test
    public void globalSettingsAreSharedByAllAccounts() {
        MessengerApp.setAccount("alice");
        // Written while alice is active and read back after switching to bob, so the value is
        // shared by both accounts.
        GlobalPreferences.setNetworkPromot(false);
        MessengerApp.setAccount("bob");
        assertFalse(GlobalPreferences.getNetworkPromot());
    }
}
