/*
 * Runs one speech-to-message session from a voice button: startRecord checks the network, builds a
 * FlashBubbleItemView, shows it in a full-screen EasyPopup and starts SpeechServiceUtil
 * recognition with this object as the RecognizerListener. Recognizer callbacks feed volume and
 * text into the bubble, while the bubble calls back speakOver, send, cancel and
 * resetBubbleLocation. Sending releases the listeners, picks the AAC recording (or the WAV file as
 * fallback) and builds an audio, audio-plus-text or text message depending on
 * NimUIKit.getBubbleType(). Screen-off, incoming calls and an activity-pause EventBus event all
 * end recording through undo. Dismissing the wave popup stops recognition and unregisters from
 * EventBus.
 */
package com.netease.nim.uikit.business.reply;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.favorite.event.OnRecordActivityOnPauseEvent;
import com.netease.nim.uikit.business.preference.UserPreferences;
import com.netease.nim.uikit.business.reply.bubble.EasyPopup;
import com.netease.nim.uikit.business.reply.bubble.FlashBubbleItemView;
import com.netease.nim.uikit.business.reply.bubble.FlashVoiceButton;
import com.netease.nim.uikit.business.speech.SpeechServiceUtil;
import com.netease.nim.uikit.common.ui.toast.NimToast;
import com.netease.nim.uikit.common.util.CustomListener;
import com.netease.nim.uikit.common.util.sys.MediaUtils;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.common.util.sys.PhoneState;
import com.netease.nim.uikit.common.util.sys.ScreenState;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.common.util.sys.UIHandler;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smartisan.cloud.im.log.ImLogger;

public class VoiceSendController implements RecognizerListener, FlashBubbleItemView.EventCallBack {
    private static final String TAG = VoiceSendController.class.getSimpleName();
    public static final String COME_FROM_CONTACT = "come_from_contact";

    /**
     * Optional 50-second reminder timer; stays null unless setCountEnable(true) is called, and
     * every count helper checks for null.
     */
    private CountHandler mCountHandler;

    private String sessionId;

    private SessionTypeEnum sessionTypeEnum;

    private BroadcastReceiver screenStateBroadcastReceiver;

    private EasyPopup mCirclePop; // 圆点

    private View mVoiceButton;

    private PopupWindow mAirPop; // 飞机
    /**
     * 标示语音是否过短
     */
    private boolean speakShort = false;

    private ImageView mAirImageView;

    private FlashBubbleItemView bubbleItemView;

    /**
     * When set, finished messages are handed to this listener instead of being sent through
     * MsgServiceUtil.
     */
    private CustomListener<IMMessage> listener;

    private FlashVoiceButton.VoiceListener voiceListener;

    /**
     * Only assigned here, so audio messages built in this class carry the recognized text
     * alongside the voice file.
     */
    private boolean isShowVoiceAndText = true;

    /**
     * Compared with COME_FROM_CONTACT in showAirWindow to choose the air popup's offsets.
     */
    private String from;

    private FlashBubbleItemView.OnScrollChangeListener onScrollChangeListener;

    private Context mContext;

    /**
     * True from startRecord until recognition stops, the popup is dismissed or an error arrives;
     * onError needs it to be true before treating code 20006 as a missing record permission.
     */
    private boolean mIsRecord = false;
    /**
     * Set when speech ends (by the user or by onEndOfSpeech), so that a later 10118 error cancels
     * at once with a toast instead of leaving speakShort for sendMessage.
     */
    private boolean mIsClickSpeakOver = false;

    /**
     * 绑定sessionId、sessionType
     *
     * @param sessionId
     * @param sessionTypeEnum
     * @param from            区分是否来自联系人, "come_from_contact"
     */
    public void bindData(String sessionId, SessionTypeEnum sessionTypeEnum, Object from) {
        // A non-String or null from leaves the earlier value of this.from in place rather than
        // clearing it.
        this.sessionId = sessionId;
        this.sessionTypeEnum = sessionTypeEnum;
        if (from != null && from instanceof String) {
            this.from = (String) from;
        }
    }

    public static VoiceSendController registerVoiceSendController(View rootView, String sessionId, SessionTypeEnum sessionTypeEnum, Object from) {
        return new VoiceSendController(rootView, sessionId, sessionTypeEnum, from);
    }

