/*
 * Shows a recorded audio clip with an editable text field, a waveform and play and close buttons.
 * setAudio stores the text and path, then prepareAudio converts the file to WAV when needed on a
 * pool thread and posts back to the UI thread to build an audio IMMessage and draw the waveform
 * from the file's bytes. That message is the shared state: playback through the AudioEngine
 * instance, the progress callbacks, the play button's enabled state and the attached text all read
 * it. The text field's tag holds the message uuid so engine callbacks can be matched to this view.
 * Views are bound in onFinishInflate, so the layout must be inflated from XML before setAudio is
 * called.
 */
package com.jalvivio.messenger.uikit.common.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvivio.libcommonutil.util.ThreadPoolUtils;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.session.audio.MessageAudio;
import com.jalvivio.messenger.uikit.business.session.emoji.EmojiSpanHelper;
import com.jalvivio.messenger.uikit.business.session.helper.MessageExtKeys;
import com.jalvivio.messenger.uikit.common.media.audio.AudioEngine;
import com.jalvivio.messenger.uikit.common.media.audio.AudioSource;
import com.jalvivio.messenger.uikit.common.util.text.TextInputHelper;
import com.jalvivio.messenger.uikit.common.util.time.AudioFileUtils;
import com.jalvivio.messenger.uikit.speech.WaveDataHelper;
import com.jalvivio.messenger.uikit.speech.wave.AudioWaveProcessor;
import com.jalvivio.messenger.uikit.speech.wave.WaveView;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileInputStream;
import java.util.Map;

public class AudioWithTextLayout extends RelativeLayout {

    private Context context;

    private EditText textBody;

    private ImageView playButton;

    private ImageView closeButton;

    private WaveView waveView;

    private String audioPath;

    protected IMMessage message;

    private String defaultText;

    private int audioStreamType;

    private CloseListener closeListener;

    /**
     * isPlaying compares this engine's current playable with this view's message, so stop and
     * toggle act only when this clip is the one loaded.
     */
    private AudioEngine audioPlayer = AudioEngine.getInstance();

    /**
     * Set by startPlaying and cleared by stopPlaying; progress callbacks move the wave cursor only
     * while it is true.
     */
    private boolean playing = false;

    public AudioWithTextLayout(Context context) {
        super(context);
    }

