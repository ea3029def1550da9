/*
 * MessageViewHolderAudio renders a voice message row in the recent list. It has a player view, a
 * countdown label of the seconds remaining, and an optional attached text. When the message's
 * remote extension carries attached text, the text replaces the player area; otherwise the player
 * bubble is sized from the clip length. bindContentView sets up the player, the text, the send
 * status and the countdown, in that order, and the player's listener sends progress back into the
 * same countdown label.
 */
package com.netease.nim.uikit.business.recent.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.helper.AudioMessageHelper;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.common.media.audioplayer.Playable;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.widget.AudioPlayMessageView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.common.util.sys.UIHandler;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

import smartisan.cloud.im.log.ImLogger;

public class MessageViewHolderAudio extends MessageViewHolderBase {
    private static final String TAG = "MessageViewHolderAudio";
    private static final String MSG_SOURCE = "RecentHolderAudio";
    private AudioPlayMessageView mAudioPlayMessageView;
    private TextView mAudioDuration;
    private TextView mAttachText;
    private LinearLayout mAudioContainerLayout;

    public MessageViewHolderAudio(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        // Supplies the layout that the base class inflates into the content frame before
        // inflateContentView is called.
        return R.layout.nim_recent_message_item_audio_with_text_in_recent;
    }

    @Override
    protected void inflateContentView() {
        mAudioPlayMessageView = findViewById(R.id.message_item_audio_container);
        mAudioDuration = findViewById(R.id.message_item_audio_duration);
        mAttachText = findViewById(R.id.nim_message_item_text_body);
        mAudioContainerLayout = (LinearLayout) findViewById(R.id.audio_container);
    }

    @Override
    protected void bindContentView() {
        // The attached-text state must be known before controlAudioPlaying, because
        // setAudioBubbleWidth reads it again to choose full width or a computed one.
        bindAudioPlayMessageView();
        bindAttachText();
        refreshStatus();
        controlAudioPlaying();
    }

    private void bindAudioPlayMessageView() {
        mAudioPlayMessageView.bind(null, message, mAudioListener);
        mAudioPlayMessageView.setSource(MSG_SOURCE);
        mAudioPlayMessageView.refresh();
        // The wave width is a fixed 150 dp converted to pixels, drawn in a fixed grey.
        mAudioPlayMessageView.bindAudioWave(ScreenUtil.dip2px(150),
                Color.parseColor("#afb0b0"));
    }

    private void bindAttachText() {
        // With attached text, the duration label and the audio container are hidden and the text
        // shows emoji and clickable links. Without it, the player keeps the rounded background.
        if (hasAttachedText()) {
            mAttachText.setVisibility(View.VISIBLE);
            mAudioDuration.setVisibility(View.GONE);
            mAudioContainerLayout.setVisibility(View.GONE);
            MoonUtil.identifyFaceExpression(NimUIKit.getContext(), mAttachText, getAttachedText(),
                    ImageSpan.ALIGN_BOTTOM);
            mAttachText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            mAttachText.setVisibility(View.GONE);
            mAudioDuration.setVisibility(View.VISIBLE);
            mAudioContainerLayout.setVisibility(View.VISIBLE);
            mAudioPlayMessageView.setBackgroundResource(R.drawable.nim_recent_message_item_round_bg);
        }
    }

    /**
     * In team sessions the text is prefixed with the sender: the team display name, or the nick
     * when the display name equals the account id. Then the attached text from AudioMessageHelper
     * is appended.
     */
    protected String getDisplayText() {
        StringBuilder result = new StringBuilder("");
        if (message.getSessionType() == SessionTypeEnum.Team) {

            String displayName = getTeamUserDisplayName(message.getSessionId(), message.getFromAccount());
            if (message.getFromAccount().equals(displayName)) {
                result.append(message.getFromNick());
            } else {
                result.append(displayName);
            }
            result.append(": ");
        }
        result.append(AudioMessageHelper.getAttachedText(message));
        return result.toString();
    }

    private String getTeamUserDisplayName(String tid, String account) {
        return TeamHelper.getTeamMemberDisplayName(tid, account);
    }

    private void controlAudioPlaying() {
        // The attachment is cast to AudioAttachment without a check, so this holder assumes that
        // every message bound to it carries an audio attachment.
        long duration = ((AudioAttachment) message.getAttachment()).getDuration();
        setAudioBubbleWidth(duration);

        mAudioPlayMessageView.setSeekbarMax((int) duration);
        // Tags the duration label with the message uuid, so the label can be tied to the message
        // it is currently showing.
        mAudioDuration.setTag(message.getUuid());
        // Resets the countdown to show the full duration before any playback.
        updateProgress(0);
    }

