/*
 * Runs one short voice-input session inside a full-screen popup bubble. startRecording shows the
 * bubble and starts the speech engine with this object as listener. The engine's volume, result,
 * error and end-of-speech callbacks then drive the bubble view. Every ending path (last result,
 * error, cancel, send, speak-over or popup dismissal) ends in deliverResult, which the resultSent
 * flag limits to one delivery per start, and which then hides the bubble. The bubble view and
 * popup are created once and reused by later starts, placed each time from the constructor's
 * location and rect.
 */
package com.jalvivio.messenger.uikit.business.greenchannel.record;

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

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.messenger.business.base.Logger;
import com.jalvivio.messenger.business.base.speech.SpeechManager;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.device.RapidWindowHelper;
import com.jalvivio.messenger.uikit.business.reply.bubble.BasePopupWindow;
import com.jalvivio.messenger.uikit.business.reply.bubble.BubblePositionHelper;
import com.jalvivio.messenger.uikit.business.reply.bubble.FlashBubbleItemView;
import com.jalvivio.messenger.uikit.business.reply.global.RecordEvent;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.draberen.libstyle.toast.ToastUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 悬浮窗小语音逻辑处理
 */
public class FlashBubbleSpeechController implements FlashBubbleItemView.EventCallBack, RecognizerListener {
    private static final String TAG = "com.jalvivio.messenger.uikit.business.greenchannel.record.b";
    private BasePopupWindow bubblePopup;
    private boolean singleClickMode = true;   //true : 单击模式；false: 长按模式
    /**
     * True from startRecording until finishRecording first runs, so finishRecording acts once per
     * session.
     */
    private boolean recording = false;
    private FlashBubbleItemView bubbleView;
    private int[] location;
    private RelativeLayout parent;
    /**
     * Set by the first deliverResult after a start. Later calls return early, which also stops the
     * dismiss listener's cancel from delivering a second time.
     */
    private boolean resultSent = false;

