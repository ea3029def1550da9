/*
 * Renders an audio message in a recent-session row, either as a play button with a waveform or,
 * when the message carries attached text, as that text instead. bindContentView runs four steps in
 * order: bind the player view, choose the text or audio layout, enable the play button from the
 * message status, then reset the remaining-time label and size the bubble. The bubble width grows
 * along an arctangent curve of the duration and is clamped between a screen-based minimum and
 * maximum. Portrait and reply widths are cached in static fields shared by all instances.
 */
package com.jalvivio.messenger.uikit.business.recent.holder;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivio.libcommonutil.log.LogUtil;
import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.session.emoji.EmojiSpanHelper;
import com.jalvivio.messenger.uikit.business.session.helper.MessageExtKeys;
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.jalvivio.messenger.uikit.common.media.audio.AudioSource;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.jalvivio.messenger.uikit.common.ui.widget.AudioPlayMessageView;
import com.jalvivio.messenger.uikit.common.util.time.TimeFormatter;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

public class MessageViewHolderAudio extends MessageViewHolderBase {

    private static final String TAG = "MessageViewHolderAudio";
    /**
     * Cap on the total shown in the remaining-time label, compared against values returned by
     * TimeFormatter.toSeconds.
     */
    private static final long MAX_RECORD_TIME = 60;

    private AudioPlayMessageView mAudioPlayMessageView;
    private TextView mAudioDuration;
    private TextView mAttachText;
    private LinearLayout mAudioContainerLayout;

    /**
     * -1 marks the pixel size as not yet read; once read, the value is reused by every instance
     * for the life of the process.
     */
    private static int sPortrait_area_width = -1;
    private static int sReply_area_width = -1;

    // 录音消息默认来源
    private static final String MSG_SOURCE = "RecentHolderAudio";


    public MessageViewHolderAudio(RecyclerAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_recent_message_item_audio_with_text_in_recent;
    }

    @Override
    public void inflate(BaseViewHolder holder, IMMessage data) {
        super.inflate(holder, data);
    }

    @Override
    protected void inflateContentView(BaseViewHolder holder) {
        mAudioPlayMessageView = findViewById(R.id.message_item_audio_container);
        mAudioDuration = findViewById(R.id.message_item_audio_duration);
        mAttachText = findViewById(R.id.nim_message_item_text_body);
        mAudioContainerLayout = findViewById(R.id.audio_container);

        // Registers the player view with the holder's child-click handling.
        holder.addChildClickViewId(R.id.message_item_audio_container);
    }

    @Override
    protected void bindContentView() {
        // 1.录音播放按钮布局
        bindAudioPlayMessageView();
        // 2.如果有文本，录音布局中显示文本
        bindAttachText();
        // 3.刷新播放按钮状态
        refreshStatus();
        // 4.设置控件状态
        controlAudioPlaying();
    }

    private void bindAudioPlayMessageView() {
        // 绑定数据源，播放地址传null
        mAudioPlayMessageView.bind(null, message, mAudioListener);
        // 绑定来源，用于区分播放条目
        mAudioPlayMessageView.setSource(MSG_SOURCE);
        // Called after bind and setSource so the state it shows belongs to this message and this
        // source.
        mAudioPlayMessageView.refreshPlayState();
        // The waveform is drawn for a fixed 150 dp width in the message wave color.
        mAudioPlayMessageView.bindWaveform(ScreenUtil.dpToPx(150.0F),
            mAudioPlayMessageView.getResources().getColor(R.color.message_wave_color));
    }

    protected String getDisplayText() {
        StringBuilder sb = new StringBuilder("");
        // In team sessions the text gets a sender prefix. When TeamNameHelper returns the raw
        // account, meaning it found no better name, the sender's nickname is used instead: account
        // a1 with nick Ann gives "Ann: hello".
        if (message.getSessionType() == SessionTypeEnum.Team) {
            String fromAccount = getTeamUserDisplayName(message.getSessionId(), message.getFromAccount());
            sb.append(message.getFromAccount().equals(fromAccount) ? message.getFromNick() : fromAccount).append(": ");

        }
        sb.append(MessageExtKeys.getMessageText(message));
        return sb.toString();
    }

    private String getTeamUserDisplayName(final String teamId, final String account) {
        return TeamNameHelper.getDisplayName(teamId, account);
    }

    private void bindAttachText() {
        // With attached text, the audio container is hidden and the text is shown with emoji spans
        // and clickable links. Without it, the container is shown with a rounded background. The
        // duration label is hidden in both branches.
        if (hasAttachedText()) {
            this.mAttachText.setVisibility(View.VISIBLE);
            this.mAudioDuration.setVisibility(View.GONE); // 有文字则不显示录音时长
            this.mAudioContainerLayout.setVisibility(View.GONE); // 音频容器 gone
            EmojiSpanHelper.setEmojiText(AppContextHolder.getContext(), mAttachText, getAttachedText(), 0);
            mAttachText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            this.mAttachText.setVisibility(View.GONE);
            this.mAudioDuration.setVisibility(View.GONE); // 隐藏录音时长
            this.mAudioContainerLayout.setVisibility(View.VISIBLE); // 显示音频容器
            this.mAudioPlayMessageView.setBackgroundResource(R.drawable.nim_recent_message_item_round_bg);
        }
    }

