package com.jalvivio.messenger.uikit.business.helper;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Values kept in a message's remote extension, such as a location's short address ("short_address").
 */
public final class MessageExtHelper {
    private MessageExtHelper() {
    }

    /** The remote extension's value under key as text, or null when the message has none. */
    public static String getExtString(String key, IMMessage message) {
        Map<String, Object> ext = message == null ? null : message.getRemoteExtension();
        Object value = ext == null ? null : ext.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public static String getExtension(String key, IMMessage message) {
        return getExtString(key, message);
    }

    public static String getExtensionString(String key, IMMessage message) {
        return getExtString(key, message);
    }

    /** Puts a location's title in the message's remote extension as its short address. */
    public static void putTitle(String title, IMMessage message) {
        Map<String, Object> ext = message.getRemoteExtension();
        Map<String, Object> copy = ext == null ? new HashMap<String, Object>() : new HashMap<>(ext);
        copy.put("short_address", title);
        message.setRemoteExtension(copy);
    }

    public static void setShortAddress(String shortAddress, IMMessage message) {
        putTitle(shortAddress, message);
    }

    /** The static map picture of a location (as the old kit's LocationHelper gives it). */
    public static String getStaticMapUrl(double latitude, double longitude) {
        return String.format("http://maps.google.cn/maps/api/staticmap?size=500x500&zoom=13&center=%s,%s&maptype=roadmap&sensor=false&format=jpg", latitude, longitude);
    }
}
