/*
 * Each showRecordWindow builds a fresh bubble view and popup, then starts SpeechManager with this
 * object as the RecognizerListener. From then on two streams of calls meet here: the engine's
 * callbacks feed the bubble (sound for the wave, recognised text, end of speech, the no-speech
 * error), and the bubble's EventCallBack calls stop, cancel or send. Sending reads the engine's
 * cached audio file, builds an audio message with the recognised text attached and either hands it
 * to the listener or sends it itself. glideActive and noSpeechDetected belong to one recording and
 * are reset at each showRecordWindow.
 */
package com.jalvivio.messenger.uikit.business.reply;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.draberen.libstyle.NetworkUtil;
import com.draberen.libstyle.toast.ToastUtils;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.libcommonutil.util.SimpleCallback;
import com.jalvivio.messenger.business.base.speech.SpeechManager;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.reply.bubble.BasePopupWindow;
import com.jalvivio.messenger.uikit.business.reply.bubble.FlashBubbleItemView;
import com.jalvivio.messenger.uikit.business.reply.bubble.FlashVoiceButton;
import com.jalvivio.messenger.uikit.common.util.time.AudioFileUtils;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 * The voice reply of a FlashVoiceButton: shows the recording bubble over the screen, listens
 * through the speech engine (the text it recognises shows in the bubble, the sound drives the
 * wave), and sends the recording as a voice message with the text attached. A tap records until
 * "done"; a long press records until release, and gliding up before release sends at once.
 */
public class SendController implements RecognizerListener, FlashBubbleItemView.EventCallBack {

    private final View anchorView;
    private final Context context;
    private String sessionId;
    private SessionTypeEnum sessionType;
    private String buryingPointTag;

    /**
     * When set, the built voice message is handed to it instead of being sent here.
     */
    private SimpleCallback<IMMessage> listener;
    /**
     * When set, the bubble's text cannot be edited, and each click mode change passes the bubble's
     * text to it.
     */
    private FlashVoiceButton.VoiceInputListener voiceListener;
    private FlashBubbleItemView.ScrollChangeListener scrollChangeListener;

    private BasePopupWindow replyBubble;
    private FlashBubbleItemView bubbleItemView;
    private int bottomHeight;
    /**
     * Read when listening starts and at each end of speech.
     */
    private boolean countEnable;
    private boolean glideActive;
    /**
     * Set by the engine's no-speech error; the next send shows speak_short instead of sending and
     * clears it.
     */
    private boolean noSpeechDetected;

    private SendController(View anchorView, String sessionId, SessionTypeEnum sessionType, Object tag) {
        this.anchorView = anchorView;
        this.context = anchorView.getContext();
        update(sessionId, sessionType, tag);
    }

    public static SendController create(View anchorView, String sessionId, SessionTypeEnum sessionType, Object tag) {
        return new SendController(anchorView, sessionId, sessionType, tag);
    }

