/*
 * A preview view for a recorded audio clip with an editable caption. After XML inflation it wires
 * the play and close buttons and the caption field. setMessage stores the caption and path, then a
 * background thread finds or converts a WAV file and posts back to the UI thread to build a local
 * P2P audio message and its waveform. Playback goes through the shared AudioEngine singleton, and
 * engine callbacks move the wave cursor only when the message uuid matches the tag stored on the
 * caption view. The caption shown comes from the message's remote extension when present,
 * otherwise from the text passed in.
 */
package com.netease.nim.uikit.common.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.preference.UserPreferences;
import com.netease.nim.uikit.business.session.audio.AudioMessagePlayable;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.helper.AudioMessageHelper;
import com.netease.nim.uikit.business.speech.SpeechWaveGenerator;
import com.netease.nim.uikit.business.speech.wave.WaveView;
import com.netease.nim.uikit.business.speech.wave.WaveformGenerator;
import com.netease.nim.uikit.common.media.audioplayer.AudioEngine;
import com.netease.nim.uikit.common.media.audioplayer.Playable;
import com.netease.nim.uikit.common.util.string.MatchRegexUtils;
import com.netease.nim.uikit.common.util.sys.MediaUtils;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.io.FileInputStream;
import java.util.Map;

import smartisan.cloud.im.thread.BackgroundRunner;

public class AudioWithTextLayout extends RelativeLayout {
    /**
     * Called with the tapped close view; the layout does nothing else on close.
     */
    public interface OnCloseListener {
        void onClose(View view);
    }

    /**
     * Caption passed to setMessage, returned by getAttachedText whenever the message is missing or
     * has no attached-text extension.
     */
    private String text;
    private OnCloseListener closeListener;

    private static final String TAG = "AudioWithText";
    private static final int MAX_INPUT_LENGTH = 500;

    /**
     * Taken from the singleton in each constructor, so every instance of this view drives the same
     * player.
     */
    private AudioEngine mAudioEngine;
    // 音频引擎播放的流类型
    private int mAudioType;
    // 是否播放
    private boolean mIsPlaying;

    /**
     * Built in createAudioMessage on the UI thread after the background work finishes; stays null
     * until then, which is why several methods check for null.
     */
    protected IMMessage message;
    /**
     * The path as given to setMessage; the attachment path is set from this field even when the
     * audio was converted to another file.
     */
    private String videoPath;
    private EditText mAttachText;
    private ImageView mAudioPlay;
    private ImageView mClose;
    private WaveView waveView;

    private Context context;

    /**
     * Child views are looked up only in onFinishInflate, so the layout must be inflated from XML
     * with the expected child ids.
     */
    public AudioWithTextLayout(Context context) {
        super(context);
        mAudioEngine = AudioEngine.getInstance();
        mIsPlaying = false;
    }

