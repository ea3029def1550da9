package com.jalvivio.messenger.business.base;

import org.json.JSONObject;

/**
 * Counts events under a name; they go to the app's tracker.
 */
public class EventTracker {

    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void onEvent(String event) {
        AnalyticsTracker.getInstance().track(event);
    }

    public void track(String event, JSONObject properties) {
        AnalyticsTracker.getInstance().track(event, properties);
    }
}
