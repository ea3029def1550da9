package com.jalvivio.messenger.uikit.business.session.audio;

import android.content.Context;

import com.jalvivio.messenger.uikit.common.media.audio.BaseAudioControl;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.ListAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Plays voice messages, one at a time: starting one stops the one playing.
 */
public class MessageAudioControl extends BaseAudioControl<MessageAudio> {

    private static MessageAudioControl instance;

    private Runnable delayedStart;
    private boolean autoPlayNext;
    private ListAdapter playList;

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
        cancelDelayedStart();
        startPlay(new MessageAudio(message), audioControlListener);
    }

    /** Starts the message after delayMs; a stop or another start before then cancels it. */
    public void startPlayAudioDelayed(long delayMs, IMMessage message, AudioControlListener listener) {
        cancelDelayedStart();
        delayedStart = () -> {
            delayedStart = null;
            startPlay(new MessageAudio(message), listener);
        };
        handler.postDelayed(delayedStart, delayMs);
    }

    private void cancelDelayedStart() {
        if (delayedStart != null) {
            handler.removeCallbacks(delayedStart);
            delayedStart = null;
        }
    }

    /**
     * Remembers the list the started message belongs to and whether the following audio messages
     * play on; clearAutoPlay drops it.
     */
    public void preparePlayList(boolean autoPlayNext, ListAdapter adapter, IMMessage start) {
        this.autoPlayNext = autoPlayNext;
        this.playList = adapter;
    }

    public void clearAutoPlay() {
        autoPlayNext = false;
        playList = null;
    }

    /** Stops what plays (or is about to start) before another message starts. */
    public void stopPreviousAudio() {
        cancelDelayedStart();
        stopAudio();
    }

    public IMMessage getPlayingAudio() {
        MessageAudio audio = getPlaying();
        return audio == null ? null : audio.getMessage();
    }

    public IMMessage getPausingAudio() {
        MessageAudio audio = getPausing();
        return audio == null ? null : audio.getMessage();
    }

    public boolean isPlaying(IMMessage message) {
        IMMessage playing = getPlayingAudio();
        return playing != null && message != null && playing.isTheSame(message);
    }

    public void stopPlaying() {
        cancelDelayedStart();
        stopAudio();
    }
}
