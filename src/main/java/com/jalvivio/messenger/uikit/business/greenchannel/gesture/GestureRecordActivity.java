/*
 * Records speech in a bubble placed at the point and rect passed in the intent, and passes any
 * recognized text to handleRecordResult. It registers with the ImRapidSectorWindow singleton, so a
 * finger release reported there reaches onRelease. A release during recording stops it; a release
 * before recording clears recordPending, and showRecordView then ends the record instead. Pausing,
 * screen-off while the bubble shows, or empty text all end through finishRecord.
 */
package com.jalvivio.messenger.uikit.business.greenchannel.gesture;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.jalvivio.libcommonutil.util.VibrateUtils;
import com.jalvivio.messenger.uikit.business.greenchannel.IMRapidResultActivity;
import com.jalvivio.messenger.uikit.business.greenchannel.ScreenStateObserver;
import com.jalvivio.messenger.uikit.business.greenchannel.floating.RapidActionListener;
import com.jalvivio.messenger.uikit.business.greenchannel.record.FlashBubbleSpeechController;
import com.jalvivio.messenger.uikit.business.reply.bubble.BubblePositionHelper;

import java.io.File;

public class GestureRecordActivity extends IMRapidResultActivity implements ScreenStateObserver.ScreenListener, RapidActionListener, FlashBubbleSpeechController.BubbleResultCallback {

    private ScreenStateObserver gestureHelper;

    private RelativeLayout container;
    private FlashBubbleSpeechController recordBubble;

    protected int locX;
    protected int locY;
    private Rect targetRect;

    private boolean recordPending = true;

    /**
     * Registering delivers a release that happened before this activity existed straight to
     * onRelease.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init callbacks
        ImRapidSectorWindow.getInstance().setListener(this);
    }

    @Override
    protected void showRecordView(RelativeLayout bubbleContainer) {
        this.container = bubbleContainer;
        VibrateUtils.vibrate(50L);
        // Runs from the container's message queue; by then onRelease may have cleared
        // recordPending, and the record ends without recording.
        bubbleContainer.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[]{locX, locY};
                if (recordPending) {
                    recordBubble = new FlashBubbleSpeechController(container, location, targetRect, false);
                    recordBubble.setListener(GestureRecordActivity.this);
                    recordBubble.startRecording(BubblePositionHelper.AnchorPosition.BOTTOM);
                } else {
                    finishRecord();
                }
            }
        });
    }

    @Override
    protected void readIntent(Intent intent) {
        // -1 marks a missing coordinate and finishes the activity; targetRect is null when its
        // extra is absent.
        locX = intent.getIntExtra("loc_x", -1);
        locY = intent.getIntExtra("loc_y", -1);
        targetRect = intent.getParcelableExtra("loc_target");

        if (locX == -1 || locY == -1) {
            finish();
        }
    }

    @Override
    protected void initScreenObserver() {
        if (gestureHelper == null) {
            gestureHelper = new ScreenStateObserver(this);
            gestureHelper.register(this);
        }
    }

    @Override
    public void onRecognized(String text, File audioFile, Rect location) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            finishRecord();
            return;
        }
        handleRecordResult(text, audioFile, location);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (recordBubble != null && recordBubble.isBubbleShowing()) {
            recordBubble.stopRecording();
            finishRecord();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gestureHelper != null) {
            gestureHelper.unregister(this);
            gestureHelper = null;
        }
        // Cleared so later releases are kept as pending by the sector window instead of reaching
        // this activity.
        ImRapidSectorWindow.getInstance().clearListener();
    }

    @Override
    public void onScreenOff() {
        if (recordBubble != null && recordBubble.isBubbleShowing()) {
            finishRecord();
        }
    }

    @Override
    public void onRelease() {
        if (recordBubble != null && recordBubble.isRecording()) {
            recordBubble.stopRecording();
        } else {
            recordPending = false;
        }
    }
}
