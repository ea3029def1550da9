/*
 * Keeps small UI settings in one SharedPreferences file per account. Every getter and setter goes
 * through getSharedPreferences, which works out the file from the current account on each call, so
 * values written under one account are not seen after the account changes. Writes use apply, which
 * updates the in-memory values at once and saves to disk in the background.
 */
package com.jalvivio.messenger.uikit.common.util.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvivio.messenger.uikit.app.AppContextHolder;

public class SharedPreferenceUtil {

    // 语音快捷回复
    public static final String QUICK_REPLAY = "quickReply";

    /**
     * 设置语音快捷回复，默认为true
     *
     * @param value boolean 是否展示
     */
    public static void setVoiceQuickReplay(final boolean value) {
        putBoolean(QUICK_REPLAY, value);
    }

    public static boolean getVoiceQuickReplay() {
        // Defaults to true when the key has never been written, so the quick reply shows until it
        // is turned off.
        return getBoolean(QUICK_REPLAY, true);
    }

    private static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getInt(key, defValue);
    }

    private static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static SharedPreferences getSharedPreferences() {

        // The file name is "UIKit." followed by the account, e.g. account 123 gives "UIKit.123".
        // MODE_PRIVATE keeps the file to this app.
        return AppContextHolder.getContext().getSharedPreferences("UIKit." +
                AppContextHolder.getAccount(), Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        // Returns null when the key is absent. No method in this class writes strings, so any
        // value here must be put there by other code using the same file.
        return sharedPreferences.getString(key, null);
    }


    private static final String MONEY_TAB = "moneyTab";

    public static void setMoneyTab(boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(MONEY_TAB, value);
        editor.apply();
    }

    public static boolean getMoneyTab() {
        SharedPreferences prefs = getSharedPreferences();
        // Defaults to true, like the quick reply flag.
        return prefs.getBoolean(MONEY_TAB, true);
    }
}
