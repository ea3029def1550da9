package com.jalvivio.messenger.business.base;

import android.text.TextUtils;

import com.jalvivio.messenger.MessengerApp;

/**
 * App-wide state the kit asks about: login, foreground, and the friend levels (1 close friend,
 * 2 acquaintance).
 */
public class AppStateUtils {

    /** The friend level of a close friend. */
    public static final int LEVEL_CLOSE_FRIEND = 1;

    private static volatile boolean foreground;

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(MessengerApp.getAccount());
    }

    public static boolean isForeground() {
        return foreground;
    }

    /** Set by NimApplication's foreground listener. */
    public static void setForeground(boolean isForeground) {
        foreground = isForeground;
    }

    /** The recent list tracks its position. */
    public static boolean isEnabled() {
        return true;
    }

    /** Friends are added at a level (close friend or acquaintance). */
    public static boolean isFriendLevelEnabled() {
        return true;
    }

    public static boolean isFriendLeveralSupported() {
        return isFriendLevelEnabled();
    }

    /** The level choice is ready to show. */
    public static boolean isAppReady() {
        return isLoggedIn() && isFriendLevelEnabled();
    }

    public static boolean isCloseFriend(int friendRelation) {
        return friendRelation == LEVEL_CLOSE_FRIEND;
    }

    public static boolean isFriendLeveral(int level) {
        return isCloseFriend(level);
    }

    /** A level counts as one when it is set. */
    public static int getSize(int friendLevel) {
        return friendLevel > 0 ? 1 : 0;
    }
}
