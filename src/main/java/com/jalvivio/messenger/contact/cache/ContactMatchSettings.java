package com.jalvivio.messenger.contact.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvivio.libcommonutil.AppContextHolder;

/**
 * When the phone's contacts were last matched against the server, and how long the server asked
 * the app to wait (its Retry-After, in seconds) before the next match after login.
 */
public class ContactMatchSettings {
    private static final String PREFS = "contact_match_settings";
    private static final String KEY_MATCH_TIME = "match_time";
    private static final String KEY_RETRY_AFTER = "retry_after";
    private static final ContactMatchSettings INSTANCE = new ContactMatchSettings();

    public static ContactMatchSettings getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContextHolder.getAPPContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void saveContactMatchTime(long time) {
        prefs().edit().putLong(KEY_MATCH_TIME, time).apply();
    }

    public void saveRetryAfter(long seconds) {
        prefs().edit().putLong(KEY_RETRY_AFTER, seconds).apply();
    }

    public void clearRetryAfter() {
        prefs().edit().remove(KEY_RETRY_AFTER).apply();
    }

    /**
     * True once the wait the server asked for has passed since the last match.
     */
    public boolean canContactMatch() {
        long retryAfter = prefs().getLong(KEY_RETRY_AFTER, 0);
        long last = prefs().getLong(KEY_MATCH_TIME, 0);
        return System.currentTimeMillis() >= last + retryAfter * 1000L;
    }
}
