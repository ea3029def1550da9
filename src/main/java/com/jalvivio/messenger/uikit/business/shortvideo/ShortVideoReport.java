/*
 * Sends one analytics event per call. Each of the four public methods names an event, and report
 * copies every RecordTrackInfo field into a parameter of that event. The public constants are the
 * string values used for those fields, such as the session type, step, action, start mode and
 * filter.
 */
package com.jalvivio.messenger.uikit.business.shortvideo;

import smartisan.cloud.im.util.Analytics;

/**
 * The usage report of short-video recording: what a recording went through (RecordTrackInfo) goes
 * out as one analytics event when the user leaves, sends, or finishes or cancels editing.
 */
public final class ShortVideoReport {
    public static final String SESSION_SINGLE = "single";
    public static final String SESSION_TEAM = "team";
    public static final String STEP_RECORD = "record";
    public static final String STEP_PREVIEW = "preview";
    public static final String ACTION_PREVIEW = "preview";
    public static final String SEND_VIDEO = "send";
    public static final String START_AUTO = "auto";
    public static final String START_MANUAL = "manual";
    public static final String NO_FILTER = "none";

    /**
     * Only static members, so no instance is made.
     */
    private ShortVideoReport() {
    }

    public static void trackExit(RecordTrackInfo info) {
        report("short_video_exit", info);
    }

    public static void trackSend(RecordTrackInfo info) {
        report("short_video_send", info);
    }

    public static void reportComplete(RecordTrackInfo info) {
        report("short_video_edit_complete", info);
    }

    public static void reportCancel(RecordTrackInfo info) {
        report("short_video_edit_cancel", info);
    }

    private static void report(String event, RecordTrackInfo info) {
        // A null info sends no event at all.
        if (info == null) {
            return;
        }
        // Parameter names stay fixed whatever values the fields hold; null string fields are
        // passed as they are.
        Analytics.getInstance().newEvent(event)
                .addParam("session_type", info.sessionType)
                .addParam("step", info.step)
                .addParam("action", info.action)
                .addParam("start_mode", info.startMode)
                .addParam("part_count", info.partCount)
                .addParam("discard_count", info.discardCount)
                .addParam("duration", info.duration)
                .addParam("filter", info.filterName)
                .addParam("translation", info.hasTranslation)
                .send();
    }
}
