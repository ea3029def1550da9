/*
 * Keeps the id of the contact whose chat is open and uses it to decide whether a message from
 * userId should ring. Ringing is skipped only when the app is in the foreground, the top activity
 * is a team or one-to-one chat screen, and the stored id equals userId.
 */
package com.jalvivio.messenger.uikit.common.util;

import android.app.Activity;
import android.text.TextUtils;

import com.jalvivio.messenger.uikit.business.session.activity.P2PMessageActivity;
import com.jalvivio.messenger.uikit.business.session.activity.TeamMessageActivity;
import com.jalvivio.messenger.uikit.common.activity.slide.ActivityStackManager;

/**
 * mContactId is a public static with no synchronization. Any caller may overwrite it.
 */
public class ContactIdHolder {
    public static String mContactId;


    public static String getContactId() {
        return mContactId;
    }

    /**
     * 判断是否需要播放铃声
     */
    public static boolean isNeedToRing(String userId) {
        boolean result = true;
        // Any failed check leaves result true, so being in the background, having no current
        // activity or an empty id all mean ringing.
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
        ContactIdHolder.mContactId = contactId;
    }
}
