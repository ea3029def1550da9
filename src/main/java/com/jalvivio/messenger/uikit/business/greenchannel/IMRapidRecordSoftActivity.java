/*
 * Records speech in a bubble while the floating RapidButton stays pressed, then hands the
 * recognized text and audio to the base class. The base onCreate runs readIntent,
 * initScreenObserver and showRecordView before this class registers itself as the button listener.
 * showRecordView posts the recorder creation, so recorder stays null until that runnable runs.
 * Empty recognition finishes the activity, releasing the button stops recording, and pausing or
 * screen-off while a bubble is shown closes the activity.
 */
package com.jalvivio.messenger.uikit.business.greenchannel;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.jalvivio.libcommonutil.util.VibrateUtils;
import com.jalvivio.messenger.uikit.business.greenchannel.floating.RapidActionListener;
import com.jalvivio.messenger.uikit.business.greenchannel.floating.RapidButton;
import com.jalvivio.messenger.uikit.business.greenchannel.record.FlashBubbleSpeechController;
import com.jalvivio.messenger.uikit.business.reply.bubble.BubblePositionHelper;

import java.io.File;

public class IMRapidRecordSoftActivity extends IMRapidResultActivity implements ScreenStateObserver.ScreenListener,
        RapidActionListener, FlashBubbleSpeechController.BubbleResultCallback {
    /**
     * Touch coordinates from the loc_x and loc_y extras; -1 means the extra was missing and makes
     * readIntent finish the activity.
     */
    protected int locX;
    protected int locY;
    private FlashBubbleSpeechController recorder;
    private ScreenStateObserver screenObserver;
    private RelativeLayout recordRootLayout;
    private Rect target;
    /**
     * Set by onRelease, reset by every readIntent, and read in onResume to hide the button again.
     */
    private boolean needsResume = false;
    /**
     * From the model_single extra, default true; decides the mode flag passed to the recorder.
     */
    private boolean singleModel = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RapidButton.getInstance().setListener(this);
    }

    @Override
    protected void showRecordView(final RelativeLayout rootLayout) {
        recordRootLayout = rootLayout;
        // The press may already have ended before the activity came up; then there is nothing to
        // record.
        if (!RapidButton.getInstance().isPressed()) {
            finishRecord();
            return;
        }
        VibrateUtils.vibrate(50L);
        rootLayout.post(new Runnable() {
            @Override
            public void run() {
                if (!RapidButton.getInstance().isPressed()) {
                    finishRecord();
                    return;
                }

                int[] loc = new int[] { locX, locY };
                // The check above returned unless the button is pressed, so this equals
                // !singleModel and the controller receives singleModel itself; for example
                // singleModel false gives longPressModel true, and false is passed.
                boolean longPressModel = !singleModel && RapidButton.getInstance().isPressed();
                recorder = new FlashBubbleSpeechController(recordRootLayout,loc,target,!longPressModel);
                recorder.setListener(IMRapidRecordSoftActivity.this);
                recorder.startRecording(BubblePositionHelper.AnchorPosition.SIDE);
            }
        });
    }

    @Override
    protected void readIntent(Intent intent) {
        needsResume = false;
        locX = intent.getIntExtra("loc_x", -1);
        locY = intent.getIntExtra("loc_y", -1);
        target = intent.getParcelableExtra("loc_target");
        singleModel = intent.getBooleanExtra("model_single",true);
        // finish() only schedules the close, so the base class's remaining setup steps still run
        // after this.
        if (locX == -1 || locY == -1) {
            finish();
        }
    }

    @Override
    protected void initScreenObserver() {
        // The guard keeps onNewIntent, which calls this again, from registering a second receiver.
        if (screenObserver == null) {
            screenObserver = new ScreenStateObserver(this);
            screenObserver.register(this);
        }
    }

    @Override
    public void onRecognized(String content, File audioFile, Rect clickRect) {
        if (isDestroyed() || isFinishing()) {
            //防止调用这个回调方法时界面已经退出
            return;
        }

        if (TextUtils.isEmpty(content)) {
            finishRecord();
        } else {
            RapidButton.getInstance().hide();
            handleRecordResult(content, audioFile, clickRect);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsResume) RapidButton.getInstance().hide();
    }

    @Override
    protected void onPause() {
        super.onPause();
        RapidButton.getInstance().show3();
        // Leaving the screen while the bubble is shown stops the recording and closes the
        // activity; the button has already been shown again above.
        if (recorder != null && recorder.isBubbleShowing()) {
            recorder.stopRecording();
            finishRecord();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (screenObserver != null) {
            screenObserver.unregister(this);
            screenObserver = null;
        }
        RapidButton.getInstance().release();
        RapidButton.getInstance().show3();
    }

    @Override
    public void onScreenOff() {
        if (recorder != null && recorder.isBubbleShowing()) {
            finishRecord();
        }
    }

    @Override
    public void onRelease() {
        needsResume = true;
        if (recorder != null && recorder.isRecording()) {
            recorder.stopRecording();
        }
    }
}
