/*
 * Reads the converted text that an audio message carries in its remote extension, plays the
 * default notification sound, and stops audio playback when the message being played is deleted or
 * revoked. A volatile static flag gates the sound, so a change made from any thread is seen by
 * later calls.
 */
package com.jalvivio.messenger.uikit.business.session.helper;

import android.media.RingtoneManager;
import android.text.TextUtils;

import com.jalvivio.messenger.uikit.business.session.audio.MessageAudioControl;
import com.jalvivio.messenger.uikit.core.AppContextHolder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

public class AudioMessageHelper {
    /**
     * This field is public and not final, so reassigning it changes which entry getAudioText
     * reads.
     */
    public static String EXT_TEXT_ATTACHED_KEY = "ta";

    private static final AudioMessageHelper INSTANCE = new AudioMessageHelper();
    private static volatile boolean active = true;

    public static AudioMessageHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the value stored under EXT_TEXT_ATTACHED_KEY in the remote extension as a string.
     * Returns null when there is no extension or no such entry.
     */
    public static String getAudioText(IMMessage message) {
        Map<String, Object> remoteExtension = message.getRemoteExtension();
        Object text = (remoteExtension == null) ? null : remoteExtension.get(EXT_TEXT_ATTACHED_KEY);
        return (text == null) ? null : text.toString();
    }

    /**
     * An empty string counts the same as a missing entry.
     */
    public static boolean hasConvertedText(IMMessage message) {
        return !TextUtils.isEmpty(getAudioText(message));
    }

    /** Whether new messages ring (the home screen turns it off while it is away). */
    public static void setActive(boolean isActive) {
        active = isActive;
    }

    public static void playNotificationSound() {
        if (!active) {
            return;
        }
        // The ringtone may be null when the default notification sound cannot be resolved, and
        // then nothing plays.
        android.media.Ringtone ringtone = RingtoneManager.getRingtone(AppContextHolder.getContext(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null) {
            ringtone.play();
        }
    }

    public static void onMessageDeleted(IMMessage message) {
        stopIfPlaying(message);
    }

    /**
     * This is an instance method, unlike onMessageDeleted, so callers reach it through
     * getInstance().
     */
    public void onMessageRevoked(IMMessage message, String revokeAccount) {
        stopIfPlaying(message);
    }

    private static void stopIfPlaying(IMMessage message) {
        MessageAudioControl control = MessageAudioControl.getInstance(AppContextHolder.getContext());
        // Playback stops only when this exact message is the one playing, so deleting another
        // message leaves the current audio running.
        if (control.isPlaying(message)) {
            control.stopPlaying();
        }
    }
}
