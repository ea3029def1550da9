package com.jalvivio.messenger.business.base;

/**
 * Records a named event with the app's tracker.
 */
public class EventRecorder {

    private static final EventRecorder INSTANCE = new EventRecorder();

    public static EventRecorder getInstance() {
        return INSTANCE;
    }

    public void record(String event) {
        AnalyticsTracker.getInstance().track(event);
    }
}
