/*
 * Static helpers that turn business moments into events on the shared AnalyticsTracker and hold a
 * little page state in static fields. Each report builds its properties, mostly through props, and
 * calls track; nothing here uploads anything itself. prepare resets the three state fields, and
 * init only stores the application context.
 */
package com.jalvivio.messenger.business.base;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's business reporting: login, push opens, inputs, publishing and the page state that
 * the reports carry. Reports go to AnalyticsTracker.
 */
public class BusinessHelper {

    private static Context context;

    private static String category;

    private static int currentContactTab;

    private static String lastPushMsgId;

    /** Clears the state of an earlier session; comes before init. */
    public static void prepare() {
        category = null;
        currentContactTab = 0;
        lastPushMsgId = null;
    }

    public static void init(Context context) {
        BusinessHelper.context = context.getApplicationContext();
    }

    public static void onLogin() {
        AnalyticsTracker.getInstance().track("LOGIN");
    }

    public static void onAccountLogin() {
        AnalyticsTracker.getInstance().track("ACCOUNT_LOGIN");
    }

    /** Background work follows the settings; this reports that they changed. */
    public static void refreshBackgroundTasks() {
        AnalyticsTracker.getInstance().track("REFRESH_BACKGROUND_TASKS");
    }

    /** A screen opened from a push reports the push's id; a start without one reports nothing. */
    public static void handlePushMsgId(String pushMsgId) {
        // Null or empty ids are ignored, so lastPushMsgId keeps the id of the last push that
        // opened a screen.
        if (TextUtils.isEmpty(pushMsgId)) {
            return;
        }
        lastPushMsgId = pushMsgId;
        AnalyticsTracker.getInstance().track("OPEN_PUSH", props("push_msg_id", pushMsgId));
    }

    public static String getLastPushMsgId() {
        return lastPushMsgId;
    }

    /**
     * logEventWithLabel and report are aliases of trackEvent.
     */
    public static void logEventWithLabel(String event, String label) {
        trackEvent(event, label);
    }

    public static void report(String event, String label) {
        trackEvent(event, label);
    }

    public static void trackEvent(String event, String label) {
        // A null label is dropped by put, giving an event with no properties.
        AnalyticsTracker.getInstance().track(event, props("label", label));
    }

    public static void trackInputAction(String source, int action) {
        // For example, source "chat" and action 2 give INPUT_ACTION {"source":"chat","action":2}.
        JSONObject props = props("source", source);
        try {
            props.put("action", action);
        } catch (JSONException ignored) {
        }
        AnalyticsTracker.getInstance().track("INPUT_ACTION", props);
    }

    public static void trackPublish(String type, boolean withLocation, String momentType, int count) {
        JSONObject props = props("type", type);
        try {
            // A null momentType is left out; the flag and count are always present.
            props.put("with_location", withLocation);
            props.put("moment_type", momentType);
            props.put("count", count);
        } catch (JSONException ignored) {
        }
        AnalyticsTracker.getInstance().track("PUBLISH_MOMENT", props);
    }

    public static void setCategory(String category) {
        BusinessHelper.category = category;
    }

    public static String getCategory() {
        return category;
    }

    public static void setCurrentContactTab(int tab) {
        currentContactTab = tab;
    }

    public static int getCurrentContactTab() {
        return currentContactTab;
    }

    private static JSONObject props(String key, Object value) {
        // A one-key object; a JSONException from put is swallowed and the object is returned
        // without that key.
        JSONObject props = new JSONObject();
        try {
            props.put(key, value);
        } catch (JSONException ignored) {
        }
        return props;
    }
}
