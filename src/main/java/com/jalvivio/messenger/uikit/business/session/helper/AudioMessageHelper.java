package com.jalvivio.messenger.uikit.business.session.helper;

import android.media.RingtoneManager;
import android.text.TextUtils;

import com.jalvivio.messenger.uikit.business.session.audio.MessageAudioControl;
import com.jalvivio.messenger.uikit.core.AppContextHolder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Voice messages: the text recognised from them, the notification sound of a new message (while
 * the app is active), and stopping the voice of a message that is deleted or revoked.
 */
public class AudioMessageHelper {

    private static final AudioMessageHelper INSTANCE = new AudioMessageHelper();
    private static volatile boolean active = true;

    public static AudioMessageHelper getInstance() {
        return INSTANCE;
    }

    public static String getAudioText(IMMessage message) {
        return MessageExtKeys.getAudioText(message);
    }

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
        android.media.Ringtone ringtone = RingtoneManager.getRingtone(AppContextHolder.getContext(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null) {
            ringtone.play();
        }
    }

    public static void onMessageDeleted(IMMessage message) {
        stopIfPlaying(message);
    }

    public void onMessageRevoked(IMMessage message, String revokeAccount) {
        stopIfPlaying(message);
    }

    private static void stopIfPlaying(IMMessage message) {
        MessageAudioControl control = MessageAudioControl.getInstance(AppContextHolder.getContext());
        if (control.isPlaying(message)) {
            control.stopPlaying();
        }
    }
}
