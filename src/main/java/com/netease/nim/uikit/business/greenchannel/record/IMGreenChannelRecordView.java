/*
 * Shows an inline recording panel inside a RelativeLayout and runs speech recognition through
 * SpeechServiceUtil, acting as the recognizer's listener. startRecord creates the panel on first
 * use, configures it with the option and starts recognition; volume data and partial text are
 * forwarded to the panel. On the last result the panel is hidden, and the text, the current WAV
 * file and the panel's bounds in its parent go to the registered callback before the panel is
 * released. On error the panel is released and the callback receives an empty string with a null
 * file and rect.
 */
package com.netease.nim.uikit.business.greenchannel.record;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.speech.SpeechServiceUtil;
import com.netease.nim.uikit.common.ui.toast.NimToast;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 录音view
 */

public class IMGreenChannelRecordView implements RecognizerListener {

    public interface SpeechRecordCallback {
        void onResult(String msg, File audioFile, Rect rect);
    }

    private StringBuffer mResult = new StringBuffer();

    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();

    private RelativeLayout mRoot;

    private SpeechRecordCallback mCallBack;

    private RecordSpeechView mRecordSpeechView;

    private RecordSpeechOption mOption;

    /**
     * A null option is replaced by a default one, so initRecordSpeechView never passes null to
     * configOption.
     */
    public IMGreenChannelRecordView(RelativeLayout root, RecordSpeechOption option) {
        mRoot = root;
        mOption = option;
        if (mOption == null) {
            mOption = new RecordSpeechOption();
        }
    }

    public boolean isShow() {
        return mRecordSpeechView != null && mRecordSpeechView.currentShow();
    }

    private void initRecordSpeechView() {
        // The panel is built once and reused; releaseRecordSpeechView hides and releases it but
        // keeps the reference, so later starts skip this block.
        if (mRecordSpeechView == null) {
            // 默认创建RelativeRecordSpeechView对象
            mRecordSpeechView = new RelativeRecordSpeechView(mRoot.getContext());
            // !!实例化parent为RelativeLayout的View
            mRecordSpeechView.inflactView(mRoot);
            mRecordSpeechView.configOption(mOption);
        }
    }

    private void releaseRecordSpeechView() {
        mRecordSpeechView.release();
        mRecordSpeechView.show(false);
    }

    /**
     * 开始录音
     */
    public boolean startRecord() {
        initRecordSpeechView();
        SpeechServiceUtil.Option option = SpeechServiceUtil.from(mRoot.getContext().getApplicationContext());
        return SpeechServiceUtil.getInstance().startRecognize(option, this);
    }

    /**
     * 停止
     */
    public void stopRecord() {
        SpeechServiceUtil.getInstance().stopRecognize(this);
    }
    // ---------------- 语音回调 start ----------------

    @Override
    public void onVolumeChanged(int volume, byte[] data) {
        mRecordSpeechView.onVolumeChanged(data);
    }

    @Override
    public void onBeginOfSpeech() {
        mRecordSpeechView.onBeginOfSpeech();
        mResult = new StringBuffer();
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onResult(RecognizerResult results, boolean islast) {
        // SpeechServiceUtil merges this chunk into mIatResults, an insertion-ordered map, and
        // returns the combined text, which replaces the buffer reset in onBeginOfSpeech; the panel
        // shows every partial text.
        mResult = SpeechServiceUtil.getInstance().onResult(results, islast, mIatResults);
        mRecordSpeechView.setResult(mResult.toString());
        if (islast) {
            mRecordSpeechView.show(false);
            sendResult();
        }
    }

    @Override
    public void onEvent(int i, int i1, int i2, Bundle bundle) {
    }

    @Override
    public void onError(SpeechError speechError) {
        releaseRecordSpeechView();
        // Code 20001 releases and reports without a toast; any other code also shows the no_speek
        // toast.
        if (speechError.getErrorCode() != 20001) {
            NimToast.makeToast(mRoot.getContext(), mRoot.getContext().getString(R.string.no_speek), Toast.LENGTH_SHORT).show();
        }
        if (mCallBack != null) {
            // The callback still fires on error, so the caller hears about every session's end.
            mCallBack.onResult("", null, null);
        }
    }

    // ---------------- 语音回调 end ----------------

    private void sendResult() {
        String results = mResult.toString();
        if (mCallBack != null) {
            // 当前view在父布局中的Rect对象
            ViewGroup view = (ViewGroup) mRecordSpeechView;
            Rect rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            mCallBack.onResult(results, SpeechServiceUtil.getCurrentAudioWavFile(mRoot.getContext()), rect);
        }
        releaseRecordSpeechView();
    }

    public void registerSpeechRecordListener(SpeechRecordCallback callBack) {
        mCallBack = callBack;
    }

    public void updateOption(RecordSpeechOption option) {
        if (option != null) {
            // Creates the panel if needed, so an option can be applied before the first recording;
            // a null option is ignored and mOption is not replaced, so a panel created later still
            // uses the constructor's option.
            initRecordSpeechView();
            mRecordSpeechView.configOption(option);
        }
    }


}
