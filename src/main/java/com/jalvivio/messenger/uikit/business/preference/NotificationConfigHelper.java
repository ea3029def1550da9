/*
 * Stores a status bar notification config as a single JSON string in AppPreferences. setConfig
 * copies each field under a fixed key and saves the text; getConfig parses that text back into a
 * fresh config. Both methods must use identical keys, including the lowercase ledargb, ledonms and
 * ledoffms, or values come back as defaults.
 */
package com.jalvivio.messenger.uikit.business.preference;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.jalvivio.messenger.preference.AppPreferences;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

public class NotificationConfigHelper {

    public static StatusBarNotificationConfig getConfig() {
        String statusStr = AppPreferences.getStatusConfig();
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        try {
            JSONObject statusConfigJson = JSONObject.parseObject(statusStr);
            // When parsing yields no object, null is returned instead of a default config, so
            // callers must handle null.
            if (statusConfigJson == null) {
                return null;
            }
            // Fields are filled in order inside one try. If any step throws, for example
            // Class.forName on an absent or unknown class name, the remaining fields keep their
            // defaults and the partly filled config is still returned.
            config.downTimeBegin = statusConfigJson.getString("downTimeBegin");
            config.downTimeEnd = statusConfigJson.getString("downTimeEnd");
            config.downTimeToggle = statusConfigJson.getBoolean("downTimeToggle");
            config.ring = statusConfigJson.getBoolean("ring");
            config.vibrate = statusConfigJson.getBoolean("vibrate");
            // getIntValue gives 0 for a missing key, whereas getString and getInteger can give
            // null.
            config.notificationSmallIconId = statusConfigJson.getIntValue("notificationSmallIconId");
            config.notificationSound = statusConfigJson.getString("notificationSound");
            config.hideContent = statusConfigJson.getBoolean("hideContent");
            config.ledARGB = statusConfigJson.getIntValue("ledargb");
            config.ledOnMs = statusConfigJson.getIntValue("ledonms");
            config.ledOffMs = statusConfigJson.getIntValue("ledoffms");
            config.titleOnlyShowAppName = statusConfigJson.getBoolean("titleOnlyShowAppName");
            config.notificationFolded = statusConfigJson.getBoolean("notificationFolded");
            // The entrance activity is stored by its class name, so renaming that class leaves the
            // stored name unresolvable.
            config.notificationEntrance = (Class<? extends Activity>) Class.forName(statusConfigJson.getString("notificationEntrance"));
            config.notificationColor = statusConfigJson.getInteger("notificationColor");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    public static void setConfig(StatusBarNotificationConfig config) {
        JSONObject statusConfigJson = new JSONObject();
        // An exception here stops the filling, but the keys put so far are still saved below, so
        // the stored JSON can hold only part of the config.
        try {
            statusConfigJson.put("downTimeBegin", config.downTimeBegin);
            statusConfigJson.put("downTimeEnd", config.downTimeEnd);
            statusConfigJson.put("downTimeToggle", config.downTimeToggle);
            statusConfigJson.put("ring", config.ring);
            statusConfigJson.put("vibrate", config.vibrate);
            statusConfigJson.put("notificationSmallIconId", config.notificationSmallIconId);
            statusConfigJson.put("notificationSound", config.notificationSound);
            statusConfigJson.put("hideContent", config.hideContent);
            statusConfigJson.put("ledargb", config.ledARGB);
            statusConfigJson.put("ledonms", config.ledOnMs);
            statusConfigJson.put("ledoffms", config.ledOffMs);
            statusConfigJson.put("titleOnlyShowAppName", config.titleOnlyShowAppName);
            statusConfigJson.put("notificationFolded", config.notificationFolded);
            statusConfigJson.put("notificationEntrance", config.notificationEntrance.getName());
            statusConfigJson.put("notificationColor", config.notificationColor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppPreferences.setStatusConfig(statusConfigJson.toString());
    }
}
