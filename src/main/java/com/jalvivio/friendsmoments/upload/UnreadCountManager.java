package com.jalvivio.friendsmoments.upload;

import com.jalvivio.feed.moments.MomentProxy;
import com.jalvivio.feed.moments.bean.MetaBean;
import com.jalvivio.feed.moments.callback.UnreadCountCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The moments' unread notifications and new posts, pulled from the moments service and handed to
 * the registered listeners.
 */
public class UnreadCountManager {

    public interface UnreadChangeListener {
        /**
         * @param connected   false when the pull failed; the counts are then the last known ones
         * @param unreadNum   unread notifications
         * @param momentCount new moments of others
         */
        void onUnreadChanged(boolean connected, int unreadNum, int momentCount);
    }

    private static final UnreadCountManager INSTANCE = new UnreadCountManager();

    private final List<UnreadChangeListener> listeners = new ArrayList<>();
    private int unreadCount;
    private int momentCount;

    public static UnreadCountManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerUnreadNumChangedCallback(UnreadChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregisterUnreadNumChangedCallback(UnreadChangeListener listener) {
        listeners.remove(listener);
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void pullUnreadOnce() {
        MomentProxy.getInstance().getUnreadCount(new UnreadCountCallback() {
            @Override
            public void onSuccess(MetaBean metaBean) {
                unreadCount = metaBean.getUnread();
                momentCount = metaBean.getNewPostMessage();
                notifyListeners(true);
            }

            @Override
            public void onNetworkFailed(Throwable t) {
                notifyListeners(false);
            }

            @Override
            public void onUserBlocked() {
                notifyListeners(false);
            }

            @Override
            public void onAuthorizeFailed() {
                notifyListeners(false);
            }

            @Override
            public void onFailed(String msg) {
                notifyListeners(false);
            }
        });
    }

    private void notifyListeners(boolean connected) {
        List<UnreadChangeListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (UnreadChangeListener listener : copy) {
            listener.onUnreadChanged(connected, unreadCount, momentCount);
        }
    }
}
