/*
 * A press-to-talk voice search widget: it inflates a layout holding a cover view and a
 * VoiceRecognizeView, and turns that view's gesture callbacks (start, stop, out of range, too
 * short) into speech recognition calls through SpeechServiceUtil plus cover and wave animations.
 * Recognized words are collected in a StringBuffer, and on the final chunk the text goes to an
 * attached VoiceRecognizeResultView. Work is posted to a main-looper Handler, and boolean flags
 * shared by the runnables decide whether the cover stays visible and whether a 5-second timeout
 * shows a timeout view. Without a result view set through setVoiceRecognizeResultView, the result,
 * start and too-short calls do nothing.
 */
package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.speech.SaraUtils;
import com.netease.nim.uikit.business.speech.SpeechServiceUtil;
import com.netease.nim.uikit.business.speech.bean.RecognizeBean;
import com.netease.nim.uikit.common.ui.toast.NimToast;
import com.netease.nim.uikit.common.util.anim.AnimationUtil;

import java.util.Timer;
import java.util.TimerTask;

import smartisan.cloud.im.log.ImLogger;
import smartisan.cloud.im.util.JsonUtils;

public class VoiceSearchView extends RelativeLayout{

    private static final String TAG = "VoiceSearch";

    /**
     * Used twice: as the delay before the cover and wave appear, and in stopRecord as the longest
     * press, in milliseconds, still treated as too short.
     */
    private static final int WAVE_COVER_DELAY_MILLIS = 150;

    /**
     * Volatile because the Timer thread in resetRecognizeByTooShortTime clears it, while the main
     * thread reads it when the cover animation ends.
     */
    private volatile boolean mCancelRecognizeByTooShortTime = false;

    private boolean mHasResult = false;

    /**
     * Set when the cover is hidden or a new press begins. While true, final results are not
     * delivered and the timeout does not show its view; mStartRecord sets it back to false.
     */
    private boolean mCoverDismiss = false;
    private boolean mStartedRecongnize = false;
    private long mStartedRecongnizeTime = 0;
    private View mCover;
    private VoiceRecognizeView mVoiceRecognizeView;
    private VoiceRecognizeResultView<String> mVoiceRecognizeResultView;
    public Handler mHandler = new Handler(Looper.getMainLooper()){

    };
    /**
     * Resets the per-session flags and records the start time that stopRecord measures against. It
     * also drops a timeout still pending from the previous press. If starting throws,
     * mStartedRecongnize stays false, so the cover is hidden when its animation ends.
     */
    private Runnable mStartRecord = new Runnable() {
        @Override
        public void run() {
            mHasResult = false;
            mCoverDismiss = false;
            mStartedRecongnizeTime = System.currentTimeMillis();
            try{
                SpeechServiceUtil.Option option = SpeechServiceUtil.from(VoiceSearchView.this.getContext()).asrPtt(false).autoMode(false).filePath(null);
                SpeechServiceUtil.getInstance().startRecognize(option, mCallback);
                mHandler.removeCallbacks(mTimeoutThread);
                mStartedRecongnize = true;
            }catch (Exception e){
                mStartedRecongnize = false;
                Log.e(TAG, "startRecognize failed", e);
            }
        }
    };
    /**
     * Grows across partial results within one session; startRecognize replaces it with a new
     * buffer on each press.
     */
    private StringBuffer result = new StringBuffer();

