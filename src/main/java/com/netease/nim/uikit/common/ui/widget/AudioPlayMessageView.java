/*
 * A voice-message widget with a play button, a seek bar, a loading spinner and a waveform image.
 * bind attaches a message, adapter and listener, and tags the button with the message uuid and a
 * source label. Every player and SDK callback checks that tag through isTheSame, so a recycled
 * view ignores events for other messages. A click runs play, which pauses, resumes, or starts this
 * message on the shared MessageAudioControl; progress flows back through onPlayListener into the
 * seek bar and AudioPlayListener. bindAudioWave draws a waveform from the local file or starts a
 * download, whose observers report through DownloadListener. bind must come before play, refresh,
 * bindAudioWave and setSource, which all read mMessage and the tag.
 */
package com.netease.nim.uikit.common.ui.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.audio.MessageAudioControl;
import com.netease.nim.uikit.business.speech.SpeechWaveGenerator;
import com.netease.nim.uikit.business.speech.drawable.WaveDrawable;
import com.netease.nim.uikit.common.media.audioplayer.BaseAudioControl;
import com.netease.nim.uikit.common.media.audioplayer.Playable;
import com.netease.nim.uikit.common.server.IMMsgHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseDataAdapter;
import com.netease.nim.uikit.common.util.CustomListener;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import smartisan.cloud.im.log.ImLogger;

public class AudioPlayMessageView extends RelativeLayout implements View.OnClickListener {

    /**
     * Delay in milliseconds handed to startPlayAudioDelay when play starts this message from
     * scratch.
     */
    private static final int CLICK_TO_PLAY_AUDIO_DELAY = 500;

    /**
     * Key of the message extension holding the source label; isTheSame, isMessagePlaying and
     * setSource all use it.
     */
    private static final String MSG_SOURCE = "msg_source";

    private static final String TAG = "AudioPlayMessageView";

    /**
     * Decides which of the layout's two play buttons initView picks up, so it has to be set before
     * initView runs.
     */
    private boolean centerPlayBtn = true;

    /**
     * Set true when the user starts or resumes playback and reset in onEndPlay; while it is true,
     * onAutoStart is not reported.
     */
    public boolean isManualPlay = false;

    private IMMessage mMessage;
    private BaseDataAdapter mDataAdapter;
    private DownloadListener mDownloadListener;
    private ImageButton mPlayButton;
    private MessageAudioControl mAudioControl;
    private AudioPlayListener mListener;
    private SeekBar mSeekBar;

    private ImageView mLoading;
    private ImageView waveImageView;
    private ObjectAnimator mLoadingAnimator;

    public AudioPlayMessageView(Context context) {
        this(context, null);
    }

