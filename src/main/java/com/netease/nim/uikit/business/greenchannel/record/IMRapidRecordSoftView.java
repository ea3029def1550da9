/*
 * Shows a floating bubble in a popup window over a RelativeLayout while speech recognition runs
 * through SpeechServiceUtil, acting both as the recognizer's listener and as the bubble's event
 * callback. startRecord builds the bubble and popup on first use, resets the bubble for the chosen
 * arrow direction and click mode, shows it and starts recognition. Stops from stopRecord, the
 * recognizer's end of speech, or the bubble's speakOver and send events all go through
 * stopAndSendResult, which stops recognition and delivers the bubble's text half a second later.
 * mIsRecord and mIsSend let stopping and delivering happen at most once per recording, whichever
 * of the final result, an error, cancel or the delayed task comes first.
 */
package com.netease.nim.uikit.business.greenchannel.record;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.brand.Brand;
import com.netease.nim.uikit.business.reply.bubble.BubbleDirectionHelper;
import com.netease.nim.uikit.business.reply.bubble.EasyPopup;
import com.netease.nim.uikit.business.reply.bubble.FlashBubbleItemView;
import com.netease.nim.uikit.business.speech.SpeechServiceUtil;
import com.netease.nim.uikit.common.ui.toast.NimToast;

import java.io.File;

import smartisan.cloud.im.log.ImLogger;

/**
 * 快捷录音view
 */

public class IMRapidRecordSoftView implements RecognizerListener, FlashBubbleItemView.EventCallBack {

    private static final String TAG = IMRapidRecordSoftView.class.getName();

    public interface SpeechRecordCallback {
        void onResult(String msg, File audioFile, Rect rect);
    }

    private RelativeLayout mRoot;

    /**
     * True gives the bubble single-click mode, false long-click mode.
     */
    private boolean mModelSingle = true;

    private SpeechRecordCallback mCallBack;

    private EasyPopup mCirclePop;

    private FlashBubbleItemView mBubbleItemView ;

    private boolean mIsRecord = false;

    // 判断是否发过发送指令
    private boolean mIsSend = false;

    // startRecognize是否成功
    private boolean mRecordSuccess;

    /**
     * Screen location of the target; resetBubbleItemView shifts only its y into root coordinates.
     */
    private int[] mTargetLoc;

    private Rect mTargetRect;

    public IMRapidRecordSoftView(RelativeLayout root, int[] targetLoc, Rect targetRect, boolean modelSingle) {
        mRoot = root;

        mTargetLoc = targetLoc;

        mTargetRect = targetRect;

        mModelSingle = modelSingle;
    }

    private void dissmiss() {
        if (mCirclePop != null) {
            mCirclePop.dismiss();
        }
    }

    private FlashBubbleItemView getBubbleItemView() {
        if (mBubbleItemView == null) {
            mBubbleItemView = new FlashBubbleItemView(mRoot.getContext());
            mBubbleItemView.setClockScreen(FlashBubbleItemView.isClockScreenActivity(mRoot.getContext()));
        }
        return mBubbleItemView;
    }

    public boolean isShow() {
        return mBubbleItemView != null && mBubbleItemView.getVisibility() == View.VISIBLE;
    }

    private void initRecordSpeechView(BubbleDirectionHelper.RecordModel model) {
        if (mBubbleItemView == null) {

            mBubbleItemView = getBubbleItemView();

            // On first creation the popup is built with the arrow for the RIGHT model; the
            // requested direction is applied just below, but the popup's clipping setting, chosen
            // from this first arrow, is kept for later recordings.
            FlashBubbleItemView.ArrowMode arrowMode = BubbleDirectionHelper.getModel(mTargetLoc, BubbleDirectionHelper.RecordModel.RIGHT);
            showWaveWindow(mBubbleItemView, arrowMode, null);

        }


        FlashBubbleItemView.ClickMode mode = mModelSingle ? FlashBubbleItemView.ClickMode.SingleClick : FlashBubbleItemView.ClickMode.LongClick;
        FlashBubbleItemView.ArrowMode arrowMode = BubbleDirectionHelper.getModel(mTargetLoc, model);
        resetBubbleItemView(mode, arrowMode);
    }

    private void releaseRecordSpeechView() {
        mBubbleItemView.release();
    }

    private void resetBubbleItemView(FlashBubbleItemView.ClickMode mode, FlashBubbleItemView.ArrowMode arrowMode) {
        mBubbleItemView.setArrowMode(arrowMode);
        mBubbleItemView.init();
        mBubbleItemView.setLongClickTips(R.string.stop_record_up);
        mBubbleItemView.setClickMode(mode);
        int[] outLoc = new int[2];
        mRoot.getLocationOnScreen(outLoc);
        // The target in root coordinates, as a copy, so the stored screen location stays as given
        // for the next start.
        int[] targetLoc = new int[] { mTargetLoc[0], mTargetLoc[1] - outLoc[1] };
        // The parent size is the root's measured size, which is 0 until the root has been
        // measured.
        mBubbleItemView.setBubbleLocationInParent(new int[] { mRoot.getMeasuredWidth(), mRoot.getMeasuredHeight()}, targetLoc, mTargetRect);
        mBubbleItemView.setEventCallBack(this);
        mBubbleItemView.setKeyboardChangeListener();
        mBubbleItemView.reset();

        show(true);

    }