    public AudioWithTextLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so views are bound here rather than in the
        // constructors.
        initView(getContext());
    }

    private void initView(Context context) {
        this.context = context;
        bindViews();
        initStreamType();
    }

    private void initStreamType() {
        // Earphone mode routes playback to the voice-call stream, otherwise the music stream is
        // used; it is chosen once at inflation, so a later preference change does not affect this
        // view.
        audioStreamType = MessengerPrefs.getEarPhoneModeEnable() ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC;
    }

    public void setAudio(String text, String audioPath) {
        defaultText = text;
        this.audioPath = audioPath;
        // Preparation is asynchronous, so when this returns message has not been rebuilt yet, and
        // updateAttachedText reads the previous message or, on first use, falls back to
        // defaultText.
        prepareAudio(text, audioPath);
        updateAttachedText();
    }

    public String getStringMessage() {
        CharSequence body = textBody.getText();
        // Null and empty text both yield "", so callers never receive null.
        if (TextUtils.isEmpty(body)) {
            return "";
        }
        return body.toString();
    }

    public void setEditable(boolean enable) {
        textBody.setEnabled(enable);
    }

    public void hideKeyboard() {
        // Guards calls made before inflation has bound the text field.
        if (textBody != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(textBody.getWindowToken(), 0);
            textBody.clearFocus();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // Only GONE stops playback, while INVISIBLE leaves the clip playing; the stop also
        // requires this clip to be the one active in the engine.
        boolean invisible = visibility == View.GONE;
        boolean needStop = isPlaying(audioPlayer, message);
        if (invisible && needStop) {
            stopPlaying();
        }
    }

    /**
     * 读取文件创建音频
     *
     * @param audioPath
     */
    private void prepareAudio(final String account, final String audioPath) {
        // File checks and WAV conversion run on the thread pool, off the UI thread.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                File wav = new File(audioPath);
                // An existing file whose path contains ".wav" is used as is; anything else goes
                // through convertToWav, and an empty path, a null result or a missing output file
                // ends preparation with message left unchanged.
                if ((!wav.exists()) || (!audioPath.contains(".wav"))) {
                    if (TextUtils.isEmpty(audioPath)) {
                        return;
                    }

                    wav = WaveDataHelper.convertToWav(audioPath);

                    if (wav == null || !wav.exists()) {
                        return;
                    }
                }

                // The message is built before the wave is drawn, so the play button becomes usable
                // even if reading the wave fails. Both touch the views, so they run on the UI thread.
                final File file = wav;
                post(new Runnable() {
                    @Override
                    public void run() {
                        sendAudioMessage(account, file);
                        loadWaveFromFile(file);
                    }
                });
            }
        });
    }

    private void sendAudioMessage(String account, File file) {
        // The duration is measured from the file once for the message and again for the
        // replacement attachment below.
        message = MessageBuilder.createAudioMessage(account, SessionTypeEnum.P2P, file, AudioFileUtils.getAudioDuration(context, file));

        AudioAttachment altAttachment = new AudioAttachment();
        altAttachment.setDuration(AudioFileUtils.getAudioDuration(context, file));
        // This attachment, carrying the duration and the path given to setAudio, replaces the one
        // MessageBuilder created; updateProgress later reads its duration.
        altAttachment.setPath(audioPath);
        // Marking the message as successful is what lets refreshStatus enable the play button.
        message.setStatus(MsgStatusEnum.success);
        message.setAttachment(altAttachment);

        // The tag is the key isTagMatch compares against in the playback callbacks.
        textBody.setTag(message.getUuid());

        refreshStatus();
    }

    private void updateWave(byte[] data) {
        try {
            int nBufferSize = 4096;//组件录音时得缓冲的大小
            byte[] buffers = new byte[nBufferSize];
            // buffers is handed to the processor and read back below as its wave points;
            // getTotalPoint reports how many were produced from the whole file.
            AudioWaveProcessor wPro = new AudioWaveProcessor(20, 16000, buffers);
            wPro.start();
            wPro.write(data, data.length);

            int bufferMaxLen = buffers.length;//获取存放播放数据的最大长度
            int totalPointCount = wPro.getTotalPoint() + 0;//当前录音过程中共有几个录制的点
            int startIndex = 0;
            // Keeps only the last bufferMaxLen points: with 5000 points, startIndex is 904 and
            // 4096 points are copied.
            if (totalPointCount > bufferMaxLen) {
                startIndex = totalPointCount - bufferMaxLen;
                totalPointCount = bufferMaxLen;
            }

            if (totalPointCount <= 0) {
                return;
            }

            byte[] newBuffer = new byte[totalPointCount];
            for (int i = 0; i < totalPointCount; i++) {
                // Reads buffers as a ring starting at startIndex: with startIndex 904, i = 3192
                // wraps to j = 0.
                int j = (startIndex + i) % bufferMaxLen;
                newBuffer[i] = buffers[j];
            }

            waveView.setWaveData(newBuffer);
            waveView.setShowMiddle(true);
            // The point count becomes the wave view's duration, the scale updateProgress maps
            // playback progress onto.
            waveView.setMaxDuration(totalPointCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * removeRule needs API 17, hence the annotation.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setWageViewCenter(boolean isCenter) {
        View container = findViewById(R.id.message_item_audio_container);

        LayoutParams layoutParams = (LayoutParams) container.getLayoutParams();
        if (isCenter) {
            layoutParams.addRule(CENTER_VERTICAL);
            layoutParams.removeRule(RelativeLayout.BELOW);

            // INVISIBLE keeps the text field's space in the layout while the wave container is
            // centered.
            textBody.setVisibility(View.INVISIBLE);
        } else {
            textBody.setVisibility(View.VISIBLE);

            layoutParams.removeRule(CENTER_VERTICAL);
            // When not centered, the wave container sits below the text field again.
            layoutParams.addRule(BELOW, R.id.nim_message_item_text_body);
        }
        container.setLayoutParams(layoutParams);
    }

    private void loadWaveFromFile(File file) {
        try {
            FileInputStream fin = new FileInputStream(file);
            // Reads the whole file in one read call into a buffer sized by available(); this runs
            // on the UI thread because it is called from the posted runnable.
            byte[] buffer = new byte[fin.available()];
            fin.read(buffer);
            updateWave(buffer);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void bindViews() {
        playButton = findViewById(R.id.message_item_audio_play_btn);
        closeButton = findViewById(R.id.close);

        textBody = findViewById(R.id.nim_message_item_text_body);
        // Text input length is capped through TextInputHelper at 500.
        TextInputHelper.limitLength(textBody, 500);

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                togglePlay();
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Closing is left entirely to the listener; with none set, the tap does nothing.
                if (closeListener != null)
                    closeListener.onClose(v);
            }
        });
        waveView = findViewById(R.id.wave_image_view);
    }

    private void stopPlaying() {
        playing = false;
        // The flag is cleared first so progress callbacks stop moving the cursor, then the cursor
        // returns to the start.
        audioPlayer.stop();
        showPauseIcon();
        updateProgress(0);
    }

    private void startPlaying() {
        // message is set only after asynchronous preparation, so a tap before it finishes does
        // nothing.
        if (message != null) {
            playing = true;
            audioPlayer.play(audioStreamType, new MessageAudio(message), playerListener);
            showPlayIcon();
        }
    }

    public void togglePlay() {
        Log.d("AudioWithText", "onProgressChanged progress = ");
        if ((audioPlayer == null) || (TextUtils.isEmpty(audioPath))) {
            return;
        }

        // If this clip is active in the engine the tap stops it, otherwise it starts this clip.
        if (isPlaying(audioPlayer, message)) {
            stopPlaying();
        } else {
            startPlaying();
        }
    }

    private void showAttachedText() {
        // Remote-extension text takes precedence over defaultText; with neither, the text field is
        // removed from the layout with GONE.
        if (hasAttachedText()) {

            textBody.setVisibility(View.VISIBLE);
            // Emoji spans are applied through EmojiSpanHelper, and LinkMovementMethod makes any
            // link spans clickable.
            EmojiSpanHelper.setEmojiText(AppContextHolder.getContext(), textBody, getAttachedText(), 0);
            textBody.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            textBody.setVisibility(View.GONE);
        }
    }

    /**
     * *****************************************刷新*********************************
     */

    private void refreshStatus() {
        // Without a message the button stays disabled, so the clip cannot be played before
        // preparation completes.
        if (message == null) {
            Log.d("AudioWithText", " refreshStatus message is null.");
            playButton.setEnabled(false);
            return;
        }

        if (message.getStatus() == MsgStatusEnum.success) {
            playButton.setEnabled(true);
        } else {
            playButton.setEnabled(false);
        }

    }

    private com.jalvivio.messenger.uikit.common.media.audio.AudioEngine.PlaybackCallback playerListener = new com.jalvivio.messenger.uikit.common.media.audio.AudioEngine.PlaybackCallback() {

        @Override
        public void onPlaybackPrepared(AudioSource source) {

        }

        @Override
        public void onPlaybackProgress(AudioSource source, long progress) {

            // Engine callbacks are ignored unless this view's message uuid matches the tag stored
            // on the text field.
            if (!isTagMatch(message.getUuid())) {
                return;
            }

            // Progress beyond the source's duration is dropped instead of pushing the cursor past
            // the end.
            if (progress > source.getDuration()) {
                return;
            }

            if (playing) {
                seekTo(progress);
            }
        }

        @Override
        public void onPlaybackEnd(AudioSource source) {

            if (!isTagMatch(message.getUuid())) {
                return;
            }

            // The end of playback resets the icon and moves the cursor back to the start.
            showPauseIcon();
            updateProgress(0);
        }
    };

    private void updateProgress(long progress) {
        if (message == null) {
            Log.d("AudioWithText", " updateProgress message is null.");
            return;
        }
        long duration = ((AudioAttachment) message.getAttachment()).getDuration();
        // Maps elapsed time onto the wave view's scale: progress 1500 of a 3000 duration with a
        // scale of 200 gives position 100.
        waveView.setCurPosition((int) (progress / (double) duration * waveView.getmDuration()));
    }

    private boolean isCurrentMessagePlaying(AudioEngine audioPlayer, IMMessage message) {
        // Casts the engine's current playable to MessageAudio and compares its message with
        // isTheSame.
        MessageAudio playable = (MessageAudio) audioPlayer.getCurrentPlayable();
        boolean isPlaying = playable.getMessage().isTheSame(message);
        if (!isPlaying) {
            return false;
        }
        return true;
    }

    protected boolean isPlaying(AudioEngine audioPlayer, IMMessage message) {
        // An inactive engine counts as not playing without looking at its playable.
        if (!audioPlayer.isActive()) {
            return false;
        }
        return isCurrentMessagePlaying(audioPlayer, message);
    }

    private boolean isTagMatch(String key) {
        String tag = textBody.getTag().toString();
        // An empty key never matches, even when the tag is empty too.
        return (!TextUtils.isEmpty(key) && key.equals(tag));
    }

    private void showPlayIcon() {
        playButton.setImageResource(R.drawable.select_contact_popup_play);
        // Starting playback resets the cursor to the start before progress callbacks advance it.
        updateProgress(0);
    }

    private void seekTo(long progress) {
        updateProgress(progress);
    }

    private void showPauseIcon() {
        playButton.setImageResource(R.drawable.select_contact_popup_pause);
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * 附加文字存取
     */

    private String getAttachedText() {
        // Without a message, or when its remote extension lacks KEY_ATTACHED_TEXT, the text given
        // to setAudio is used.
        if (message == null) {
            Log.d("AudioWithText", " getAttachedText message is null.");
            return defaultText;
        }

        Map<String, Object> remote = message.getRemoteExtension();
        if (remote != null && remote.containsKey(MessageExtKeys.KEY_ATTACHED_TEXT)) {
            return (String) remote.get(MessageExtKeys.KEY_ATTACHED_TEXT);
        } else {
            return defaultText;
        }
    }

    private boolean hasAttachedText() {
        return !TextUtils.isEmpty(getAttachedText());
    }

    /**
     * Protected hook called from setAudio; the base version simply shows the attached text.
     */
    protected void updateAttachedText() {
        showAttachedText();
    }

    /**
     * Receives close-button taps with the clicked view passed through.
     */
    public interface CloseListener {
        void onClose(View v);
    }

}
