package smartisan.cloud.im.util;

import android.app.Activity;
import android.content.Context;

import com.jalvivio.libcommonutil.log.FlashimLog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's usage analytics: page views and named events. No analytics service is reached here;
 * each page and event is written to FlashimLog's file log under the tag "analytics".
 */
public class Analytics {

    private static final String TAG = "analytics";
    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        record("started in " + context.getPackageName());
    }

    private static void record(String what) {
        FlashimLog.logInfo(TAG, what);
    }

    public void onResume(Activity activity) {
        record("page start " + activity.getClass().getSimpleName());
    }

    public void onPause(Activity activity) {
        record("page end " + activity.getClass().getSimpleName());
    }

    public void onActivityResumed(Activity activity) {
        onResume(activity);
    }

    public void onActivityPaused(Activity activity) {
        onPause(activity);
    }

    public void onEvent(String eventId) {
        record("event " + eventId);
    }

    public void trackEvent(String eventId, String label) {
        trackEventWithLabel(eventId, label);
    }

    public void trackEventWithLabel(String eventId, String label) {
        record("event " + eventId + " label " + label);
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
            record("event " + eventId + " " + params);
        }
    }

    /** Page views of activities, by their class name or a name given at registration. */
    public static class ActivityPageTracker {

        public static void registerActivity(Activity activity) {
            registerActivityName(activity, activity.getClass().getSimpleName());
        }

        public static void registerActivityName(Activity activity, String name) {
            record("page " + name);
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
            record("page " + name + " shown " + (System.currentTimeMillis() - shownAt) + "ms");
        }
    }
}
