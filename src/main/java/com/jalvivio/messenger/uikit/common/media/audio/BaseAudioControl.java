package com.jalvivio.messenger.uikit.common.media.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;

/**
 * Plays one AudioSource at a time and reports to its listener: onReady when playback starts,
 * onProgress every PROGRESS_INTERVAL ms while it plays, onEnd when it completes or is stopped.
 * A paused source keeps its player and resumes from seekTo.
 */
public abstract class BaseAudioControl<T extends AudioSource> {

    public interface AudioControlListener {
        void onReady(AudioSource audioSource);

        void onProgress(AudioSource audioSource, long currentMs);

        void onEnd(AudioSource audioSource);
    }

    private static final long PROGRESS_INTERVAL = 100L;

    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected AudioControlListener audioControlListener;
    protected boolean earPhoneMode;
    private MediaPlayer player;
    private T playing;
    private T pausing;

    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (player != null && playing != null) {
                if (audioControlListener != null) {
                    audioControlListener.onProgress(playing, getCurrentPlayPosition());
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public AudioControlListener getAudioControlListener() {
        return audioControlListener;
    }

    public void setAudioControlListener(AudioControlListener listener) {
        audioControlListener = listener;
    }

    /** In earphone mode audio plays on the call stream (the earpiece), otherwise on the speaker. */
    public void setEarPhoneModeEnable(boolean enable) {
        earPhoneMode = enable;
    }

    /**
     * Stops what plays and starts the source; a source with no path or an unreadable file does not
     * play (false).
     */
    protected boolean startPlay(T source, AudioControlListener listener) {
        stopAudio();
        audioControlListener = listener;
        if (source == null || TextUtils.isEmpty(source.getPath())) {
            return false;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(source.getPath());
            mediaPlayer.setAudioStreamType(earPhoneMode ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(mp -> onCompleted());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException | RuntimeException e) {
            mediaPlayer.release();
            return false;
        }
        player = mediaPlayer;
        playing = source;
        if (audioControlListener != null) {
            audioControlListener.onReady(source);
        }
        handler.post(progressTicker);
        return true;
    }

    protected void onCompleted() {
        stopAudio();
    }

    /** Stops and forgets the playing or paused source; the listener hears onEnd. */
    public void stopAudio() {
        handler.removeCallbacks(progressTicker);
        T ended = playing != null ? playing : pausing;
        if (player != null) {
            player.release();
            player = null;
        }
        playing = null;
        pausing = null;
        if (ended != null && audioControlListener != null) {
            audioControlListener.onEnd(ended);
        }
    }

    public void pauseAudio() {
        if (player == null || playing == null) {
            return;
        }
        handler.removeCallbacks(progressTicker);
        player.pause();
        pausing = playing;
        playing = null;
    }

    /** Moves to ms; a paused source plays on from there. */
    public void seekTo(int ms) {
        if (player == null) {
            return;
        }
        player.seekTo(ms);
        if (pausing != null) {
            playing = pausing;
            pausing = null;
            player.start();
            handler.post(progressTicker);
        }
    }

    public long getCurrentPlayPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public boolean isPaused() {
        return pausing != null;
    }

    protected T getPlaying() {
        return playing;
    }

    protected T getPausing() {
        return pausing;
    }
}
