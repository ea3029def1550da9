package com.netease.nim.uikit.business.todo.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.helper.AudioMessageHelper;
import com.netease.nim.uikit.common.media.audioplayer.Playable;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.widget.AudioPlayMessageView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.common.util.sys.UIHandler;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.Map;

import smartisan.cloud.im.log.ImLogger;

public class MessageViewHolderAudio extends MessageViewHolderBase implements AudioPlayMessageView.DownloadListener {

    // 语音条目
    private AudioPlayMessageView mAudioPlayMessageView;
    private TextView mAudioDuration;
    private TextView mAttachText;
    private View mTextContainer;

    private static final String MSG_SOURCE = "TODOHolderAudio";
    private static final String TAG = "MessageViewHolderAudio_TODO";

    public MessageViewHolderAudio(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_recent_message_item_audio_with_text;
    }

    @Override
    protected void inflateContentView() {
        mAudioPlayMessageView = (AudioPlayMessageView) findViewById(R.id.message_item_audio_container);
        mAudioDuration = (TextView) findViewById(R.id.message_item_audio_duration);
        mTextContainer = findViewById(R.id.message_item_text_container);
        mAttachText = (TextView) findViewById(R.id.nim_message_item_text_body);
    }

    /**
     * When text is attached, the text container is shown, emoji are rendered through MoonUtil and
     * links become clickable. Otherwise the container is hidden and the duration shows instead.
     */
    private void bindAttachText() {
        if (hasAttachedText()) {
            mTextContainer.setVisibility(View.VISIBLE);
            mAudioDuration.setVisibility(View.GONE); // 有文字时，隐藏时长
            MoonUtil.identifyFaceExpression(NimUIKit.getContext(), mAttachText, getAttachedText(), ImageSpan.ALIGN_BOTTOM);
            mAttachText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            mTextContainer.setVisibility(View.GONE);
            mAudioDuration.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void bindContentView() {
        // The player is bound before refreshStatus enables or disables its play button.
        // controlAudioPlaying runs last, resizing the bubble and resetting the countdown to the
        // full duration.
        bindAudioPlayMessageView();
        bindAttachText();
        refreshStatus();
        controlAudioPlaying();
    }

    @Override
    protected void doneStatus() {
        super.doneStatus();
        // Adds the done color to the attached text on top of the base holder's done styling.
        mAttachText.setTextColor(COLOR_STATUS_DONE);
    }

    @Override
    protected void normalStatus() {
        super.normalStatus();
        mAttachText.setTextColor(COLOR_STATUS_TEXT_NORMAL);

    }

    @Override
    protected void onItemClick() {
        super.onItemClick();
        // Tapping anywhere on the row acts like tapping the player; the view argument is passed as
        // null.
        mAudioPlayMessageView.onClick(null);
    }

    private void bindAudioPlayMessageView() {
        mAudioPlayMessageView.setDownloadListener(this);
        // The player receives this holder's message and mAudioListener, and this holder is set as
        // its download listener just before.
        mAudioPlayMessageView.bind(null, this.model.getMessage(), mAudioListener);
        mAudioPlayMessageView.setSource(MSG_SOURCE);
        mAudioPlayMessageView.refresh();
        // 300 / 2 is integer math, so the wave width is ScreenUtil.dip2px(150).
        mAudioPlayMessageView.bindAudioWave(ScreenUtil.dip2px(300 / 2), Color.parseColor("#afb0b0"));
    }

    private void controlAudioPlaying() {
        // The attachment is cast to AudioAttachment, and its duration is treated as milliseconds.
        // The seekbar maximum is that millisecond value cast to int.
        long duration = ((AudioAttachment) this.model.getMessage().getAttachment()).getDuration();
        setAudioBubbleWidth(duration);
        mAudioPlayMessageView.setSeekbarMax((int) duration);
        mAudioDuration.setTag(this.model.getMessage().getUuid());
        // A position of 0 shows the whole duration in seconds as the countdown.
        updateProgress(0);
    }

    private void setAudioBubbleWidth(final long duration) {

        // With attached text the bubble fills its parent. Otherwise the width grows with the
        // duration in seconds, limited by the configured maximum record time.
        long timeS = TimeUtil.getSecondsByMilliseconds(duration);
        int width = hasAttachedText() ? ViewGroup.LayoutParams.MATCH_PARENT
                : calculateBubbleWidth(timeS, NimUIKitImpl.getOptions().audioRecordMaxTime);

        ViewGroup.LayoutParams fl = mMessageContent.getLayoutParams();
        fl.width = width;
        mMessageContent.setLayoutParams(fl);
    }

    /**
     * Returns null when there is no remote extension or the attached-text key is absent.
     * hasAttachedText also treats an empty string as no text.
     */
    private String getAttachedText() {
        Map<String, Object> remoteExt = this.model.getMessage().getRemoteExtension();
        if (remoteExt == null) {
            return null;
        }
        return remoteExt.containsKey(AudioMessageHelper.EXT_TEXT_ATTACHED_KEY) ?
                (String) remoteExt.get(AudioMessageHelper.EXT_TEXT_ATTACHED_KEY) : null;
    }

    private boolean hasAttachedText() {
        return !TextUtils.isEmpty(getAttachedText());
    }

    /**
     * Start and end both reset the countdown to the full duration, and progress ticks update it.
     * Play and pause use the "others" button drawables.
     */
    private AudioPlayMessageView.AudioPlayListener mAudioListener = new AudioPlayMessageView.AudioPlayListener() {

        @Override
        public void onAutoStart() {
        }

        @Override
        public int getPlayBtnBg() {
            return R.drawable.nim_others_play_selector;
        }

        @Override
        public int getPauseBtnBg() {
            return R.drawable.nim_others_pause_selector;
        }

        @Override
        public void onStartPlay() {
            updateProgress(0);
        }

        @Override
        public void onEnd() {
            updateProgress(0);
        }

        @Override
        public void onProgress(Playable playable, long curPosition) {
            updateProgress(curPosition);
        }
    };


    /**
     * The work is posted to the UI handler and reads the duration when it runs. If the position in
     * seconds is not past the duration, the text shows the remaining seconds: 12000 ms at position
     * 5000 ms gives 12 − 5, shown as 7". Otherwise the text is cleared.
     */
    private void updateProgress(final long curPosition) {
        UIHandler.postIdle(new Runnable() {
            @Override
            public void run() {
                long duration = ((AudioAttachment) model.getMessage().getAttachment()).getDuration();
                long durationTs = TimeUtil.getSecondsByMilliseconds(duration);
                long timeTs = TimeUtil.getSecondsByMilliseconds(curPosition);

                if (durationTs >= timeTs) {
                    // The subtraction is evaluated before the string concatenation, so the number
                    // is computed first and the quote mark is appended after it.
                    String timeLeft = durationTs - timeTs + "\"";
                    mAudioDuration.setText(timeLeft);
                } else {
                    mAudioDuration.setText("");
                }
            }
        });
    }

    /**
     * The width limits scale with the smaller screen side: 70% for the maximum and 40% for the
     * minimum.
     */
    public static int getAudioMaxEdge() {
        return (int) (0.7 * ScreenUtil.screenMin);
    }

    public static int getAudioMinEdge() {
        return (int) (0.4 * ScreenUtil.screenMin);
    }

    // 最小宽度到最大宽度之间按反正切曲线增长
    private int calculateBubbleWidth(long duration, int maxRecordTime) {
        // Width follows min + k·atan(seconds/10), with k = 2/π·(max − min), so it rises quickly at
        // first and flattens toward max. With screenMin 1000, min is 400 and max is 700, so k ≈
        // 191. At 10 s, atan(1) = π/4 gives 400 + 150 = 550. Zero or negative seconds give 400,
        // and seconds above maxRecordTime give 700. The final clamps keep the result within [min,
        // max].
        int audioMaxEdge = getAudioMaxEdge();
        int audioMinEdge = getAudioMinEdge();
        int baseValue = audioMinEdge;
        int maxValue = audioMaxEdge;
        int width;

        if (duration <= 0) {
            width = baseValue;
        } else if (duration > 0 && duration <= maxRecordTime) {
            // y = k * atan(timeSec / 10) + baseValue
            double k = 2 / Math.PI * (maxValue - baseValue);
            width = (int) (k * Math.atan(duration / 10.0) + baseValue);
        } else {
            width = maxValue;
        }

        if (width < audioMinEdge) {
            width = audioMinEdge;
        }

        if (width > audioMaxEdge) {
            width = audioMaxEdge;
        }

        return width;
    }

    @Override
    public void success(IMMessage msg) {
        // The listener can report other messages, so the row is rebound only when the message
        // matches this holder's own.
        if (msg != null && msg.isTheSame(this.model.getMessage())) {
            bindContentView();
        }
    }

    @Override
    public void failed(IMMessage msg) {
        if (msg != null && msg.isTheSame(this.model.getMessage())) {
            bindContentView();
        }
    }

    /**
     * The alert is shown or hidden only when the local audio file is missing; when the file exists
     * its visibility is left unchanged. The play button is enabled only for messages whose status
     * is success or read.
     */
    private void refreshStatus() {
        AudioAttachment attachment = (AudioAttachment) this.model.getMessage().getAttachment();
        MsgStatusEnum status = this.model.getMessage().getStatus();
        AttachStatusEnum attachStatus = this.model.getMessage().getAttachStatus();
        if (TextUtils.isEmpty(attachment.getPath()) || !new File(attachment.getPath()).exists()) {
            // 仅在附件下载失败或消息失败时显示警告标志
            if (attachStatus == AttachStatusEnum.fail || status == MsgStatusEnum.fail) {
                mMessageAlert.setVisibility(View.VISIBLE);
            } else {
                mMessageAlert.setVisibility(View.GONE);
            }
        }
        ImLogger.log(TAG, "refresh status:  " + status.getValue());
        // 设置播放按钮是否可用
        mAudioPlayMessageView.setPlayBtnEnable(status == MsgStatusEnum.success || status == MsgStatusEnum.read);
    }

}
