// Stand-in for the IM SDK's StatusBarNotificationConfig: the notification settings the app stores and hands to push.
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    public boolean ring = true;
    public boolean vibrate = true;
    public String notificationSound;
    public int notificationSmallIconId;
    public boolean hideContent;
    public int ledARGB = -1;
    public int ledOnMs = -1;
    public int ledOffMs = -1;
    public boolean titleOnlyShowAppName;
    public boolean notificationFolded = true;
    public Class<? extends Activity> notificationEntrance;
    public int notificationColor;
    public boolean downTimeToggle;
    public String downTimeBegin;
    public String downTimeEnd;
}
