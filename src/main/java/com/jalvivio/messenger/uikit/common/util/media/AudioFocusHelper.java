/*
 * Requests and abandons audio focus on the music stream through the system AudioManager, passing
 * this object as the change callback in both calls so that abandoning releases the same request.
 * Focus changes arrive in onAudioFocusChange and are re-posted through HandlerUtils.post to
 * whichever FocusListener is set when the posted task runs.
 */
package com.jalvivio.messenger.uikit.common.util.media;

import android.content.Context;
import android.media.AudioManager;
import android.support.annotation.Nullable;

import com.jalvivio.libcommonutil.log.LogUtils;
import com.jalvivio.libcommonutil.util.HandlerUtils;

/**
 * 音频焦点工具类
 */
public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    private final AudioManager audioManager;

    private FocusListener listener;

    public AudioFocusHelper(Context context) {
        // Stays null if the context returns no audio service; every public call then returns false
        // instead of failing.
        audioManager =  (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean requestFocus() {
        if (audioManager == null) {
            return false;
        }

        // Request audio focus for playback
        int result = audioManager.requestAudioFocus(this,
                // Use the media stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);

        LogUtils.log("AudioFocusHelper", "requestFocus, " + result);
        // Any result other than AUDIOFOCUS_REQUEST_GRANTED returns false.
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result;
    }

    public boolean abandonFocus() {
        if (audioManager == null) {
            return false;
        }

        int result = audioManager.abandonAudioFocus(this);
        LogUtils.log("AudioFocusHelper", "abandonFocus, " + result);
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result;
    }

    @Override
    public void onAudioFocusChange(final int focusChange) {
        // With no listener set, the change is dropped here and nothing is posted.
        if (listener == null) {
            return;
        }

        HandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                notifyListener(focusChange);
            }
        });
    }

    private void notifyListener(int focusChange) {
        // The listener is read again after the post, so one cleared in the meantime drops the
        // event instead of being called.
        FocusListener current = listener;
        if (current != null) {
            current.onFocusChange(focusChange);
        }
    }

    public void setAudioFocusListener(@Nullable FocusListener listener) {
        this.listener = listener;
    }

    // 音频焦点变化监听器
    public interface FocusListener {
        void onFocusChange(int focusChange);
    }
}