    private void refreshStatus() {
        AudioAttachment attachment = (AudioAttachment) message.getAttachment();

        MsgStatusEnum status = message.getStatus();
        AttachStatusEnum attachStatus = message.getAttachStatus();
        // The alert is changed only when the attachment has no local path; if a path exists, the
        // visibility left by an earlier bind stays as it is.
        if (TextUtils.isEmpty(attachment.getPath())) {
            // 附件没有下载，发送或者下载失败的时候，显示失败提示
            if (attachStatus == AttachStatusEnum.fail || status == MsgStatusEnum.fail) {
                mMessageAlert.setVisibility(View.VISIBLE);
            } else {
                mMessageAlert.setVisibility(View.GONE);
            }
        }
        LogUtil.logDebug(TAG, "refresh status:  " + status.getValue());
        // Play is enabled only for success or read status; any other status disables it.
        boolean isSending = status == MsgStatusEnum.success || status == MsgStatusEnum.read;
        mAudioPlayMessageView.setPlayBtnEnable(isSending);
    }

    private void controlAudioPlaying() {
        final AudioAttachment attachment = (AudioAttachment) message.getAttachment();
        long duration = attachment.getDuration();
        // Runs synchronously so the label already holds the full remaining time when
        // calculateBubbleWidth measures it.
        updateProgress(0, false);
        setAudioBubbleWidth(duration);
        mAudioPlayMessageView.setSeekbarMax((int) duration);
        mAudioDuration.setTag(message.getUuid());
    }

    /**
     * @return 返回头像区域的宽
     */
    private int getPortraitAreaWidth() {
        if (sPortrait_area_width == -1) {
            sPortrait_area_width = context.getResources().getDimensionPixelSize(R.dimen.nim_recent_contact_list_item_portrait_width);
        }
        return sPortrait_area_width;
    }

    /**
     * @return 返回右侧快捷回复区域的宽
     */
    private int getReplyAreaWidth() {
        if (sReply_area_width == -1) {
            sReply_area_width = context.getResources().getDimensionPixelSize(R.dimen.quick_reply_root_width);
        }
        return sReply_area_width;
    }


    /**
     * 最大气泡边长
     *
     * @return 最大气泡尺寸
     */
    public int getAudioMaxEdge() {
        // The maximum is the shorter screen side minus the portrait, quick-reply and time widths,
        // with access_width fixed at 0. For example, 1080 - (200 + 300 + 120) = 460 px.
        int portrait_width = getPortraitAreaWidth();
        int access_width = 0;
        int reply_width = getReplyAreaWidth();
        int time_width = getTimeAreaWidth();
        int occupied_width = portrait_width + access_width + reply_width + time_width;
        return ScreenUtil.getDisplayScreenMin() - occupied_width;
    }

    private int getTimeAreaWidth() {
        String text = null;

        // The width is 0 when the view or its text is absent. Otherwise it is the measured text
        // plus horizontal padding, so the result depends on updateMsgTime having already set the
        // time.
        if (tvTime != null && tvTime.getText() != null) {
            text = tvTime.getText().toString();
        }
        int width = 0;
        if (!TextUtils.isEmpty(text)) {
            width = (int) tvTime.getPaint().measureText(text) + tvTime.getPaddingLeft() + tvTime.getPaddingRight();
        }
        return width;
    }

    /*返回最小气泡边长*/
    public int getAudioMinEdge() {
        // The minimum is 20% of the screen's short side, for example 216 px on a 1080 px side.
        return (int) (ScreenUtil.shortSide * 0.2);
    }

    /**
     * 气泡宽度随录音时长按反正切曲线增长，有附带文本时宽度为 MATCH_PARENT。
     */
    private void setAudioBubbleWidth(long duration) {

        // The duration is converted with TimeFormatter.toSeconds before it is compared with the
        // configured audioRecordMaxTime.
        long durationInMills = TimeFormatter.toSeconds(duration);

        int defaultMaxDuration = UIKitImpl.getOptions().audioRecordMaxTime;
        boolean hasText = hasAttachedText();

        // With attached text the container spans its parent; otherwise its width follows the
        // duration curve.
        int bubbleWidth = hasText ? ViewGroup.LayoutParams.MATCH_PARENT : calculateBubbleWidth(durationInMills, defaultMaxDuration);

        ViewGroup.LayoutParams params = this.mAudioContainerLayout.getLayoutParams();
        params.width = bubbleWidth;
        this.mAudioContainerLayout.setLayoutParams(params);

    }

