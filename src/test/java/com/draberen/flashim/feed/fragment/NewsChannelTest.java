package com.draberen.flashim.feed.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.draberen.flashim.AppUser;
import com.draberen.flashim.main.activity.MainActivity;
import com.draberen.flashim.main.tab.MainTab;
import com.jalvivio.feed.FeedTestSupport;
import com.jalvivio.messenger.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/**
 * The news tab lists a channel's articles from the reader stand-in, each with its
 * source, and a tapped article opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsChannelTest {
    private MainActivity main;

    @After
    public void tearDown() {
        AppUser.logOut();
    }

    @Test
    public void aChannelListsItsArticlesAndATappedOneOpens() throws Exception {
        FeedTestSupport.server();
        AppUser.signUp("+8613955550401", "Alice");
        AppUser.logIn("+8613955550401");
        main = AppUser.startMain();
        ViewGroup tabBar = main.findViewById(R.id.main_tab_bar);
        tabBar.getChildAt(Arrays.asList(MainTab.getTabs()).indexOf(MainTab.NEWS)).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.tv_news_initial_ok).performClick();
        View pager = main.findViewById(R.id.news_view_pager);
        AppUser.await(() -> AppUser.find(pager, AppUser.showing("Elections: notes 1")) != null);

        ListView list = (ListView) AppUser.find(pager, v -> v instanceof ListView && v.isShown());
        View first = list.getChildAt(1);
        assertEquals("Elections: notes 1", ((TextView) first.findViewById(R.id.tv_news_title)).getText().toString());
        assertEquals("Desk", ((TextView) first.findViewById(R.id.tv_news_source)).getText().toString());
        list.performItemClick(first, 1, list.getItemIdAtPosition(1));
        ShadowLooper.idleMainLooper();

        String page = "https://reader.messenger.example/article/16-1";
        View decor = main.getWindow().getDecorView();
        AppUser.await(() -> AppUser.find(decor, v -> v instanceof WebView && page.equals(Shadows.shadowOf((WebView) v).getLastLoadedUrl())) != null);
        assertNotNull(AppUser.find(decor, v -> v instanceof WebView && page.equals(Shadows.shadowOf((WebView) v).getLastLoadedUrl())));
    }
}