    /**
     * Registers on EventBus right away so an activity-pause event can undo recording; the wave
     * popup's dismiss unregisters it and startRecord registers it again if needed.
     */
    private VoiceSendController(View rootView, String sessionId, SessionTypeEnum sessionTypeEnum, Object from) {
        mVoiceButton = rootView;
        bindData(sessionId, sessionTypeEnum, from);
        mContext = rootView.getContext();
        EventBus.getDefault().register(this);
    }

    /**
     * 创建气泡视图
     */
    private FlashBubbleItemView getBubbleItemView(FlashBubbleItemView.ClickMode mode, FlashBubbleItemView.ArrowMode arrowMode) {
        // Unregisters the screen-off receiver and phone listener and releases any previous bubble
        // before a new one replaces it, so repeated startRecord calls don't stack listeners.
        release();
        bubbleItemView = new FlashBubbleItemView(mContext);
        bubbleItemView.setClockScreen(FlashBubbleItemView.isClockScreenActivity(mContext));
        bubbleItemView.setArrowMode(arrowMode);
        bubbleItemView.init();
        handleEdit();
        bubbleItemView.setClickMode(mode);
        // Must run after init and setClickMode so the freshly built bubble is placed relative to
        // the voice button's current window position.
        setBubbleLocation();
        bubbleItemView.setEventCallBack(this);
        bubbleItemView.setKeyboardChangeListener();
        bubbleItemView.setOnScrollChangeListener(onScrollChangeListener);
        bubbleItemView.reset();
        return bubbleItemView;
    }


