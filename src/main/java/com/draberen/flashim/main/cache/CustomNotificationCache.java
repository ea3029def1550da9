/*
 * Process-wide singleton holding one mutable LinkedList of custom notifications. The instance is
 * created through the holder class the first time getInstance runs. Callers receive the live list
 * itself, so any change they make goes straight into the shared cache.
 */
package com.draberen.flashim.main.cache;

import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.LinkedList;
import java.util.List;

/**
 * 自定义消息缓存
 */

public class CustomNotificationCache {

    public static class InstanceHolder {
        public final static CustomNotificationCache instance = new CustomNotificationCache();
    }

    public static CustomNotificationCache getInstance() {
        return CustomNotificationCache.InstanceHolder.instance;
    }

    private List<CustomNotification> customNotifications = new LinkedList<>();

    public List<CustomNotification> getCustomNotification() {
        return customNotifications;
    }
}
