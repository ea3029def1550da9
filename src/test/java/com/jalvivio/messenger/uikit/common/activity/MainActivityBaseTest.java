/*
 * Drives MainActivityBase.parseIntent through a subclass that records which handler each call
 * reaches. The kit's account and the forced-logout preference are static state, so they are reset
 * before and after the test to keep results independent of test order. One intent with two extras
 * is parsed three times as that state changes, and the recorded route names are compared in call
 * order.
 */
package com.jalvivio.messenger.uikit.common.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.jalvivio.messenger.MessengerApp;
import com.jalvivio.messenger.preference.AppPreferences;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** How the main screen routes its intent: no account goes to login, a forced logout comes first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainActivityBaseTest {

    /**
     * Each override only appends a fixed name to routed, so the list holds the routing decisions
     * in order and no real login, logout or notification work runs.
     */
    public static class Main extends MainActivityBase {
        final List<String> routed = new ArrayList<>();

        @Override public void handleLogout() { routed.add("logout"); }
        @Override public void handleLogin() { routed.add("login"); }
        @Override public void handleNotifyIntent(Intent intent) { routed.add("notify"); }
        @Override public void handleSystemMessageIntent(Intent intent) { routed.add("system"); }
        @Override public void handleOMAIntent(Intent intent) { routed.add("oma"); }
        @Override public void handleAVChatActionIntent(Intent intent) { routed.add("avchat"); }
        @Override public void handleFCMIntent(Intent intent) { routed.add("fcm"); }
        @Override public void handleAVChatNotifyIntent(Intent intent) { routed.add("avnotify"); }
        @Override public void handleKo(Intent intent) { routed.add("ko"); }
    }

    @Before
    public void setUp() {
        MessengerApp.setContext(RuntimeEnvironment.getApplication());
        UIKitImpl.init(RuntimeEnvironment.getApplication(), null);
        UIKitImpl.setAccount(null);
        AppPreferences.setShouldLogoutToEnter(false);
    }

    @After
    public void tearDown() {
        // These values outlive the test instance, so they are cleared again here as well as in
        // setUp.
        UIKitImpl.setAccount(null);
        AppPreferences.setShouldLogoutToEnter(false);
    }

    @Test
    public void routesByAccountThenFirstExtra() {
        Main main = new Main();
        // The intent carries both from_new_friend and APP_KO, yet only "notify" is recorded for
        // the call with an account, so handleKo is not reached for it.
        Intent intent = new Intent().putExtra("from_new_friend", true).putExtra("APP_KO", true);

        // Trace of the three calls: no account records "login"; with account "1001" it records
        // "notify"; once forced logout is set it records "logout" even though the account is still
        // set.
        main.parseIntent(intent);
        UIKitImpl.setAccount("1001");
        main.parseIntent(intent);
        AppPreferences.setShouldLogoutToEnter(true);
        main.parseIntent(intent);

        List<String> expected = new ArrayList<>();
        expected.add("login");
        expected.add("notify");
        expected.add("logout");
        assertEquals(expected, main.routed);
    }
}