    private int calculateBubbleWidth(long durationInMills, int defaultMaxDuration) {

        final int maxBubbleWidth = getAudioMaxEdge();
        final int minBubbleWidth = getAudioMinEdge();

        int audioLength;

        // Within (0, limit], width = min + (max-min)·(2/π)·atan(min(d,50)/10). With min 200 and
        // max 600, d=10 gives atan(1)=π/4, so 200+400·0.5=400. d=50 gives about 200+400·0.874=549,
        // and longer durations up to the limit stay there. Zero or a negative duration uses min; a
        // duration past the limit uses max.
        if (durationInMills > 0 && durationInMills <= defaultMaxDuration) {

            audioLength = (int) ((maxBubbleWidth - minBubbleWidth) * (2 / Math.PI) * Math.atan(
                Math.min(durationInMills, 50) / 10.0) + minBubbleWidth);

        } else if (durationInMills <= 0) {
            audioLength = minBubbleWidth;
        } else {
            audioLength = maxBubbleWidth;
        }

        String text = null;
        if (this.mAudioDuration != null && this.mAudioDuration.getText() != null) {
            text = this.mAudioDuration.getText().toString();
        }

        // The duration label's measured text plus padding is subtracted even when the label is
        // hidden, for example 400 - 60 = 340.
        if (!TextUtils.isEmpty(text)) {
            int width = (int) this.mAudioDuration.getPaint().measureText(text) + this.mAudioDuration.getPaddingLeft()
                + this.mAudioDuration.getPaddingRight();
            audioLength = audioLength - width;
        }

        //够刚显示气泡文案整体，抠掉左右margin
        final int[] rightAndLeftMarginInfo = getLeftRighMarginofView(this.mAudioContainerLayout);
        // The container's left and right margins are also subtracted, and the result is then
        // clamped back into [min, max].
        audioLength = audioLength - (rightAndLeftMarginInfo[0] + rightAndLeftMarginInfo[1]);

        if (audioLength < minBubbleWidth) {
            audioLength = minBubbleWidth;
        } else if (audioLength > maxBubbleWidth) {
            audioLength = maxBubbleWidth;
        }

        return audioLength;
    }

    private int[] getLeftRighMarginofView(View view) {
        int[] margins = new int[2];
        // The container's layout params must be LinearLayout params, or this cast fails.
        LinearLayout.LayoutParams marginLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        margins[0] = marginLayoutParams.leftMargin;
        margins[1] = marginLayoutParams.rightMargin;
        return margins;
    }

    /*更新时间*/
    private void updateProgress(final long duration, boolean isPostAsync) {
        // With false, the label is updated on the calling thread; with true, the update is posted
        // through HandlerUtils.
        if (!isPostAsync) {
            updateAudioDurationInternal(duration);
        } else {
            HandlerUtils.post(() -> updateAudioDurationInternal(duration));
        }
    }

    private void updateAudioDurationInternal(final long duration) {

        AudioAttachment audioAttachment = (AudioAttachment) this.message.getAttachment();

        long audioTotalInSeconds = TimeFormatter.toSeconds(audioAttachment.getDuration());
        long finishedInSeconds = TimeFormatter.toSeconds(duration);

        // The total is capped at MAX_RECORD_TIME, and the label shows total minus elapsed with a
        // trailing quote. Total 75 and elapsed 0 gives 60", total 12 and elapsed 5 gives 7", and
        // elapsed beyond the total clears the label.
        audioTotalInSeconds = audioTotalInSeconds >= MAX_RECORD_TIME ? MAX_RECORD_TIME : audioTotalInSeconds;
        if (audioTotalInSeconds >= finishedInSeconds) {
            mAudioDuration.setText((audioTotalInSeconds - finishedInSeconds) + "\"");
        } else {
            mAudioDuration.setText("");
        }
    }

    // 默认异步更新时长
    private void updateProgress(final long duration) {
        updateProgress(duration, true);
    }

    /**
     * 取得录音消息中的文本
     */
    private String getAttachedText() {
        Map<String, Object> remoteExtension = message.getRemoteExtension();
        // Attached text exists only when the remote extension has ATTACHED_TEXT_KEY. The returned
        // string comes from getDisplayText, so in team sessions it includes the sender prefix.
        if (remoteExtension != null && remoteExtension.containsKey(MessageExtKeys.ATTACHED_TEXT_KEY)) {
            return getDisplayText();
        }
        return null;
    }

    private boolean hasAttachedText() {
        String text = getAttachedText();
        return !TextUtils.isEmpty(text);
    }

    @Override
    protected boolean needExpandLayoutAlignParent() {
        // 将父类中的气泡相对于时间控件的对齐定义，改为相对于父级控件对齐。
        return false;
    }

    /**
     * Only onStop does anything: it resets the remaining-time label to the full duration through a
     * posted update. The two getters supply the pause and play button drawables.
     */
    private AudioPlayMessageView.AudioPlayListener mAudioListener = new AudioPlayMessageView.AudioPlayListener() {
        @Override
        public void onPlayStart() {

        }

        @Override
        public void onProgress(AudioSource audioSource, long total) {
        }

        @Override
        public void onPause() {

        }

        @Override
        public void onResume() {

        }

        @Override
        public void onStop() {
            updateProgress(0);
        }

        @Override
        public void onFirstFrame() {
        }

        @Override
        public int getPauseBtnBg() {
            return R.drawable.nim_others_pause_selector;
        }

        @Override
        public int getPlayBtnBg() {
            return R.drawable.smt_float_btn_play_selector;
        }
    };
}
