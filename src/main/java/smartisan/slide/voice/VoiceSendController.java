/*
 * Runs a voice reply: it shows a full-screen popup holding an LSFlashBubbleItemView, starts
 * recognition through SpeechManager with itself as the RecognizerListener, and passes audio data
 * and recognized text into the bubble. When the bubble reports send, or speech ends, it picks the
 * cached recording and sends it as an audio message with the recognized text attached. There are
 * two paths. The anchor-view path runs startRecording, then onSend, then sendRecordedFile, and
 * sends through the listener or MessageSender. The context-only path runs startLongPressRecording,
 * then finishRecording, and hands the file to an IVoiceSendEngine. Both paths share
 * bubbleItemView, replyBubble, the noSpeechDetected flag that onError sets and the send methods
 * consume, and the static voiceActive flag.
 */
package smartisan.slide.voice;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.libcommonutil.util.SimpleCallback;
import com.jalvivio.messenger.business.base.speech.SpeechManager;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.reply.MessageSender;
import com.jalvivio.messenger.uikit.business.reply.bubble.BasePopupWindow;
import com.jalvivio.messenger.uikit.common.util.time.AudioFileUtils;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.draberen.libstyle.NetworkUtil;
import com.draberen.libstyle.toast.ToastUtils;
import smartisan.slide.R;
import smartisan.slide.drag.IVoiceSendEngine;

import java.io.File;

/**
 * 录音发送控制器，用于向当前会话发送录音
 */
public class VoiceSendController implements RecognizerListener, LSFlashBubbleItemView.EventCallBack {

    /**
     * Comes from the anchor view or the context constructor, and is used for the network check,
     * toasts, strings and audio duration probes.
     */
    private Context context;
    /**
     * startRecording replaces this view every time, while the long-press path creates it once and
     * reuses it.
     */
    private LSFlashBubbleItemView bubbleItemView;

    /**
     * Set when onError reports code 10118. The next send attempt shows the speak_short toast
     * instead of sending, then clears it. Each recording start resets it.
     */
    private boolean noSpeechDetected = false;
    /**
     * Holds the most recently built popup; each build overwrites it, so dismiss and
     * isReplyBubbleShowing only see the latest one.
     */
    private BasePopupWindow replyBubble;
    private String sessionId;
    private SessionTypeEnum sessionType;
    /**
     * When set, the built audio message goes to this callback instead of being sent directly.
     */
    private SimpleCallback<IMMessage> listener;

    private View anchorView;

    /**
     * 语音转文字结果作为消息的一部分发送到对方
     */
    private boolean attachTextAsReply = true;
    /**
     * Static, so all instances share it. It turns true when a recording starts and false in
     * resetState.
     */
    public static volatile boolean voiceActive;
    private BubbleStatusCallBack bubbleStatusCallBack;
    /**
     * Stays null unless setCountEnable(true) is called, which makes the timeout start and stop
     * calls no-ops.
     */
    private CountdownHandler countdownHandler;

    private EyeTraceCallBack eyeTraceCallBack;
    /**
     * Receives text, file and duration on the context-only path; with no engine set, nothing is
     * sent.
     */
    private IVoiceSendEngine voiceSendEngine;
    // follow gaze
    private boolean eyeTraceMode = false;
    /**
     * Only startRecording sets this true. Dismissal, end of speech, any error and resetState clear
     * it, and it gates the 20006 branch in onError.
     */
    private boolean bubbleShowing = false;