    /**
     * Builds a full-screen, focusable, transparent popup around the bubble view. Clipping is off
     * for every arrow mode except TRACK_MIDDLE, so the bubble may extend past the screen edge. The
     * dismiss listener is added only in single-click mode, so only there does closing the popup
     * cancel the session.
     */
    private void createPopup(View contentView, FlashBubbleItemView.ArrowMode arrowMode,
                             PopupWindow.OnDismissListener listener) {
        bubblePopup = new BasePopupWindow(contentView.getContext())
                .setContentView(contentView)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setDimBackground(false)
                .setDimAlpha(0.4f)
                .setDimColor(Color.BLACK)
                .setTransparentBackground(true)
                .setFocusable(true)
                .create();

        // setWindowLayoutType exists from API 23 on; earlier versions keep the popup's default
        // window type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bubblePopup.getPopupWindow().setWindowLayoutType(RapidWindowHelper.getImRapidWindowFlag());
        }
        if (arrowMode != FlashBubbleItemView.ArrowMode.TRACK_MIDDLE) {
            bubblePopup.getPopupWindow().setClippingEnabled(false);
        } else {
            bubblePopup.getPopupWindow().setClippingEnabled(true);
        }
        if (singleClickMode) {
            bubblePopup.setOnDismissListener(this::onBubbleDismissed);
        }
    }

    /**
     * onCancel stops the engine and delivers an empty result unless one was already sent. The
     * RecordEvent is posted in either case.
     */
    private void onBubbleDismissed() {
        onCancel();
        EventBus.getDefault().post(new RecordEvent(false, -1));
    }

    private FlashBubbleItemView getBubbleItemView() {
        if(bubbleView == null) {
            bubbleView = new FlashBubbleItemView(parent.getContext());
            bubbleView.setClockScreen(FlashBubbleItemView.isSupportFlashBubble(parent.getContext()));
        }

        return bubbleView;
    }

    private Rect rect;

    /**
     * location is a screen position and rect an area passed to the bubble; both are reused
     * unchanged on every start. clickMode true selects single-click mode, false long-press.
     */
    public FlashBubbleSpeechController(RelativeLayout layout, int[] location,Rect rect, boolean clickMode) {
        this.parent = layout;
        this.location = location;
        this.rect = rect;
        this.singleClickMode = clickMode;
    }

    private void setupBubble(FlashBubbleItemView.ClickMode clickMode, FlashBubbleItemView.ArrowMode arrowMode) {
        bubbleView.setArrowMode(arrowMode);
        bubbleView.initView();
        bubbleView.setLongClickTips(R.string.stop_record_up);
        bubbleView.setClickMode(clickMode);
        int[] windowRect = new int[2];
        parent.getLocationOnScreen(windowRect);
        // A copy in window coordinates, so the stored screen location stays as given for the next start.
        int[] windowLocation = new int[]{location[0], location[1] - windowRect[1]};
        // The window's right and bottom edges, which the bubble's side and bottom anchors measure from.
        bubbleView.updateBubblePositionWithWindow(new int[]{parent.getWidth(), parent.getHeight()}, windowLocation, rect);
        bubbleView.setEventCallBack(this);
        bubbleView.registerKeyboardListener();
        bubbleView.startRecording();//start record
        setBubbleVisible(true);
    }

    /**
     * Only the first call creates the bubble view and its popup, so the popup's clipping and
     * dismiss setup stay as made then. The arrow for this session comes from the given anchor.
     */
    private void showBubble(BubblePositionHelper.AnchorPosition anchor) {
        if (bubbleView == null) {
            createPopup(getBubbleItemView(),
                    BubblePositionHelper.resolvePosition(location, BubblePositionHelper.AnchorPosition.SIDE), null);
        }
        FlashBubbleItemView.ClickMode clickMode = singleClickMode ?
                FlashBubbleItemView.ClickMode.SingleClick : FlashBubbleItemView.ClickMode.LongClick;
        FlashBubbleItemView.ArrowMode arrowMode = BubblePositionHelper.resolvePosition(location, anchor);
        setupBubble(clickMode, arrowMode);
    }

    public boolean isRecording() {
        return recording;
    }
    private boolean started;

    /**
     * The flags are reset before anything else so this session can deliver a result. The bubble is
     * shown before the engine starts because the listener callbacks use bubbleView. The returned
     * flag is also what later decides whether an empty result shows a toast.
     */
    public boolean startRecording(BubblePositionHelper.AnchorPosition anchor) {
        recording = true;
        resultSent = false;
        showBubble(anchor);
        SpeechManager.SpeechOptions iflyOptions = SpeechManager.builder(parent.getContext().getApplicationContext())
                .setLongSpeech(false);
        started = SpeechManager.getInstance().startListening(iflyOptions, this);
        return started;
    }

    public void stopRecording() {
        finishRecording();
    }

    @Override
    public void onClickModeChanged() {
    }

    public interface BubbleResultCallback {
        void onRecognized(String text, File file, Rect windowRect);
    }

    public void setListener(BubbleResultCallback listener) {
        this.listener = listener;
    }

    public boolean isBubbleShowing() {
        return bubbleView != null && bubbleView.getVisibility() == View.VISIBLE;
    }

    private BubbleResultCallback listener;

    /**
     * Sends the text with the speech cache file and the bubble's visible rect, then hides the
     * bubble and dismisses the popup. It can be reached from an engine callback, from the delayed
     * task in finishRecording, or from the dismiss listener; the resultSent check lets only the
     * first one through. Errors and cancels deliver an empty string.
     */
    private void deliverResult(String result) {
        if (resultSent) return;
        resultSent = true;
        if (listener != null) {
            listener.onRecognized(result, SpeechManager.getCacheFile(parent.getContext()), bubbleView.getVisibleRectInParent());
        }
        setBubbleVisible(false);
        hideBubble();
    }

    private void hideBubble() {
        bubbleView.hide();
    }

    @Override
    public boolean isTextEditable() {
        return false;
    }

    /**
     * 语音识别回调，语音的识别结果
     * @param result
     * @param isLast 是否为最后一个识别词
     * */
    @Override
    public void onResult(RecognizerResult result, boolean isLast) {
        bubbleView.showRecognizeResult(result, isLast);
        // Every chunk is shown as it arrives. Only the last one triggers delivery, and it sends
        // the bubble's accumulated text rather than this chunk alone.
        if (isLast) {
            deliverResult(bubbleView.getVoiceText());
        }
    }

    @Override
    public void onError(SpeechError speechError) {
        FlashimLog.logInfo(TAG, "onerror " + speechError.getErrorDescription());
        deliverResult("");
    }

    /**
     *
     * 发送消息（输入结束后）
     * */
    @Override
    public void onSend(boolean longClickMode) {
        finishRecording();
    }

    @Override
    public void onSpeakOver() {
        bubbleView.setWaveRunning(false);
        finishRecording();
    }

    /**
     * 取消话语输入
     * */
    @Override
    public void onCancel() {
        // Stops the engine first so no further results arrive. Once a result has been delivered,
        // this only stops the engine.
        SpeechManager.getInstance().stopListening(this);
        deliverResult("");
    }

    /**
     * The engine is stopped, and the bubble text is read 500 ms later. If a last result arrives in
     * that gap, onResult delivers it first and the delayed delivery does nothing. An empty text
     * shows the no_speek toast only if the engine had started.
     */
    private void finishRecording() {
        if (!recording) return;
        recording = false;
        SpeechManager.getInstance().stopListening(this);
        if (bubbleView != null) {
            bubbleView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String voiceText = bubbleView.getVoiceText();
                    if (TextUtils.isEmpty(voiceText) && started) {
                        String result = parent.getContext().getString(R.string.no_speek);
                        ToastUtils.showToastText(parent.getContext(), result, Toast.LENGTH_SHORT).show();
                    }
                    deliverResult(voiceText);
                }
            }, 500);
        }
    }

    @Override
    public void onBeginOfSpeech() {

    }

    /**
     * Showing places the popup at the parent's origin. Hiding dismisses it, which in single-click
     * mode also runs onBubbleDismissed. Exceptions from either step are logged, not rethrown.
     */
    public void setBubbleVisible(boolean isVisible) {
        try {
            if (bubbleView != null) {
                bubbleView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }

            if (isVisible) {
                if(bubblePopup != null) {
                    bubblePopup.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
                }
            } else {
                dismissPopup();
            }
        }catch (Exception e){
            Logger.logThrowable(TAG, e);
        }
    }

    @Override
    public void onEndOfSpeech() {
        stopRecording();
    }

    private void dismissPopup() {
        if(bubblePopup != null) {
            bubblePopup.dismiss();
        }
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

    }

    @Override
    public void onVolumeChanged(int volume, byte[] bytes) {
        bubbleView.onRecordData(bytes);
    }
}
