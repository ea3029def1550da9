/*
 * Decides whether a new-message notification should be shown by comparing its id with the contact
 * id of the chat screen that is open. That screen stores its id through setContactId. The value
 * lives in one static field shared by the whole process, so the last caller wins.
 */
package com.jalvivio.messenger.uikit.common.util;

import android.app.Activity;
import android.text.TextUtils;

import com.jalvivio.messenger.uikit.business.session.activity.P2PMessageActivity;
import com.jalvivio.messenger.uikit.business.session.activity.TeamMessageActivity;
import com.jalvivio.messenger.uikit.common.activity.slide.ActivityStackManager;

public class SessionContactUtils {
    public static String contactId;

    /**
     * Returns false only when the app is in the foreground, the top activity is a P2P or team
     * message screen, and contactId equals NotificationId. A null activity or an empty id gives
     * true.
     */
    public static boolean shouldNotify(String NotificationId){
        boolean isForegroud = ActivityStackManager.getInstance().isForeground();
        if(isForegroud){
            Activity activity = ActivityStackManager.getInstance().getCurrentActivity();
            if(null == activity||TextUtils.isEmpty(contactId) || TextUtils.isEmpty(NotificationId)){
                return true;
            }else{
                if(activity instanceof TeamMessageActivity || activity instanceof P2PMessageActivity){
                    if(contactId.equals(NotificationId)){
                        return false;
                    }else {
                        return true;
                    }
                }else {
                    return true;
                }
            }
        }
        return true;
    }

    public static String getContactId() {
        return contactId;
    }

    public static void setContactId(String contactId) {
        SessionContactUtils.contactId = contactId;
    }
}
