/*
 * Forwards media from revoked messages to a MediaItemConsumer. register subscribes to the
 * messaging SDK's revoke notifications, and unregister ends that subscription.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.loader;

import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.MediaItemConsumer;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.model.BaseMediaInfo;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.util.ObjectUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

/**
 * 管理撤销消息
 */
public final class RevokeMessageObserver {
    private MediaItemConsumer listener;

    public RevokeMessageObserver(MediaItemConsumer consumer) {
        listener = ObjectUtils.requireNonNull(consumer);
    }

    /**
     * Kept in a field so that unregister passes the very instance that register passed.
     */
    private Observer<RevokeMsgNotification> revokeObserver = notification -> onMessageRevoked(notification);

    /**
     * 处理撤销消息
     */
    private void onMessageRevoked(RevokeMsgNotification notification) {
        if (notification == null || notification.getMessage() == null) {
            return;
        }

        // A revoked message that is neither image nor video converts to null, and that null still
        // reaches the consumer.
        BaseMediaInfo mediaInfo = MediaItemConverter.fromIMMessage(notification.getMessage());
        listener.consume(mediaInfo);
    }

    public void register() {
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(revokeObserver, true);
    }

    public void unregister() {
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(revokeObserver, false);
    }
}
