/*
 * Binds an audio item in the to-do list: a play/pause view with a waveform, an optional attached
 * text, and a duration label, with the bubble width derived from the clip length. Each bind stores
 * the message and then runs refreshView, which sets up the play view, switches between text and
 * duration label, checks for the local file, and sizes the bubble, in that order. When the audio
 * file is not on disk, the play button is disabled and a download starts. The download callback or
 * the play view's download listener later re-runs the check. Pixel sizes used for the width bounds
 * are cached in static fields that every instance shares.
 */
package com.jalvivio.messenger.uikit.business.todo.holder;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.session.emoji.EmojiSpanHelper;
import com.jalvivio.messenger.uikit.business.todo.body.AudioBody;
import com.jalvivio.messenger.uikit.common.media.audio.AudioSource;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;
import com.jalvivio.messenger.uikit.common.ui.widget.AudioPlayMessageView;
import com.jalvivio.messenger.uikit.common.util.time.TimeFormatter;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class MessageViewHolderAudio extends MessageViewHolderBase implements AudioPlayMessageView.DownloadListener {

    /**
     * Tag passed to the play view through setSource on each bind.
     */
    private static final String MSG_SOURCE = "TODOHolderAudio";
    private final static String TAG = "Todo_MessageViewAudio";
    private AudioPlayMessageView mAudioPlayMessageView;
    /**
     * -1 marks a dimension not yet read; the getters below fill each one on first use, and every
     * later holder in the process reuses that value.
     */
    private static int sMsg_content_margin_right = -1;
    private static int sPortrait_area_width = -1;
    private static int sReply_area_width = -1;
    /**
     * Assigned on each bind and read by refreshStatus and success, so it must be set before
     * refreshView runs.
     */
    private IMMessage message;
    private TextView mAudioDuration;
    private TextView mAttachText;

    private static final int MAX_RECORD_TIME = 60;
    /**
     * Playback events are ignored here; the listener only supplies the drawables the play view
     * uses for its play and pause buttons.
     */
    private AudioPlayMessageView.AudioPlayListener mAudioListener = new AudioPlayMessageView.AudioPlayListener() {

        @Override
        public void onPlayStart() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onProgress(AudioSource audioSource, long currPos) {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onFirstFrame() {
        }

        @Override
        public int getPlayBtnBg() {
            return R.drawable.smt_float_btn_play_selector;
        }

        @Override
        public int getPauseBtnBg() {
            return R.drawable.nim_others_pause_selector;
        }
    };

    public MessageViewHolderAudio(RecyclerAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_recent_message_item_audio_with_text_in_todo;
    }

    @Override
    protected void inflateContentView() {
        mAudioPlayMessageView = findViewById(R.id.message_item_audio_container);
        mAudioDuration = findViewById(R.id.message_item_audio_duration);
        mAttachText = findViewById(R.id.nim_message_item_text_body);
        // Registers the audio container so the adapter's child click handling receives taps on it.
        holder.addChildClickViewId(R.id.message_item_audio_container);
    }

    @Override
    protected void bindContentView() {
        // Stored before refreshView because refreshStatus reads this field rather than the model.
        message = model.getIMMessageCreateIfNeed();
        refreshView();
    }

    /**
     * Also re-run in full after a successful download, so each step must be safe to repeat on the
     * same views.
     */
    private void refreshView() {
        bindAudioPlayMessageView();
        bindAttachText();
        refreshStatus();
        controlAudioPlaying();
    }

    private void bindAudioPlayMessageView() {
        mAudioPlayMessageView.setDownloadListener(this);
        mAudioPlayMessageView.bind(null, model.getIMMessageCreateIfNeed(), mAudioListener);
        mAudioPlayMessageView.setSource(MSG_SOURCE);
        mAudioPlayMessageView.refreshPlayState();
        // The waveform is drawn 150 dp wide, converted to pixels.
        mAudioPlayMessageView.bindWaveform(ScreenUtil.dpToPx(150.0F), mAudioPlayMessageView.getResources().getColor(R.color.message_wave_color));
    }

    private void bindAttachText() {
        // With text, the text shows, the duration label hides and the bubble gets the
        // bottom-joined background; without text, only the duration label shows, on the
        // single-bubble background.
        if (hasAttachedText()) {
            mAttachText.setVisibility(View.VISIBLE);
            mAudioDuration.setVisibility(View.GONE);
            EmojiSpanHelper.setEmojiText(AppContextHolder.getContext(), mAttachText, getAttachedText(), 0);
            // Needed so links inside the emoji-formatted text respond to taps.
            mAttachText.setMovementMethod(LinkMovementMethod.getInstance());
            mAudioPlayMessageView.setBackgroundResource(R.drawable.audio_message_stand_bottom);
        } else {
            mAttachText.setVisibility(View.GONE);
            mAudioDuration.setVisibility(View.VISIBLE);
            mAudioPlayMessageView.setBackgroundResource(R.drawable.voice_bubble_standard_single);
        }
    }

    private void refreshStatus() {
        Log.i(TAG, "refreshStatus ");
        AudioAttachment attachment = (AudioAttachment) message.getAttachment();
        if (attachment != null) {
            // Playable only when the attachment has a non-empty path that exists on disk;
            // otherwise a download starts and the button stays disabled until a refresh after
            // success.
            if (!TextUtils.isEmpty(attachment.getPath())
                    && new File(attachment.getPath()).exists()) {
                mAudioPlayMessageView.setPlayBtnEnable(true);
            } else {
                Log.e(TAG, "refreshStatus getPath is null ");
                downloadAttachment(message);
                mAudioPlayMessageView.setPlayBtnEnable(false);
            }
        } else {
            Log.e(TAG, "refreshStatus attachment is null ");
            mAudioPlayMessageView.setPlayBtnEnable(false);
        }
    }

    /**
     * 语音消息播放控制设置，包括气泡宽度、进度条最大值和时长显示
     */
    private void controlAudioPlaying() {
        // The seekbar max uses the raw duration value, while the width and label convert it to
        // seconds through TimeFormatter.
        long duration = ((AudioAttachment) model.getIMMessageCreateIfNeed().getAttachment()).getDuration();
        setAudioBubbleWidth(duration);
        mAudioPlayMessageView.setSeekbarMax((int) duration);
        updateAudioDurationInternal();
    }

    @Override
    protected void onItemClick() {
        super.onItemClick();
        // Passes a content tap on to the play view's own click handling, with a null view
        // argument.
        mAudioPlayMessageView.onClick(null);
    }

    private int getPortraitAreaWidth() {
        if (sPortrait_area_width == -1) {
            sPortrait_area_width = context.getResources().getDimensionPixelSize(R.dimen.nim_recent_contact_list_item_portrait_width);
        }
        return sPortrait_area_width;
    }

    private int getReplyAreaWidth() {
        if (sReply_area_width == -1) {
            sReply_area_width = context.getResources().getDimensionPixelSize(R.dimen.quick_reply_root_width);
        }
        return sReply_area_width;
    }

    private int getMsgContentMarginRight() {
        if (sMsg_content_margin_right == -1) {
            sMsg_content_margin_right =
                    context.getResources().getDimensionPixelSize(R.dimen.nim_recent_contact_todo_list_item_content_margin_right);
        }
        int replyWidth = getReplyAreaWidth();
        // Returns the margin minus the reply width; getAudioMaxEdge adds the reply width back, so
        // only the margin counts there.
        return sMsg_content_margin_right - replyWidth;
    }

    /**
     * Maximum bubble width: the shorter display side minus the portrait width and the content
     * margin. Example: a 1080 px side, a 150 px portrait and a 40 px margin give 890 px.
     */
    public int getAudioMaxEdge() {
        int maxEdge = 0;
        maxEdge += getPortraitAreaWidth();
        maxEdge += getReplyAreaWidth();
        maxEdge += getMsgContentMarginRight();
        maxEdge = ScreenUtil.getDisplayScreenMin() - maxEdge;
        return maxEdge;
    }

    /**
     * Minimum bubble width is 40% of ScreenUtil.shortSide, for example 432 px on a 1080 px short
     * side.
     */
    public static int getAudioMinEdge() {
        return (int) (ScreenUtil.shortSide * 0.40);
    }

    private void setAudioBubbleWidth(long duration) {
        long durationSecond = TimeFormatter.toSeconds(duration);
        int listPortWidth;
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so a bubble with text fills its row; without
        // text, the width grows with duration up to the configured maximum record time.
        if (hasAttachedText()) {
            listPortWidth = -1;
        } else {
            listPortWidth = UIKitImpl.getOptions().audioRecordMaxTime;
            listPortWidth = calculateBubbleWidth(durationSecond, listPortWidth);
        }
        ViewGroup.LayoutParams layoutParams = mAudioPlayMessageView.getLayoutParams();
        layoutParams.width = listPortWidth;
        mAudioPlayMessageView.setLayoutParams(layoutParams);
    }

    /**
     * listPortWidth arrives as a number of seconds, the longest duration that still gets a scaled
     * width, not as a pixel width.
     */
    private int calculateBubbleWidth(long durationSecond, int listPortWidth) {
        int maxEdge = getAudioMaxEdge();
        int minEdge = getAudioMinEdge(); //气泡的最小宽度
        int baseLength;
        // A zero or negative duration gets the minimum width before the label is subtracted.
        if (durationSecond <= 0) {
            baseLength = minEdge;
        } else if (durationSecond <= listPortWidth) {
            // The constant times atan(dx / 10) rises from 0 toward 1: it is 0.5 at 10 s and about
            // 0.87 at the 50 s cap. Example: with min 432 and max 890, a 10 s clip gives 432 + 0.5
            // * 458 = 661 px.
            double k = 0.6366197723675814;
            int distance = maxEdge - minEdge; // 距离
            k = k * distance;
            double dx = Math.min(durationSecond, 50);  //设置50s的Cap.
            k = k * Math.atan(dx / 10.0);
            k = k + minEdge;
            baseLength = (int) k;
        } else {
            // Durations above the configured record maximum take the full maximum width.
            baseLength = maxEdge;
        }

        // 减去时长文本的宽度
        String str = null;
        if (durationSecond > 0) {
            str = durationSecond + "\"";
        }

        if (!TextUtils.isEmpty(str)) {
            // The label, for example 12" for 12 s, is measured with the duration view's own paint
            // and padding, so its space comes off the bubble.
            int durationWidth = (int) mAudioDuration.getPaint().measureText(str) + mAudioDuration.getPaddingLeft() + mAudioDuration.getPaddingRight();
            baseLength -= durationWidth;
            baseLength -= 4; // 相对于两边间距的偏差
        }

        // Clamps to [minEdge, maxEdge]. Example: 661 minus a 60 px label and 4 gives 597; a short
        // clip that falls below 432 is raised back to 432.
        if (baseLength < minEdge) {
            return minEdge;
        } else if (baseLength > maxEdge) {
            return maxEdge;
        } else {
            return baseLength;
        }
    }

    private void updateAudioDurationInternal() {
        // Reads the duration from the model's AudioBody, not from the IM attachment used in
        // controlAudioPlaying.
        long d = TimeFormatter.toSeconds(((AudioBody) model.getAttachment()).getDuration());

        // Negative seconds leave the label empty; values over 60 are shown as 60, so 75 s reads
        // 60".
        if (d >= 0) {
            mAudioDuration.setText((d > 60 ? 60 : d) + "\"");
        } else {
            mAudioDuration.setText("");
        }
    }

    private String getAttachedText() {
        return ((AudioBody) model.getAttachment()).getText();
    }

    private boolean hasAttachedText() {
        return !TextUtils.isEmpty(getAttachedText());
    }

    protected void downloadAttachment(IMMessage message) {
        // On success the callback re-runs refreshView for this holder; failures and exceptions are
        // only logged, and the play button stays disabled.
        NIMClient.getService(MsgService.class).downloadAttachment(message, false).setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                IMMessage message = (IMMessage) o;
                refreshAfterDownload(message);
            }

            public void refreshAfterDownload(IMMessage message) {
                refreshView();
            }

            @Override
            public void onFailed(int code) {
                FlashimLog.d(TAG, "download failed");
            }

            @Override
            public void onException(Throwable exception) {
                FlashimLog.d(TAG, "download exception");
            }
        });
    }

    @Override
    protected void normalStatus() {
        super.normalStatus();
        // The attached text is disabled in the done state and re-enabled here.
        mAttachText.setEnabled(true);
    }

    @Override
    protected void doneStatus() {
        super.doneStatus();
        mAttachText.setEnabled(false);
    }

    @Override
    public void success(IMMessage message) {
        // Called by the play view after its download; refreshes only when the message matches the
        // one currently bound, because the holder may have been rebound since.
        if (this.message.isTheSame(message)) {
            refreshStatus();
        }
    }

    @Override
    public void failed(IMMessage message) {
    }
}
