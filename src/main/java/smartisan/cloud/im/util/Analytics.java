package smartisan.cloud.im.util;

import android.app.Activity;
import android.content.Context;

import com.jalvivio.messenger.business.base.AnalyticsTracker;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's usage analytics, in the names the IM screens call: page views and named events, each
 * handed on to the app's AnalyticsTracker.
 */
public class Analytics {

    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        AnalyticsTracker.getInstance().init(context);
    }

    private static void record(String event, Map<String, ?> properties) {
        JSONObject json = null;
        if (properties != null) {
            json = new JSONObject();
            for (Map.Entry<String, ?> e : properties.entrySet()) {
                try {
                    json.put(e.getKey(), e.getValue());
                } catch (JSONException ignored) {
                }
            }
        }
        AnalyticsTracker.getInstance().track(event, json);
    }

    private static Map<String, Object> props(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    public void onResume(Activity activity) {
        record("page_start", props("page", activity.getClass().getSimpleName()));
    }

    public void onPause(Activity activity) {
        record("page_end", props("page", activity.getClass().getSimpleName()));
    }

    public void onActivityResumed(Activity activity) {
        onResume(activity);
    }

    public void onActivityPaused(Activity activity) {
        onPause(activity);
    }

    public void onEvent(String eventId) {
        record(eventId, null);
    }

    public void trackEvent(String eventId, String label) {
        trackEventWithLabel(eventId, label);
    }

    public void trackEventWithLabel(String eventId, String label) {
        record(eventId, props("label", label));
    }

    public Event newEvent(String eventId) {
        return new Event(eventId);
    }

    /** An event with named parameters, recorded by send. */
    public static class Event {
        private final String eventId;
        private final Map<String, Object> params = new LinkedHashMap<>();

        Event(String eventId) {
            this.eventId = eventId;
        }

        public Event addParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Event put(String key, Object value) {
            return addParam(key, value);
        }

        public void send() {
            record(eventId, params);
        }
    }

    /** Page views of activities, by their class name or a name given at registration. */
    public static class ActivityPageTracker {

        public static void registerActivity(Activity activity) {
            registerActivityName(activity, activity.getClass().getSimpleName());
        }

        public static void registerActivityName(Activity activity, String name) {
            record("page_view", props("page", name));
        }
    }

    /** Page time of a fragment: from when it shows to when it hides or pauses. */
    public static class FragmentPageTracker {
        private String name;
        private boolean visible;
        private long shownAt;

        public void setCurrentName(String name) {
            if (visible && this.name != null && !this.name.equals(name)) {
                end();
                this.name = name;
                start();
            } else {
                this.name = name;
            }
        }

        public void setUserVisibleHint(boolean isVisibleToUser) {
            if (isVisibleToUser && !visible) {
                start();
            } else if (!isVisibleToUser && visible) {
                end();
            }
        }

        public void updateVisibility(boolean isVisibleToUser, String name) {
            this.name = name;
            setUserVisibleHint(isVisibleToUser);
        }

        public void onFragmentResume() {
            if (!visible) {
                start();
            }
        }

        public void onFragmentPause() {
            if (visible) {
                end();
            }
        }

        private void start() {
            visible = true;
            shownAt = System.currentTimeMillis();
        }

        private void end() {
            visible = false;
            Map<String, Object> p = props("page", name);
            p.put("duration", System.currentTimeMillis() - shownAt);
            record("page_duration", p);
        }
    }
}
