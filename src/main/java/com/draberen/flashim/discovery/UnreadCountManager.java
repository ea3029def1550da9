package com.draberen.flashim.discovery;

import com.jalvivio.feed.topics.TopicFeedProxy;
import com.jalvivio.feed.topics.bean.MetaBean;
import com.jalvivio.feed.topics.callback.UnreadCountCallback;
import com.jalvivio.messenger.configure.ConfigProvider;
import com.jalvivio.messenger.preference.MessengerPrefs;

import smartisan.cloud.im.account.GrpcClientManager;

/**
 * Process-wide singleton. The holder class defers construction until the first getInstance() call.
 */
public class UnreadCountManager implements ConfigProvider {


    public static UnreadCountManager getInstance() {
        return SingletonHolder.instance;
    }
    /**
     * Only one listener is kept. Each call replaces the previous one.
     */
    public void setOnPullServerListener(UnreadListener listener) {
        this.pullListener = listener;
    }
    private static class SingletonHolder {
        private static final UnreadCountManager instance =
                new UnreadCountManager();
    }

    private UnreadListener pullListener;

    @Override
    public void load() {
        String accessToken = GrpcClientManager.getInstance().getAccessToken();
        TopicFeedProxy.getInstance().getUnreadCount(accessToken, new UnreadCountCallback() {
            @Override
            public void onSuccess(MetaBean metaBean) {
                // Only the whitelist flag from the response is used. It decides whether discovery
                // is shown.
                MessengerPrefs.setShowDiscovery(metaBean.isInWhiteList());
                if (pullListener!=null){
                    pullListener.onWhiteListResult(metaBean.isInWhiteList());
                }

            }

            // Blocked or unauthorized users have discovery hidden. Network and other failures
            // leave the stored flag unchanged.
            @Override
            public void onUserBlocked() {
                MessengerPrefs.setShowDiscovery(false);
            }

            @Override
            public void onAuthorizeFailed() {
                MessengerPrefs.setShowDiscovery(false);
            }

            @Override
            public void onNetworkFailed(Throwable t) {

            }

            @Override
            public void onFailed(String message) {

            }
        });
    }

    @Override
    public void release() {

    }

    public interface UnreadListener{
        void onWhiteListResult(boolean isWhiteList);
    }
}