    /**
     * 处理编辑文本
     */
    private void handleEdit() {
        bubbleItemView.getVoiceEditText().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN shows the cursor and reports the edit; returning false lets the
                // EditText keep handling the touch normally.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bubbleItemView.getVoiceEditText().setCursorVisible(true);
                    if (voiceListener != null) {
                        voiceListener.onEdit(bubbleItemView.getVoiceEditText());
                    }
                }
                return false;
            }
        });
    }

    /**
     * Reads the voice button's window position and its local visible rect and passes them with x
     * and y offsets to the bubble. mVoiceButton is cast to FlashVoiceButton and its layout params
     * to MarginLayoutParams, so the root view handed to the factory must be such a button in a
     * margin-supporting layout.
     */
    private void setBubbleLocation() {
        if (mVoiceButton != null && bubbleItemView != null) {
            int[] position = new int[2];
            int[] gLocation = new int[2];
            Rect l_rect = new Rect();
            Rect g_rect = new Rect();
            int widthHeight = mVoiceButton.getWidth();
            int height = mVoiceButton.getHeight();
            mVoiceButton.getLocationInWindow(position);

            mVoiceButton.getLocationOnScreen(gLocation);
            mVoiceButton.getLocalVisibleRect(l_rect);
            mVoiceButton.getGlobalVisibleRect(g_rect);

            int marginLeft = ((ViewGroup.MarginLayoutParams) mVoiceButton.getLayoutParams()).leftMargin;

            ImLogger.e("setBubbleLocation location width:" + widthHeight + ", height:" + height + ", x:" + position[0] + ",y:" + position[1] +
                    ", p_x:" + (position[0] + widthHeight / 2) + ",p_y:" + (position[1] + height / 2));

            ImLogger.e("setBubbleLocation ----->gLocation width:" + widthHeight + ", height:" + height + ", x:" + gLocation[0] + ",y:" + gLocation[1] +
                    ", p_x:" + (gLocation[0] + widthHeight / 2) + ",p_y:" + (gLocation[1] + height / 2));

            // Shifts the bubble left by half the button's left margin in bottom-arrow mode; a 20
            // px margin gives an offset of -10.
            bubbleItemView.setXOffsetInBottomMode(-1 * marginLeft / 2);
            bubbleItemView.setXOffsetInRightMode(mVoiceButton.getPaddingLeft());
            int extraYOffset = ((FlashVoiceButton) mVoiceButton).getExtraYOffset();
            bubbleItemView.setBubbleExtraYOffset(extraYOffset);
            bubbleItemView.setBubbleLocation(position, l_rect);

        } else {
            ImLogger.e("mVoiceButton和bubbleItemView为空");
        }

    }

    /**
     * Closes both popups if showing; dismissing mCirclePop also fires its OnDismissListener, which
     * stops recognition and unregisters from EventBus.
     */
    public void dismiss() {
        if (mAirPop != null && mAirPop.isShowing()) {
            mAirPop.dismiss();
        }
        if (mCirclePop != null && mCirclePop.isShowing()) {
            mCirclePop.dismiss();
        }
    }

    /**
     * Unwraps at most one ContextWrapper level; any other context yields null, and showAirWindow
     * then shows nothing.
     */
    private Activity getActivity() {
        Activity result = null;
        try {
            if (mContext instanceof Activity) {
                result = (Activity) mContext;
            } else if (mContext instanceof ContextWrapper) {
                ContextWrapper wrapper = (ContextWrapper) mContext;
                Context baseContext = wrapper.getBaseContext();
                if (baseContext != null && baseContext instanceof Activity) {
                    result = (Activity) baseContext;
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * The popup fills the screen and takes focus, so touches outside the bubble reach it. Clipping
     * is turned off for every arrow mode except BOTTOM, letting the popup cover the status bar in
     * those modes.
     */
    private void showWaveWindow(View v, final FlashBubbleItemView.ArrowMode arrowMode, final PopupWindow.OnDismissListener dismissListener) {
        mCirclePop = new EasyPopup(v.getContext())
                .setContentView(v)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setBackgroundDimEnable(false)
                .setDimValue(0.4f)
                .setDimColor(Color.BLACK)
                .setFocusAndOutsideEnable(true)
                .setFocusable(true)
                .createPopup();
        if (arrowMode != FlashBubbleItemView.ArrowMode.BOTTOM) {
            mCirclePop.getPopupWindow().setClippingEnabled(false); //遮挡statusbar
        } else {
            mCirclePop.getPopupWindow().setClippingEnabled(true); //不遮挡statusbar
        }
        mCirclePop.showAtLocation(mVoiceButton, Gravity.NO_GRAVITY, 0, 0);
        mCirclePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismiss can come from cancel, from sending or from the user touching outside;
                // each path resets the recording flag and stops the recognizer before the caller's
                // listener runs.
                mIsRecord = false;
                SpeechServiceUtil.getInstance().stopRecognize(VoiceSendController.this);
                //dismiss时，也会回调此方法
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                EventBus.getDefault().unregister(VoiceSendController.this);
            }
        });
    }


    /**
     * 释放
     */
    private void release() {
        if (null != bubbleItemView) {
            bubbleItemView.release();
        }

        if (null != screenStateBroadcastReceiver) {
            ScreenState.unRegisterScreenOffState(mContext, screenStateBroadcastReceiver);
            screenStateBroadcastReceiver = null;
        }

        PhoneState.getInstance().unRegisterPhoneState();
    }

    @Override
    public void speakOver() {
        mIsClickSpeakOver = true;
        if (bubbleItemView != null) {
            bubbleItemView.setClickMode(FlashBubbleItemView.ClickMode.Send);
        }
        stopRecognize();
    }

    /**
     * 发送消息
     *
     * @param currentAudioAACFile 语音文件
     */
    private void sendMessage(File currentAudioAACFile) {
        // Three outcomes in order: a too-short recording only shows a toast and clears the flag; a
        // missing permission (already reported by onError) sends nothing and resets the flag for
        // the next session; otherwise a message is built from the bubble.
        if (speakShort) {
            NimToast.makeToast(mContext, mContext.getString(R.string.speak_short), Toast.LENGTH_SHORT).show();
            speakShort = false;
        } else if (!hasRecordPermission) {
            hasRecordPermission = true;
        } else {
            if (null != bubbleItemView) {
                String text = null;
                // Text is read for Mix and Text types only, so the Audio type sends the voice file
                // with a null text.
                UserPreferences.BubbleType type = NimUIKit.getBubbleType();
                if (type != UserPreferences.BubbleType.Audio) {
                    text = bubbleItemView.getVoiceText();
                }
                switch (type) {
                    // Mix falls through to Audio; both go to the audio sender, which attaches any
                    // recognized text.
                    case Mix:
                        // 有一部分文字时，发送混合消息
                    case Audio:
                        // 普通语音消息
                        sendMessage(text, currentAudioAACFile);
                        break;
                    case Text:// 纯文本消息
                        sendTextMessage(text);
                        break;
                }
            }
        }
    }

    /**
     * 销毁
     */
    @Override
    public void cancel() {
        // Releases listeners first, then dismisses the popups, whose dismiss listener stops
        // recognition.
        release();
        dismiss();
    }

    /**
     * 监听onPause，取消语音对话
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityPauseEvent(OnRecordActivityOnPauseEvent event) {
        undo();
    }

    /**
     * 音量变化时回调
     *
     * @param buffer
     */
    @Override
    public void onVolumeChanged(final int volume, final byte[] buffer) {
        // Recognizer callbacks may arrive off the main thread, so the wave update is posted to the
        // UI handler.
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                bubbleItemView.buffer(buffer);
            }
        });
    }

    @Override
    public void onBeginOfSpeech() {
        // Starts the 50-second reminder when speech begins, if counting is enabled.
        beginCount();
    }
    @Override
    public void onEndOfSpeech() {
        cancelCount();
        ImLogger.e("onEndOfSpeech");
        speakOver();
        mIsRecord = false;
    }

    @Override
    public void onResult(RecognizerResult recognizerResult, boolean isLast) {
        if (isLast) {
            cancelCount();
        }
        bubbleItemView.onResult(recognizerResult, isLast);

    }

    @Override
    public void onError(SpeechError speechError) {
        ImLogger.e("speechError:" + speechError.toString());
        cancelCount();
        // On code 10118 the speakShort flag is set; if speech was already ended, the session is
        // cancelled and the toast shown here, otherwise sendMessage shows it later.
        if (speechError.getErrorCode() == 10118) {
            speakShort = true;
            if (mIsClickSpeakOver) {
                cancel();
                NimToast.makeToast(mContext, mContext.getString(R.string.speak_short), Toast.LENGTH_SHORT).show();
                speakShort = false;
                mIsClickSpeakOver = false;
            }
        }

        // Code 20006 counts as missing record permission only while a recording is active;
        // hasRecordPermission = false makes a later sendMessage send nothing.
        if (speechError.getErrorCode() == 20006 && mIsRecord) {
            hasRecordPermission = false;
            cancel();
            NimToast.makeToast(NimUIKit.getContext(), NimUIKit.getContext().getString(R.string.no_permission_tips), Toast.LENGTH_SHORT).show();
        }
        mIsRecord = false;
    }

    /**
     * 扩展用接口
     *
     * @param i
     * @param i1
     * @param i2
     * @param bundle
     */
    @Override
    public void onEvent(int i, int i1, int i2, Bundle bundle) {
        // 扩展用接口
    }

    /**
     * Shared exit for the activity-pause event, screen-off and incoming calls: the bubble moves to
     * Send mode and recognition stops, but the popup stays open.
     */
    public void undo() {
        ImLogger.log("undo:" + this + ", bubbleItemView:" + bubbleItemView);
        if (bubbleItemView != null)
            bubbleItemView.setClickMode(FlashBubbleItemView.ClickMode.Send);


        stopRecognize();
    }

    @Override
    public void send(boolean isAuto) {
        // An automatic send stops recognition and waits 500 ms before sending, giving the recorder
        // time to finish writing its file; a manual send is still posted, so it runs after the
        // current UI work.
        if (isAuto) {
            stopRecognize();
        }
        UIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendMessagePrepare();
            }
        }, isAuto ? 500 : 0);
    }

    /**
     * 恢复气泡到原来的位置
     */
    @Override
    public void resetBubbleLocation() {
        setBubbleLocation();
    }

    /**
     * 停止录音
     */
    private void stopRecognize() {
        mIsRecord = false;
        SpeechServiceUtil.getInstance().stopRecognize(this);
        if (bubbleItemView != null)
            bubbleItemView.stopWave(false);
    }

    private void sendMessagePrepare() {
        // Releases listeners before sending so a screen-off or call during the send doesn't
        // trigger undo.
        release();
        File file = SpeechServiceUtil.getCurrentAudioAACFile(NimUIKit.getContext());
        // The AAC file is used only if it exists, is non-empty and its duration can be read; any
        // failure falls back to the WAV recording.
        if (file != null && file.exists() && file.length() != 0) {
            try {
                MediaUtils.getMediaDuration(mContext, file);
                sendMessage(file);
            } catch (Exception e) {
                android.media.a_2.a();
                ImLogger.e("音频压缩失败(1),发送wav语音文件,请及时与开发联系");
                sendMessage(SpeechServiceUtil.getCurrentAudioWavFile(NimUIKit.getContext()));
            }
        } else {
            ImLogger.e("音频压缩失败,发送wav语音文件,请及时与开发联系");
            android.media.a_2.a();
            sendMessage(SpeechServiceUtil.getCurrentAudioWavFile(NimUIKit.getContext()));
        }
        // Dismissing last fires the popup's dismiss listener after the message has been handed
        // off.
        dismiss();
    }

    /**
     * 发送文本消息
     *
     * @param text 文本
     */
    private void sendTextMessage(String text) {
        // An empty or null recognized text shows a toast and sends nothing.
        if (TextUtils.isEmpty(text)) {
            ImLogger.log("mix bubble : sendMessage text is null");
            NimToast.makeToast(mContext, R.string.no_text_audio, Toast.LENGTH_SHORT).show();
        } else {
            // With a listener the message is handed over unsent; otherwise it is sent directly.
            IMMessage message = MessageBuilder.createTextMessage(sessionId, sessionTypeEnum, text);
            if (listener != null) {
                listener.onComplete(message);
            } else {
                MsgServiceUtil.sendMessage(message, null, null);
            }
        }
    }

    private void sendMessage(String text, File currentAudioAACFile) {
        // Empty text is only logged; the voice file is still sent.
        if (TextUtils.isEmpty(text)) {
            ImLogger.log("sendMessage text is null");
        }
        // Returns silently without a file, session type or session id, which bindData supplies.
        if (currentAudioAACFile == null || sessionTypeEnum == null || TextUtils.isEmpty(sessionId))
            return;
        try {
            // A failure to read the duration lands in the catch below, which only logs it, so no
            // message is sent.
            long duration = MediaUtils.getMediaDuration(mContext, currentAudioAACFile);
            IMMessage media = MessageBuilder.createAudioMessage(sessionId, sessionTypeEnum, currentAudioAACFile, duration);
            if (listener != null) {
                IMMessage message = media;
                if (isShowVoiceAndText) {
                    message = MsgServiceUtil.createAudioTextMessage(media, text);
                }
                listener.onComplete(message);
            } else {
                // Without a listener the send path depends on the session type: team sessions use
                // the team voice sender, all others the peer-to-peer sender.
                if (media.getSessionType() == SessionTypeEnum.Team) {

                    MsgServiceUtil.sendTeamVoiceMessage(null, media, null,
                            isShowVoiceAndText ? text : null, null);
                } else {

                    MsgServiceUtil.sendP2PVoiceMessage(media, isShowVoiceAndText ? text : null, null);
                }
            }
        } catch (Exception e) {
            ImLogger.d(TAG, e.getMessage());
        }

    }

    /**
     * true creates the timer or clears a pending count on the existing one; false cancels any
     * pending reminder and drops the timer, turning the count helpers into no-ops.
     */
    public void setCountEnable(boolean isCountEnable) {
        if (isCountEnable) {
            if (mCountHandler == null) {
                mCountHandler = new CountHandler();
            } else {
                mCountHandler.clearCount();
            }
        } else {
            cancelCount();
            mCountHandler = null;
        }
    }

    private void beginCount() {
        if (mCountHandler != null) {
            mCountHandler.beginCount();
        }
    }

    private void cancelCount() {
        if (mCountHandler != null) {
            mCountHandler.clearCount();
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it posts to the looper of the thread that
     * calls setCountEnable(true).
     */
    private static class CountHandler extends Handler {
        private static final int TIME = 50 * 1000;
        private static final int MSG_COUNT = 0;

        public CountHandler() {
            super();
        }

        /**
         * Restarts rather than stacks: any pending reminder is removed before a new one is queued
         * 50,000 ms later.
         */
        public void beginCount() {
            clearCount();
            sendEmptyMessageDelayed(MSG_COUNT, TIME);
        }

        public void clearCount() {
            if (hasMessages(MSG_COUNT)) {
                removeMessages(MSG_COUNT);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Fires only if 50 seconds pass after speech begins without the count being cleared by
            // end of speech, a final result or an error.
            NimToast.makeToast(NimUIKit.getContext(), R.string.tips_record_speech_remaind, Toast.LENGTH_SHORT).show();
        }
    }

    public void setListener(CustomListener<IMMessage> listener) {
        this.listener = listener;
    }

    public void setVoiceListener(FlashVoiceButton.VoiceListener listener) {
        voiceListener = listener;
    }

    /**
     * Shown only for long-click recording. The popup is raised by bubble_air_height from the
     * button's window position and pushed down by its visible rect's bottom: at y 800 with a 60 px
     * height and rect bottom 120 it lands at y 860. Outside contacts it moves 40 px right and 4 dp
     * further down.
     */
    private void showAirWindow() {
        Activity activity = getActivity();
        if (activity != null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            View view = inflater.inflate(R.layout.wave_window_send_switch, null);
            view.findViewById(R.id.layout_send_switch).setVisibility(View.VISIBLE);
            mAirImageView = (ImageView) view.findViewById(R.id.img_air_plane);

            mAirPop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    (int) view.getResources().getDimension(R.dimen.bubble_air_height));
            // A background drawable is set together with outside-touch disabled, so touches
            // outside the popup don't close it.
            mAirPop.setBackgroundDrawable(new BitmapDrawable());
            mAirPop.setOutsideTouchable(false);
            Rect rect = new Rect();
            mVoiceButton.getLocalVisibleRect(rect);

            int[] position = new int[2];
            mVoiceButton.getLocationInWindow(position);
            position[1] = position[1] - (int) view.getResources().getDimension(R.dimen.bubble_air_height);

            if (COME_FROM_CONTACT.equals(from)) {
                mAirPop.showAtLocation(mVoiceButton, Gravity.NO_GRAVITY, position[0], position[1] + rect.bottom);
            } else {
                mAirPop.showAtLocation(mVoiceButton, Gravity.NO_GRAVITY, position[0] + 40, position[1] + rect.bottom + ScreenUtil.dip2px(4));
            }

        }
    }

    /**
     * 高亮 或者 日常
     *
     * @param isHighLight
     */
    public void highLightAirIcon(boolean isHighLight) {
        // Updates the bubble's own air icon and, when the air popup exists, the image in that
        // popup too.
        if (bubbleItemView != null)
            bubbleItemView.highLightAirIcon(isHighLight);
        if (mAirImageView != null && bubbleItemView != null)
            bubbleItemView.highLightAirIcon(isHighLight, mAirImageView);
    }

    @Override
    public boolean isSpeakShort() {
        return speakShort;
    }

    /**
     * 标示是否有录音权限
     */
    private boolean hasRecordPermission = true;

    public boolean isAirIconVisible() {
        return bubbleItemView != null && bubbleItemView.isAirIconVisible();
    }

    public void setOnScrollChangeListener(FlashBubbleItemView.OnScrollChangeListener onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }

    /**
     * 开始速记或语音口令
     *
     * @param clickMode          点击方式（点击，长按）
     * @param arrowMode          箭头方向（左，右，下）
     * @param isSchemeVoiceCmd
     * @param dismissListener
     */
    public boolean startRecord(FlashBubbleItemView.ClickMode clickMode, FlashBubbleItemView.ArrowMode arrowMode, boolean isSchemeVoiceCmd, final PopupWindow.OnDismissListener dismissListener) {
        // Returns true only when the network is available and the session actually started;
        // otherwise only a toast is shown.
        boolean isShow = false;
        mIsClickSpeakOver = false;
        speakShort = false;
        hasRecordPermission = true;
        if (!NetworkUtil.isNetAvailable(mContext)) {
            NimToast.makeToast(mContext, mContext.getString(R.string.network_is_not_available), Toast.LENGTH_SHORT).show();
        } else {
            if (clickMode == FlashBubbleItemView.ClickMode.LongClick) {
                showAirWindow();
            }
            // Building the bubble calls release(), so it must come before the screen and phone
            // listeners below are registered for this session.
            View bubbleView = getBubbleItemView(clickMode, arrowMode);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            showWaveWindow(bubbleView, arrowMode, dismissListener);
            // Set before the listeners and recognizer start so an early 20006 error is treated as
            // a permission failure.
            mIsRecord = true;
            // screen off cancel speech
            screenStateBroadcastReceiver = ScreenState.registerScreenOffState(mContext, new ScreenState.IOnScreenOff() {
                @Override
                public void onScreenOff() {
                    undo();
                }
            });
            PhoneState.getInstance().registerPhoneState(mContext, new PhoneState.IPhoneState() {
                @Override
                public void onPhoneComing() {
                    undo();
                }
            });
            // Starts recognition last, once the popup and cancel triggers are in place, since its
            // callbacks update the bubble.
            SpeechServiceUtil.getInstance().startRecognize(mContext, true, isSchemeVoiceCmd, VoiceSendController.this);
            isShow = true;
        }
        return isShow;
    }

}
