/*
 * Runs the app as a new user, picks every channel the first-run picker offers, and checks that the
 * channel bar shows one tab per pick. For each tab it clicks, it waits until the pager's current
 * page is a FeedListFragment with articles and checks that the page's category matches the tab
 * text. It then waits for that page to show the first article FIRST_ARTICLES expects for the
 * channel's code. firstArticleOf fails for a code missing from the table, so a new channel needs
 * its own row there.
 */
package com.draberen.flashim.feed.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.draberen.flashim.AppUser;
import com.draberen.flashim.NewUser;
import com.jalvivio.feed.FeedTestSupport;
import com.jalvivio.messenger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The news tab: with every channel the first-run picker offers picked, each channel's tab lists
 * articles of its own subject.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedViewPagerFragmentTest {
    /** Each channel's first article, by the channel's code and name in the app (SmartisanFeedChannel). */
    private static final String[][] FIRST_ARTICLES = {
            {"16", "Elections: notes 1"}, // 要闻, top news
            {"15", "Phones: notes 1"}, // 科技, technology
            {"34", "Markets: notes 1"}, // 商业, business
            {"43", "Astronomy: notes 1"}, // 科学, science
            {"10", "Novels: notes 1"}, // 文艺, arts
            {"11", "Cooking: notes 1"}, // 生活, life
            {"44", "Memoirs: notes 1"}, // 非虚构, nonfiction
            {"45", "Documentaries: notes 1"}, // 视频, video
    };

    @Test
    public void everyPickedChannelListsArticles() throws Exception {
        FeedTestSupport.server();
        Activity main = NewUser.logIn(NewUser.launch(), "+8613900022301", "Uma");
        try {
            NewUser.tapTab(main, R.string.main_tab_news);
            GridView picker = main.findViewById(R.id.gv_news_initial_content);
            // The adapter count is the number of offered channels; the loop clicks children by the
            // same index, which assumes all of them are laid out.
            int offered = picker.getAdapter().getCount();
            for (int i = 0; i < offered; i++) {
                picker.performItemClick(picker.getChildAt(i), i, i);
            }
            main.findViewById(R.id.tv_news_initial_ok).performClick();
            ShadowLooper.idleMainLooper();

            RadioGroup tabs = main.findViewById(R.id.interest_radiogroup);
            assertEquals(offered, tabs.getChildCount());
            FeedViewPagerFragment pager = NewUser.fragment(main, FeedViewPagerFragment.class);
            for (int i = 0; i < tabs.getChildCount(); i++) {
                TextView tab = (TextView) tabs.getChildAt(i);
                tab.performClick();
                ShadowLooper.idleMainLooper();
                // Polls until the page shown after the click has articles; articles() gives 0
                // while that page is not yet a FeedListFragment.
                NewUser.await(() -> articles(pager) > 0);
                FeedListFragment page = (FeedListFragment) pager.getCurrentPage();
                assertEquals(tab.getText().toString(), page.getCategory().getDisplayName());
                assertTrue(tab.getText() + " lists articles", articles(pager) > 0);
                String first = firstArticleOf(page.getCategory().getName());
                // Waits for the row showing this channel's expected first article, since pages
                // load separately.
                NewUser.await(() -> AppUser.find(page.getView(), AppUser.showing(first)) != null);
                assertNotNull(tab.getText() + " begins with " + first, AppUser.find(page.getView(), AppUser.showing(first)));
            }
        } finally {
            NewUser.logOut();
        }
    }

    private static String firstArticleOf(String channel) {
        // Linear lookup by channel code that throws instead of returning null, so a missing row
        // fails with the code in the message.
        for (String[] first : FIRST_ARTICLES) {
            if (first[0].equals(channel)) {
                return first[1];
            }
        }
        throw new AssertionError("no channel " + channel);
    }

    private static int articles(FeedViewPagerFragment pager) {
        Fragment page = pager.getCurrentPage();
        // A page that is not a FeedListFragment, null included, counts as having no articles.
        return page instanceof FeedListFragment ? ((FeedListFragment) page).getNewsCount() : 0;
    }
}