    /**
     * 开始录音
     */
    public boolean startRecord(final BubbleDirectionHelper.RecordModel model) {
        // Both flags are reset first so a stop or delivery from the previous recording cannot
        // block this one.
        mIsRecord = true;
        mIsSend = false;
        initRecordSpeechView(model);
        SpeechServiceUtil.Option option = SpeechServiceUtil.from(mRoot.getContext().getApplicationContext()).autoMode(false);
        // Kept so sendResult shows the no_speek toast only when recognition had actually started.
        mRecordSuccess = SpeechServiceUtil.getInstance().startRecognize(option, this);
        return mRecordSuccess;
    }

    /**
     * 停止
     */
    public void stopRecord() {
        stopAndSendResult();
    }
    /**
     * 取消录制
     */
    @Override
    public void cancel() {
        // Stops recognition directly and delivers empty text at once; mIsRecord stays true, so a
        // later stop still schedules the delayed send, which mIsSend turns into a no-op.
        SpeechServiceUtil.getInstance().stopRecognize(this);
        sendResult("");
    }
    // ---------------- 语音回调 start ----------------

    @Override
    public void onVolumeChanged(int volume, byte[] data) {
        mBubbleItemView.buffer(data);
    }

    @Override
    public void onBeginOfSpeech() {

    }

    @Override
    public void onEndOfSpeech() {
        stopAndSendResult();

    }

    @Override
    public void onResult(RecognizerResult results, boolean islast) {
        // The bubble accumulates the recognized text; on the last chunk that text is delivered and
        // any pending delayed send then does nothing.
        mBubbleItemView.onResult(results, islast);
        if (islast) {
            sendResult(mBubbleItemView.getVoiceText());
        }
    }

    @Override
    public void onEvent(int i, int i1, int i2, Bundle bundle) {
    }

    @Override
    public void onError(SpeechError speechError) {
        ImLogger.error(TAG, "onerror " + speechError.getErrorDescription());
        // Errors deliver empty text, with the toast shown only if recognition had started.
        sendResult("");
    }

    // ---------------- 语音回调 end ----------------

    private void sendResult(String results) {
        if (!mIsSend) {
            mIsSend = true;
            // A failed start delivers empty text without a toast; empty text after a successful
            // start shows it.
            if (TextUtils.isEmpty(results) && mRecordSuccess) {
                NimToast.makeToast(mRoot.getContext(), mRoot.getContext().getString(R.string.no_speek), Toast.LENGTH_SHORT).show();
            }
            if (mCallBack != null) {
                // 气泡在父布局中的可见区域
                Rect rect = mBubbleItemView.getVisibleRectInParent();
                mCallBack.onResult(results, SpeechServiceUtil.getCurrentAudioWavFile(mRoot.getContext()), rect);
            }
            // Hidden and released only after the callback has received the bubble's rect.
            show(false);
            releaseRecordSpeechView();
        }
    }

    public void registerSpeechRecordListener(SpeechRecordCallback callBack) {
        mCallBack = callBack;
    }

    public void show(boolean isShow) {
        // Any exception from changing visibility or showing or dismissing the popup is swallowed,
        // so show never throws.
        try {
            if (mBubbleItemView != null) {
                mBubbleItemView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
            if (isShow) {
                if (mCirclePop != null) {
                    // The popup fills the root from its origin; before the first
                    // initRecordSpeechView it is null and nothing is shown.
                    mCirclePop.showAtLocation(mRoot, Gravity.NO_GRAVITY, 0, 0);
                }
            } else {
                dissmiss();
            }
        } catch (Exception e) {

        }
    }


    private void showWaveWindow(View root, FlashBubbleItemView.ArrowMode arrowMode, PopupWindow.OnDismissListener listener) {
        mCirclePop = new EasyPopup(root.getContext())
                .setContentView(root)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setBackgroundDimEnable(false)
                .setDimValue(0.4f)
                .setDimColor(Color.BLACK)
                .setFocusAndOutsideEnable(true)
                .setFocusable(true)
                .createPopup();


        // setWindowLayoutType exists only from API 23 (M); the window type comes from Brand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mCirclePop.getPopupWindow().setWindowLayoutType(Brand.getImRapidWindowFlag());
        }

        // Clipping is turned off for every arrow except BOTTOM, letting the popup extend past the
        // screen edges; with BOTTOM it stays clipped to the screen.
        if (arrowMode != FlashBubbleItemView.ArrowMode.BOTTOM) {
            mCirclePop.getPopupWindow().setClippingEnabled(false);
        } else {
            mCirclePop.getPopupWindow().setClippingEnabled(true);
        }
    }
    @Override
    public boolean isSpeakShort() {
        return false;
    }

    @Override
    public void resetBubbleLocation() {

    }

    @Override
    public void speakOver() {
        mBubbleItemView.stopWave(false);
        stopAndSendResult();
    }

    @Override
    public void send(boolean preSend) {
        // preSend is ignored; every send goes through the same delayed stop.
        stopAndSendResult();
    }

    private void stopAndSendResult() {
        // Only the first stop per recording proceeds; later calls return at once.
        if (mIsRecord) {
            mIsRecord = false;
            SpeechServiceUtil.getInstance().stopRecognize(this);
            if (mBubbleItemView != null) {
                // Delivery waits 500 ms after stopping; if the final onResult arrives within that
                // time it delivers first, and this task then does nothing because mIsSend is set.
                mBubbleItemView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendResult(mBubbleItemView.getVoiceText());
                    }
                }, 500);
            }
        }
    }

    /**
     * True from startRecord until the first stop through stopAndSendResult; cancel does not clear
     * it.
     */
    public boolean isRecord() {
        return mIsRecord;
    }
}