    public AudioPlayMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        getAttrs(context, attrs);
    }

    /**
     * The order matters here: attributes are read before initView chooses a button, inflation
     * comes before any findViewById, and initListener needs the button and seek bar.
     */
    public AudioPlayMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttrs(context, attrs);
        inflate(context, R.layout.audio_play_message_view, this);
        initVariable(context);
        initView();
        initListener();
    }

    public void addPlayView(View playView) {
    }

    private void failed() {
        if (mDownloadListener != null) {
            mDownloadListener.failed(mMessage);
        }
    }

    private void getAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AudioPlayMessageView);
        centerPlayBtn = typedArray.getBoolean(R.styleable.AudioPlayMessageView_isCenterPlayBtn, true);
        typedArray.recycle();
    }

    /**
     * The listener returns a drawable resource id; with no listener, or an id of 0 or less, the
     * default pause background is used. The play variant below works the same way.
     */
    private int getPauseBtnBg() {
        int pauseBgRes = mListener == null ? -1 : mListener.getPauseBtnBg();
        return pauseBgRes > 0 ? pauseBgRes : R.drawable.other_voice_message_pause_btn_bg;
    }

    private int getPlayBtnBg() {
        int playBgRes = mListener == null ? -1 : mListener.getPlayBtnBg();
        return playBgRes > 0 ? playBgRes : R.drawable.other_voice_message_play_btn_bg;
    }

    @Override
    public void onClick(View v) {
        play();
    }

    /**
     * Lets a larger touch area outside the bar drive it by forwarding the event to the seek bar.
     */
    public boolean onSeekBarExtensionTouch(MotionEvent event) {
        return mSeekBar.onTouchEvent(event);
    }

    /**
     * Stored as the play button's tag. setSource edits tag in place, and setCenterPlayBtn copies
     * the same object to the other button.
     */
    private static class MsgTag {
        String uuid;
        String tag;

        MsgTag(String uuid, String tag) {
            this.uuid = uuid;
            this.tag = tag;
        }
    }

    public void bind(BaseDataAdapter dataAdapter, IMMessage message, AudioPlayListener callback) {
        mDataAdapter = dataAdapter;
        mMessage = message;
        this.mListener = callback;
        // The source label is reset to empty on every bind. If a message carries a non-empty
        // source extension, isTheSame fails until setSource writes the matching label. For
        // example, extension "X" against tag "" gives false.
        mPlayButton.setTag(new MsgTag(mMessage.getUuid(), ""));
    }

    private void initListener() {
        mPlayButton.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.d(TAG, "onProgressChanged progress = " + progress + ", fromUser = " + fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.d(TAG, "onStartTrackingTouch");
                // A drag pauses only if this view's message is playing. The listener is detached
                // first so progress updates don't move the thumb while the user drags.
                if (isMessagePlaying(mAudioControl, mMessage)) {
                    mAudioControl.changeAudioControlListener(null);
                    mAudioControl.pause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.d(TAG, "onStopTrackingTouch");
                // The listener is re-attached and playback starts from the dropped position,
                // whether or not the drag had paused anything. Seek bar units are the positions
                // startAt takes, and setSeekbarMax sets their range.
                mAudioControl.changeAudioControlListener(onPlayListener);
                try {
                    mAudioControl.startAt(seekBar.getProgress());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initVariable(Context context) {
        // getInstance hands every view the same player, so only the view whose listener is
        // currently attached gets playback callbacks.
        mAudioControl = MessageAudioControl.getInstance(context);
    }

    private void initView() {
        mSeekBar = (SeekBar) findViewById(R.id.message_item_audio_playing_seekbar);
        if (centerPlayBtn) {
            mPlayButton = (ImageButton) findViewById(R.id.message_item_audio_play_btn_center);
        } else {
            mPlayButton = (ImageButton) findViewById(R.id.message_item_audio_play_btn);
        }
        mLoading = (ImageView) findViewById(R.id.message_item_audio_loading);
        waveImageView = (ImageView) findViewById(R.id.wave_image_view);
    }

    /**
     * Receives callbacks from the shared player. Each handler checks isTheSame because this view
     * may have been rebound to another message since playback began.
     */
    private BaseAudioControl.AudioControlListener onPlayListener = new BaseAudioControl.AudioControlListener() {
        private boolean isStart = false;

        // Reports onAutoStart once per playback: only at position 0, only while isStart is unset,
        // and only when the user did not start it. onEndPlay clears the flag again.
        void isStart(long curPosition) {
            if (curPosition == 0 && !isStart) {
                isStart = true;
                if (mListener != null && !isManualPlay) {
                    mListener.onAutoStart();
                }
            }
        }

        @Override
        public void onAudioControllerReady(Playable audio) {
            Log.d(TAG, "onAudioControllerReady");
            if (isTheSame(mMessage)) {
                Log.i("PLAYER_YYYY_TAG", "onAudioControllerReady");
                showPlayingState(0);
            }
        }

        @Override
        public void updatePlayingProgress(Playable audio, long curPosition) {
            isStart(curPosition);
            Log.i("PLAYER_YYYY_TAG", "updatePlayingProgress:" + curPosition);
            if (isTheSame(mMessage)) { // 是本条消息
                // Positions past the audio's duration are dropped, so the bar never moves beyond
                // its end.
                if (curPosition <= audio.getDuration()) {
                    showPlayingState(curPosition);
                    if (mListener != null) {
                        mListener.onProgress(audio, curPosition);
                    }
                }
            }
        }

        @Override
        public void onEndPlay(Playable audio) {
            Log.d(TAG, "onEndPlay");
            isStart = false;
            isManualPlay = false;
            if (isTheSame(mMessage)) {
                showStopState();
                if (mListener != null) {
                    mListener.onEnd();
                }
            }
        }
    };

    /**
     * SDK download progress, filtered to the bound message's uuid. For example, total 2048 and
     * transferred 2048 ends the download: the observers are unregistered, the spinner is hidden
     * and success is reported.
     */
    private Observer<AttachmentProgress> mAttachmentProgress = new Observer<AttachmentProgress>() {
        @Override
        public void onEvent(AttachmentProgress progress) {
            if (mMessage == null || !progress.getUuid().equals(mMessage.getUuid())) {
                return;
            }
            setDownloadProgress(progress.getTotal(), progress.getTransferred());
        }
    };

    private Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            if (message.isTheSame(mMessage)) {
                if (mMessage.getAttachment() instanceof AudioAttachment) {
                    // The fresh message object replaces the bound one so the attachment read next
                    // has the updated path.
                    mMessage = message;
                    AudioAttachment audioAttachment = (AudioAttachment) mMessage.getAttachment();
                    switch (message.getAttachStatus()) {
                        case transferred:
                            if (!TextUtils.isEmpty(audioAttachment.getPath())) {
                                // This path reports success only when a local path exists, and
                                // unlike the fail case it leaves the observers registered.
                                success();
                            }
                            break;
                        case fail:
                            showLoading(false);
                            failed();
                            registerObservers(false);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };

    private boolean isTheSame(IMMessage message) {
        if (message == null) {
            return false;
        } else {
            // 判断uuid、source与button中的是否一致
            MsgTag tag = (MsgTag) mPlayButton.getTag();

            String source = IMMsgHelper.getMsgExtension(message, MSG_SOURCE, "");
            // All three must hold: a non-empty tag uuid, a matching uuid, and a tag label equal to
            // the message's source. For example, tag ("a", "") against uuid "a" with no source
            // extension gives true.
            return !TextUtils.isEmpty(tag.uuid) && TextUtils.equals(tag.uuid, message.getUuid()) && TextUtils.equals(tag.tag, source);
        }
    }

    private boolean isDownAudioAttachment(IMMessage message) {
        final String audioPath = ((AudioAttachment) message.getAttachment()).getPath();
        // Outgoing messages and already transferred ones count as ready. An incoming message that
        // is not yet transferred counts only if its attachment has a non-empty local path.
        // Direction and status come from mMessage, while the path comes from the argument.
        return mMessage.getDirect() == MsgDirectionEnum.In && mMessage.getAttachStatus() != AttachStatusEnum.transferred ? !TextUtils.isEmpty(audioPath) : true;
    }

    private void setDownloadProgress(long total, long transferred) {
        // Completion is judged only by transferred reaching total; intermediate progress changes
        // nothing on screen.
        if (transferred >= total) {
            registerObservers(false);
            showLoading(false);
            success();
        }
    }

    private void showPlayingState(long curPosition) {
        mPlayButton.setBackgroundResource(getPauseBtnBg());
        mSeekBar.setEnabled(true);
        mSeekBar.setVisibility(View.VISIBLE);
        updateProgress(curPosition);
    }

    private void updateProgress(long curPosition) {
        mSeekBar.setProgress((int) curPosition);
    }

    public void setSeekbarMax(int max) {
        mSeekBar.setMax(max);
    }

    public void setSeekbarProgress(int progress) {
        mSeekBar.setProgress(progress);
    }

    public void setSeekbarVisible(boolean visible) {
        mSeekBar.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSource(String source) {
        // 也会更新button的tag
        MsgTag tag = (MsgTag) mPlayButton.getTag();
        if (tag != null) {
            tag.tag = source;
            IMMsgHelper.putMsgExtension(mMessage, MSG_SOURCE, source);
        }
    }

    /**
     * The bar stays visible but disabled, and it keeps its progress, which is where play resumes
     * from.
     */
    private void showPausingState() {
        mPlayButton.setBackgroundResource(getPlayBtnBg());
        mSeekBar.setEnabled(false);
        mSeekBar.setVisibility(View.VISIBLE);
    }

    private void showLoading(boolean isLoading) {
        mPlayButton.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        mLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        // Any running animator is cancelled first so repeated calls never stack rotations; it is
        // always cleared, even when loading continues.
        mLoading.clearAnimation();
        if (mLoadingAnimator != null) {
            mLoadingAnimator.cancel();
            mLoadingAnimator = null;
        }
        if (isLoading) {
            if (isReceivedMessage()) {
                mLoading.setImageResource(R.drawable.preview_bubble_standard_loading);
            } else {
                mLoading.setImageResource(R.drawable.preview_bubble_me_loading);
            }

            // The spinner image is mirrored horizontally, then spun from 0 to 359 degrees once per
            // second, repeating with no end.
            mLoading.setScaleX(-1);

            mLoadingAnimator = ObjectAnimator.ofFloat(mLoading, "rotation", 0f, 359f);
            mLoadingAnimator.setRepeatCount(-1);
            mLoadingAnimator.setInterpolator(new LinearInterpolator());
            mLoadingAnimator.setDuration(1000);
            mLoadingAnimator.start();
        }
    }

    private void showStopState() {
        // Posted to the button's queue, so the reset happens after the current call returns. The
        // bar goes INVISIBLE rather than GONE, so the layout keeps its space, and it rewinds to 0.
        mPlayButton.post(new Runnable() {
            @Override
            public void run() {
                mPlayButton.setBackgroundResource(getPlayBtnBg());
                mSeekBar.setEnabled(false);
                mSeekBar.setVisibility(View.INVISIBLE);
                updateProgress(0);
            }
        });
    }

    private void success() {
        if (mDownloadListener != null) {
            mDownloadListener.success(mMessage);
        }
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        mDownloadListener = downloadListener;
    }

    /***************************** Attachment download *****************************/

    protected void downloadAttachment() {
        if (mMessage.getAttachment() != null && mMessage.getAttachment() instanceof FileAttachment) {
            NIMClient.getService(MsgService.class).downloadAttachment(mMessage, true);
        }
    }

    protected boolean isReceivedMessage() {
        return mMessage.getDirect() == MsgDirectionEnum.In;
    }

    /**
     * This is the click handler's three-way toggle. If this message is playing, it pauses and the
     * bar keeps its position. If it is paused here, it resumes from the bar's progress. Otherwise
     * it stops whatever is playing and starts this message.
     */
    public void play() {
        if (mAudioControl == null) return;
        if (isMessagePlaying(mAudioControl, mMessage)) {
            showPausingState();
            mAudioControl.pauseAudio();
        } else if (isMessagePausing(mAudioControl)) {
            try {
                showPlayingState(mSeekBar.getProgress());
                mAudioControl.startAt(mSeekBar.getProgress());
                isManualPlay = true;
            } catch (Exception e) {
                ImLogger.error(TAG, "playAudio e: "+e);
                e.printStackTrace();
            }
        } else {
            mAudioControl.stopAudio();   // 先停掉当前语音
            if (!isDownAudioAttachment(mMessage)) {
                // Only logs here; a download is started by bindAudioWave, not by a click.
                ImLogger.info(TAG, "playAudio audioAttachment not download!");
            } else {
                if (mListener != null) {
                    mListener.onStartPlay();
                }
                // onPlayListener is handed to the player, which is how this view becomes the one
                // receiving progress. Auto-play of the next audio is set only when an adapter was
                // bound, and it follows the UIKit options.
                mAudioControl.startPlayAudioDelay(CLICK_TO_PLAY_AUDIO_DELAY, mMessage, onPlayListener);
                if (mDataAdapter != null) {
                    mAudioControl.setPlayNext(!NimUIKitImpl.getOptions().disableAutoPlayNextAudio(getContext()), mDataAdapter, mMessage);
                }
                isManualPlay = true;
            }
        }
    }

    protected boolean isMessagePlaying(MessageAudioControl audioMessagePlayer, IMMessage message) {
        String source = (String) IMMsgHelper.getMsgExtension(message, MSG_SOURCE, "");
        // Messages from the favorites source are matched by attachment URL instead of by message
        // identity and tag.
        if (TextUtils.equals(source, "FavoriteHolderAudio")) {
            return judgeMessagePlayingByUrl(audioMessagePlayer, message);
        }

        // The player's current message must be this one and must also pass the button-tag check.
        return audioMessagePlayer.getPlayingAudio() != null &&
            audioMessagePlayer.getPlayingAudio().isTheSame(message) &&
            isTheSame(audioMessagePlayer.getPlayingAudio());
    }

    private boolean judgeMessagePlayingByUrl(MessageAudioControl audioMessagePlayer, IMMessage message) {
        IMMessage playingMessage = audioMessagePlayer.getPlayingAudio();
        if (playingMessage == null) {
            return false;
        } else if ((playingMessage.getAttachment() instanceof AudioAttachment)
                && (message.getAttachment() instanceof AudioAttachment)) {
            // 通过附件url判断是否为同一条语音
            AudioAttachment playingAttachment = (AudioAttachment) playingMessage.getAttachment();
            AudioAttachment messageAttachment = (AudioAttachment) message.getAttachment();
            // Two audio attachments with equal URLs count as the same audio, even if they belong
            // to different message objects.
            return TextUtils.equals(playingAttachment.getUrl(), messageAttachment.getUrl());
        } else {
            return false;
        }
    }

    protected boolean isMessagePausing(MessageAudioControl audioMessagePlayer) {
        // This checks against mMessage, not a parameter, so it always asks whether this view's own
        // message is the paused one.
        return audioMessagePlayer.isPausingAudio() && audioMessagePlayer.getPausingAudio() != null &&
            audioMessagePlayer.getPausingAudio().isTheSame(mMessage) &&
            isTheSame(audioMessagePlayer.getPausingAudio());
    }

    protected void registerObservers(boolean register) {
        // One flag registers or unregisters both observers together; the download paths turn them
        // off once an outcome is known.
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeAttachmentProgress(mAttachmentProgress, register);
    }

    private void startDownAudioAttachment() {
        // A download starts only when the status is transferred or def; any other status leaves
        // the view as it is, with no spinner.
        if (mMessage.getAttachStatus() == AttachStatusEnum.transferred || mMessage.getAttachStatus() == AttachStatusEnum.def) {
            ImLogger.info(TAG, "msgViewHolderAudio start download audio file ");
            // 下载语音
            showLoading(true);
            downloadAttachment();
            registerObservers(true);
        }
    }

    public void bindAudioWave(final int waveLength, final int color) {
        // The previous image is cleared and the spinner hidden first, so a recycled view never
        // shows another message's waveform.
        waveImageView.setImageDrawable(null);
        showLoading(false);
        final String audioPath = ((AudioAttachment) mMessage.getAttachment()).getPath();
        // The message is captured so a waveform that finishes after the view was rebound is
        // dropped by the check in onComplete.
        final IMMessage waveMessage = mMessage;
        if (!TextUtils.isEmpty(audioPath) && FileUtil.isExist(audioPath)) {
            SpeechWaveGenerator.generateSpeechWaveData(getContext(), audioPath, new CustomListener<byte[]>() {
                @Override
                public void onComplete(byte[] result) {
                    if (!waveMessage.isTheSame(mMessage)) {
                        return;
                    }
                    WaveDrawable drawable = new WaveDrawable(getContext(), result, color);
                    // The waveform is sized to the caller's width and a fixed height of 30 dp.
                    drawable.setBounds(0, 0, waveLength, ScreenUtil.dip2px(30));
                    waveImageView.setBackgroundDrawable(drawable);
                }
            });
        } else {
            ImLogger.info(TAG, "bindAudioWave status: " + mMessage.getAttachStatus() + " audioPath: "+ audioPath + " isExist:" + (TextUtils.isEmpty(audioPath) ? "false" : !FileUtil.isExist(audioPath)));
            waveImageView.setBackgroundDrawable(null);
            // No usable local file, so the download is requested, and the observers later report
            // the result.
            startDownAudioAttachment();
        }
    }

    /**
     * Swaps to the other button, copying the tag, enabled state, background and visibility, then
     * hides the old one. Copying the tag keeps isTheSame working after the swap.
     */
    public void setCenterPlayBtn(boolean centerPlayBtn) {
        this.centerPlayBtn = centerPlayBtn;
        ImageButton oldPlayBtn = mPlayButton;
        if (centerPlayBtn) {
            mPlayButton = (ImageButton) findViewById(R.id.message_item_audio_play_btn_center);
        } else {
            mPlayButton = (ImageButton) findViewById(R.id.message_item_audio_play_btn);
        }
        mPlayButton.setOnClickListener(this);
        mPlayButton.setTag(oldPlayBtn.getTag());
        mPlayButton.setEnabled(oldPlayBtn.isEnabled());
        mPlayButton.setBackgroundDrawable(oldPlayBtn.getBackground());
        mPlayButton.setVisibility(oldPlayBtn.getVisibility());
        if (oldPlayBtn != mPlayButton) {
            oldPlayBtn.setVisibility(GONE);
        }
    }

    /**
     * Re-syncs a rebound view with the shared player. If this message isn't playing, the player's
     * listener is detached only if it is this view's own. Otherwise this view takes the listener
     * and jumps to the current position.
     */
    public void refresh() {
        boolean thisIsPlaying = isMessagePlaying(mAudioControl, mMessage);
        if (!thisIsPlaying) {
            if (mAudioControl.getAudioControlListener() != null && mAudioControl.getAudioControlListener().equals(onPlayListener))
                mAudioControl.changeAudioControlListener(null);
            showStopState();
        } else {
            mAudioControl.changeAudioControlListener(onPlayListener);
            showPlayingState(mAudioControl.getCurrentPlayPosition());
        }
    }

    public interface DownloadListener {
        void success(IMMessage message);

        void failed(IMMessage message);
    }

    /**
     * Background getters may return 0 or less to keep the default drawables.
     */
    public interface AudioPlayListener {

        int getPauseBtnBg();

        int getPlayBtnBg();

        void onAutoStart();

        void onProgress(Playable player, long curPosition);

        void onStartPlay();

        void onEnd();

    }

    public void setPlayBtnEnable(boolean enable) {
        mPlayButton.setEnabled(enable);
    }
}
