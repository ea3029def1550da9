/*
 * Drives MomentRepository against the feed server through a MomentListView stub that records what
 * it is shown. The first test signs in a fresh user, publishes a text moment then an image moment,
 * loads the list and expects the user's two moments newest first, then comments on and likes the
 * older one, each change coming back through showMoment. The second loads the personal page of a
 * user with no moments and expects an empty reload with a null cursor. Both block on await until a
 * callback fills an AtomicReference.
 */
package com.jalvivio.friendsmoments.presenter;

import android.app.Application;

import com.jalvivio.feed.FeedTestSupport;
import com.jalvivio.feed.moments.MomentProxy;
import com.jalvivio.feed.moments.bean.MomentBean;
import com.jalvivio.feed.moments.callback.CommonResponseCallback;
import com.jalvivio.friendsmoments.view.MomentListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static com.jalvivio.feed.FeedTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The moments list screen's presenter against the feed server: published moments come back newest
 * first, a comment and a like come back as the changed moment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MomentRepositoryTest {

    @Test
    public void publishedMomentsListedNewestFirstThenCommentedAndLiked() throws Exception {
        // nanoTime makes the account new on each run, so only this run's moments match it on the
        // shared server.
        String me = "user" + System.nanoTime();
        // The user id is "2" followed by the last digits of nanoTime below 100000; e.g. nanoTime
        // ending in 12345 gives "212345".
        FeedTestSupport.signIn("token-" + me, "2" + (System.nanoTime() % 100000), me);
        String picture = "img/evening.jpg";
        // Each publish blocks until the server answers, so "evening" is published after "morning".
        publish("morning", null, "text");
        publish("evening", Collections.singletonList(picture), "image");

        AtomicReference<List<MomentBean>> listed = new AtomicReference<>();
        AtomicReference<MomentBean> changed = new AtomicReference<>();
        List<Boolean> scrolls = new ArrayList<>();
        MomentRepository repository = new MomentRepository(new MomentListView() {
            @Override
            public void showMoments(List<MomentBean> moments, boolean reload, String cursor) {
                List<MomentBean> mine = new ArrayList<>(moments);
                // Other users' moments on the shared server are dropped, so the size and order
                // checks count only this user's.
                mine.removeIf(m -> !me.equals(m.getUserAccid()));
                listed.set(mine);
            }

            @Override
            public void showMoment(MomentBean moment, boolean autoScroll) {
                scrolls.add(autoScroll);
                changed.set(moment);
            }

            @Override
            public void showError(String id) {
            }

            @Override
            public void showLoading(boolean loading) {
            }
        });

        repository.loadMomentList(true, null, null);
        List<MomentBean> mine = await(listed);
        assertEquals(2, mine.size());
        assertEquals("evening", mine.get(0).getText());
        assertEquals(Collections.singletonList(picture), mine.get(0).getImages());
        assertEquals("morning", mine.get(1).getText());

        // Index 1 is the older "morning" moment.
        String postId = mine.get(1).getPostId();
        repository.publishComment("lovely light", postId, null);
        MomentBean commented = await(changed);
        assertEquals(postId, commented.getPostId());
        assertEquals("lovely light", commented.getCommentList().get(0).getText());

        // Cleared so the next await waits for the like's moment, not the comment's.
        changed.set(null);
        repository.likeMoment(postId, true);
        assertTrue(await(changed).isLiked());
        // One showMoment call per action: the comment's asked for autoscroll, the like's did not.
        assertEquals(2, scrolls.size());
        assertTrue(scrolls.get(0));
        assertFalse(scrolls.get(1));
    }

    @Test
    public void aPersonalPageWithNoMomentsGetsAnEmptyLastPage() throws Exception {
        String me = "user" + System.nanoTime();
        String userId = "3" + (System.nanoTime() % 100000);
        FeedTestSupport.signIn("token-" + me, userId, me);

        AtomicReference<String> shown = new AtomicReference<>();
        MomentRepository repository = new MomentRepository(new MomentListView() {
            @Override
            public void showMoments(List<MomentBean> moments, boolean reload, String cursor) {
                // Count, reload flag and cursor fold into one string, so one assert checks all
                // three; "0 true null" is an empty first page with a null cursor.
                shown.set(moments.size() + " " + reload + " " + cursor);
            }

            @Override
            public void showMoment(MomentBean moment, boolean autoScroll) {
            }

            @Override
            public void showError(String id) {
            }

            @Override
            public void showLoading(boolean loading) {
            }
        });

        repository.loadUserMomentList(me, userId, true, null);
        assertEquals("0 true null", await(shown));
    }

    /**
     * Publishes through MomentProxy directly, not the repository, and fails unless onSuccess
     * fired; a Throwable or failure message reaches the assert as text through String.valueOf.
     */
    private static void publish(String text, List<String> images, String type) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        MomentProxy.getInstance().publishPost(text, images, type, null, null, 0, 0, new CommonResponseCallback() {
            @Override
            public void onSuccess() {
                result.set("ok");
            }

            @Override
            public void onNetworkFailed(Throwable t) {
                result.set(t);
            }

            @Override
            public void onUserBlocked() {
            }

            @Override
            public void onAuthorizeFailed() {
                result.set("unauthorized");
            }

            @Override
            public void onFailed(String msg) {
                result.set(msg);
            }
        });
        assertEquals("ok", String.valueOf(await(result)));
    }
}
