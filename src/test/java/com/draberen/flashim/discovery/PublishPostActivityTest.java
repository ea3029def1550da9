/*
 * Walks one new user from the news tab into topics and checks that the title bar's second click
 * starts MessageListActivity. It then opens the first topic, starts its post editor, picks one
 * picture, types text and publishes. Robolectric does not launch started activities by itself, so
 * the test starts the editor from the recorded intent and hands its result code back to the main
 * activity. After that, the topic list must show the new post with one picture; logging out in
 * finally keeps the login from leaking into other tests.
 */
package com.draberen.flashim.discovery;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.draberen.flashim.NewUser;
import com.draberen.pullToRefresh.PullToRefreshListView;
import com.jalvivio.feed.FeedTestSupport;
import com.jalvivio.friendsmoments.MomentListFragmentTest;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.NimTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Topics, from the news tab's title bar: its messages button opens the topics' message list; a
 * topic's post editor publishes a post with a picture picked in it, which the topic's list then
 * shows with its picture.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishPostActivityTest {

    @Test
    public void aPostPublishedOnATopicWithAPictureShowsItInTheList() throws Exception {
        FeedTestSupport.server();
        Activity main = NewUser.logIn(NewUser.launch(), "+8613900001603", "Pia");
        try {
            NewUser.tapTab(main, R.string.main_tab_news);
            NimTitleBar bar = ((UI) main).getTitleBar();
            bar.getLeftView().performClick(); // skips the first-run channel picker
            bar.findViewById(NimTitleBar.toViewTypeId(0x6000000)).performClick(); // Topics
            bar.findViewById(NimTitleBar.toViewTypeId(0x6000000)).performClick(); // the topics' messages
            // getNextStartedActivity removes the intent it returns, so the editor intent read
            // later is not mixed up with this one.
            assertEquals(MessageListActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());

            ListView topics = ((PullToRefreshListView) main.findViewById(R.id.news_list)).getRefreshableView();
            // Waits for a topic row past the headers; the first topic sits at the index equal to
            // the header count.
            NewUser.await(() -> topics.getCount() > topics.getHeaderViewsCount());
            int first = topics.getHeaderViewsCount();
            topics.performItemClick(topics.getChildAt(first), first, first);
            PostTabFragment posts = NewUser.fragment(main, PostTabFragment.class);
            posts.getView().findViewById(R.id.post_tab_publish).performClick();
            // This intent starts the editor and later serves as the key when its result is passed
            // back.
            Intent editorIntent = shadowOf(main).getNextStartedActivity();
            UI editor = (UI) NewUser.startFollowing(editorIntent);
            MomentListFragmentTest.pickPictures(editor, 1);
            ((EditText) editor.findViewById(R.id.publish_content)).setText("Sunset over the bay");
            // The title bar's right view publishes; the test then waits until the editor finishes.
            editor.getTitleBar().getRightView().performClick();
            NewUser.await(editor::isFinishing);
            // Delivers the editor's result code to the main activity, as returning from it would,
            // so the topic's list can refresh; no data is passed.
            shadowOf(main).receiveResult(editorIntent, shadowOf(editor).getResultCode(), null);

            // awaitPictures finds the post's row by its text and returns its picture container,
            // which must hold exactly the one picked picture.
            assertEquals(1, MomentListFragmentTest.awaitPictures(posts.getView(), "Sunset over the bay").getChildCount());
        } finally {
            NewUser.logOut();
        }
    }
}
