package smartisan.cloud.im.util;

import com.jalvivio.messenger.business.base.AnalyticsTracker;

import org.json.JSONObject;

/**
 * Named events with their properties, handed on to the app's AnalyticsTracker.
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
