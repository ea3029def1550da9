package com.jalvivio.messager.avchatkit.ring;

import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Plays the call tones: the ring of an incoming call and the tone of an outgoing call while it
 * connects, one at a time, until stopped.
 */
public class PaycodeService {
    public enum Tone {
        RING(ToneGenerator.TONE_SUP_RINGTONE),
        CONNECTING(ToneGenerator.TONE_SUP_RINGTONE);

        final int toneType;

        Tone(int toneType) {
            this.toneType = toneType;
        }
    }

    private static final PaycodeService instance = new PaycodeService();

    private ToneGenerator player;
    private Tone playing;

    public static PaycodeService getInstance() {
        return instance;
    }

    public synchronized void play(Tone tone) {
        stop();
        player = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, ToneGenerator.MAX_VOLUME / 2);
        player.startTone(tone.toneType);
        playing = tone;
    }

    public synchronized void stop() {
        if (player != null) {
            player.stopTone();
            player.release();
            player = null;
        }
        playing = null;
    }

    /** The tone playing now, or null. */
    public synchronized Tone getPlaying() {
        return playing;
    }
}
