/*
 * Holds one process-wide count of unread topic-feed notifications. pullUnreadOnce asks
 * TopicFeedProxy for the count with the current access token, and the success callback overwrites
 * the stored value. getUnreadCount returns whatever the last successful pull stored, or zero
 * before any pull has succeeded.
 */
package com.jalvivio.feed;

import com.jalvivio.feed.topics.TopicFeedProxy;
import com.jalvivio.feed.topics.bean.MetaBean;
import com.jalvivio.feed.topics.callback.UnreadCountCallback;

import smartisan.cloud.im.account.GrpcClientManager;

/**
 * The topic feed's unread notifications, pulled on request and kept for whoever shows them.
 */
public class UnreadNoticeUtils {
    private static final UnreadNoticeUtils INSTANCE = new UnreadNoticeUtils();

    /**
     * volatile so that a value written from the callback is seen by readers on other threads.
     */
    private volatile int unreadCount;

    public static UnreadNoticeUtils getInstance() {
        return INSTANCE;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void pullUnreadOnce() {
        TopicFeedProxy.getInstance().getUnreadCount(GrpcClientManager.getInstance().getAccessToken(),
                new UnreadCountCallback() {
                    @Override
                    public void onSuccess(MetaBean metaBean) {
                        unreadCount = metaBean.getUnread();
                    }

                    // Every failure callback is empty, so a failed pull of any kind leaves the
                    // previous count in place.
                    @Override
                    public void onFailed(String errorMsg) {
                    }

                    @Override
                    public void onAuthorizeFailed() {
                    }

                    @Override
                    public void onUserBlocked() {
                    }

                    @Override
                    public void onNetworkFailed(Throwable throwable) {
                    }
                });
    }
}
