/*
 * Plays one audio chat message inside a list item, driving a shared MessageAudioControl and
 * keeping a play/pause button, seek bar, waveform image and loading spinner in step with it. bind
 * stores the message and tags the button with its uuid; every player callback is checked against
 * that tag, so a recycled view ignores audio that is not its own. togglePlayback registers a
 * headphone-unplug receiver and EventBus, then stops, resumes from the seek bar position, or
 * starts a new message, downloading its file first when it is not on disk. A download is flagged
 * per uuid in FutureRegistry and followed through SDK status and progress observers until the
 * waveform is drawn and DownloadListener is told. resetPlayUi and the unplug receiver undo the
 * registrations.
 */
package com.jalvivio.messenger.uikit.common.ui.widget;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.jalvivio.libcommonutil.log.AppLog;
import com.jalvivio.libcommonutil.util.SimpleCallback;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.favorite.event.FavoriteEvent;
import com.jalvivio.messenger.uikit.business.file.FutureRegistry;
import com.jalvivio.messenger.uikit.business.session.audio.MessageAudioControl;
import com.jalvivio.messenger.uikit.common.message.MessageUtils;
import com.jalvivio.messenger.uikit.common.media.audio.AudioSource;
import com.jalvivio.messenger.uikit.common.media.audio.BaseAudioControl.AudioControlListener;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.ListAdapter;
import com.jalvivio.messenger.uikit.common.util.WakeLocker;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.jalvivio.messenger.uikit.speech.WaveDataHelper;
import com.jalvivio.messenger.uikit.speech.waveview.WaveDrawable;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smartisan.cloud.im.util.FileUtil;

/**
 * 音频管理View
 */
public class AudioPlayMessageView extends RelativeLayout implements View.OnClickListener {

    /**
     * Host callbacks for playback events. The two getters supply drawable ids for the button; any
     * value of zero or below makes the view fall back to its default drawables.
     */
    public interface AudioPlayListener {
        void onPlayStart();

        void onProgress(AudioSource audioSource, long currentMs);

        void onPause();

        void onResume();

        void onStop();

        void onFirstFrame();

        int getPauseBtnBg();

        int getPlayBtnBg();
    }

    /**
     * Acquired when playback starts or resumes and released on stop, end, pause via the seek bar
     * path is not covered, and on headphone unplug.
     */
    private WakeLocker wakeLocker;

    /**
     * Obtained through getInstance, so many item views share one player; that is why each view
     * must check whether the playing message is its own before touching its UI.
     */
    private MessageAudioControl audioControl;

    private ImageView playButton, loadingView;

    /**
     * Message whose file is being fetched because play was tapped; a repeated tap on the same
     * message returns early, and the field is cleared on download success or failure.
     */
    private IMMessage pendingDownloadMessage;

    private SeekBar seekBar;
    private ImageView waveView;

    private IMMessage message;
    private AudioPlayListener listener;

    private ListAdapter listAdapter;
    private DownloadListener downloadListener;

    private ObjectAnimator loadingAnimator;

    /**
     * Created and registered lazily on the first togglePlayback, and set back to null wherever it
     * is unregistered, so the null check prevents double registration.
     */
    private AudioBecomingNoisyReceiver noisyReceiver;

    /**
     * Picks which of the two layout buttons is used; read from the isCenterPlayBtn XML attribute,
     * default true, and changeable later through setCenterPlayBtn.
     */
    private boolean centerPlayBtn = true;

    /**
     * Set to true when this view starts or resumes playback and to false in onEnd;
     * notifyStartIfZero only reports a first frame while it is false.
     */
    public boolean playing = false;

    /**
     * Stored as the play button's tag; isCurrentMessage compares both the uuid and the source
     * against the message it is given.
     */
    private static class ViewTag {
        String messageUuid;
        String source;

        ViewTag(String uuid, String source) {
            messageUuid = uuid;
            source = source;
        }
    }

    public AudioPlayMessageView(Context context) {
        this(context, null);
    }

