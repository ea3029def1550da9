package com.jalvivio.friendsmoments.upload;

import android.app.Application;

import com.jalvivio.feed.FeedTestSupport;
import com.jalvivio.feed.moments.MomentProxy;
import com.jalvivio.feed.moments.callback.CommonResponseCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import static com.jalvivio.feed.FeedTestSupport.await;
import static org.junit.Assert.assertEquals;

/**
 * The moments tab's badge: a pull hands the registered listeners the unread notifications (a like
 * on my moment).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnreadCountManagerTest {

    @Test
    public void pullHandsListenersTheUnreadCount() throws Exception {
        String author = "badge" + System.nanoTime();
        FeedTestSupport.signIn("token-" + author, "31", author);
        AtomicReference<Object> published = new AtomicReference<>();
        MomentProxy.getInstance().publishPost("badge me", null, "text", null, null, 0, 0,
                new CommonResponseCallback() {
                    @Override
                    public void onSuccess() {
                        published.set("ok");
                    }

                    @Override
                    public void onNetworkFailed(Throwable t) {
                        published.set(t);
                    }

                    @Override
                    public void onUserBlocked() {
                    }

                    @Override
                    public void onAuthorizeFailed() {
                        published.set("unauthorized");
                    }

                    @Override
                    public void onFailed(String msg) {
                        published.set(msg);
                    }
                });
        assertEquals("ok", await(published));
        String postId = MomentsOf.newestPostId(author);

        FeedTestSupport.signIn("token-fan" + author, "32", "fan" + author);
        AtomicReference<Object> liked = new AtomicReference<>();
        MomentsOf.like(postId, liked);
        await(liked);

        FeedTestSupport.signIn("token-" + author, "31", author);
        AtomicReference<String> heard = new AtomicReference<>();
        UnreadCountManager.UnreadChangeListener listener =
                (connected, unreadNum, momentCount) -> heard.set(connected + " " + unreadNum);
        UnreadCountManager.getInstance().registerUnreadNumChangedCallback(listener);
        try {
            UnreadCountManager.getInstance().pullUnreadOnce();
            assertEquals("true 1", await(heard));
            assertEquals(1, UnreadCountManager.getInstance().getUnreadCount());
        } finally {
            UnreadCountManager.getInstance().unregisterUnreadNumChangedCallback(listener);
        }
    }
}
