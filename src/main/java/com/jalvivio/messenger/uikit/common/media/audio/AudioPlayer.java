/*
 * Plays one audio path on a MediaPlayer that is built fresh on each setStreamType call and
 * prepared asynchronously. The mediaPlayer field always points to the newest player. Callbacks
 * check a player against this field and ignore stale ones. While playing, a main-thread ticker
 * reports the position every interval. release stops the ticker and drops the player, and it runs
 * on stop, completion, error and before each restart.
 */
package com.jalvivio.messenger.uikit.common.media.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.media.player.OnPlayListener;

/**
 * AudioEngine's low-level player: setStreamType (re)starts the data source on that stream; the
 * listener hears onPrepared, onPlaying every progress interval, onCompletion and onError.
 */
public class AudioPlayer {
    private final int progressIntervalMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String path;
    private OnPlayListener listener;
    private MediaPlayer mediaPlayer;

    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                if (listener != null) {
                    listener.onPlaying(mediaPlayer.getCurrentPosition());
                }
                handler.postDelayed(this, progressIntervalMs);
            }
        }
    };

    public AudioPlayer(Context context, int progressIntervalMs) {
        // The interval is kept at 1 ms or more, so the ticker never reposts itself with zero
        // delay.
        this.progressIntervalMs = Math.max(progressIntervalMs, 1);
    }

    public void setDataSource(String path) {
        this.path = path;
    }

    public void setOnPlayListener(OnPlayListener listener) {
        this.listener = listener;
    }

    /** (Re)starts playback of the data source on the given audio stream. */
    public void setStreamType(int streamType) {
        // The previous player and its ticker are stopped before the new one is built.
        release();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setDataSource(path);
            player.setAudioStreamType(streamType);
            player.setOnPreparedListener(mp -> {
                // A player that a later setStreamType or release has replaced no longer matches
                // the field, so its late prepare is ignored.
                if (mediaPlayer != mp) {
                    return;
                }
                mp.start();
                if (listener != null) {
                    listener.onPrepared();
                }
                // The ticker reports the position and reposts itself only while the player is
                // playing, so it ends on its own once playback stops.
                handler.post(progressTicker);
            });
            player.setOnCompletionListener(mp -> {
                if (mediaPlayer == mp) {
                    release();
                    if (listener != null) {
                        listener.onCompletion();
                    }
                }
            });
            player.setOnErrorListener((mp, what, extra) -> {
                if (mediaPlayer == mp) {
                    release();
                    if (listener != null) {
                        listener.onError("media player error " + what);
                    }
                }
                // Returning true marks the error as handled, which keeps MediaPlayer from also
                // calling the completion listener.
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            // Any failure while setting up, such as an unreadable path, releases the new player
            // and is reported through onError with the exception text.
            release();
            if (listener != null) {
                listener.onError(e.toString());
            }
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public long getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    public void seekTo(int ms) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(ms);
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(progressTicker);
        }
    }

    public void resume() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            // The ticker is restarted because pause removed it.
            handler.post(progressTicker);
        }
    }

    public void stop() {
        release();
    }

    private void release() {
        handler.removeCallbacks(progressTicker);
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            // The field is cleared before release, so callbacks from this player fail the identity
            // check.
            mediaPlayer = null;
            player.release();
        }
    }
}
