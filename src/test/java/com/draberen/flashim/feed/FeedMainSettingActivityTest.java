/*
 * Covers the news tab's first-run picker and the channel settings screen. The first test runs the
 * whole app as a new user: it picks the channel at index 1, confirms, checks the one resulting
 * tab, taps the first loaded article and expects the web view to load its origin url. The other
 * two build FeedMainSettingActivity alone for source 0 and reach the selected channels' adapter
 * through the list's header wrapper. They move rows with drop and pause the activity, then read
 * what ChannelUtils saved, so they expect the save to happen by pause.
 */
package com.draberen.flashim.feed;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.draberen.flashim.NewUser;
import com.draberen.pullToRefresh.PullToRefreshListView;
import com.jalvivio.feed.FeedTestSupport;
import com.jalvivio.feed.IFeedChannel;
import com.jalvivio.feed.smartisan.bean.SmartisanFeedArticleListBean;
import com.jalvivio.feed.smartisan.bean.SmartisanFeedChannel;
import com.jalvivio.messenger.R;
import com.draberen.flashim.feed.activity.FeedMainSettingActivity;
import com.draberen.flashim.feed.adapter.ChannelListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news tab: on first run the channels picked are the feed's tabs and a tapped article opens on
 * the main screen; in the channel settings a channel dragged to another place is kept there, and
 * one dragged back after leaving the screen is kept back.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedMainSettingActivityTest {

    @Test
    public void thePickedChannelIsTheFeedsOnlyTabAndATappedArticleOpens() throws Exception {
        FeedTestSupport.server();
        Activity main = NewUser.logIn(NewUser.launch(), "+8613900001601", "Nora");
        try {
            NewUser.tapTab(main, R.string.main_tab_news);
            GridView picker = main.findViewById(R.id.gv_news_initial_content);
            // Picks position 1; the assert below expects it to be the source's channel 1, so the
            // picker must offer channels in the source's order.
            picker.performItemClick(picker.getChildAt(1), 1, 1);
            main.findViewById(R.id.tv_news_initial_ok).performClick();
            ShadowLooper.idleMainLooper();

            RadioGroup channelTabs = main.findViewById(R.id.interest_radiogroup);
            assertEquals(1, channelTabs.getChildCount());
            assertEquals(SmartisanFeedChannel.getAllChannels().get(1).getDisplayName(),
                    ((TextView) channelTabs.getChildAt(0)).getText().toString());
            ListView articles = ((PullToRefreshListView) main.findViewById(R.id.news_list)).getRefreshableView();
            // Waits for a row beyond the header and footer rows, meaning a real article has
            // loaded.
            NewUser.await(() -> articles.getCount() > articles.getHeaderViewsCount() + articles.getFooterViewsCount());
            int first = articles.getHeaderViewsCount();
            // The article is read before the click so its url can be compared afterwards.
            SmartisanFeedArticleListBean article = (SmartisanFeedArticleListBean) articles.getItemAtPosition(first);
            // A null view is passed, so this works only if the click handling goes by position.
            articles.performItemClick(null, first, first);
            // Runs main-looper tasks due within the next second, covering delayed work the click
            // posts.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

            WebView page = main.findViewById(R.id.scroll_web_view);
            assertEquals(article.getOrigin_url(), shadowOf(page).getLastLoadedUrl());
        } finally {
            NewUser.logOut();
        }
    }

    @Test
    @Config(application = Application.class)
    public void aDraggedChannelKeepsItsNewPlace() {
        List<IFeedChannel> all = SmartisanFeedChannel.getAllChannels();
        ActivityController<FeedMainSettingActivity> controller = Robolectric.buildActivity(FeedMainSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedMainSettingActivity.class).putExtra("FEED_TYPE", 0)).setup();
        ListView list = controller.get().findViewById(R.id.category_list);
        // The list has header views, so getAdapter returns a HeaderViewListAdapter wrapping the
        // selected channels' adapter.
        ChannelListAdapter selected = (ChannelListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();

        // Moving row 0 to position 2 shifts rows 1 and 2 up: order 0,1,2 becomes 1,2,0, which the
        // asserts check.
        selected.drop(0, 2);
        controller.pause();

        List<IFeedChannel> saved = ChannelUtils.getSelectedChannels(RuntimeEnvironment.getApplication(), 0);
        assertEquals(all.get(1).getName(), saved.get(0).getName());
        assertEquals(all.get(2).getName(), saved.get(1).getName());
        assertEquals(all.get(0).getName(), saved.get(2).getName());
        // Only the first three rows move; the size check shows no channel was lost or added.
        assertEquals(all.size(), saved.size());
    }

    @Test
    @Config(application = Application.class)
    public void aChannelDraggedBackAfterLeavingIsSavedBack() {
        List<IFeedChannel> all = SmartisanFeedChannel.getAllChannels();
        ActivityController<FeedMainSettingActivity> controller = Robolectric.buildActivity(FeedMainSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedMainSettingActivity.class).putExtra("FEED_TYPE", 0)).setup();
        ListView list = controller.get().findViewById(R.id.category_list);
        ChannelListAdapter selected = (ChannelListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();

        selected.drop(0, 2);
        // Pause then resume stands for leaving the screen and coming back; the same adapter is
        // used afterwards.
        controller.pause().resume();
        // Moving row 2 to position 0 undoes the first move: 1,2,0 becomes 0,1,2 again.
        selected.drop(2, 0);
        controller.pause();

        List<IFeedChannel> saved = ChannelUtils.getSelectedChannels(RuntimeEnvironment.getApplication(), 0);
        // Every saved channel must be back in the source's own order.
        for (int i = 0; i < all.size(); i++) {
            assertEquals(all.get(i).getName(), saved.get(i).getName());
        }
    }
}