    private RecognizerListener mCallback = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
        }

        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onEndOfSpeech() {

        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b) {
            // JSON that fails to parse adds nothing, but the text gathered so far is still
            // formatted and can be delivered.
            RecognizeBean parse = JsonUtils.fromJson(recognizerResult.getResultString(), RecognizeBean.class);
            if (parse != null) {
                parse.parseWs(result);
            }
            String s = SaraUtils.formatString(result.toString());
            ImLogger.log(TAG, " result:" + s + ",isLast:" + b);
            // Only the last chunk is delivered, and only if the cover has not been dismissed since
            // this session started.
            if(!mCoverDismiss && b) {
                mVoiceRecognizeView.stopRecognizeWave();
                resultVoiceRecognize(s);
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            // Clearing the started flag and the pending timeout keeps the timeout view from also
            // appearing after the error toast.
            mStartedRecongnize = false;
            mHandler.removeCallbacks(mTimeoutThread);
            NimToast.makeToast(VoiceSearchView.this.getContext(), speechError.getErrorDescription(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };
    /**
     * Posted WAVE_COVER_DELAY_MILLIS after a press, so a very short tap can cancel it before the
     * cover shows.
     */
    private Runnable mVoiceUiRunnable = new Runnable() {
        @Override
        public void run() {
            AnimationUtil.showCoverWithAnimation(mCover, mCoverAnimationTracker);
            mVoiceRecognizeView.startRecognizeWave();
        }
    };
    private Animation.AnimationListener mCoverAnimationTracker = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }
        @Override
        public void onAnimationEnd(Animation animation){
            if(mCover != null){
                if(isResultDialogShown()){
                    mCover.setVisibility(View.VISIBLE);
                }else if(mStartedRecongnize && !mCancelRecognizeByTooShortTime) {
                    mCover.setVisibility(View.VISIBLE);
                }else {
                    mCover.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Armed 5 seconds after release. It shows the timeout view only if recognition started, nobody
     * called setHasResult(true) and the cover was not dismissed.
     */
    private Runnable mTimeoutThread = new Runnable() {
        public void run() {
            if(mStartedRecongnize && !mHasResult && !mCoverDismiss){
                Log.d(TAG, "overtime show empty dialog");
                mHandler.removeCallbacks(mStartRecord);
                if(mVoiceRecognizeResultView != null){
                    mVoiceRecognizeResultView.showTimeOutView();
                }
                mStartedRecongnize = false;
            }
        }
    };

    public VoiceSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void dismissWave(){
        mVoiceRecognizeView.dismissWave();
    }

    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.voice_search_button, this, true);
        initView();
    }

    private void initView(){
        mCover = findViewById(R.id.cover);
        mCover.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideResultView();
            }
        });
        mVoiceRecognizeView = (VoiceRecognizeView)findViewById(R.id.voice_recognize_view);
        mVoiceRecognizeView.registerVoiceRecognizeListener(new VoiceRecognizeView.VoiceRecognizeListener() {
            @Override
            public void startRecognize() {
                // mCoverDismiss is set here so that a late final result from the previous session
                // is ignored until mStartRecord runs and clears it.
                result = new StringBuffer();
                mCoverDismiss = true;
                mHandler.removeCallbacks(mStartRecord);
                mHandler.post(mStartRecord);
                mHandler.removeCallbacks(mVoiceUiRunnable);
                mHandler.postDelayed(mVoiceUiRunnable,WAVE_COVER_DELAY_MILLIS);
                startVoiceRecognize();
            }

            @Override
            public void stopRecognize() {
                stopRecord();
                mHandler.removeCallbacks(mStartRecord);
                mHandler.removeCallbacks(mTimeoutThread);
                mHandler.postDelayed(mTimeoutThread,5*1000);
                dismissWave();
                // If recognition never started, for example because starting threw, and no result
                // dialog is up, nothing more will arrive, so the cover is hidden at once.
                if(!mStartedRecongnize && !isResultDialogShown()){
                    dismissCover();
                }
                Log.d(TAG, "mHasPerformedTap is reset");
            }

            @Override
            public void outOfTouchRange() {
                // Dragging out of range cancels the whole session unless a result dialog is
                // already shown. Voice input is turned back on after 100 ms in either case.
                if(!isResultDialogShown()){
                    mVoiceRecognizeView.stopRecognizeWave();
                    dismissWave();
                    mHandler.removeCallbacks(mVoiceUiRunnable);
                    dismissCover();
                    stopRecord();
                    mHandler.removeCallbacks(mStartRecord);
                    mHandler.removeCallbacks(mTimeoutThread);
                }
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mVoiceRecognizeView.setVoiceEnable(true);
                    }
                }, 100);
            }

            @Override
            public void shortRecognize() {
                // The delayed cover runnable is removed first so the cover cannot appear after a
                // too-short press is reported.
                mHandler.removeCallbacks(mVoiceUiRunnable);
                dismissCover();
                shortVoiceRecognize();
                if(mStartRecord != null) {
                    mHandler.removeCallbacks(mStartRecord);
                }
                stopRecord();
            }
        });
    }

    private boolean isResultDialogShown(){
        return mVoiceRecognizeResultView == null ? false :
                mVoiceRecognizeResultView.isResultViewShown();
    }

    /**
     * Clears the too-short flag 200 ms later on a Timer thread; the task cancels its own Timer, so
     * each call uses one short-lived thread.
     */
    private void resetRecognizeByTooShortTime(){
        final Timer timer = new Timer();
        java.util.TimerTask task = new java.util.TimerTask() {
            @Override
            public void run() {
                mCancelRecognizeByTooShortTime = false;
                timer.cancel();
            }
        };
        timer.schedule(task, 200);
    }

    private void stopRecord(){
        // Exceptions from stopping are swallowed, so the too-short check in finally always runs.
        try {
            SpeechServiceUtil.getInstance().stopRecognize(mCallback);
        }catch (Exception e){
        }finally {
            // A stop right after the start counts as a cancelled, too short recognition
            if((System.currentTimeMillis() - mStartedRecongnizeTime) <= WAVE_COVER_DELAY_MILLIS){
                // Example: start at 1000 ms and stop at 1120 ms gives a 120 ms gap, not above 150,
                // so the press counts as cancelled. Before any start the start time is 0, so the
                // gap is large and the flag is cleared.
                mCancelRecognizeByTooShortTime = true;
                dismissWave();
                dismissCover();
                resetRecognizeByTooShortTime();
            }else {
                mCancelRecognizeByTooShortTime = false;
            }
        }

    }

    /**
     * Hides the cover at once, without animation, and sets mCoverDismiss, which also blocks result
     * delivery and the timeout view.
     */
    public void dismissCover(){
        if(mCover != null){
            AnimationUtil.cancelAnimation(mCover);
            mCover.clearAnimation();
            mCover.setVisibility(View.GONE);
            mCoverDismiss = true;
        }
    }

    public void hideCoverWithAnim() {
        AnimationUtil.hideCoverWithAnimation(mCover);
    }

    /**
     * Called when the cover is tapped: it marks the cover dismissed, cancels the pending timeout,
     * and hides both the cover and the result dialog.
     */
    public void hideResultView() {
        mCoverDismiss = true;
        mHandler.removeCallbacks(mTimeoutThread);
        hideCoverWithAnim();
        if(mVoiceRecognizeResultView != null){
            mVoiceRecognizeResultView.hideResultDialog();
        }
    }

    public void resultVoiceRecognize(String result) {
        if(mVoiceRecognizeResultView != null){
            mVoiceRecognizeResultView.resultVoiceRecognize(result);
        }
    }

    /**
     * Lets the result view report that a result arrived, so the pending timeout does not replace
     * it with the timeout view.
     */
    public void setHasResult(boolean hasResult) {
        this.mHasResult = hasResult;
    }

    /**
     * resId is a dimension resource. A value of zero or below leaves the margins as they are.
     */
    public void setVoiceBottemMargin(int resId){
        if(resId > 0) {
            int dimensionPixelSize = getResources().getDimensionPixelSize(resId);
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) mVoiceRecognizeView.getLayoutParams();
            layoutParams.setMargins(0,0,0,dimensionPixelSize);
        }
    }

    /**
     * The result view is given this widget through init, and a null argument detaches it.
     */
    public void setVoiceRecognizeResultView(VoiceRecognizeResultView<String> voiceRecognizeResultView) {
        this.mVoiceRecognizeResultView = voiceRecognizeResultView;
        if(this.mVoiceRecognizeResultView != null){
            this.mVoiceRecognizeResultView.init(this);
        }
    }

    public void shortVoiceRecognize(){
        if(mVoiceRecognizeResultView != null) {
            mVoiceRecognizeResultView.shortVoiceRecognize();
        }
    }

    public void showCoverWithAnim() {
        AnimationUtil.showCoverWithAnimation(mCover,null);
    }

    public void startVoiceRecognize() {
        if(mVoiceRecognizeResultView != null){
            mVoiceRecognizeResultView.startVoiceRecognize();
        }
    }

}
