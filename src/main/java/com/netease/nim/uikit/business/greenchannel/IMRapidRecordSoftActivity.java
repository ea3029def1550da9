/*
 * Runs the soft rapid recording screen. The base activity's onCreate parses the launch extras
 * through initIntent, builds the screen-state presenter in initVariable, then calls
 * startRecordView, which places a recording view at the launch coordinates once the root layout
 * has run. Recognized text comes back through onResult and goes to the base class's showResult,
 * while an empty result closes the screen. The IMRapidSoft instance gets this activity as its
 * listener on create and loses it on destroy, and its show() and hiden() are called around pause,
 * resume, result and stop. Screen-off and pause close the screen while the recording view is
 * shown.
 */
package com.netease.nim.uikit.business.greenchannel;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.netease.nim.uikit.business.greenchannel.rapid.IMRapidSoft;
import com.netease.nim.uikit.business.greenchannel.rapid.IMRapidSoftListener;
import com.netease.nim.uikit.business.greenchannel.record.IMRapidRecordSoftView;
import com.netease.nim.uikit.business.reply.bubble.BubbleDirectionHelper;
import com.netease.nim.uikit.common.util.sys.VibrateUtil;

import java.io.File;

public class IMRapidRecordSoftActivity extends IMRapidResultActivity implements IMRapidRecordSoftPresent.Callback, IMRapidSoftListener, IMRapidRecordSoftView.SpeechRecordCallback {

    /**
     * Launch coordinates read from MSG_LOC_X and MSG_LOC_Y, where -1 marks a missing extra and
     * closes the activity.
     */
    protected int mScreenX;
    protected int mScreenY;
    private Rect mTargetRect;

    private IMRapidRecordSoftPresent mPresent;
    private IMRapidRecordSoftView mRecordView;
    private RelativeLayout mRoot;

    /**
     * Set by stopRecord and read in onResume so IMRapidSoft stays hidden after a stop. It is
     * cleared on every launch.
     */
    private boolean mIsStopedRecord = false;
    private boolean mIsModelSingle = true;


    @Override
    public void destroy() {
        finishSelf();
    }

    @Override
    public void initIntent(Intent intent) {
        // initIntent runs from parseIntent on both onCreate and onNewIntent, so the flag is reset
        // for each launch.
        mIsStopedRecord = false;
        mScreenX = intent.getIntExtra(MSG_LOC_X, -1);
        mScreenY = intent.getIntExtra(MSG_LOC_Y, -1);
        mTargetRect = intent.getParcelableExtra(MSG_LOC_TARGET);
        mIsModelSingle = intent.getBooleanExtra(MODES_SINGLE, true);

        // finish() only schedules closing, so the base onCreate still goes on to call initVariable
        // and startRecordView.
        if (mScreenX == -1 || mScreenY == -1) {
            finish();
        }
    }

    @Override
    public void initVariable() {
        // onNewIntent calls initVariable again, and the null check keeps the screen receiver from
        // being registered twice.
        if (mPresent == null) {
            mPresent = new IMRapidRecordSoftPresent(this);
            mPresent.registerReceive(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IMRapidSoft.getInstance().registerRapidListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresent != null) {
            // The receiver was registered with this activity as its context, so it must be
            // unregistered with the same context.
            mPresent.unRegisterReceive(this);
            mPresent = null;
        }
        IMRapidSoft.getInstance().unRegisterRapidListener();
        IMRapidSoft.getInstance().show();
    }

    @Override
    public void onPause() {
        super.onPause();
        IMRapidSoft.getInstance().show();
        // Pausing while the recording view is up stops the recording and closes the screen, so it
        // is never resumed half-recorded.
        if (mRecordView != null && mRecordView.isShow()) {
            mRecordView.stopRecord();
            finishSelf();
        }
    }


    @Override
    public void onResult(String conntent, File file, Rect rect) {
        // Results that arrive after the activity has started finishing are dropped.
        if (!isDestroyed() && !isFinishing()) {
            if (TextUtils.isEmpty(conntent)) {
                finishSelf();
            } else {
                IMRapidSoft.getInstance().hiden();
                showResult(conntent, file, rect);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsStopedRecord) {
            IMRapidSoft.getInstance().hiden();
        }
    }

    @Override
    public void screenOff() {
        if (mRecordView != null && mRecordView.isShow()) {
            finishSelf();
        }
    }

    @Override
    public void startRecordView(RelativeLayout root) {
        mRoot = root;
        // Touch mode is checked now and again inside the runnable, because it can change before
        // the posted work runs.
        if (!IMRapidSoft.getInstance().isTouchModel()) {
            finishSelf();
        } else {
            VibrateUtil.vibrate(50L);
            root.post(new Runnable() {
                @Override
                public void run() {
                    if (!IMRapidSoft.getInstance().isTouchModel()) {
                        finishSelf();
                    } else {
                        int[] location = new int[]{mScreenX, mScreenY};
                        // When mIsModelSingle is true, isSingle is true. When it is false,
                        // isSingle is !isTouchModel(), which is false here because this branch
                        // runs only in touch mode. So isSingle always equals mIsModelSingle.
                        boolean isSingle = mIsModelSingle ? mIsModelSingle : !IMRapidSoft.getInstance().isTouchModel();
                        mRecordView = new IMRapidRecordSoftView(mRoot, location, mTargetRect, isSingle);
                        mRecordView.registerSpeechRecordListener(IMRapidRecordSoftActivity.this);
                        mRecordView.startRecord(BubbleDirectionHelper.RecordModel.RIGHT);
                    }
                }
            });
        }
    }

    @Override
    public void stopRecord() {
        // Set even when nothing is recording, so onResume will still call hiden().
        mIsStopedRecord = true;
        if (mRecordView != null && mRecordView.isRecord()) {
            mRecordView.stopRecord();
        }
    }

}