    private VoiceSendController(View anchorView, String sessionId, SessionTypeEnum sessionType) {
        this.anchorView = anchorView;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.context = anchorView.getContext();
        // Detaching the anchor from its window stops listening and clears voiceActive, but it does
        // not dismiss the popup.
        anchorView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                resetState();
            }
        });
    }

    /**
     * create
     *
     * @param anchorView  voice view
     * @param sessionId   session id
     * @param sessionType session type
     * @see com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
     */
    public static VoiceSendController create(View anchorView,
                                             String sessionId, SessionTypeEnum sessionType) {
        return new VoiceSendController(anchorView, sessionId, sessionType);
    }

    /**
     * sendRecordedAudio reads these at send time, so a change made during a recording redirects
     * that recording's message.
     */
    public void setSession(String sessionId, SessionTypeEnum sessionType) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
    }

    public void setEyeTraceCallBack(EyeTraceCallBack eyeTraceCallBack) {
        this.eyeTraceCallBack = eyeTraceCallBack;
    }

    /**
     * Affects startRecording, which requests long speech and passes the inverse to startListening,
     * and positionBubble, which switches to centered placement.
     */
    public void setEyeTraceMode(boolean eyeTraceMode) {
        this.eyeTraceMode = eyeTraceMode;
    }

    public void startRecording(LSFlashBubbleItemView.ClickMode mode, LSFlashBubbleItemView.BubblePosition position, boolean isIat) {
        // Cleared before the network check, so a flag left by an earlier failed recording cannot
        // suppress this one.
        noSpeechDetected = false;
        // With no network it only shows a toast and returns, before any popup is shown or
        // listening starts.
        if (!com.draberen.libstyle.NetworkUtil.isNetworkAvailable(context)) {
            ToastUtils.showToastText(context, context.getString(R.string.network_is_not_available), Toast.LENGTH_SHORT).show();
            return;
        }
        // The popup and bubble exist before listening starts, so recognizer callbacks that touch
        // bubbleItemView find it set.
        showBubble(createBubbleItem(mode, position));
        if (!voiceActive) {
            voiceActive = true;
        }
        bubbleShowing = true;
        SpeechManager.SpeechOptions speechOptions = SpeechManager.builder(context).setLongSpeech(eyeTraceMode);
        SpeechManager.getInstance().startListening(speechOptions, !eyeTraceMode, this);
    }

    public void setVoiceAncorView(View anchorView) {
        this.anchorView = anchorView;
    }

    /**
     * Enabling creates the handler once, or cancels a pending timeout on an existing one.
     * Disabling cancels it and drops the handler.
     */
    public void setCountEnable(boolean enable) {
        if (enable) {
            if (null == countdownHandler) {
                countdownHandler = new CountdownHandler();
            } else {
                countdownHandler.cancelCountdown();
            }
        } else {
            if (null != countdownHandler) {
                countdownHandler.cancelCountdown();
            }
            countdownHandler = null;
        }
    }

    private LSFlashBubbleItemView createBubbleItem(LSFlashBubbleItemView.ClickMode mode, LSFlashBubbleItemView.BubblePosition position) {
        bubbleItemView = new LSFlashBubbleItemView(context);
        bubbleItemView.initView();
        bubbleItemView.setClickMode(mode);
        // positionBubble posts its work to the anchor, so the placement happens later, after the
        // popup is shown.
        positionBubble();
        bubbleItemView.setEventCallBack(this);

        return bubbleItemView;
    }

    private void positionBubble() {
        if (anchorView != null && bubbleItemView != null) {
            // Posting defers the reads until the anchor's queue runs, when its measured size and
            // window location are available.
            anchorView.post(new Runnable() {
                @Override
                public void run() {
                    if (eyeTraceMode) {
                        // In eye-trace mode the anchor's visible rect, in its own coordinates, is
                        // passed along with its window location for centered placement.
                        int[] location = new int[2];
                        Rect rect = new Rect();
                        anchorView.getLocationInWindow(location);
                        anchorView.getLocalVisibleRect(rect);
                        bubbleItemView.layoutAtPointCentered(location, rect);
                        bubbleItemView.reset();
                        return;
                    }
                    int[] location = new int[2];
                    int width = anchorView.getMeasuredWidth();
                    int height = anchorView.getMeasuredHeight();
                    anchorView.getLocationInWindow(location);
                    int x = location[0];
                    int y = location[1];
                    // For an anchor at window position (40, 900) measuring 200×120, this gives
                    // Rect(40, 900, 240, 1020), with centerX 140 and centerY 960.
                    Rect rect = new Rect(x, y, x + width, y + height);

                    FlashimLog.logVoice("mVoiceView 2222 width:" + width + ", height:" + height + ", x:" + location[0]
                            + ",y:" + location[1] + " ,rect:" + rect.toString() + ", screen_height:" + ScreenUtil.screenHeight
                            + ", rect.centerX:" + rect.centerX() + ", rect.centerY:" + rect.centerY() + ",mVoiceView:" + anchorView);
                    bubbleItemView.layoutAtPoint(location, rect, false);
                    bubbleItemView.reset();
                }
            });
        } else {
            FlashimLog.logVoice("mVoiceView和bubbleItemView为空");
        }
    }

    /**
     * 重新设置提示
     */
    public void setLongClickTips(int resId) {
        if (bubbleItemView != null) {
            bubbleItemView.setLongClickTips(resId);
        }
    }

    public void setListener(SimpleCallback<IMMessage> listener) {
        this.listener = listener;
    }

    public void setBubbleStatusCallBack(BubbleStatusCallBack callBack) {
        this.bubbleStatusCallBack = callBack;
    }

    /**
     * True only while the latest popup is showing, the bubble is in Send mode and the recognized
     * text is non-empty.
     */
    public boolean canSend() {
        return isReplyBubbleShowing() && bubbleItemView != null
                && bubbleItemView.getmClickMode() == LSFlashBubbleItemView.ClickMode.Send
                && !TextUtils.isEmpty(bubbleItemView.getVoiceText());
    }

    public boolean isReplyBubbleShowing() {
        return replyBubble != null && replyBubble.isShowing();
    }

    private void showReplyBubble(View anchor, View bubble) {
        // The long-press path places the popup 68dp down from the anchor; showBubble uses no
        // offset.
        buildReplyBubble(bubble).showAtLocation(anchor, Gravity.RIGHT, 0, ScreenUtil.dpToPxWithContext(context, 68.0F));
    }

    private void showBubble(View bubble) {
        buildReplyBubble(bubble).showAtLocation(anchorView, Gravity.RIGHT, 0, 0);
    }

    /**
     * Builds a full-screen, focusable popup around the bubble and stores it in replyBubble.
     */
    private BasePopupWindow buildReplyBubble(View bubble) {
        replyBubble = new BasePopupWindow(bubble.getContext())
                .setContentView(bubble)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setDimBackground(false)
                .setDimAlpha(0.4F)
                .setDimColor(Color.BLACK)
                .setTransparentBackground(false)
                .setFocusable(true)
                .create();
        // Turning off clipping lets the popup window extend past the screen bounds.
        replyBubble.getPopupWindow().setClippingEnabled(false);
        // Every dismissal, from any path, clears bubbleShowing and stops listening.
        replyBubble.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bubbleShowing = false;
                SpeechManager.getInstance().stopListening(VoiceSendController.this);
            }
        });
        return replyBubble;
    }


    /**
     * Puts the bubble back in Send mode and stops listening; the popup stays visible.
     */
    public void undoSend() {
        FlashimLog.logAttributes("undo:" + this + ", bubbleItemView:" + bubbleItemView);
        if (null != bubbleItemView) {
            bubbleItemView.setClickMode(LSFlashBubbleItemView.ClickMode.Send);
        }
        resetState();
    }

    /**
     * Stops recognition and the wave state without dismissing the popup; sending and hiding happen
     * elsewhere.
     */
    private void resetState() {
        bubbleShowing = false;
        SpeechManager.getInstance().stopListening(VoiceSendController.this);
        voiceActive = false;
        if (bubbleItemView != null) {
            bubbleItemView.setWaveActive(false);
        }
    }

    @Override
    public void onSend(boolean needSend) {
        if (bubbleStatusCallBack != null) {
            bubbleStatusCallBack.onRecordFinish();
        }
        if (needSend) {
            resetState();
        }
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendRecordedFile();
            }
        }, needSend ? 500 : 0);
    }

    @Override
    public void onSpeakOver() {
        if (null != bubbleItemView) {
            bubbleItemView.setClickMode(LSFlashBubbleItemView.ClickMode.Send);
        }
        resetState();
        if (eyeTraceCallBack != null) {
            eyeTraceCallBack.onRecognitionEnd();
        }
    }

    @Override
    public void onCancel() {
        if (bubbleStatusCallBack != null) {
            bubbleStatusCallBack.onSwipeCancel();
        }
        hideBubbleAndNotify();
    }

    @Override
    public void onEvent(int type, int i1, int i2, Bundle bundle) {
    }

    /**
     * Uses the audio cache file when it exists and is non-empty. If it is missing or empty, or if
     * probing its duration or sending it throws, it logs and sends the file from getCacheFile
     * instead.
     */
    private void sendRecordedFile() {
        File file = SpeechManager.getAudioCacheFile(AppContextHolder.getContext());
        if (file != null && file.exists() && file.length() != 0) {
            try {
                long duration = AudioFileUtils.getAudioDuration(context, file);
                sendRecordedAudio(file);
            } catch (Exception e) {
                android.media.AacEncoder.logCodecInfo();
                FlashimLog.logVoice("音频压缩失败(1)" + ",发送wav语音文件,请及时与开发联系");
                sendRecordedAudio(SpeechManager.getCacheFile(AppContextHolder.getContext()));
            }
        } else {
            FlashimLog.logVoice("音频压缩失败" + ",发送wav语音文件,请及时与开发联系");
            android.media.AacEncoder.logCodecInfo();
            sendRecordedAudio(SpeechManager.getCacheFile(AppContextHolder.getContext()));
        }
        // Runs whatever the send outcome was, so an early return in sendRecordedAudio still closes
        // the popup.
        hideBubbleAndNotify();
    }

    /** Hides the bubble, as a finished or cancelled recording does. */
    public void dismiss() {
        hideBubbleAndNotify();
    }

    /**
     * onBubbleHidden fires only when a popup has been built, and the dismiss triggers the listener
     * from buildReplyBubble.
     */
    private void hideBubbleAndNotify() {
        if (replyBubble != null) {
            replyBubble.dismiss();
            if (eyeTraceCallBack != null) {
                eyeTraceCallBack.onBubbleHidden();
            }
        }
    }

    /**
     * Guards run in this order. A no-speech flag shows a toast and is consumed. A missing bubble
     * ends the send. Empty text is only logged and sending goes on. A missing file, session type
     * or session id ends it silently.
     */
    private void sendRecordedAudio(File file) {
        if (noSpeechDetected) {
            ToastUtils.showToastText(context, context.getString(R.string.speak_short), Toast.LENGTH_SHORT).show();
            noSpeechDetected = false;
            return;
        }

        if (bubbleItemView == null) {
            return;
        }

        String text = bubbleItemView.getVoiceText();
        if (TextUtils.isEmpty(text)) {
            FlashimLog.logAttributes("sendMessage text is null");
        }

        if (file == null || sessionType == null || TextUtils.isEmpty(sessionId)) {
            return;
        }

        try {
            long duration = AudioFileUtils.getAudioDuration(context, file);
            IMMessage message = MessageBuilder.createAudioMessage(sessionId, sessionType, file, duration);

            // 作为消息的一部分发送到对方
            if (listener != null) {
                // intercept
                if (attachTextAsReply) {
                    message = MessageSender.attachExtension(message, text);
                }
                listener.onSuccess(message);
            } else {
                // send directly
                if (message.getSessionType() == SessionTypeEnum.Team) {
                    MessageSender.sendTeamMessageWithExtension(null, message, null, attachTextAsReply ? text : null, null);
                } else {
                    MessageSender.sendMessageWithExtension(message, attachTextAsReply ? text : null, null);
                }
            }
        } catch (Exception e) {
            // Failures are logged and swallowed; the caller still hides the bubble.
            FlashimLog.logVoice("sendRecordedAudio error:" + e);
            return;
        }
    }


    // 音频识别监听
    @Override
    public void onVolumeChanged(final int volume, final byte[] data) {
        // Each data chunk goes to the bubble through HandlerUtils.post; the volume value itself is
        // not used.
        HandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                bubbleItemView.feedAudio(data);
            }
        });
    }

    @Override
    public void onBeginOfSpeech() {
        // Starts the 50-second timeout toast if counting is enabled.
        startTimeoutTimer();
    }

    @Override
    public void onEndOfSpeech() {
        // Cancels the timeout, then treats the end of speech like onSpeakOver, leaving the popup
        // open in Send mode.
        stopTimeoutTimer();
        onSpeakOver();
        bubbleShowing = false;
    }

    @Override
    public void onResult(RecognizerResult recognizerResult, boolean isLast) {
        // isLast marks the last result; only then is the timeout cancelled, and partial results
        // keep it running.
        if (isLast) {
            stopTimeoutTimer();
        }
        // Both partial and final results go to the bubble, with isLast telling it which one this
        // is.
        bubbleItemView.showResult(recognizerResult, isLast);

    }

    @Override
    public void onError(SpeechError speechError) {
        FlashimLog.logVoice("speechError:" + speechError.toString());
        stopTimeoutTimer();
        // Only records the flag; the toast appears at the next send attempt.
        if (speechError.getErrorCode() == 10118) {
            // 10118 为未检测到语音输入
            noSpeechDetected = true;
        }
        // Cancels and toasts only when startRecording opened the bubble, since the long-press path
        // never sets bubbleShowing.
        if (speechError.getErrorCode() == 20006 && bubbleShowing) {
            onCancel();
            ToastUtils.showToastText(AppContextHolder.getContext(), AppContextHolder.getContext().getString(R.string.no_permission_tips), Toast.LENGTH_SHORT).show();
        }
        // Cleared after any error, so a later error cannot repeat the cancel.
        bubbleShowing = false;
    }

    /**
     * onRecordFinish is called from onSend, and onSwipeCancel from onCancel.
     */
    public interface BubbleStatusCallBack {
        void onRecordFinish();

        void onSwipeCancel();
    }

    /**
     * onRecognitionEnd is called from onSpeakOver, and onBubbleHidden from hideBubbleAndNotify.
     */
    public interface EyeTraceCallBack {
        void onRecognitionEnd();

        void onBubbleHidden();
    }

    // include timeout notify
    private static class CountdownHandler extends Handler {

        public void resetCountdown() {
            cancelCountdown();
            // Restarting removes any pending timeout first. If speech begins at t = 0, the toast
            // shows at t = 50 s unless a final result, end of speech or an error cancels it.
            sendEmptyMessageDelayed(0, 50 * 1000);
        }

        public void cancelCountdown() {
            if (this.hasMessages(0)) {
                removeMessages(0);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Only shows a reminder toast; recording keeps going.
            ToastUtils.showToastRes(AppContextHolder.getContext(), R.string.tips_record_speech_remaind, Toast.LENGTH_SHORT).show();
        }
    }

    private void startTimeoutTimer() {
        if (null != countdownHandler) {
            countdownHandler.resetCountdown();
        }
    }

    private void stopTimeoutTimer() {
        if (null != countdownHandler) {
            countdownHandler.cancelCountdown();
        }
    }

    /**
     * create
     *
     * @param context any Context
     */
    public static VoiceSendController create(Context context) {
        // Builds an instance with no anchor, session or detach listener, for use with
        // startLongPressRecording, finishRecording and an IVoiceSendEngine.
        return new VoiceSendController(context);
    }

    private VoiceSendController(Context context) {
        this.context = context;
    }

    public void setVoiceSendEngine(IVoiceSendEngine engine) {
        voiceSendEngine = engine;
    }

    /**
     * 开始录音
     *
     * @param ancor         气泡锚点
     * @param point         初始坐标
     * @param fromReconizer 是否来自识别器
     */
    public void startLongPressRecording(View ancor, int[] point, boolean fromReconizer) {
        // Same network guard as startRecording. The bubble is placed at the given point, and
        // bubbleShowing is left untouched.
        noSpeechDetected = false;
        if (!com.draberen.libstyle.NetworkUtil.isNetworkAvailable(context)) {
            ToastUtils.showToastText(context, context.getString(R.string.network_is_not_available), Toast.LENGTH_SHORT).show();
            return;
        }
        showReplyBubble(ancor, createLongPressBubbleItem(point, LSFlashBubbleItemView.ClickMode.LongClick));
        if (!voiceActive) {
            voiceActive = true;
        }
        SpeechManager.getInstance().startListening(context, true, fromReconizer, this);
    }

    public void updateBubblePosition(int[] point) {
        if (null != bubbleItemView) {
            // Moves the bubble up by half of 373dp. At a density of 2, 373dp is 746px, so a point
            // at (300, 1000) becomes (300, 627).
            bubbleItemView.layoutAtPoint(new int[]{point[0], point[1] - ScreenUtil.dpToPxWithContext(context, 373.0F) / 2}, new Rect(), true);
        }
    }

    /**
     * Reuses the existing bubble, resets its tips, mode, placement and callback, and then resets
     * its contents for a new recording.
     */
    private LSFlashBubbleItemView createLongPressBubbleItem(int[] point, LSFlashBubbleItemView.ClickMode mode) {
        if (bubbleItemView == null) {
            bubbleItemView = new LSFlashBubbleItemView(context);
            bubbleItemView.initView();
        }
        bubbleItemView.setLongClickTips(R.string.undo_send_and_move_double_finger_cancel);
        bubbleItemView.setClickMode(mode);
        bubbleItemView.layoutAtPoint(new int[]{point[0], point[1]}, new Rect(), true);
        bubbleItemView.setEventCallBack(this);
        bubbleItemView.reset();
        return bubbleItemView;
    }

    /**
     * Picks the file the same way sendRecordedFile does, but also shows a toast on fallback, sends
     * to the engine, and skips BubbleStatusCallBack.
     */
    public void finishRecording(boolean needSend) {
        if (needSend) {
            resetState();
        }
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                final File file = SpeechManager.getAudioCacheFile(AppContextHolder.getContext());
                if (file != null && file.exists() && file.length() != 0) {
                    try {
                        long duration = AudioFileUtils.getAudioDuration(context, file);
                        sendVoiceToEngine(file);
                    } catch (Exception e) {
                        android.media.AacEncoder.logCodecInfo();
                        ToastUtils.showToastText(AppContextHolder.getContext(), "音频压缩失败(1)" + ",发送wav语音文件,请及时与开发联系", Toast.LENGTH_SHORT).show();
                        FlashimLog.logVoice("fileAAc异常(1),发送wav音频");
                        File wavFile = SpeechManager.getCacheFile(AppContextHolder.getContext());
                        sendVoiceToEngine(wavFile);
                    }
                } else {
                    FlashimLog.logVoice("fileAAc异常,发送wav音频");
                    ToastUtils.showToastText(AppContextHolder.getContext(), "音频压缩失败" + ",发送wav语音文件,请及时与开发联系", Toast.LENGTH_SHORT).show();
                    android.media.AacEncoder.logCodecInfo();
                    File wavFile = SpeechManager.getCacheFile(AppContextHolder.getContext());
                    sendVoiceToEngine(wavFile);
                }
                hideBubbleAndNotify();
            }
        }, needSend ? 500 : 0);
    }

    /**
     * Runs the same no-speech, bubble and file guards as sendRecordedAudio, but with no session
     * check. A failure in the first duration probe is not caught here and reaches
     * finishRecording's catch, which retries with the fallback file.
     */
    private void sendVoiceToEngine(File file) {
        if (noSpeechDetected) {
            ToastUtils.showToastText(context, context.getString(R.string.speak_short), Toast.LENGTH_SHORT).show();
            noSpeechDetected = false;
            return;
        }

        if (bubbleItemView == null) {
            return;
        }

        String text = bubbleItemView.getVoiceText();
        if (TextUtils.isEmpty(text)) {
            FlashimLog.logAttributes("sendMessage text is null");
        }
        if (file == null) {
            return;
        }
        long duration = AudioFileUtils.getAudioDuration(context, file);
        if (null != voiceSendEngine) {
            voiceSendEngine.send(text, file, duration);
        }
    }

}
