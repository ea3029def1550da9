/*
 * Prepares a short-video recording as a shared singleton. It snapshots and blurs the current
 * screen for the overlay background. It buffers the finger's touch events from the first press
 * until markReleased, then replays them into the target record button. It launches the recording
 * activity after a storage check. ShortVideoController picks up the snapshot through takeMaskCover
 * and registers its fake button through setTargetButton. The active flag drops to false on launch
 * and returns to true once a ShortVideoActivity is created or a new press begins.
 */
package com.jalvivio.messenger.uikit.business.shortvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.storage.StorageParams;
import com.jalvivio.libcommonutil.storage.StorageUtils;
import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.messenger.business.base.AnalyticsTracker;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.reply.bubble.FlashVideoButton;
import com.jalvivio.messenger.uikit.business.session.activity.TeamMessageActivity;
import com.jalvivio.messenger.uikit.business.session.event.VideoGlideToSendEvent;
import com.jalvivio.messenger.uikit.business.session.event.VideoRecordCancelEvent;
import com.jalvivio.messenger.uikit.business.session.helper.SessionMessageHelper;
import com.jalvivio.messenger.uikit.business.shortvideo.activity.ShortVideoActivity;
import com.jalvivio.messenger.uikit.business.shortvideo.model.ItemPosition;
import com.jalvivio.messenger.uikit.common.activity.slide.ActivityStackManager;
import com.draberen.libstyle.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送短视频管理类
 */

public class ShortVideoManager {

    private static ShortVideoManager instance;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static ShortVideoManager getInstance() {
        if (instance == null) {
            instance = new ShortVideoManager();
        }
        return instance;
    }

    private Bitmap maskBlur;
    private ShortVideoManager() {

    }

    public void setupMaskCover(View view) {
        // Cleared first, so a failed capture leaves no blur from an earlier session.
        maskBlur = null;

        View root = view.getRootView();
        View content = root.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }

        Bitmap draw = null;
        try {
            // The cache is rebuilt so the bitmap reflects the current screen; running out of
            // memory only skips the blur.
            content.setDrawingCacheEnabled(true);
            content.destroyDrawingCache();
            content.buildDrawingCache();
            draw = content.getDrawingCache();
        } catch (OutOfMemoryError e) {
            FlashimLog.d("ShortVideoChannel", "OutOfMemoryError to get blur for short video");
        }

