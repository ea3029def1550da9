package com.draberen.common.share.util;

import android.os.Process;
import android.os.UserHandle;

/**
 * Android users by id: an app's uid carries its user (uid / 100000); user 10 is the device's
 * second ("doppelganger") space on the vendor's ROM.
 */
public class UserHandleHelper {

    private static final int PER_USER_RANGE = 100000;

    public static int getUserId(int uid) {
        return uid / PER_USER_RANGE;
    }

    public static int getCallingUserId() {
        return getUserId(Process.myUid());
    }

    public static UserHandle getUserHandle(int userId) {
        return UserHandle.getUserHandleForUid(userId * PER_USER_RANGE);
    }

    public static UserHandle of(int userId) {
        return getUserHandle(userId);
    }
}
