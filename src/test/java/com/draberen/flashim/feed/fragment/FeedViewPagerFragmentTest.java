package com.draberen.flashim.feed.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.draberen.flashim.NewUser;
import com.jalvivio.feed.FeedTestSupport;
import com.jalvivio.messenger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The news tab: with every channel the first-run picker offers picked, each channel's tab lists articles. */
@RunWith(RobolectricTestRunner.class)
public class FeedViewPagerFragmentTest {

    @Test
    public void everyPickedChannelListsArticles() throws Exception {
        FeedTestSupport.server();
        Activity main = NewUser.logIn(NewUser.launch(), "+8613900022301", "Uma");
        try {
            NewUser.tapTab(main, R.string.main_tab_news);
            GridView picker = main.findViewById(R.id.gv_news_initial_content);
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
                NewUser.await(() -> articles(pager) > 0);
                assertEquals(tab.getText().toString(), ((FeedListFragment) pager.getCurrentPage()).getCategory().getDisplayName());
                assertTrue(tab.getText() + " lists articles", articles(pager) > 0);
            }
        } finally {
            NewUser.logOut();
        }
    }

    private static int articles(FeedViewPagerFragment pager) {
        Fragment page = pager.getCurrentPage();
        return page instanceof FeedListFragment ? ((FeedListFragment) page).getNewsCount() : 0;
    }
}
