/*
 * Keeps tracked events in a process-wide synchronized list in memory and writes each one to
 * logcat. Every overload and alias funnels into track(String, JSONObject), which stores an Event
 * and logs it. Durations pair startDurationTrack with stopDurationTrack by key. PageTracker drives
 * that pair from resume, pause, visibility and page-key changes, so at most one timing per tracker
 * is open. init must run before getDeviceId returns a real id.
 */
package com.jalvivio.messenger.business.base;

import android.content.Context;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's event tracker. The analytics service it fed is an outside service and is not rebuilt:
 * events are kept in this process (and logged) instead of being uploaded.
 */
public class AnalyticsTracker {

    private static final String TAG = "AnalyticsTracker";

    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    /** One tracked event: its name and its properties. */
    public static class Event {
        public final String name;
        public final JSONObject properties;

        Event(String name, JSONObject properties) {
            this.name = name;
            // A null property object becomes an empty one, so readers of properties never get
            // null.
            this.properties = properties == null ? new JSONObject() : properties;
        }
    }

    /**
     * Synchronized so tracks from any thread can append safely.
     */
    private final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());

    /**
     * Start times from elapsedRealtime, by key; a plain HashMap, so every access locks on it.
     */
    private final Map<String, Long> durationStarts = new HashMap<>();

    private JSONObject userProps = new JSONObject();

    private Context context;

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context, so this singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /** This device's id as the tracker reports it ("" before init). */
    public String getDeviceId() {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can come back null; it is then reported as empty.
        return id == null ? "" : id;
    }

    public List<Event> getEvents() {
        // A snapshot copy, so callers never see later appends and cannot change the stored list.
        return new ArrayList<>(events);
    }

    public void track(String event) {
        track(event, null);
    }

    public void track(String event, JSONObject properties) {
        events.add(new Event(event, properties));
        // For example, track("OPEN", {"a":1}) logs OPEN {"a":1}; without properties it logs only
        // the name.
        Log.d(TAG, event + (properties == null ? "" : " " + properties));
    }

    /** An event whose name and properties come in one object under "event". */
    public void track(JSONObject object) {
        // The whole object, "event" key included, becomes the properties; without that key the
        // name is optString's default.
        track(object.optString("event"), object);
    }

    /** A feed event: the topic and post it is about, and the position of the item. */
    public void track(Object topicId, Object postId, int index, String event) {
        JSONObject props = new JSONObject();
        try {
            // JSONObject.put drops a null value, so a null topicId or postId leaves that key out.
            props.put("topic_id", topicId);
            props.put("post_id", postId);
            props.put("index", index);
        } catch (JSONException ignored) {
        }
        track(event, props);
    }

    /** An event built up property by property, tracked by send(). */
    public EventBuilder newEvent(String event) {
        return new EventBuilder(event);
    }

    /**
     * Inner class, so send tracks through the owning tracker; put returns the builder so calls
     * chain.
     */
    public class EventBuilder {
        private final String name;
        private final JSONObject properties = new JSONObject();

        EventBuilder(String name) {
            this.name = name;
        }

        public EventBuilder put(String key, Object value) {
            try {
                // A value JSONObject rejects, such as NaN, is dropped silently and the chain goes
                // on.
                properties.put(key, value);
            } catch (JSONException ignored) {
            }
            return this;
        }

        public void send() {
            // The stored Event keeps this same object, so puts after send still change it.
            track(name, properties);
        }
    }

    /**
     * This method and the trackEvent, trackPost, trackEventWithProps, trackWithProperties,
     * trackSimpleEvent, trackClick and onEvent methods below only forward to track.
     */
    public void trackEvent(String event) {
        track(event, null);
    }

    public void trackEvent(String event, JSONObject properties) {
        track(event, properties);
    }

    public void trackEvent(Object topicId, Object postId, int index, String event) {
        track(topicId, postId, index, event);
    }

    public void trackPost(Object topicId, Object postId, int index, String event) {
        track(topicId, postId, index, event);
    }

    public void trackComment(boolean withText) {
        JSONObject props = new JSONObject();
        try {
            props.put("with_text", withText);
        } catch (JSONException ignored) {
        }
        track("MATRIX_COMMENT", props);
    }

    public void trackEventWithProps(String event, JSONObject properties) {
        track(event, properties);
    }

    public void trackWithProperties(String event, JSONObject properties) {
        track(event, properties);
    }

    public void trackSimpleEvent(String event) {
        track(event, null);
    }

    public void trackClick(String event) {
        track(event, null);
    }

    public void onEvent(String event) {
        track(event, null);
    }

    public void updateUserProps(JSONObject props) {
        // Null resets the properties to an empty object; any other object is stored as given.
        userProps = props == null ? new JSONObject() : props;
    }

    public JSONObject getUserProps() {
        return userProps;
    }

    public void startDurationTrack(String key) {
        synchronized (durationStarts) {
            // Starting a key that is already running replaces its start, so the later stop
            // measures from the last start.
            durationStarts.put(key, SystemClock.elapsedRealtime());
        }
    }

    public void stopDurationTrack(String key) {
        Long start;
        synchronized (durationStarts) {
            // Removing under the lock means two stops for one start record only one duration.
            start = durationStarts.remove(key);
        }
        if (start == null) {
            // A stop without a start, or a second stop, tracks nothing.
            return;
        }
        JSONObject props = new JSONObject();
        try {
            // Milliseconds since the start: started at 10000 and stopped at 12500 gives duration
            // 2500, tracked under the key itself as the event name.
            props.put("duration", SystemClock.elapsedRealtime() - start);
        } catch (JSONException ignored) {
        }
        track(key, props);
    }

    /** Times how long a page stays visible, under the page key it is given. */
    public static class PageTracker {
        private String pageKey;
        private boolean resumed;
        /**
         * Visible by default, so a resume alone starts timing once a key is set.
         */
        private boolean visible = true;
        /**
         * Whether a start is open for pageKey; it keeps update from restarting it.
         */
        private boolean tracking;

        public void setCurrentPageKey(String pageKey) {
            // The same key again keeps the running timing. A null key stops any timing and starts
            // none, since update needs a key.
            if (pageKey != null && pageKey.equals(this.pageKey)) {
                return;
            }
            stop();
            this.pageKey = pageKey;
            update();
        }

        public void onResume() {
            resumed = true;
            update();
        }

        public void onPause() {
            resumed = false;
            stop();
        }

        public void updateVisibility(boolean visible, String pageKey) {
            this.visible = visible;
            // A null key keeps the current one; a new key first closes the old key's timing, so
            // that duration lands under the old key.
            if (pageKey != null && !pageKey.equals(this.pageKey)) {
                stop();
                this.pageKey = pageKey;
            }
            if (visible) {
                update();
            } else {
                stop();
            }
        }

        private void update() {
            // All four must hold; the tracking check keeps repeated resumes from moving the start
            // time.
            if (resumed && visible && pageKey != null && !tracking) {
                getInstance().startDurationTrack(pageKey);
                tracking = true;
            }
        }

        private void stop() {
            if (tracking && pageKey != null) {
                getInstance().stopDurationTrack(pageKey);
            }
            tracking = false;
        }
    }

    /** A page tracker driven by the page's own resume, pause and visibility calls. */
    public static class DurationTracker extends PageTracker {

        public void onPageResume() {
            onResume();
        }

        public void onPagePause() {
            onPause();
        }

        public void setUserVisibleHint(boolean visible) {
            // A null key means visibility changes never switch the page key.
            updateVisibility(visible, null);
        }
    }
}
