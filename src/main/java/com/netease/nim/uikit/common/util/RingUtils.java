package com.netease.nim.uikit.common.util;

import android.app.Activity;
import android.text.TextUtils;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nim.uikit.common.activity.slide.ActivityStackManager;

/**
 * mContactId is a public static with no synchronization. Any caller may overwrite it.
 */
public class RingUtils {
    public static String mContactId;


    public static String getContactId() {
        return mContactId;
    }

    /**
     * 判断是否需要播放铃声
     */
    public static boolean isNeedToRing(String userId) {
        boolean result = true;
        if(ActivityStackManager.getInstance().isForeground()) {
            Activity activity = ActivityStackManager.getInstance().getCurrentActivity();
            if (activity != null) {
                if (!TextUtils.isEmpty(mContactId) && !TextUtils.isEmpty(userId)) {
                    if ((activity instanceof TeamMessageActivity || activity instanceof P2PMessageActivity) && mContactId.equals(userId)) {
                        result = false;
                    }
                }
            }
        }
        return result;
    }

    public static void setContactId(String contactId) {
        RingUtils.mContactId = contactId;
    }
}
