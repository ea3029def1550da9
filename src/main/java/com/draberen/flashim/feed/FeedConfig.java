package com.draberen.flashim.feed;

import android.content.Context;

import com.jalvivio.messenger.MessengerApp;
import com.jalvivio.messenger.preference.GlobalPreferences;

/**
 * Whether the news feed is shown, as the server last said: 1 hides the news tab. The value is
 * kept across starts; the main tabs are laid out from it.
 */
public class FeedConfig {

    private static final String KEY_FEED_DISPLAY = "key_feed_display";

    private static int feedDisplay;

    public static void init() {
        Context context = MessengerApp.getContext();
        if (context != null) {
            feedDisplay = GlobalPreferences.getIntPref(context, KEY_FEED_DISPLAY, 0);
        }
    }

    public static void setFeedDisplay(Integer value) {
        feedDisplay = value == null ? 0 : value;
        Context context = MessengerApp.getContext();
        if (context != null) {
            GlobalPreferences.setIntPref(context, KEY_FEED_DISPLAY, feedDisplay);
        }
    }

    public static int getFeedDisplay() {
        return feedDisplay;
    }
}
