/*
 * Reacts to two launcher broadcasts. On the ready action it asynchronously queries recent
 * contacts, sums their unread counts and pushes the total to Badger. On the clear action it zeroes
 * unread counts both in the message service and in RecentContactHelper's local cache, then logs
 * it. A null action or any other action does nothing.
 */
package com.netease.nim.uikit.common.badger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.business.contact.core.util.RecentContactHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

import smartisan.cloud.im.log.ImLogger;

public class SmartisanBadgerActionReceiver extends BroadcastReceiver {

    public final static String ACTION_LAUNCHER_READY = "com.smartisanos.launcher.ready";
    public final static String ACTION_LAUNCHER_CLEAR_MESSAGE = "com.smartisanos.launcher.clear_message";

    private final static String TAG = "SmartisanBadgerActionReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            if (action.equals(ACTION_LAUNCHER_READY)) {
                // The callback runs later, after onReceive has already returned.
                NIMClient.getService(MsgService.class).queryRecentContacts()
                        .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> result, Throwable throwable) {
                        // Only a 200 result with a non-null list updates the badge. Any other
                        // outcome leaves the badge unchanged.
                        if (code == 200 && result != null) {
                            int unreadNum = 0;
                            for (RecentContact r : result) {
                                // Example: three contacts with 2, 0 and 5 unread give a badge of
                                // 7.
                                unreadNum += RecentContactHelper.getRecentContactUnreadCount(r);
                            }
                            Badger.updateBadgerCount(unreadNum);
                        }
                    }
                });

            } else if (action.equals(ACTION_LAUNCHER_CLEAR_MESSAGE)) {
                // Both stores are cleared so the service and the cached counts used for the badge
                // agree.
                NIMClient.getService(MsgService.class).clearAllUnreadCount();
                RecentContactHelper.clearAllUnreadCache();
                ImLogger.log(TAG, "clearAllUnreadCount");
            }
        }
    }
}
