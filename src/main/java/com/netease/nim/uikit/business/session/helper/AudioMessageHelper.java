package com.netease.nim.uikit.business.session.helper;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

public class AudioMessageHelper {
    public static String EXT_TEXT_ATTACHED_KEY = "ta";

    /**
     * Returns the value stored under EXT_TEXT_ATTACHED_KEY in the remote extension as a string.
     * Returns null when there is no extension or no such entry.
     */
    public static String getAttachedText(IMMessage message) {
        Map<String, Object> remoteExtension = message.getRemoteExtension();
        Object text = (remoteExtension == null) ? null : remoteExtension.get(EXT_TEXT_ATTACHED_KEY);
        return (text == null) ? null : text.toString();
    }
}
