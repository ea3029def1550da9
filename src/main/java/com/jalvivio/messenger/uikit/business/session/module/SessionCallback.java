package com.jalvivio.messenger.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Deleted and recalled messages are reported by id, not by message object.
 */
public interface SessionCallback {
    public void onLoadComplete();

    void onMessageReceived(IMMessage message);

    void onMessageDeleted(String id);
    void onMessageRecalled(String id);
}
