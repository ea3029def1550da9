/*
 * Voice recording screen for the switch's mic function: it reads the anchor position from its
 * Intent, builds a FlashBubbleSpeechController there and starts recording, then ends the record or
 * hands the recognised text on. While it lives it is MicAction's listener, so lifting the finger
 * after a hold stops the recording through onRelease. Pausing, screen-off and an empty result all
 * end the recording.
 */
package com.jalvivio.messenger.uikit.business.reply.global;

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

/**
 * 悬浮球功能产生的语音录制识别页面
 */

public class GlobalVoiceRecordActivity extends IMRapidResultActivity implements ScreenStateObserver.ScreenListener
        , RapidActionListener, FlashBubbleSpeechController.BubbleResultCallback {

    private RelativeLayout container;

    private ScreenStateObserver dialog;

    /*-----来自启动Intent的数据------*/
    protected int locX;
    protected int locY;
    private Rect targetRect;
    private boolean singleModel = true;

    private FlashBubbleSpeechController recorder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and cleared in onDestroy; MicAction is a single shared instance, so the
        // activity that registered last is the one notified.
        MicAction.getInstance().setListener(this);
    }

    @Override
    protected void showRecordView(RelativeLayout container) {
        this.container = container;
        VibrateUtils.vibrate(50L);
        final GlobalVoiceRecordActivity that = this;
        // initRecorder is posted to the container, so it runs on a later main-thread pass rather
        // than inside showRecordView.
        this.container.post(new Runnable() {
            @Override
            public void run() {
                that.initRecorder();
            }
        });
    }

    private void initRecorder() {
        // The recorder gets the position, target rect and single-mode flag read by readIntent.
        int[] location = new int[]{locX, locY};
        recorder = new FlashBubbleSpeechController(container, location, targetRect, singleModel);
        recorder.setListener(this);
        //设置气泡锚点
        recorder.startRecording(BubblePositionHelper.AnchorPosition.BOTTOM_MIDDLE);
    }

    @Override
    protected void readIntent(Intent intent){
        locX = intent.getIntExtra("loc_x", -1);
        locY = intent.getIntExtra("loc_y", -1);
        targetRect = intent.getParcelableExtra("loc_target");
        singleModel = intent.getBooleanExtra("model_single", true);
        // A missing loc_x or loc_y reads as -1 and closes the screen, since the bubble then has no
        // anchor.
        if(locX == -1 || locY == -1){
            finish();
        }
    }

    @Override
    protected void initScreenObserver() {
        // Guarded so the observer registers once; onDestroy unregisters and nulls it.
        if (dialog == null) {
            dialog = new ScreenStateObserver(this);
            dialog.register(this);
        }
    }

    @Override
    public void onRecognized(String content, File outputFile, Rect bubbleRect) {
        // Results that arrive after the activity started closing are dropped.
        if (isDestroyed() || isFinishing()) {
            return;
        }

        // Empty text only ends the record; otherwise the text, audio file and bubble rect go to
        // handleRecordResult.
        if (TextUtils.isEmpty(content)) {
            finishRecord();
        } else {
            handleRecordResult(content, outputFile, bubbleRect);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen while the bubble shows stops the recorder and ends the record flow.
        if (recorder != null && recorder.isBubbleShowing()) {
            recorder.stopRecording();
            finishRecord();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.unregister(this);
            dialog = null;
        }

        MicAction.getInstance().clearListener();
    }

    @Override
    public void onScreenOff() {
        if (recorder != null && recorder.isBubbleShowing()) {
            finishRecord();
        }
    }


    @Override
    public void onRelease() {
        // Called by MicAction when the finger lifts after a hold; only a recording in progress is
        // stopped.
        if (recorder != null && recorder.isRecording()) {
            recorder.stopRecording();
        }
    }
}
