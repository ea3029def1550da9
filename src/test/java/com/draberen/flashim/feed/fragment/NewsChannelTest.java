/*
 * Uses the AppUser helpers to sign up, log in and start MainActivity, then opens the news tab,
 * accepts the first-run channels and returns the news pager's visible list once its first article
 * shows. One test checks the first row's title and source and that tapping it loads the expected
 * page in a WebView somewhere in the window. The other scrolls to the end, sends a synthetic
 * upward drag through the window, and waits until the next page brings the list to 20 articles in
 * order. topNews sets main, which both tests use, and tearDown logs out.
 */
package com.draberen.flashim.feed.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.draberen.flashim.AppUser;
import com.draberen.flashim.main.activity.MainActivity;
import com.draberen.flashim.main.tab.MainTab;
import com.jalvivio.feed.FeedTestSupport;
import com.jalvivio.feed.smartisan.bean.SmartisanFeedArticleListBean;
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
 * source, and a tapped article opens its page; pulled up at its end, the list goes on with the
 * channel's next page.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsChannelTest {
    /**
     * Set by topNews; the tests use it to reach the window's decor view.
     */
    private MainActivity main;

    @After
    public void tearDown() {
        AppUser.logOut();
    }

    @Test
    public void aChannelListsItsArticlesAndATappedOneOpens() throws Exception {
        ListView list = topNews("+8613955550401", "Alice");
        // Child 1 is the first article because row 0 is the spacer row, as the count in the other
        // test also shows.
        View first = list.getChildAt(1);
        assertEquals("Elections: notes 1", ((TextView) first.findViewById(R.id.tv_news_title)).getText().toString());
        assertEquals("Desk", ((TextView) first.findViewById(R.id.tv_news_source)).getText().toString());
        list.performItemClick(first, 1, list.getItemIdAtPosition(1));
        ShadowLooper.idleMainLooper();

        // The page address the tapped first article is expected to load.
        String page = "https://reader.messenger.example/article/16-1";
        View decor = main.getWindow().getDecorView();
        // Searches the whole window, because the article page opens in a WebView outside the list.
        AppUser.await(() -> AppUser.find(decor, v -> v instanceof WebView && page.equals(Shadows.shadowOf((WebView) v).getLastLoadedUrl())) != null);
        assertNotNull(AppUser.find(decor, v -> v instanceof WebView && page.equals(Shadows.shadowOf((WebView) v).getLastLoadedUrl())));
    }

    @Test
    public void aPageLoadedByPullingUpContinuesInOrder() throws Exception {
        ListView list = topNews("+8613955550402", "Alma");
        // the first page is 15 of the channel's 20 articles, under the list's spacer row
        assertEquals(16, list.getCount());

        // scrolled to its end, the list is pulled up past its footer and let go
        list.setSelection(list.getCount() - 1);
        ShadowLooper.idleMainLooper();
        // The list's parent is the pull container that takes the drag; touch points are placed
        // from its position in the window.
        View pull = (View) list.getParent();
        int[] at = new int[2];
        pull.getLocationInWindow(at);
        float x = at[0] + pull.getWidth() / 2f;
        // Starts at 80% of the container's height, so the finger has room to move up.
        float y = at[1] + pull.getHeight() * 0.8f;
        long now = SystemClock.uptimeMillis();
        View window = main.getWindow().getDecorView();
        // Eleven events 20 ms apart: DOWN at step 0, MOVE for steps 1 to 9, UP at step 10; each
        // step moves up 7% of the height, so by step 9 the finger is at 0.8h - 0.63h = 0.17h, and
        // min(step, 9) keeps UP at that same point.
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(now, now + step * 20, action, x, y - Math.min(step, 9) * pull.getHeight() * 0.07f, 0);
            // Dispatching to the decor view sends the event through the normal view tree down to
            // the container.
            window.dispatchTouchEvent(event);
            event.recycle();
        }
        // 21 rows is the spacer plus all 20 articles: 15 from the first page and 5 from the next.
        AppUser.await(() -> list.getCount() == 21);

        assertEquals(21, list.getCount());
        // Rows 1 to 20 must end with notes 1 to 20, so the next page is appended after the first
        // with no gaps or repeats.
        for (int i = 1; i <= 20; i++) {
            String title = ((SmartisanFeedArticleListBean) list.getItemAtPosition(i)).getTitle();
            assertTrue(title + " at row " + i, title.endsWith(": notes " + i));
        }
    }

    /** A new user's news tab, its first-run channels taken: the top news list once it shows. */
    private ListView topNews(String phone, String name) throws Exception {
        FeedTestSupport.server();
        AppUser.signUp(phone, name);
        AppUser.logIn(phone);
        main = AppUser.startMain();
        ViewGroup tabBar = main.findViewById(R.id.main_tab_bar);
        // Clicks the tab bar child at the news tab's index in MainTab.getTabs, so the bar's
        // children must follow that order.
        tabBar.getChildAt(Arrays.asList(MainTab.getTabs()).indexOf(MainTab.NEWS)).performClick();
        ShadowLooper.idleMainLooper();
        // Accepts the picker's preselected channels without picking any.
        main.findViewById(R.id.tv_news_initial_ok).performClick();
        View pager = main.findViewById(R.id.news_view_pager);
        // Waits until some view under the pager shows the first top-news article, then returns the
        // ListView that is shown.
        AppUser.await(() -> AppUser.find(pager, AppUser.showing("Elections: notes 1")) != null);
        return (ListView) AppUser.find(pager, v -> v instanceof ListView && v.isShown());
    }
}
