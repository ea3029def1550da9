/*
 * Runs a gesture-started voice recording screen. The intent supplies a screen point and a target
 * rect, and startRecordView places an IMRapidRecordSoftView in the root layout it is given, then
 * starts recording. The activity registers with GestureOperationView as the rapid listener from
 * onCreate to onDestroy, so the gesture release arrives through stopRecord.
 * IMRapidRecordSoftPresent is created once in initVariable and stays registered as a receiver
 * until onDestroy. A non-empty result goes to showResult; an empty result, a pause while
 * recording, or screenOff while recording finishes the activity.
 */
package com.netease.nim.uikit.business.greenchannel.gesture;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.netease.nim.uikit.business.greenchannel.IMRapidRecordSoftPresent;
import com.netease.nim.uikit.business.greenchannel.IMRapidResultActivity;
import com.netease.nim.uikit.business.greenchannel.rapid.IMRapidSoftListener;
import com.netease.nim.uikit.business.greenchannel.record.IMRapidRecordSoftView;
import com.netease.nim.uikit.business.reply.bubble.BubbleDirectionHelper;
import com.netease.nim.uikit.common.util.sys.VibrateUtil;

import java.io.File;

public class GestureRecordActivity extends IMRapidResultActivity implements IMRapidRecordSoftPresent.Callback
        , IMRapidSoftListener, IMRapidRecordSoftView.SpeechRecordCallback {

    /**
     * Comes from the "loc_target" extra and is handed to the record view; it is null when the
     * intent lacks that extra.
     */
    private Rect mTargetRect;

    private IMRapidRecordSoftPresent mPresent;
    protected int mScreenX;
    protected int mScreenY;
    private RelativeLayout mRoot;
    private IMRapidRecordSoftView mRecordView;
    /**
     * stopRecord clears this when the release comes before the record view exists; the runnable
     * posted by startRecordView then finishes the activity instead of building the view.
     */
    private boolean canShowRecordView = true;

    @Override
    public void destroy() {
        finishSelf();
    }


    @Override
    protected void initIntent(Intent EXTRA) {

        // -1 marks a missing coordinate, and either coordinate missing finishes the activity.
        mScreenX = EXTRA.getIntExtra("loc_x", -1);
        mScreenY = EXTRA.getIntExtra("loc_y", -1);
        mTargetRect = EXTRA.getParcelableExtra("loc_target");

        if (mScreenX == -1 || mScreenY == -1) {
            finish();
        }
    }


    @Override
    protected void initVariable() {

        if (mPresent == null) {
            mPresent = new IMRapidRecordSoftPresent(this);
            mPresent.registerReceive(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; only while registered do gesture callbacks such
        // as stopRecord reach this activity.
        GestureOperationView.getInstance().registerRapidListener(this);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        if (mPresent != null) {
            mPresent.unRegisterReceive(this);
            mPresent = null;
        }
        GestureOperationView.getInstance().unRegisterRapidListener();
    }

    @Override
    protected void onPause() {

        super.onPause();

        // A pause during recording stops capture and closes the screen, so no recording keeps
        // running behind another screen.
        if (mRecordView != null && mRecordView.isShow()) {
            mRecordView.stopRecord();
            finishSelf();
        }
    }

    @Override
    public void onResult(String result, File result_file, Rect delighted) {

        // A result that arrives while the activity is finishing or already destroyed is dropped,
        // and nothing is shown.
        if (!isDestroyed() && !isFinishing()) {

            if (TextUtils.isEmpty(result)) {
                finishSelf();
            } else {
                showResult(result, result_file, delighted);
            }
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    public void screenOff() {

        if (mRecordView != null && mRecordView.isShow()) {
            finishSelf();
        }
    }

    @Override
    protected void startRecordView(RelativeLayout _root) {

        mRoot = _root;
        VibrateUtil.vibrate(50);

        // Posting delays building the view until the root has been laid out. It also lets a
        // stopRecord that arrives in between clear canShowRecordView first.
        mRoot.post(new Runnable() {
            @Override
            public void run() {
                int[] mScreenLocation = new int[]{mScreenX, mScreenY};

                if (canShowRecordView) {
                    mRecordView = new IMRapidRecordSoftView(mRoot, mScreenLocation, mTargetRect,false);
                    mRecordView.registerSpeechRecordListener(GestureRecordActivity.this);
                    mRecordView.startRecord(BubbleDirectionHelper.RecordModel.LEFT);
                } else {
                    finishSelf();
                }
            }
        });
    }

    @Override
    public void stopRecord() {
        if (mRecordView == null || ! mRecordView.isRecord()) {
            // Released before the record view was shown: skip showing it
            canShowRecordView = false;
        } else {
            mRecordView.stopRecord();
        }
    }
}