        if (draw != null) {
            this.maskBlur = SessionMessageHelper.blurBitmap(content.getContext(), draw, 25);
        }
    }

    public Bitmap takeMaskCover() {
        // Hands the bitmap over once; a second call returns null until setupMaskCover runs again.
        Bitmap cover = maskBlur;
        this.maskBlur = null;
        return cover;
    }

    /**
     * Copies of the current gesture's events since its ACTION_DOWN; this class recycles them when
     * they are flushed or discarded.
     */
    private ArrayList<MotionEvent> pendingEvents = new ArrayList<>();
    /**
     * Set by markReleased and reset on each ACTION_DOWN; while false, events are only buffered.
     */
    private boolean released;
    private FlashVideoButton targetButton;

    /**
     * Returns true only when the event was forwarded to the target, which happens only after
     * markReleased; ACTION_DOWN always returns false.
     */
    public boolean handleTouch(MotionEvent touchEvent) {
        final int action = touchEvent.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                recycleEvents(pendingEvents);
                pendingEvents.clear();
                released = false;
                active = true;
                // MotionEvent.obtain makes a copy, since the caller's instance may be recycled
                // after dispatch.
                pendingEvents.add(MotionEvent.obtain(touchEvent));
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // A lift after release finishes the replay; a lift before release throws the
                // buffered gesture away.
                if (released) {
                    pendingEvents.add(MotionEvent.obtain(touchEvent));
                    flushPendingEvents();
                    return true;
                } else {
                    recycleEvents(pendingEvents);
                    pendingEvents.clear();
                    released = false;
                }
                break;
            }
            // Example: DOWN, MOVE, then markReleased, then MOVE. The second MOVE is buffered, and
            // the flush sends the DOWN, calls startHold, then sends both MOVEs.
            default: {
                pendingEvents.add(MotionEvent.obtain(touchEvent));
                if (released) {
                    flushPendingEvents();
                }

                return released;
            }
        }

        return false;
    }

    private void recycleEvents(List<MotionEvent> events) {
        for (MotionEvent event : events) {
            event.recycle();

        }
    }

    public void markReleased() {
        this.released = true;
    }

    /**
     * Flushes at once if already released; passing null also cancels a pending retry.
     */
    public void setTargetButton(FlashVideoButton videoButton) {
        this.targetButton = videoButton;
        if (released) {
            flushPendingEvents();
        }
        if (videoButton == null) {
            HandlerUtils.removeCallbacks(flushTask);
        }
    }

    private Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            if (released) {
                flushPendingEvents();
            }
        }
    };

    private void flushPendingEvents() {
        // Does nothing without a target or buffered events. If the buffer starts with ACTION_DOWN
        // and the button's window is not attached, it retries through flushTask 5 ms later and
        // keeps the buffer.
        if (targetButton != null && pendingEvents.size() > 0) {
            MotionEvent firstDown = pendingEvents.get(0);
            switch (firstDown.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    if (targetButton.getWindowToken() == null) {
                        // window is not attached
                        HandlerUtils.postDelayed(flushTask, 5);
                        return;
                    }
                    targetButton.dispatchTouchEvent(firstDown);
                    pendingEvents.remove(0);
                    firstDown.recycle();
                    // The button receives the DOWN before startHold, and the later events only
                    // after both.
                    targetButton.startHold();
                    break;
                }
            }

            // The remaining events, or all of them when the first is not a DOWN, go out in order
            // and are then recycled.
            for (MotionEvent event : pendingEvents) {
                targetButton.dispatchTouchEvent(event);
            }

            recycleEvents(pendingEvents);
            pendingEvents.clear();
        }
    }

    /**
     * False from a successful launch until a ShortVideoActivity is created, and set true again on
     * each new ACTION_DOWN.
     */
    private boolean active;
    public boolean isActive() {
        return active;
    }
    public boolean startRecording(Activity activity, boolean autoRecord, int[] location, int requestCode, boolean isTeam) {
        VideoOptions options = defaultVideoOptions();
        // Returns false after a toast when storage is short; nothing else happens then.
        boolean launched = launchShortVideo(activity, autoRecord, options, location, requestCode);
        if (launched) {
            active = false;

            // isTeam feeds only this analytics event; the intent's team flag comes from the
            // activity type instead.
            sendStartRecordMessage(isTeam);
            // One-shot listener that removes itself after the first ShortVideoActivity is created.
            ActivityStackManager.getInstance().addOnActivityCreatedListener(new ActivityStackManager.OnActivityCreatedListener() {
                @Override
                public void onActivityCreated(Activity activity) {
                    if (activity instanceof ShortVideoActivity) {
                        ShortVideoManager.this.active = true;
                        ActivityStackManager.getInstance().removeOnActivityCreatedListener(this);
                    }
                }
            });
            EventBus.getDefault().removeStickyEvent(VideoRecordCancelEvent.class);
            EventBus.getDefault().removeStickyEvent(VideoGlideToSendEvent.class);

            // Position 1 reaches the default branch of ShortVideoController's ItemPosition
            // handler, giving the enabled default icon.
            EventBus.getDefault().post(new ItemPosition(1));
        }
        return launched;
    }




    public static boolean launchShortVideo(Activity activity, boolean auto, VideoOptions videoOptions, int[] location, int requestCode) {
        // Storage is checked for the video type; on shortage a toast is shown and no activity
        // starts.
        if (!StorageUtils.hasEnoughSpace(activity, StorageParams.TYPE_VIDEO, true)) {
            ToastUtils.showToastRes(activity, R.string.short_video_no_free_memory, Toast.LENGTH_SHORT).show();
            return false;
        }

        Intent intent = new Intent(activity, ShortVideoActivity.class);

        // The team flag depends on whether the caller is a TeamMessageActivity.
        intent.putExtra("EXTRA_TEAM_SESSION", activity instanceof TeamMessageActivity);
        intent.putExtra("EXTRA_AUTO_RECORD", auto);
        intent.putExtra("EXTRA_VIDEO_OPTIONS", videoOptions);
        intent.putExtra("EXTRA_BUTTON_LOCATION", location);

        activity.startActivityForResult(intent, requestCode);

        return true;
    }


    public static void notifyResult(Context context, final BooleanCallback callback) {
        // Reports true at once on the calling thread; context is not used.
        callback.onResult(true);
    }


    static VideoOptions defaultVideoOptions() {
        VideoOptions videoOptions = new VideoOptions.VideoOptionsBuilder()
                .setDuration(15 * 1000)
                .setTranslationEnabled(MessengerPrefs.getShortVideoSendTranslation())
                .build();
        return videoOptions;
    }

    private void sendStartRecordMessage(boolean isInGroup) {
        JSONObject obj = new JSONObject();
        try {
            // Labels the conversation as a group or a one-to-one chat; a JSON error is only
            // printed, and the event is still sent.
            obj.put("Conversation_Type", isInGroup ? "群会话" : "一对一会话");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.getInstance().trackEvent("STARTRECORD_VIDEOMESSAGE", obj);
    }

    public static void cancelPendingTouch(FlashVideoButton videoButton) {
        ShortVideoManager videoManager = ShortVideoManager.getInstance();
        // With released set, the next buffered event or a later setTargetButton replays the
        // gesture into the overlay's button.
        videoManager.markReleased();
        // A synthetic ACTION_CANCEL with zero times and coordinates goes straight to the button's
        // onTouchEvent, bypassing dispatch, and is then recycled.
        MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        videoButton.onTouchEvent(cancel);
        cancel.recycle();
    }
}