    public AudioPlayMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        readAttributes(context, attrs);
    }

    /**
     * Order matters: attributes are read before findViews because centerPlayBtn chooses the
     * button, and the layout is inflated before views are looked up and listeners attached.
     */
    public AudioPlayMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        wakeLocker = WakeLocker.create(getContext());
        inflate(context, R.layout.audio_play_message_view, this);
        initAudioControl(context);
        findViews();
        setListeners();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AudioPlayMessageView);
        centerPlayBtn = typedArray.getBoolean(R.styleable.AudioPlayMessageView_isCenterPlayBtn, true);
        typedArray.recycle();
    }

    /**
     * Must run before togglePlayback, refreshPlayState or bindWaveform, which dereference message.
     * The tag starts with an empty source; setSource replaces it.
     */
    public void bind(ListAdapter listAdapter, IMMessage message, AudioPlayListener listener) {
        this.listAdapter = listAdapter;
        this.message = message;
        this.listener = listener;

        playButton.setTag(new ViewTag(message.getUuid(), ""));
    }

    /**
     * Does nothing until bind has set a tag. The source is also written into the message's
     * msg_source extension, so isCurrentMessage finds the tag and the message in agreement, and
     * the value FavoriteHolderAudio switches isCurrentMessagePlaying to URL matching.
     */
    public void setSource(String source) {
        ViewTag tag = (ViewTag) playButton.getTag();
        if (tag == null) {
            return;
        }

        tag.source = source;
        MessageUtils.putExtension(message, "msg_source", source);
    }

    /**
     * Meant for rebinding: if this message is playing, the control's listener is pointed back at
     * this view so progress reaches it; otherwise the UI is reset.
     */
    public void refreshPlayState() {
        // 如果该消息正在播放，则恢复状态
        if (isCurrentMessagePlaying(audioControl, message)) {
            audioControl.setAudioControlListener(audioListener); // 更新listener
            showPauseIcon(audioControl.getCurrentPlayPosition());
            if (listener != null) {
                listener.onResume();
            }
        } else {
            // Detaches the control's listener only when it is this view's own, so a view showing
            // another message never cuts off the view that owns the playback.
            if (audioControl.getAudioControlListener() != null && audioControl.getAudioControlListener().equals(audioListener)) {
                audioControl.setAudioControlListener(null);
            }
            resetPlayUi();
            if (listener != null) {
                listener.onStop();
            }
        }
    }

    private void initAudioControl(Context context) {
        audioControl = MessageAudioControl.getInstance(context);
    }

    private void findViews() {
        seekBar = findViewById(R.id.message_item_audio_playing_seekbar);

        if (centerPlayBtn) {
            playButton = findViewById(R.id.message_item_audio_play_btn_center);
        } else {
            playButton = findViewById(R.id.message_item_audio_play_btn);
        }
        loadingView = findViewById(R.id.message_item_audio_loading);
        waveView = findViewById(R.id.wave_image_view);
    }

    /**
     * Dragging the thumb pauses playback and detaches the listener so progress callbacks do not
     * move the thumb under the finger; releasing reattaches and seeks. Progress values are the
     * same millisecond positions that onProgress writes into the bar.
     */
    private void setListeners() {
        playButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.d("AudioPlayMessageView", "onProgressChanged progress = " + progress + ", fromUser = " + fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.d("AudioPlayMessageView", "onStartTrackingTouch");
                if (isCurrentMessagePlaying(audioControl, message)) {
                    audioControl.setAudioControlListener(null);
                    audioControl.pauseAudio();
                }
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
                Log.d("AudioPlayMessageView", "onStopTrackingTouch");
                // Reattached even when nothing was paused by onStartTrackingTouch.
                audioControl.setAudioControlListener(audioListener);
                try {
                    // Any exception from seeking is printed and otherwise ignored.
                    audioControl.seekTo(seekBar.getProgress());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        togglePlayback();
    }

    public void onItemClick(View view) {
    }

    /**
     * 如正在播放，停止播放；如未播放，开始播放
     */
    public void togglePlayback() {
        if (noisyReceiver == null) {
            noisyReceiver = new AudioBecomingNoisyReceiver();
            IntentFilter noisyFilter = new IntentFilter();
            noisyFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            getContext().registerReceiver(noisyReceiver, noisyFilter);
        }
        // Registered so a FavoriteEvent stops this view's playback through onMoonEvent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (audioControl == null) {
            return;
        }

        // Three cases in order: this message playing, so stop; this message paused, so resume;
        // otherwise start it, possibly after a download.
        if (isCurrentMessagePlaying(audioControl, message)) { // 如正在播放，停止播放
            // 正在播放，停止播放
            showPlayIcon();
            audioControl.stopAudio();
            wakeLocker.release();
            if (listener != null) {
                listener.onPause();
            }

        } else if (isPausedForMessage(audioControl)) {
            // 如果是正在播放的Message的暂停状态，恢复播放
            try {
                // The seek bar position is the resume point. If seekTo throws, the exception is
                // logged and the wake lock, playing flag and onResume call are skipped.
                showPauseIcon(seekBar.getProgress());
                audioControl.seekTo(seekBar.getProgress());
                wakeLocker.acquire();
                playing = true;
                if (listener != null) {
                    listener.onResume();
                }
            } catch (Exception e) {
                AppLog.logDebug("AudioPlayMessageView", "playAudio e: " + e);
                e.printStackTrace();
            }

        } else { // 播放新的Message
            // Any other message's audio is stopped before this one starts or its download begins.
            audioControl.stopPreviousAudio();

            // 判断是否在本地
            // 不在本地，继续下载
            if (!hasLocalAudioFile(message)) {
                AppLog.logInfo("AudioPlayMessageView", "playAudio audioAttachment not download!");
                // A second tap while the same message is still downloading does nothing;
                // pendingDownloadMessage may be null here, when isTheSame is simply called with
                // null.
                if (message.isTheSame(pendingDownloadMessage)) {
                    return;
                }

                pendingDownloadMessage = message;
                requestDownload();
                return;
            }

            // The wake lock is taken only when a listener exists, matching the release in onEnd,
            // which is also guarded by the listener.
            if (listener != null) {
                wakeLocker.acquire();
                listener.onPlayStart();
            }

            // Starts after a 500 ms delay with audioListener receiving callbacks; playing is set
            // true right away, before the first progress event.
            audioControl.startPlayAudioDelayed(500L, message, audioListener);
            if (listAdapter != null) {
                // With an adapter, the control gets the list so it can move on to the next
                // message; auto-play is on unless the UIKit options disable it.
                audioControl.preparePlayList(!UIKitImpl.getOptions().isAutoPlayNextDisabled(getContext()), listAdapter, message);
            }
            playing = true;
        }
    }

    /**
     * Unregisters EventBus first, then stops only if this view's message is playing. Unlike
     * togglePlayback it does not call listener.onPause.
     */
    public void stopIfPlaying() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (audioControl != null && isCurrentMessagePlaying(audioControl, message)) { // 如正在播放，停止播放
            // 正在播放，停止播放
            showPlayIcon();
            audioControl.stopAudio();
            wakeLocker.release();
        }
    }

    // 本地是否已存在语音文件
    private boolean hasLocalAudioFile(IMMessage message) {
        // Assumes the attachment is an AudioAttachment. True only for a non-empty path that exists
        // on disk.
        AudioAttachment attachment = (AudioAttachment) message.getAttachment();
        return !TextUtils.isEmpty(attachment.getPath()) && new File(attachment.getPath()).exists();
    }

    private String getAudioPath(IMMessage message) {
        return ((AudioAttachment) message.getAttachment()).getPath();
    }

    /**
     * 判断两个消息是否对应着同一份语音
     */
    private boolean isSameAudioPlaying(MessageAudioControl control, IMMessage audioMessage) {
        // Favorite items can hold a different message object for the same audio, so they are
        // matched by attachment URL; two null URLs count as equal under TextUtils.equals.
        IMMessage playingMessage = control.getPlayingAudio();
        if (playingMessage == null || !(playingMessage.getAttachment() instanceof AudioAttachment) || !(audioMessage.getAttachment() instanceof AudioAttachment)) {
            return false;
        }

        return TextUtils.equals(((AudioAttachment) playingMessage.getAttachment()).getUrl(), ((AudioAttachment) audioMessage.getAttachment()).getUrl());
    }

    /**
     * 判断是否当前正在播放的消息
     */
    protected boolean isCurrentMessagePlaying(MessageAudioControl control, IMMessage audioMessage) {
        String source = MessageUtils.getExtension(audioMessage, "msg_source", "");
        if (TextUtils.equals(source, "FavoriteHolderAudio")) {
            return isSameAudioPlaying(control, audioMessage);
        } else {
            // Ordinary items must match on three points: something is playing, it is the same
            // message, and it matches this view's tag uuid and source.
            return control.getPlayingAudio() != null // 正在播放
                    && control.getPlayingAudio().isTheSame(audioMessage) // 同一条语音消息
                    && isCurrentMessage(control.getPlayingAudio());
        }

    }

    /**
     * 显示播放状态
     */
    private void showPlayIcon() {
        // The seek bar stays visible but disabled, so the stopped position is still shown.
        playButton.setImageResource(getPlayBtnBg());
        seekBar.setEnabled(false);
        seekBar.setVisibility(VISIBLE);
    }

    private int getPlayBtnBg() {
        // Example: a listener returning 0, or no listener at all, gives the default play drawable.
        int resId = (listener == null) ? -1 : listener.getPlayBtnBg();
        return (resId <= 0) ? R.drawable.other_voice_message_play_btn_bg : resId;
    }

    /**
     * 是否正在播放的消息的暂停状态
     */
    protected boolean isPausedForMessage(MessageAudioControl control) {
        // Checks the bound message field, not a parameter, against the control's paused audio,
        // using the same tag match as the playing check.
        return control.isPaused() // 已暂停
                && control.getPausingAudio() != null // 正在暂停
                && control.getPausingAudio().isTheSame(message) // 同一条语音消息
                && isCurrentMessage(control.getPausingAudio());
    }

    /**
     * 显示暂停状态
     */
    private void showPauseIcon(long progress) {
        // Enables the bar so the user can seek while this message plays.
        playButton.setImageResource(getPauseBtnBg());
        seekBar.setEnabled(true);
        seekBar.setVisibility(VISIBLE);
        setSeekProgress(progress);
    }

    private int getPauseBtnBg() {
        int resId = (listener == null) ? -1 : listener.getPauseBtnBg();
        return (resId <= 0) ? R.drawable.other_voice_message_pause_btn_bg : resId;
    }

    /**
     * 停止播放后重置播放状态
     */
    private void resetPlayUi() {
        // UI changes are posted to the button's queue and applied later, while the receiver and
        // EventBus are unregistered immediately.
        playButton.post(new Runnable() {
            @Override
            public void run() {
                playButton.setImageResource(getPlayBtnBg());
                seekBar.setEnabled(false);
                seekBar.setVisibility(INVISIBLE);
                setSeekProgress(0);
            }
        });

        if (noisyReceiver != null) {
            getContext().unregisterReceiver(noisyReceiver);
            noisyReceiver = null;
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void setSeekProgress(long progress) {
        // The long is cast to int; the bar's max is set separately through setSeekbarMax.
        seekBar.setProgress((int) progress);
    }

    /**
     * One listener per view; it filters by isCurrentMessage on the bound message, so a view
     * rebound to another message ignores updates.
     */
    private AudioControlListener audioListener = new AudioControlListener() {

        // Makes onFirstFrame fire at most once per playback; cleared in onEnd.
        private boolean progressStarted = false;

        @Override
        public void onProgress(AudioSource audioSource, long currentMs) {
            // Runs before the current-message filter, so the first-frame check is not limited by
            // the tag.
            notifyStartIfZero(currentMs);
            Log.i("PLAYER_YYYY_TAG", "updatePlayingProgress:" + currentMs);
            if (!isCurrentMessage(message)) {
                return;
            }
            // Positions past the source's duration are dropped so the bar is never pushed beyond
            // the end.
            if (currentMs > audioSource.getDuration()) {
                return;
            }

            showPauseIcon(currentMs);
            if (listener != null) {
                listener.onProgress(audioSource, currentMs);
            }
        }

        @Override
        public void onReady(AudioSource audioSource) {
            Log.d("AudioPlayMessageView", "onAudioControllerReady");
            if (!isCurrentMessage(message)) {
                return;
            }

            Log.i("PLAYER_YYYY_TAG", "onAudioControllerReady");

            showPauseIcon(0);
            if (listener != null) {
                listener.onProgress(audioSource, 0);
            }
        }

        @Override
        public void onEnd(AudioSource audioSource) {
            Log.d("AudioPlayMessageView", "onEndPlay");
            // Reset before the filter so the next playback can report a first frame and playing is
            // false again, even for a view that has moved to another message.
            progressStarted = false;
            playing = false;
            if (!isCurrentMessage(message)) {
                return;
            }

            resetPlayUi();
            if (listener != null) {
                // Released only with a listener, mirroring the guarded acquire in togglePlayback.
                wakeLocker.release();
                listener.onStop();
            }
        }

        void notifyStartIfZero(long currentMs) {
            // Example: the first onProgress with 0 ms while playing is false calls onFirstFrame
            // and acquires the wake lock; later 0 ms updates do nothing until onEnd clears
            // progressStarted.
            if (currentMs == 0 && !progressStarted) {
                progressStarted = true;
                if (listener != null && !playing) {
                    listener.onFirstFrame();
                    wakeLocker.acquire();
                }
            }
        }
    };

    /**
     * 当前Message
     */
    private boolean isCurrentMessage(IMMessage imMessage) {
        // A null message never matches.
        if (imMessage == null) {
            return false;
        }

        // Read from whichever button is current; setCenterPlayBtn copies the tag when switching.
        ViewTag tag = (ViewTag) playButton.getTag();

        String source = MessageUtils.getExtension(imMessage, "msg_source", "");
        // An empty uuid never matches; the message's msg_source extension, defaulting to an empty
        // string, must equal the tag's source.
        return !TextUtils.isEmpty(tag.messageUuid) && TextUtils.equals(tag.messageUuid, imMessage.getUuid())
                && TextUtils.equals(tag.source, source);
    }

    /**
     * Clears the previous waveform and hides the spinner; a missing file starts a download, after
     * which onDownloadSuccess draws the wave at 150 dp width.
     */
    public void bindWaveform(final int width, final int waveColor) {
        waveView.setImageDrawable(null);
        showLoading(false);
        String path = ((AudioAttachment) this.message.getAttachment()).getPath();
        if (TextUtils.isEmpty(path) || !FileUtil.fileExists(path)) { // 本地文件不存在
            AppLog.logInfo("AudioPlayMessageView", "bindAudioWave status: " + this.message.getAttachStatus() + " audioPath: " + path + " isExist:" + ((TextUtils.isEmpty(path) ? "false" : !FileUtil.fileExists(path))));
            waveView.setBackgroundDrawable(null);
            requestDownload();
        } else { // 本地文件存在，显示音频波形
            drawWave(width, waveColor, path);
        }
    }

    private void drawWave(final int width, final int waveColor, String path) {
        // The message is captured now because wave data arrives asynchronously; if the view has
        // been rebound to another message by then, the result is dropped.
        final IMMessage waveMessage = message;
        WaveDataHelper.generateWaveData(getContext(), path, new SimpleCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] waveData) {
                if (!waveMessage.isTheSame(message)) {
                    return;
                }
                WaveDrawable waveDrawable = new WaveDrawable(getContext(), waveData, waveColor);
                // Sized to the caller's width and a fixed 30 dp height.
                waveDrawable.setBounds(0, 0, width, ScreenUtil.dpToPx(30.0F));
                waveView.setBackgroundDrawable(waveDrawable);
            }
        });
    }

    private void showLoading(boolean show) {
        // The button is hidden while loading, and a side-positioned button always ends up GONE
        // here; for example show false with centerPlayBtn false still gives GONE.
        playButton.setVisibility((show || !centerPlayBtn) ? GONE : VISIBLE);
        loadingView.setVisibility(show ? VISIBLE : GONE);

        loadingView.clearAnimation();
        // 设置按钮动画
        if (show && loadingAnimator == null) {
            if (isIncoming()) {
                loadingView.setImageResource(R.drawable.preview_bubble_standard_loading);
            } else {
                loadingView.setImageResource(R.drawable.preview_bubble_me_loading);
            }

            // 翻转
            loadingView.setScaleX(-1);

            // One full turn per second, repeating forever at constant speed.
            loadingAnimator = ObjectAnimator.ofFloat(loadingView, "rotation", 0, 359);
            loadingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            loadingAnimator.setInterpolator(new LinearInterpolator());
            loadingAnimator.setDuration(1000);
            loadingAnimator.start();
        } else if (!show && loadingAnimator != null && loadingAnimator.isRunning()) {
            loadingAnimator.cancel();
            loadingAnimator = null;
        }
    }

    public void setSeekbarVisible(boolean visible) {
        seekBar.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSeekbarMax(int max) {
        seekBar.setMax(max);
    }

    public void setSeekbarProgress(int progress) {
        seekBar.setProgress(progress);
    }

    public void setPlayBtnEnable(boolean enabled) {
        playButton.setEnabled(enabled);
    }

    // region APIs for message file download

    private void requestDownload() {
        // The spinner is shown even when there is no message or the download is already flagged.
        showLoading(true);
        if (message == null) {
            return;
        }

        // The registry flag is keyed by uuid, so another view bound to the same message does not
        // start a second download. It is reset to false on failure only when a DownloadListener is
        // set.
        if (FutureRegistry.getInstance().getFlag(message.getUuid())) {
            return;
        }

        FutureRegistry.getInstance().setFlag(message.getUuid(), true);

        // start download
        downloadAttachment();
        // Observers are registered after the download request and removed on completion or
        // failure.
        observeStatus(true);

        AppLog.logInfo("AudioPlayMessageView", "msgViewHolderAudio start download audio file ");
    }

    /**
     * Progress events for all transfers arrive here and are filtered by the bound message's uuid.
     */
    private Observer<AttachmentProgress> attachmentProgressObserver =
            new Observer<AttachmentProgress>() {
                @Override
                public void onEvent(AttachmentProgress progress) {
                    if (message == null) {
                        return;
                    }

                    if (progress.getUuid().equals(message.getUuid())) {
                        onDownloadProgress(progress.getTotal(), progress.getTransferred());
                    }
                }
            };

    private void onDownloadProgress(long total, long transferred) {
        // Example: total 2048 with transferred 2048 counts as finished, unregisters the observers,
        // hides the spinner and reports success; total 0 with 0 transferred also counts as
        // finished.
        if (transferred >= total) {
            observeStatus(false);
            showLoading(false);
            onDownloadSuccess();
        }
    }

    /**
     * On an update for the bound message, the field is replaced by the new instance. Failure hides
     * the spinner, reports and unregisters; transferred reports success only when the path is set
     * and leaves the observers registered.
     */
    private Observer<IMMessage> messageStatusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage data) {
            MsgAttachment attachment = message.getAttachment();
            if (!data.isTheSame(message) || !(attachment instanceof AudioAttachment)) {
                return;
            }

            message = data;
            AudioAttachment audioAttachment;
            try {
                audioAttachment = (AudioAttachment) attachment;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            AttachStatusEnum status = data.getAttachStatus();
            switch (status) {
                case fail:
                    showLoading(false);
                    onDownloadFailed();
                    observeStatus(false);
                    break;
                case transferred:
                    if (!TextUtils.isEmpty(audioAttachment.getPath())) {
                        onDownloadSuccess();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Can be reached from both observers. The waveform is drawn only when the file now exists, at
     * 150 dp with the message wave color.
     */
    private void onDownloadSuccess() {
        showLoading(false);
        // 加载wave
        if (message != null && hasLocalAudioFile(message)) {
            drawWave(ScreenUtil.dpToPx(150.0F), getResources().getColor(R.color.message_wave_color), getAudioPath(message));
        }
        // The registry entry is cancelled only when a listener is set.
        if (downloadListener != null) {
            FutureRegistry.getInstance().cancel(message.getUuid());
            downloadListener.success(message);
        }

        pendingDownloadMessage = null;
    }

    private void onDownloadFailed() {
        if (downloadListener != null) {
            FutureRegistry.getInstance().setFlag(message.getUuid(), false);
            downloadListener.failed(message);
        }

        pendingDownloadMessage = null;
    }

    /**
     * Chooses between the incoming and outgoing loading drawables.
     */
    protected boolean isIncoming() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    protected void downloadAttachment() {
        // The SDK download is requested only for file-type attachments; otherwise the spinner
        // stays until an observer reports.
        if (message.getAttachment() != null && message.getAttachment() instanceof FileAttachment) {
            NIMClient.getService(MsgService.class).downloadAttachment(message, true);
        }
    }

    /**
     * One flag adds or removes both the status and progress observers together.
     */
    protected void observeStatus(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageStatusObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeAttachmentProgress(attachmentProgressObserver, register);
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    // endregion APIs for message file download

    // region EventBus

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(FavoriteEvent event) {
        // Any FavoriteEvent, whatever its content, stops this view's playback if it is the current
        // one.
        stopIfPlaying();
    }

    // endregion EventBus

    public boolean forwardSeekTouch(MotionEvent event) {
        // Lets a parent route touch events to the seek bar; returns whether the bar consumed them.
        return seekBar.onTouchEvent(event);
    }

    /**
     * Switches between the two buttons in the layout. The tag must move along, because
     * isCurrentMessage reads it from whichever button is current. Visibility is copied only to the
     * centered button, and the old one, if it is another button, is hidden.
     */
    public void setCenterPlayBtn(boolean centerPlayBtn) {
        this.centerPlayBtn = centerPlayBtn;
        ImageView oldPlayButton = playButton;

        if (centerPlayBtn) {
            playButton = findViewById(R.id.message_item_audio_play_btn_center);
        } else {
            playButton = findViewById(R.id.message_item_audio_play_btn);
        }
        playButton.setOnClickListener(this);

        // copy properties
        playButton.setTag(oldPlayButton.getTag());
        playButton.setEnabled(oldPlayButton.isEnabled());
        playButton.setImageDrawable(oldPlayButton.getDrawable());

        if (centerPlayBtn) {
            playButton.setVisibility(oldPlayButton.getVisibility());
        }

        if (oldPlayButton != playButton) {
            oldPlayButton.setVisibility(GONE);
        }
    }

    // region Broadcast receiver

    /**
     * 音频即将外放（如耳机断开）的广播接收器
     */
    class AudioBecomingNoisyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions are ignored.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                showPlayIcon();
                audioControl.stopAudio();
                wakeLocker.release();
                if (listener != null) {
                    listener.onPause();
                }

                // The receiver unregisters itself; the next togglePlayback registers a new one.
                if (noisyReceiver != null) {
                    getContext().unregisterReceiver(noisyReceiver);
                    noisyReceiver = null;
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Detaching only drops the receiver; playback and the EventBus registration are left as
        // they are.
        if (noisyReceiver != null) {
            getContext().unregisterReceiver(noisyReceiver);
            noisyReceiver = null;
        }
    }

    // endregion Broadcast receiver

    public interface DownloadListener {
        /**
         * Called after a download started by this view finishes or fails, with the bound message.
         */
        void success(IMMessage message);

        void failed(IMMessage message);
    }
}
