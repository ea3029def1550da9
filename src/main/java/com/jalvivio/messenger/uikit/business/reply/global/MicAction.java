/*
 * Mic function of the switch, kept as one shared instance. Tap and hold both launch voice
 * recording at the pressed view's screen position and post a start RecordEvent; the only
 * difference is the boolean passed to launchVoiceRecord, true on tap and false on hold. Release
 * forwards to the registered listener and posts a stop event.
 */
package com.jalvivio.messenger.uikit.business.reply.global;

import android.graphics.Rect;
import android.view.View;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.greenchannel.IMRapidResultActivity;
import com.jalvivio.messenger.uikit.business.greenchannel.floating.RapidActionListener;
import com.jalvivio.messenger.uikit.business.greenchannel.floating.RapidButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * 点击语音事件
 **/
public class MicAction extends SwitchAction {
    private static volatile MicAction instance;

    private RapidActionListener listener;

    public static MicAction getInstance() {
        if (instance == null) {
            // Locks on RapidButton.class, the same monitor SearchAction uses; the volatile field
            // makes the double check see a fully built object.
            synchronized (RapidButton.class) {
                if (instance == null) {
                    instance = new MicAction();
                }
            }
        }

        return instance;
    }

    private MicAction() {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (v == null) {
            return;
        }

        int[] location = new int[2];
        v.getLocationOnScreen(location);

        Rect rect = new Rect();
        // The rect carries only the view's size; its on-screen corner travels separately as
        // location.
        rect.set(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        IMRapidResultActivity.launchVoiceRecord(location[0], location[1], rect, true);

        EventBus.getDefault().post(new RecordEvent(true, getFakeBtnResource()));
    }

    @Override
    public void onLongPress(View view) {
        if (view == null) {
            return;
        }

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        Rect rect = new Rect();
        rect.set(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        IMRapidResultActivity.launchVoiceRecord(location[0], location[1], rect, false);

        EventBus.getDefault().post(new RecordEvent(true, getFakeBtnResource()));
    }

    @Override
    public void onRelease() {
        // GlobalVoiceRecordActivity sets listener while it exists; with none, only the stop event
        // is posted.
        if (listener != null) {
            listener.onRelease();
        }
        EventBus.getDefault().post(new RecordEvent(false, getFakeBtnResource()));
    }

    @Override
    public int getFakeBtnResource() {
        return R.drawable.fake_button_mic;
    }

    public void setListener(RapidActionListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }
}
