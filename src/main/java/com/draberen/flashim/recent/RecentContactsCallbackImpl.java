package com.draberen.flashim.recent;

import android.app.Activity;
import android.view.View;

import com.draberen.flashim.session.SessionHelper;
import com.jalvivio.messenger.uikit.business.recent.RecentItemClickListener;
import com.jalvivio.messenger.uikit.common.multi.MultiportActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * What a tap in the chat lists does: a conversation opens its chat, a message opens the chat at
 * that message, the logged-in-devices bar opens the device list.
 */
public class RecentContactsCallbackImpl implements RecentItemClickListener {

    private final Activity activity;

    public RecentContactsCallbackImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecentContactClick(View view, RecentContact recent) {
        open(recent.getContactId(), recent.getSessionType(), null);
    }

    @Override
    public void onMessageClick(View view, IMMessage message) {
        open(message.getSessionId(), message.getSessionType(), message);
    }

    @Override
    public void onLongClick(View view) {
    }

    @Override
    public void onUnreadChanged(int unreadCount) {
    }

    /** The bar saying the account is also logged in elsewhere. */
    @Override
    public void onClick(View view) {
        MultiportActivity.start(activity);
    }

    private void open(String sessionId, SessionTypeEnum type, IMMessage anchor) {
        if (type == SessionTypeEnum.Team) {
            SessionHelper.openTeamSession(activity, sessionId, null, anchor);
        } else {
            SessionHelper.openP2pSession(activity, sessionId, anchor);
        }
    }
}
