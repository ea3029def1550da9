/*
 * Static get and put wrappers over SharedPreferences, which the preference classes call with the
 * file they opened. Each put opens an editor, writes one key and applies it asynchronously, except
 * putStringSet, which commits synchronously.
 */
package com.jalvivio.messenger.preference;

import android.content.SharedPreferences;

import java.util.Set;

public class PreferenceHelper {

    protected static boolean getBoolean(SharedPreferences sp, String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    protected static void putBoolean(SharedPreferences sp, String key, boolean value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        // apply updates memory at once, writes to disk later and returns no result.
        editor.apply();
    }

    protected static long getLong(SharedPreferences sp, String key) {
        // Missing keys read as 0; callers cannot supply a default.
        return sp.getLong(key, 0);
    }

    protected static void putLong(SharedPreferences sp, String key, long value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    protected static int getInt(SharedPreferences sp, String key, int def) {
        return sp.getInt(key, def);
    }

    protected static void putInt(SharedPreferences sp, String key, int value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    protected static float getFloat(SharedPreferences sp, String key, float def) {
        return sp.getFloat(key, def);
    }

    protected static void putFloat(SharedPreferences sp, String key, float value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    protected static String getString(SharedPreferences sp, String key, String def) {
        return sp.getString(key, def);
    }

    protected static void putString(SharedPreferences sp, String key, String value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    protected static void putStringSet(SharedPreferences sp, String key, Set<String> value) {
        SharedPreferences.Editor editor = sp.edit();
        // Passing null removes the key. Committing that removal first makes the second commit
        // write the set even when it equals the stored one. Both commits block while writing to
        // disk.
        editor.putStringSet(key, null);
        editor.commit();
        editor.putStringSet(key, value);
        editor.commit();
    }
}
