/*
 * Checks that reporting another user's topic post from the app lands in the feed server's report
 * records. A second account signs up and posts through MomentListFragmentTest.otherPhone, with its
 * token registered on FeedServer, before the main user logs in, so the post already exists when
 * the topic list loads. The test then goes from the news tab to the first topic, opens the post's
 * more menu and reports it with a reason. Last, it waits for the server's records to hold a line
 * built from the post id, the reporter's account and the reason.
 */
package com.draberen.flashim.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.draberen.flashim.AppUser;
import com.draberen.flashim.NewUser;
import com.draberen.pullToRefresh.PullToRefreshListView;
import com.jalvivio.feed.FeedTestSupport;
import com.jalvivio.feed.topics.bean.PostBean;
import com.jalvivio.friendsmoments.MomentListFragmentTest;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.NimTitleBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


import localserver.feed.FeedServer;
import okhttp3.FormBody;

/**
 * A topic's posts: another user's post reported from its more menu is on the feed service's
 * records.
 */
@RunWith(RobolectricTestRunner.class)
public class PostTabFragmentTest {

    @After
    public void tearDown() {
        // @After runs even when a test fails, so the next test never starts logged in.
        NewUser.logOut();
    }

    /** A new user logged in from the app's start opens the first topic from the news tab. */
    private static PostTabFragment firstTopicOf(Activity main) throws Exception {
        NewUser.tapTab(main, R.string.main_tab_news);
        NimTitleBar bar = ((UI) main).getTitleBar();
        bar.getLeftView().performClick(); // skips the first-run channel picker
        bar.findViewById(NimTitleBar.toViewTypeId(0x6000000)).performClick(); // Topics
        ListView topics = ((PullToRefreshListView) main.findViewById(R.id.news_list)).getRefreshableView();
        // Waits for at least one topic row below the header rows, because topics load
        // asynchronously.
        NewUser.await(() -> topics.getCount() > topics.getHeaderViewsCount());
        int first = topics.getHeaderViewsCount();
        // performItemClick takes a list position, which counts the header rows; getChildAt uses
        // the same index, which only matches while the list has not scrolled.
        topics.performItemClick(topics.getChildAt(first), first, first);
        return NewUser.fragment(main, PostTabFragment.class);
    }

    /** Another user's phone posts on the first topic. */
    private static void anotherUserPosts(String phone, String text) throws Exception {
        String bob = AppUser.signUp(phone, "Bob");
        String token = "token-" + bob;
        // substring(9) keeps the characters from index 9 on; for "+8613900022211" that is "22211".
        FeedTestSupport.server().addAccount(token, phone.substring(9), bob);
        FormBody post = new FormBody.Builder().add("accessToken", token).add("text", text).add("topicId", "t1").build();
        // The post must come back with metaCode 1, or the test stops here before any screen work.
        assertEquals(1, MomentListFragmentTest.otherPhone("topic_feed/feed", post).get("metaCode").getAsInt());
    }

    @Test
    public void anotherUsersPostReportedFromItsMoreMenuIsOnTheRecords() throws Exception {
        FeedServer feed = FeedTestSupport.server();
        anotherUserPosts("+8613900022211", "Bob's lighthouse");
        Activity main = NewUser.logIn(NewUser.launch(), "+8613900022210", "Ivo");
        PostTabFragment posts = firstTopicOf(main);
        // Posts load asynchronously, so the test waits for the row before clicking its more
        // button.
        NewUser.await(() -> MomentListFragmentTest.rowOf(posts.getView(), "Bob's lighthouse") != null);
        MomentListFragmentTest.rowOf(posts.getView(), "Bob's lighthouse").findViewById(R.id.more).performClick();
        ShadowLooper.idleMainLooper();
        String reason = "谩骂侮辱";
        MomentListFragmentTest.report(main.getString(R.string.report_post), reason);

        // Takes the post id from the fragment's loaded posts, and the last match wins; if nothing
        // matches, postId stays null and the expected line contains "null".
        String postId = null;
        for (PostBean post : posts.getPosts()) {
            if ("Bob's lighthouse".equals(post.getText())) {
                postId = post.getPostId();
            }
        }
        // The line the test expects among the server's kept reports: the service, the post id, the
        // reporting account and the reason.
        String expected = "topic_feed post " + postId + " by "
                + com.jalvivio.messenger.uikit.api.AppContextHolder.getAccount() + ": " + reason;
        NewUser.await(() -> MomentListFragmentTest.reportsKept(feed).contains(expected));
        // When the line is missing, the failure message lists all kept reports.
        assertTrue(MomentListFragmentTest.reportsKept(feed).toString(), MomentListFragmentTest.reportsKept(feed).contains(expected));
    }
}