    public AudioWithTextLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mAudioEngine = AudioEngine.getInstance();
        mIsPlaying = false;
    }

    /**
     * Runs after inflation, so findViewById in inflateContentView already finds the children.
     */
    private void init(Context context) {
        this.context = context;
        inflateContentView();
        initVariable();
    }

    /**
     * MoonUtil renders emoji into the caption, and LinkMovementMethod makes links in it clickable.
     */
    private void bindAttachText() {
        if (hasAttachedText()) {
            mAttachText.setVisibility(VISIBLE);
            MoonUtil.identifyFaceExpression(NimUIKit.getContext(), mAttachText, getAttachedText(), ImageSpan.ALIGN_BOTTOM);
            mAttachText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            mAttachText.setVisibility(GONE);
        }
    }

    private void initVariable() {
        // Earpiece mode plays on the voice-call stream, otherwise on the music stream; read once
        // at init, so a later preference change does not affect this view.
        mAudioType = UserPreferences.isEarPhoneModeEnable() ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC;
    }

    protected void bindContentView() {
        bindAttachText();
    }

    /**
     * True only when the engine is playing and its current playable wraps the same message.
     */
    protected boolean isMessagePlaying(AudioEngine engine, IMMessage message) {
        boolean ret;
        if (!engine.isPlayingAudio()) {
            ret = false;
        } else {
            ret = isCurrentMsg(engine, message);
        }
        return ret;
    }

    private boolean isCurrentMsg(AudioEngine engine, IMMessage message) {
        AudioMessagePlayable current = (AudioMessagePlayable) engine.getCurrentPlayable();
        return current.getMessage().isTheSame(message);
    }

    protected void inflateContentView() {
        mAudioPlay = this.findViewById(R.id.message_item_audio_play_btn);
        mClose = this.findViewById(R.id.close);
        mAttachText = this.findViewById(R.id.nim_message_item_text_body);
        // Limits the caption to 500 characters.
        MatchRegexUtils.initEditTextMaxLengthListener(mAttachText, MAX_INPUT_LENGTH);
        mAudioPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playOrPause();
            }
        });

        mClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClose(v);
                }
            }
        });
        // Empty until generateWaveData fills it.
        waveView = this.findViewById(R.id.wave_image_view);

    }

    /**
     * Taps are ignored until setMessage has given a non-empty path; play() further requires the
     * message to have been built.
     */
    public void playOrPause() {
        Log.d(TAG, "onProgressChanged progress = ");
        if (mAudioEngine != null && !TextUtils.isEmpty(videoPath)) {
            if (isMessagePlaying(mAudioEngine, message)) {
                stop();
            } else {
                play();
            }
        }
    }

    /**
     * Every callback checks the message uuid against the caption tag, so events for another clip
     * leave this view untouched.
     */
    private AudioEngine.OnEngineListener onPlayListener = new AudioEngine.OnEngineListener() {

        @Override
        public void onStart(Playable playable) {

        }

        @Override
        public void onStop(Playable playable) {
            if (isTheSame(message.getUuid())) {
                showStopState();
                updateProgress(0);
            }
        }

        @Override
        public void onProgress(Playable playable, long current) {
            if (isTheSame(message.getUuid())) {
                // Progress past the clip's duration, or arriving after stop() cleared mIsPlaying,
                // does not move the wave.
                if (current <= playable.getDuration()) {
                    if (mIsPlaying) {
                        showPlayingState(current);
                    }
                }
            }
        }
    };

    /**
     * The tag is set to the message uuid in createAudioMessage; an empty uuid never matches.
     */
    private boolean isTheSame(String uuid) {
        String tagUuid = mAttachText.getTag().toString();
        return !TextUtils.isEmpty(uuid) && uuid.equals(tagUuid);
    }

    private void play() {
        if (message != null) {
            mIsPlaying = true;
            // Uses the stream type chosen in initVariable.
            mAudioEngine.start(mAudioType, new AudioMessagePlayable(message), onPlayListener);
            showStartState();
        }
    }

    private void stop() {
        // The flag is cleared before stopping the engine so a late onProgress cannot move the
        // cursor again.
        mIsPlaying = false;
        mAudioEngine.stop();
        showStopState();
        updateProgress(0);
    }

    private void showStartState() {
        mAudioPlay.setImageResource(R.drawable.select_contact_popup_play);
        updateProgress(0);
    }

    private void showStopState() {
        mAudioPlay.setImageResource(R.drawable.select_contact_popup_pause);
    }

    private void showPlayingState(final long current) {
        updateProgress(current);
    }

    /**
     * Maps a playback position in milliseconds to a wave index: rate = current / duration, index =
     * rate * waveView.getmDuration(). For example, current 1500 of a 6000 ms clip gives rate 0.25,
     * and with 800 wave points the cursor goes to 200.
     */
    private void updateProgress(long current) {
        if (message == null) {
            Log.d(TAG, " updateProgress message is null.");
            return;
        }
        long duration = ((AudioAttachment) message.getAttachment()).getDuration();
        double rate = current / (double) duration;
        int mid = (int) (rate * waveView.getmDuration());
        waveView.setCurPosition(mid);

    }

    /**
     * Returns at once; the message and wave are built later. bindContentView runs now, so the
     * caption is taken from the message present at this moment, or from the plain text if the
     * message is still null.
     */
    public void setMessage(String message, String path) {
        text = message;
        videoPath = path;
        createMessage(text, videoPath);
        bindContentView();

    }

    /**
     * A path that exists and contains ".wav" is used as is; any other non-empty path is converted
     * by SpeechWaveGenerator on the background thread. If conversion yields no file, nothing is
     * posted and the previous message, if any, stays.
     */
    private void createMessage(final String text, final String videoPath) {
        BackgroundRunner.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(videoPath);
                // The message and the wave touch the views, so they are built on the UI thread.
                if (file.exists() && videoPath.contains(".wav")) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            createAudioMessage(text, file);
                            generateWaveData(file);
                        }
                    });
                } else if (!TextUtils.isEmpty(videoPath)) {
                    File targetFile = SpeechWaveGenerator.generateWav(videoPath);
                    if (targetFile != null && targetFile.exists()) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                createAudioMessage(text, targetFile);
                                generateWaveData(targetFile);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * The builder gets the duration from MediaUtils, and a fresh attachment with the same duration
     * replaces the builder's one. The status is set to success, so refreshStatus enables the play
     * button.
     */
    private void createAudioMessage(String message, File file) {
        this.message = MessageBuilder.createAudioMessage(message, SessionTypeEnum.P2P, file, MediaUtils.getMediaDuration(context, file));
        AudioAttachment attachment = new AudioAttachment();
        attachment.setDuration(MediaUtils.getMediaDuration(context, file));
        attachment.setPath(videoPath);
        this.message.setStatus(MsgStatusEnum.success);
        this.message.setAttachment(attachment);
        // isTheSame matches engine callbacks against this tag.
        mAttachText.setTag(this.message.getUuid());
        refreshStatus();
    }

    /**
     * Reads the whole file into an array sized by available(); any exception is printed and the
     * wave is left unchanged.
     */
    private void generateWaveData(File file) {
        try {
            FileInputStream oFile = new FileInputStream(file);
            byte bytes[] = new byte[oFile.available()];
            oFile.read(bytes);
            generateWaveData(bytes);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The generator writes wave points into a 4096-byte buffer, which is read back as a ring. If
     * more points were produced, only the last 4096 are kept: with 5000 points pos becomes 904, so
     * waveData starts at buffer[904], reaches buffer[4095] at index 3191 and wraps to buffer[0].
     */
    private void generateWaveData(byte[] bytes) {
        try {
            final int MAX_DATA_LEN = 4096;
            byte[] buffer = new byte[MAX_DATA_LEN];

            // 模拟生成 复用原有功能
            WaveformGenerator generator = new WaveformGenerator(20, 16000, buffer);
            generator.resetStatus();
            generator.generate(bytes, bytes.length);

            int pos = 0;
            int realLen = generator.getTotalPoint();
            if (realLen > MAX_DATA_LEN) {
                pos = realLen - MAX_DATA_LEN;
                realLen = MAX_DATA_LEN;
            }
            // With zero points the wave keeps its previous data.
            if (realLen > 0) {
                byte[] waveData = new byte[realLen];
                for (int i = 0; i < realLen; i++) {
                    waveData[i] = buffer[(pos + i) % MAX_DATA_LEN];
                }
                waveView.setWaveData(waveData);
                waveView.setShowMiddle(true);
                // The number of wave points becomes the scale that updateProgress maps positions
                // onto.
                waveView.setMaxDuration(realLen);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The play button is enabled only for an existing message whose status is success.
     */
    private void refreshStatus() {
        if (message == null) {
            Log.d(TAG, " refreshStatus message is null.");
            mAudioPlay.setEnabled(false);
            return;
        }
        if (message.getStatus() == MsgStatusEnum.success) {
            mAudioPlay.setEnabled(true);
        } else {
            mAudioPlay.setEnabled(false);
        }
    }

    private boolean hasAttachedText() {
        return !TextUtils.isEmpty(getAttachedText());
    }

    /**
     * The remote-extension caption takes precedence over the text passed to setMessage.
     */
    private String getAttachedText() {
        if (message == null) {
            Log.d(TAG, " getAttachedText message is null.");
            return text;
        }
        Map<String, Object> remoteExtension = message.getRemoteExtension();
        if (remoteExtension != null && remoteExtension.containsKey(AudioMessageHelper.EXT_TEXT_ATTACHED_KEY)) {
            return (String) remoteExtension.get(AudioMessageHelper.EXT_TEXT_ATTACHED_KEY);
        } else {
            return text;
        }
    }

    /**
     * Returns what the user has typed, with an empty string in place of no text.
     */
    public String getStringMessage() {
        CharSequence msg = mAttachText.getText();
        return TextUtils.isEmpty(msg) ? "" : msg.toString();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init(getContext());
    }

    public void setEditable(boolean editable) {
        mAttachText.setEnabled(editable);
    }

    public void setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        boolean gone = visibility == GONE;
        boolean playing = isMessagePlaying(mAudioEngine, message);
        if (gone && playing) {
            stop();
        }
    }

    /**
     * Hides the soft keyboard for the caption and drops its focus.
     */
    public void hideInputMethod() {
        if (mAttachText != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mAttachText.getWindowToken(), 0);
            mAttachText.clearFocus();
        }
    }

    /**
     * removeRule needs API 17. When centered, the audio container is centered vertically and the
     * caption is made INVISIBLE, so it still takes its space; otherwise the container is placed
     * below the caption.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setWageViewCenter(boolean center) {
        View layout = findViewById(R.id.message_item_audio_container);
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) layout.getLayoutParams();
        if (center) {
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.removeRule(RelativeLayout.BELOW);
            mAttachText.setVisibility(INVISIBLE);
        } else {
            mAttachText.setVisibility(VISIBLE);
            layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.nim_message_item_text_body);
        }
        layout.setLayoutParams(layoutParams);
    }
}
