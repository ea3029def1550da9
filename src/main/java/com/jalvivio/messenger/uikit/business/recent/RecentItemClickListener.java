package com.jalvivio.messenger.uikit.business.recent;

import android.view.View;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * What the host screen does with the conversation list: open a conversation or a message, the
 * long press and the other rows' clicks, and the unread total changing.
 */
public interface RecentItemClickListener {

    void onRecentContactClick(View view, RecentContact recent);

    void onMessageClick(View view, IMMessage message);

    void onLongClick(View view);

    void onUnreadChanged(int unreadCount);

    void onClick(View view);
}
