/*
 * Stores the login account and token in one "Demo" SharedPreferences file, separate from the
 * per-account "Demo.<account>" files. Setters commit synchronously, and getters return null when
 * nothing was saved.
 */
package com.jalvivio.messenger.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvivio.messenger.MessengerApp;

/**
 * 登录帐号与 token 的偏好设置
 */
public class UserPreferences {

    public static void setUserAccount(String account) {
        putString("account", account);
    }

    public static String getUserAccount() {
        return getString("account");
    }

    /**
     * Reads the same file through the caller's context, so it works before MessengerApp holds one.
     */
    public static String getAccountFromContext(Context context) {
        SharedPreferences sp = getDemoPreferences(context);

        return sp.getString("account", null);
    }

    public static void setUserToken(String token) {
        putString("token", token);
    }

    public static String getUserToken() {
        return getString("token");
    }

    public static String getTokenFromContext(Context context) {
        SharedPreferences sp = getDemoPreferences(context);

        return sp.getString("token", null);
    }

    private static void putString(String key, String value) {
        SharedPreferences sp = getSharedPreferences();
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit blocks until the value is written, so a following read or a process exit sees it.
        editor.commit();
    }

    private static String getString(String key) {
        SharedPreferences sp = getSharedPreferences();

        return sp.getString(key, null);
    }

    private static SharedPreferences getSharedPreferences() {
        // Depends on MessengerApp.setContext having already run.
        return getDemoPreferences(MessengerApp.getContext());
    }

    private static SharedPreferences getDemoPreferences(Context context) {
        return context.getSharedPreferences("Demo", Context.MODE_PRIVATE);
    }
}
