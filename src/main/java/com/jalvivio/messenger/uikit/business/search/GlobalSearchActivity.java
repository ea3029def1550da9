/*
 * Runs a full-screen voice search. On open it registers a stop callback with SearchAction, starts
 * long-speech recognition through SpeechManager, and posts the recognized text on EventBus as a
 * SearchRecord. Recognition stops through stopSpeech on a speak-over tap, SearchAction's stop
 * callback, leaving the screen, long silence or most errors. stopSpeech stops listening, posts
 * RecordEvent(false, -1) and finishes without animation. stopRequested keeps onPause from stopping
 * a second time, and the callback is cleared from SearchAction in onDestroy.
 */
package com.jalvivio.messenger.uikit.business.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.messenger.business.base.AnalyticsTracker;
import com.jalvivio.messenger.business.base.speech.SpeechManager;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.reply.global.RecordEvent;
import com.jalvivio.messenger.uikit.business.reply.global.SearchAction;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.draberen.libstyle.toast.ToastUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

public class GlobalSearchActivity extends UI {

    private TextView speakOverView;

    /**
     * When true the speak-over button is shown; the flag is also forwarded in the SearchRecord.
     */
    private boolean singleClick;
    private String clickSource;

    /**
     * Time of the last recognition result, or of the start; onEndOfSpeech measures silence from
     * it.
     */
    private long lastSpeechTime;
    /**
     * Set by stopSpeech so that onPause does not stop and finish again.
     */
    private boolean stopRequested = false;
    /**
     * Insertion-ordered map handed to mergeResult across callbacks and cleared before each
     * recognition starts.
     */
    private HashMap<String, String> resultMap = new LinkedHashMap<>();
    public static void start(Context context, boolean singleClick, String clickSource) {
        Intent intent = new Intent(context, GlobalSearchActivity.class);
        intent.putExtra("singleClick", singleClick);
        intent.putExtra("click_source",clickSource);
        // NEW_TASK lets callers start the screen from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSlideable(false);
        setContentView(R.layout.activity_global_search);

        // If setListener returns false, the screen closes at once and posts RecordEvent(false, -1)
        // without starting recognition.
        if (!SearchAction.getInstance().setListener(stopRecordCallback)) {
            finishWithoutSearch();
            return;
        }

        bindViews();
        readExtras();
        startRecognition();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the stop callback so SearchAction no longer holds this activity.
        SearchAction.getInstance().clearListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen during recognition stops it immediately and finishes; this is skipped
        // if a stop has already run.
        if (!stopRequested) {
            stopSpeech(true);
        }
    }

    private void finishWithoutSearch() {
        EventBus.getDefault().post(new RecordEvent(false, -1));
        finish();
        // 避免finish默认的系统动画
        overridePendingTransition(0, 0);
    }

    private void bindViews() {
        speakOverView = findViewById(R.id.speak_over);
        speakOverView.setOnClickListener(view -> onSpeakOverClick(view));
    }

    private void onSpeakOverClick(View view) {
        // A user stop passes false for immediate, unlike the silence and most error paths, which
        // pass true.
        stopSpeech(false);
    }

    private void readExtras() {
        singleClick = getIntent().getBooleanExtra("singleClick", false);
        clickSource = getIntent().getStringExtra("click_source");
        if (singleClick) {
            speakOverView.setVisibility(View.VISIBLE);
        } else {
            speakOverView.setVisibility(View.GONE);
        }
    }

    private RecognizerListener recognizerListener = new RecognizerListener() {

        // 开始说话
        @Override
        public void onBeginOfSpeech() {

        }

        // 音量和数据回调
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        // 结束说话
        @Override
        public void onEndOfSpeech() {
            FlashimLog.logInfo("TextSearcher", "上次检测到声音距现在时间： " + (System.currentTimeMillis() - lastSpeechTime));
            // An end of speech more than 8000 ms after the last result counts as silence: it
            // warns, tracks a failure and stops. For example, with the last result at t=0, an end
            // at t=9000 stops, while an end at t=5000 keeps listening.
            if (System.currentTimeMillis() - lastSpeechTime > 8000) {
                FlashimLog.logInfo("TextSearcher", "静音超过10秒自动取消");
                ToastUtils.showToastText(GlobalSearchActivity.this, getString(R.string.no_speek), Toast.LENGTH_SHORT).show();
                AnalyticsTracker.getInstance().trackEvent("Client_Common_SearchFail");
                stopSpeech(true);
            }
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            lastSpeechTime = System.currentTimeMillis();
            // Each result callback is merged into resultMap, but the text is only used on the last
            // callback.
            String resultStr = SpeechManager.getInstance().mergeResult(recognizerResult, isLast, resultMap).toString();
            FlashimLog.logInfo("TextSearcher", " result:" + resultStr + "," + "isLast:" + isLast);
            // On the last result, empty text is reported as no speech; otherwise the text is
            // posted with singleClick and clickSource as a SearchRecord.
            if (isLast) {
                if (TextUtils.isEmpty(resultStr)) {
                    ToastUtils.showToastText(GlobalSearchActivity.this, getString(R.string.no_speek), Toast.LENGTH_SHORT).show();
                    AnalyticsTracker.getInstance().trackEvent("Client_Common_SearchFail");
                } else {
                    EventBus.getDefault().post(new SearchRecord(resultStr, singleClick, clickSource));

                }
                // If the activity is already finishing, the listener is stopped immediately.
                if (isFinishing()) {
                    SpeechManager.getInstance().stopListening(recognizerListener, true);
                }
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }

        @Override
        public void onError(SpeechError speechError) {
            String tips;
            // Error 20006 shows the permission tip and stops; 10118 shows the no-speech tip and
            // keeps listening; any other error shows its own description and stops. Every error
            // path shows a toast and tracks a failure.
            if (20006 == speechError.getErrorCode()) {
                tips = getString(R.string.no_permission_tips);
                stopSpeech(true);
            } else if (10118 == speechError.getErrorCode()) {
                tips = getString(R.string.no_speek);
            } else {
                tips = speechError.getErrorDescription();
                stopSpeech(true);
            }

            ToastUtils.showToastText(GlobalSearchActivity.this, tips, Toast.LENGTH_SHORT).show();
            AnalyticsTracker.getInstance().trackEvent("Client_Common_SearchFail");
        }
    };

    private void startRecognition() {
        // Resets the silence clock and the merged text before listening, so nothing from an
        // earlier session carries over.
        lastSpeechTime = System.currentTimeMillis();
        resultMap.clear();
        // Long-speech mode with no audio file path, with language mode set to false.
        SpeechManager.SpeechOptions options = SpeechManager.builder(getApplicationContext())
                .setLanguageMode(false)
                .setLongSpeech(true)
                .setAudioPath(null);
        SpeechManager.getInstance().startListening(options, recognizerListener);
    }

    /**
     * Shared stop path: marks the stop, stops the recognizer (at once if immediate is true) and
     * finishes through finishWithoutSearch.
     */
    public void stopSpeech(boolean immediate) {
        stopRequested = true;
        SpeechManager.getInstance().stopListening(recognizerListener, immediate);
        finishWithoutSearch();
    }

    /**
     * Callback handed to SearchAction in onCreate; an external stop request ends recognition the
     * same way the speak-over button does.
     */
    private StopRecordListener stopRecordCallback = () -> onStopRecord();

    private void onStopRecord() {
        stopSpeech(false);
    }

    /**
     * Single-method callback type, so a lambda can serve as the listener.
     */
    public interface StopRecordListener {
        void stopRecord();
    }
}
