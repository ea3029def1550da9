package com.jalvivio.messenger.uikit.business.session.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.IOException;

/**
 * Plays voice messages, one at a time: starting one stops the one playing.
 */
public class MessageAudioControl {

    private static MessageAudioControl instance;

    private MediaPlayer player;
    private String playingUuid;
    private boolean earPhoneMode;

    private MessageAudioControl() {
    }

    public static synchronized MessageAudioControl getInstance(Context context) {
        if (instance == null) {
            instance = new MessageAudioControl();
        }
        return instance;
    }

    /** Plays the message's voice from its local file; a voice not downloaded yet does not play. */
    public void startPlayAudio(IMMessage message) {
        stopPlaying();
        if (!(message.getAttachment() instanceof AudioAttachment)) {
            return;
        }
        String path = ((AudioAttachment) message.getAttachment()).getPath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.setAudioStreamType(earPhoneMode ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(mp -> stopPlaying());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException | RuntimeException e) {
            mediaPlayer.release();
            return;
        }
        player = mediaPlayer;
        playingUuid = message.getUuid();
    }

    /** In earphone mode voices play on the call stream (the earpiece), otherwise on the speaker. */
    public void setEarPhoneModeEnable(boolean enable) {
        earPhoneMode = enable;
    }

    public boolean isPlaying(IMMessage message) {
        return player != null && message != null && TextUtils.equals(playingUuid, message.getUuid());
    }

    public void stopPlaying() {
        if (player != null) {
            player.release();
            player = null;
        }
        playingUuid = null;
    }

    public void stopAudio() {
        stopPlaying();
    }
}