    /**
     * Player callbacks drive the countdown label. Progress updates it, while start and end both
     * reset it to the full length.
     */
    private AudioPlayMessageView.AudioPlayListener mAudioListener = new AudioPlayMessageView.AudioPlayListener() {

        @Override
        public void onProgress(Playable playable, long currPosition) {
            updateProgress(currPosition);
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
        public int getPlayBtnBg() {
            return R.drawable.nim_others_play_selector;
        }

        @Override
        public int getPauseBtnBg() {
            return R.drawable.nim_others_pause_selector;
        }

        @Override
        public void onAutoStart() {
        }
    };

    /**
     * Posts to the UI thread so that the player can report progress from any thread. The label
     * shows the whole seconds remaining, for example a 12 second clip at 5 seconds reads 7". When
     * the position passes the duration, the label is blanked instead of going negative.
     */
    private void updateProgress(final long currPosition) {
        UIHandler.post(new Runnable() {

            @Override
            public void run() {
                long duration = TimeUtil.getSecondsByMilliseconds(((AudioAttachment) message.getAttachment()).getDuration());
                long curr = TimeUtil.getSecondsByMilliseconds(currPosition);
                if (duration >= curr) {
                    mAudioDuration.setText((duration - curr) + "\"");
                } else {
                    mAudioDuration.setText("");
                }
            }
        });
    }

    /**
     * With attached text the width is -1, which is ViewGroup.LayoutParams.MATCH_PARENT. Otherwise
     * the width scales with the clip length against the configured maximum record time.
     */
    private void setAudioBubbleWidth(long duration) {
        duration = TimeUtil.getSecondsByMilliseconds(duration);
        int width = hasAttachedText() ? -1 : calculateBubbleWidth(duration, NimUIKitImpl.getOptions().audioRecordMaxTime);
        ViewGroup.LayoutParams layoutParams = mMessageContent.getLayoutParams();
        layoutParams.width = width;
        mMessageContent.setLayoutParams(layoutParams);
    }

    @Override
    public void inflate(BaseViewHolder holder, IMMessage data) {
        super.inflate(holder, data);
        holder.addOnClickListener(true, R.id.message_item_text_container);
    }

    /**
     * Returns null when there is no remote extension or the attached-text key is absent. If the
     * key is present, it returns the full display text, including any team sender prefix.
     */
    private String getAttachedText() {
        Map<String, Object> remoteExtension = message.getRemoteExtension();
        if (remoteExtension == null) {
            return null;
        }
        if (!remoteExtension.containsKey(AudioMessageHelper.EXT_TEXT_ATTACHED_KEY)) {
            return null;
        }

        return getDisplayText();
    }

    private boolean hasAttachedText() {
        return !TextUtils.isEmpty(getAttachedText());
    }

    /**
     * The alert is changed only while the local audio path is empty. It is shown if either the
     * message or its attachment failed. When a path exists, the alert keeps whatever visibility it
     * already had.
     */
    private void refreshStatus() {
        AudioAttachment attachment = (AudioAttachment) message.getAttachment();
        MsgStatusEnum status = message.getStatus();
        AttachStatusEnum attachStatus = message.getAttachStatus();
        if (TextUtils.isEmpty(attachment.getPath())) {
            if (attachStatus == AttachStatusEnum.fail || status == MsgStatusEnum.fail) {
                mMessageAlert.setVisibility(View.VISIBLE);
            } else {
                mMessageAlert.setVisibility(View.GONE);
            }
        }
        ImLogger.log(TAG, "refresh status:  " + status.getValue());
        // Playback is allowed only once the message status is success or read.
        mAudioPlayMessageView.setPlayBtnEnable((status == MsgStatusEnum.success || status == MsgStatusEnum.read));
    }

    /**
     * Clamps the bubble width into the range from the minimum to the maximum edge. For example,
     * with screenMin 1080 the edges are 432 and 756. A 10 second clip gives atan(1) × 0.6366 =
     * 0.5, so the width is 432 + 324 × 0.5 = 594. Lengths of zero or less get the minimum, and
     * lengths beyond maxDuration get the maximum.
     */
    private int calculateBubbleWidth(long duration, int maxDuration) {
        int minBubbleWidth = getAudioMinEdge();
        int maxBubbleWidth = getAudioMaxEdge();
        int w = minBubbleWidth;
        if (duration <= 0) { // very short
            w = minBubbleWidth;
        } else if (duration > 0 && duration <= maxDuration) { // short
            // 0.6366... is 2 / PI, so the width grows along atan towards the max edge
            w = (int) ((maxBubbleWidth - minBubbleWidth) * 0.6366197723675814 * Math.atan(duration / 10.0) + minBubbleWidth);
        } else { // long
            w = maxBubbleWidth;
        }
        if (w < minBubbleWidth) {
            w = minBubbleWidth;
        }
        if (w > maxBubbleWidth) {
            w = maxBubbleWidth;
        }
        return w;
    }

    /**
     * Maximum bubble width is 70% of the screen's shorter side, truncated to an int.
     */
    public static int getAudioMaxEdge() {
        double maxEdge = 0.7 * ScreenUtil.screenMin;
        return (int) maxEdge;
    }

    /**
     * Minimum bubble width is 40% of the screen's shorter side, truncated to an int.
     */
    public static int getAudioMinEdge() {
        double maxEdge = 0.4 * ScreenUtil.screenMin;
        return (int) maxEdge;
    }

    /**
     * Passes false where the base class passes true, so audio rows lay out the time label
     * differently from other message rows.
     */
    @Override
    protected void updateTimeLabel() {
        newLineTvTimeView(false);
    }
}
