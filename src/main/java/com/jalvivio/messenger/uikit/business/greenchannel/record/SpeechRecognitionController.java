/*
 * Drives one RelativeRecordSpeechView from speech-engine callbacks. startListening creates and
 * attaches the view on first use, then starts the engine with this object as listener. Beginning
 * of speech restarts the view and clears the text, and each result is merged into the running text
 * and shown. The last result hides the wave and passes text, cache file and view bounds to the
 * callback. Errors hide the view and deliver an empty result.
 */
package com.jalvivio.messenger.uikit.business.greenchannel.record;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalvivio.messenger.business.base.speech.SpeechManager;
import com.jalvivio.messenger.uikit.R;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.draberen.libstyle.toast.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 小语音绘制控制类，用户子控制绘制小语音的view，负责启动停止讯飞语音等
 */
public class SpeechRecognitionController implements RecognizerListener {
    private SpeechViewContract view; //当前显示的view
    private RelativeLayout parentLayout; //父view
    private SpeechViewParams params; //view的参数
    private StringBuilder resultBuilder = new StringBuilder(); //识别结果存储
    /**
     * Merge state handed to mergeResult on every result; LinkedHashMap keeps the entries in
     * insertion order.
     */
    private HashMap<String, String> resultMap = new LinkedHashMap<>();

    public interface SpeechResultCallback {
        void onRecognized(String text, File file, Rect windowRect);
    }
    private SpeechResultCallback callback;

    /**
     * @param layout 父类view
     * @param speechViewParams view参数
     * */
    public SpeechRecognitionController(RelativeLayout layout, SpeechViewParams speechViewParams) {
        this.parentLayout = layout;
        params = speechViewParams == null ? new SpeechViewParams() : speechViewParams;
    }

    /**
     * Creates the view once and reuses it. Every engine callback dereferences view, so
     * startListening must run before any callback arrives.
     */
    private void ensureView() {
        if (view == null) {
            view = new RelativeRecordSpeechView(parentLayout.getContext());
            view.attachTo(parentLayout);
            view.applyParams(params);
        }
    }

    public boolean startListening() {
        ensureView();
        SpeechManager.SpeechOptions builder = SpeechManager.builder(parentLayout.getContext().getApplicationContext());
        return SpeechManager.getInstance().startListening(builder, this);
    }

    public void stopListening() {
        SpeechManager.getInstance().stopListening(this);
    }

    public void setCallback(SpeechResultCallback callback) {
        this.callback = callback;
    }

    /**
     * The rect is the view's bounds relative to its parent. The cast works because the only view
     * created here is a RelativeLayout.
     */
    private void deliverResult() {
        String result = resultBuilder.toString();
        if (callback != null) {
            ViewGroup viewGroup = (ViewGroup) view;
            Rect popupRect = new Rect(viewGroup.getLeft(), viewGroup.getTop(), viewGroup.getRight(), viewGroup.getBottom());
            callback.onRecognized(result, SpeechManager.getCacheFile(parentLayout.getContext()), popupRect);
        }
        dismissView();
    }

    private void dismissView() {
        view.stopWave();
        view.setWaveVisible(false);
    }

    @Override
    public void onBeginOfSpeech() {
        view.start();
        resultBuilder = new StringBuilder();
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onResult(RecognizerResult recognizerResult, boolean isLast) {
        resultBuilder = SpeechManager.getInstance().mergeResult(recognizerResult, isLast, resultMap);
        view.setResult(resultBuilder.toString());

        if (isLast) {
            view.setWaveVisible(false);
            deliverResult();
        }
    }

    @Override
    public void onError(SpeechError error) {
        dismissView();
        if (error.getErrorCode() != 20001) {
            String result = parentLayout.getContext().getString(R.string.no_speek);
            ToastUtils.showToastText(parentLayout.getContext(), result, Toast.LENGTH_SHORT).show();
        }
        // Errors reach the callback with empty text and a null file and rect, so receivers must
        // accept nulls.
        if (callback != null) {
            callback.onRecognized("", null, null);
        }
    }

    @Override
    public void onVolumeChanged(int volume, byte[] bytes) {
        view.feedAudio(bytes);
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
    }
}
