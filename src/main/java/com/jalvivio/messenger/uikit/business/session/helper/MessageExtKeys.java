package com.jalvivio.messenger.uikit.business.session.helper;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

/**
 * The remote extension key under which a message carries the text recognised from its voice
 * (voice replies, favourites, to-dos and forwards all write and read this one key), and the
 * readers of that text.
 */
public class MessageExtKeys {

    public static final String EXTENSION_KEY = "ta";
    public static final String TEXT = EXTENSION_KEY;
    public static final String KEY_TEXT = EXTENSION_KEY;
    public static final String AUDIO_TEXT = EXTENSION_KEY;
    public static final String AUDIO_TEXT_KEY = EXTENSION_KEY;
    public static final String KEY_AUDIO_TEXT = EXTENSION_KEY;
    public static final String KEY_AUDIO_CONTENT = EXTENSION_KEY;
    public static final String VOICE_TEXT = EXTENSION_KEY;
    public static final String ATTACHED_TEXT_KEY = EXTENSION_KEY;
    public static final String KEY_ATTACHED_TEXT = EXTENSION_KEY;

    /** The recognised text the message carries, or null. */
    public static String getAudioText(IMMessage message) {
        if (message == null) {
            return null;
        }
        Map<String, Object> remote = message.getRemoteExtension();
        Object text = remote == null ? null : remote.get(EXTENSION_KEY);
        return text == null ? null : text.toString();
    }

    public static String getMessageText(IMMessage message) {
        return getAudioText(message);
    }

    public static String getVoiceText(IMMessage message) {
        return getAudioText(message);
    }
}
