/*
 * Exercises the audio message player against Robolectric's media player shadow, with time moved on
 * by idling the main looper. voice registers a 3-second file with the shadow and builds an audio
 * message for it. One control is then walked through a cancelled delayed start, a delayed start
 * that fires, a pause, a seek that resumes and a stop, while a listener records ready and end in
 * the order they arrive.
 */
package com.jalvivio.messenger.uikit.business.session.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jalvivio.messenger.uikit.common.media.audio.AudioSource;
import com.jalvivio.messenger.uikit.common.media.audio.BaseAudioControl;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 10 (voice messages), the player the audio message view drives: a tapped voice starts after
 * the delay unless another tap stops it first, a pause keeps it until a seek plays on, and the
 * view hears ready and end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageAudioControlTest {

    private static IMMessage voice(String path) {
        // Without media info registered for the path, the shadow player cannot prepare it; this
        // entry lasts 3000 ms and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        return MessageBuilder.createAudioMessage("ben", SessionTypeEnum.P2P, new File(path), 3000);
    }

    @Test
    public void aDelayedVoiceStartsUnlessStoppedAndAPausedOnePlaysOnFromTheSeek() {
        MessageAudioControl control = MessageAudioControl.getInstance(RuntimeEnvironment.getApplication());
        List<String> heard = new ArrayList<>();
        BaseAudioControl.AudioControlListener listener = new BaseAudioControl.AudioControlListener() {
            @Override
            public void onReady(AudioSource audioSource) {
                heard.add("ready");
            }

            @Override
            public void onProgress(AudioSource audioSource, long currentMs) {
            }

            @Override
            public void onEnd(AudioSource audioSource) {
                heard.add("end");
            }
        };
        IMMessage first = voice("/sdcard/voice-1.aac");
        IMMessage second = voice("/sdcard/voice-2.aac");

        // The start is due 500 ms later; stopping at once and then idling 600 ms, past that due
        // time, shows the pending start was dropped.
        control.startPlayAudioDelayed(500L, first, listener);
        control.stopPreviousAudio();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull("a stop before the delay cancels the start", control.getPlayingAudio());

        // Same 500 ms delay, now left alone: after 600 ms of idling, the second voice plays and
        // the first does not.
        control.startPlayAudioDelayed(500L, second, listener);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(control.isPlaying(second));
        assertFalse(control.isPlaying(first));

        control.pauseAudio();
        assertTrue(control.isPaused());
        assertTrue(second.isTheSame(control.getPausingAudio()));
        assertNull(control.getPlayingAudio());
        // Seeking while paused plays the paused voice on from 1000 ms and clears the paused state.
        control.seekTo(1000);
        assertTrue(control.isPlaying(second));
        assertFalse(control.isPaused());

        control.stopAudio();
        assertNull(control.getPlayingAudio());
        // Only the first and last events are checked: ready must come first, and end must be last
        // after the stop.
        assertEquals("ready", heard.get(0));
        assertEquals("end", heard.get(heard.size() - 1));
    }
}
