/*
 * Lazily created singleton for one-time hint flags, kept in the app's default SharedPreferences.
 * Each flag reads true until its mark method writes false. Topic and news flags are kept per
 * appSign by appending it to the key. Writes use apply, so they reach disk asynchronously.
 */
package com.jalvivio.messenger.preference;

import android.content.Context;
import android.preference.PreferenceManager;

public class HintPreferences {
    private static HintPreferences instance;

    /**
     * The instance holds no state, so every copy reads the same preferences.
     */
    public static HintPreferences getInstance() {
        if (instance == null) {
            instance = new HintPreferences();
        }
        return instance;
    }

    public boolean isFirstLaunch(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isFirstLaunchNeteaseBug", true);
    }

    public void setFirstLaunchDone(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putBoolean("isFirstLaunchNeteaseBug", false)
                .apply();
    }

    public boolean shouldShowTopicLegalHint(Context context, String appSign) {
        // The key is "TOPIC_LEGAL_HINT" plus appSign, so appSign "x" reads "TOPIC_LEGAL_HINTx",
        // and a null appSign gives the suffix "null".
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("TOPIC_LEGAL_HINT" + appSign, true);
    }

    public void markTopicLegalHintShown(Context context, String appSign) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putBoolean("TOPIC_LEGAL_HINT" + appSign, false)
                .apply();
    }

    public boolean shouldShowNewsTab(Context context, String appSign) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("NEWS_TAB" + appSign, true);
    }

    public void markNewsTabShown(Context context, String appSign) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putBoolean("NEWS_TAB" + appSign, false)
                .apply();
    }

    /**
     * Overwrites a single value; unlike the hint flags, it is not keyed by appSign.
     */
    public void setFeedDisplay(Context context, int signatureHash) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putInt("FEED_DISPLAY", signatureHash)
                .apply();
    }

    public int getFeedDisplay(Context context) {
        // Returns 0 when nothing has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("FEED_DISPLAY", 0);
    }
}
