package com.draberen.flashim.feed;

import android.content.Context;

/**
 * The context the discovery feed's settings are read with, handed over by DiscoveryFragment.
 */
public class FeedConfig2 {

    private static Context context;

    public static void setContext(Context context) {
        FeedConfig2.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