    /**
     * The session is read only when a message is built, so a change here applies to the next send,
     * even while a bubble is open.
     */
    public void update(String sessionId, SessionTypeEnum sessionType, Object tag) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
    }

    public void setListener(SimpleCallback<IMMessage> listener) {
        this.listener = listener;
    }

    public void setVoiceListener(FlashVoiceButton.VoiceInputListener voiceListener) {
        this.voiceListener = voiceListener;
    }

    public void setOnScrollChangeListener(FlashBubbleItemView.ScrollChangeListener listener) {
        this.scrollChangeListener = listener;
    }

    public void setBuryingPointTag(String tag) {
        this.buryingPointTag = tag;
    }

    /** Height of what sits under the button (the input bar), which the bubble keeps clear of. */
    public void setBottomHeight(int height) {
        this.bottomHeight = height;
    }

    /** With the count on, recording stops by itself when the speech engine hears the end. */
    public void setCountEnable(boolean enable) {
        this.countEnable = enable;
    }

    /**
     * Opens the bubble and starts listening. False when nothing could start (no network: the
     * recognition needs it). A voice command is listened to as one short utterance.
     */
    public boolean showRecordWindow(FlashBubbleItemView.ClickMode mode, FlashBubbleItemView.ArrowMode arrowMode,
                                    boolean voiceCommand, PopupWindow.OnDismissListener dismissListener) {
        // Both per-recording flags are reset first, before the network check can return.
        noSpeechDetected = false;
        glideActive = false;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtils.showToastText(context, context.getString(R.string.network_is_not_available), Toast.LENGTH_SHORT).show();
            // Returns before a bubble is built, so the fields still hold the previous bubble, if
            // any.
            return false;
        }
        bubbleItemView = new FlashBubbleItemView(context);
        bubbleItemView.setArrowMode(arrowMode);
        bubbleItemView.initView();
        bubbleItemView.setClickMode(mode);
        bubbleItemView.setBubbleExtraYOffset(bottomHeight);
        bubbleItemView.setEventCallBack(this);
        bubbleItemView.setOnScrollChangeListener(scrollChangeListener);
        // positionBubble posts its work to the anchor's queue, so the position is read later, not
        // during this call.
        positionBubble();

        replyBubble = new BasePopupWindow(context)
                .setContentView(bubbleItemView)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setDimBackground(false)
                .setDimAlpha(0.4F)
                .setDimColor(Color.BLACK)
                .setTransparentBackground(false)
                .setFocusable(true)
                .create();
        // Without clipping the full-screen popup may extend past the screen bounds.
        replyBubble.getPopupWindow().setClippingEnabled(false);
        // Whatever closes the popup passes here, so listening stops and the keyboard listener is
        // dropped before the caller's listener runs.
        replyBubble.setOnDismissListener(() -> {
            SpeechManager.getInstance().stopListening(SendController.this);
            bubbleItemView.unregisterKeyboardListener();
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        });
        replyBubble.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
        bubbleItemView.registerKeyboardListener();
        bubbleItemView.startRecording();
        // setLongSpeech gets true only when both flags are false: a tap reply with the count off
        // listens long; with the count on or for a voice command it listens for one utterance.
        SpeechManager.SpeechOptions options = SpeechManager.builder(context).setLongSpeech(!countEnable && !voiceCommand);
        SpeechManager.getInstance().startListening(options, true, this);
        return true;
    }

    private void positionBubble() {
        anchorView.post(() -> {
            if (bubbleItemView == null) {
                return;
            }
            int[] location = new int[2];
            anchorView.getLocationInWindow(location);
            // The rect is the anchor's own size at the origin; the window location passed beside
            // it places it on screen.
            Rect rect = new Rect(0, 0, anchorView.getMeasuredWidth(), anchorView.getMeasuredHeight());
            bubbleItemView.updateBubblePosition(location, rect);
        });
    }

    /** The long press was released: stop listening and let the text be checked before sending. */
    public void stopRecord() {
        onSpeakOver();
    }

    public void cancelRecord() {
        onCancel();
    }

    /** The long press was released after gliding up: send now. */
    public void sendByGlide(boolean needSend) {
        // Releasing without a confirmed glide falls back to stopRecord; with one, needSend becomes
        // onSend's byAirPlane and so picks the 500 ms or no delay.
        if (glideActive) {
            onSend(needSend);
        } else {
            stopRecord();
        }
    }

    /** Moves the send mark with the finger while the long press glides (up to 74dp). */
    public void onSlide(float dy) {
        ImageView airPlane = bubbleItemView == null ? null : (ImageView) bubbleItemView.findViewById(R.id.img_air_plane);
        if (airPlane != null) {
            // The offset is clamped to [-74dp, 0]: with 3 px per dp, dy -300 gives -222 and dy 40
            // gives 0, so the mark only moves up.
            airPlane.setTranslationY(Math.max(-ScreenUtil.dpToPx(74.0F), Math.min(0, dy)));
        }
    }

    public void setGlideActive(boolean active) {
        // The flag is always stored, but the send state is redrawn only on a real change while a
        // bubble exists.
        if (glideActive == active || bubbleItemView == null) {
            glideActive = active;
            return;
        }
        glideActive = active;
        bubbleItemView.setSendState(active, (ImageView) bubbleItemView.findViewById(R.id.img_air_plane));
    }

    public boolean isGlideConfirmed() {
        return glideActive;
    }

    @Override
    public void onSpeakOver() {
        SpeechManager.getInstance().stopListening(this);
        if (bubbleItemView != null) {
            bubbleItemView.setWaveRunning(false);
            // After listening stops the bubble switches to its send mode: LongClick becomes
            // LongSend, any other mode SingleSend.
            bubbleItemView.setClickMode(bubbleItemView.getmClickMode() == FlashBubbleItemView.ClickMode.LongClick
                    ? FlashBubbleItemView.ClickMode.LongSend : FlashBubbleItemView.ClickMode.SingleSend);
        }
    }

    @Override
    public void onCancel() {
        SpeechManager.getInstance().stopListening(this);
        if (replyBubble != null) {
            replyBubble.dismiss();
        }
    }

    @Override
    public void onSend(boolean byAirPlane) {
        SpeechManager.getInstance().stopListening(this);
        // The engine finishes writing the recording before it is read.
        HandlerUtils.postDelayed(this::sendRecordedFile, byAirPlane ? 500 : 0);
    }

    @Override
    public boolean isTextEditable() {
        // Text editing is offered only when no voice listener takes the text.
        return voiceListener == null;
    }

    @Override
    public void onClickModeChanged() {
        if (voiceListener != null && bubbleItemView != null) {
            voiceListener.onVoiceInput(bubbleItemView.getVoiceEditText());
        }
    }

    private void sendRecordedFile() {
        File file = SpeechManager.getAudioCacheFile(AppContextHolder.getContext());
        // A missing or empty audio cache falls back to the engine's other cache file, which is
        // passed on without that check.
        if (file == null || !file.exists() || file.length() == 0) {
            file = SpeechManager.getCacheFile(AppContextHolder.getContext());
        }
        // The popup is dismissed after sending, which stops listening once more through the
        // dismiss listener.
        sendRecordedAudio(file);
        if (replyBubble != null) {
            replyBubble.dismiss();
        }
    }

    private void sendRecordedAudio(File file) {
        // A no-speech error comes before everything else: no message is built, and the flag is
        // cleared for the next try.
        if (noSpeechDetected) {
            ToastUtils.showToastText(context, context.getString(R.string.speak_short), Toast.LENGTH_SHORT).show();
            noSpeechDetected = false;
            return;
        }
        // Without a bubble, a file or a session target nothing is sent and nothing is shown.
        if (bubbleItemView == null || file == null || sessionType == null || TextUtils.isEmpty(sessionId)) {
            return;
        }
        String text = bubbleItemView.getVoiceText();
        long duration = AudioFileUtils.getAudioDuration(context, file);
        // The duration is read from the file itself, so the message matches what the engine wrote.
        IMMessage message = MessageBuilder.createAudioMessage(sessionId, sessionType, file, duration);
        // A listener receives the message with the text already attached and sends it itself;
        // otherwise team sessions and all other session types go through different MessageSender
        // calls.
        if (listener != null) {
            listener.onSuccess(MessageSender.attachExtension(message, text));
        } else if (sessionType == SessionTypeEnum.Team) {
            MessageSender.sendTeamMessageWithExtension(null, message, null, text, null);
        } else {
            MessageSender.sendMessageWithExtension(message, text, null);
        }
    }

    @Override
    public void onVolumeChanged(int volume, byte[] data) {
        // The bytes are handed to the wave through a post rather than inside the engine callback.
        HandlerUtils.post(() -> {
            if (bubbleItemView != null) {
                bubbleItemView.onRecordData(data);
            }
        });
    }

    @Override
    public void onBeginOfSpeech() {
    }

    @Override
    public void onEndOfSpeech() {
        // Without the count the engine's end of speech is ignored and recording goes on until the
        // user ends it.
        if (countEnable) {
            onSpeakOver();
        }
    }

    @Override
    public void onResult(RecognizerResult result, boolean isLast) {
        if (bubbleItemView != null) {
            // Each partial result is shown as it arrives, with isLast passed along.
            bubbleItemView.showRecognizeResult(result, isLast);
        }
    }

    @Override
    public void onError(SpeechError error) {
        // 10118: nothing was said.
        if (error.getErrorCode() == 10118) {
            // Other errors are ignored here; only this one changes what a later send does.
            noSpeechDetected = true;
        }
    }

    @Override
    public void onEvent(int type, int arg1, int arg2, Bundle bundle) {
    }
}
