package com.draberen.flashim.main.tab;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.testin.analysis.TestinApi;

import com.draberen.flashim.AppUser;
import com.draberen.flashim.main.activity.MainActivity;
import com.jalvivio.feed.FeedTestSupport;
import com.jalvivio.friendsmoments.PublishPostActivity;
import com.jalvivio.messenger.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/**
 * Issue 28 items 2 and 4: with its flag set the Moments tab is shown, and a user who logged in
 * through the app publishes a moment there that the moments service lists.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentsTabTest {
    private MainActivity main;

    @After
    public void tearDown() {
        AppUser.logOut();
        System.clearProperty(TestinApi.PROP_PREFIX + "moments_enable");
    }

    @Test
    public void withItsFlagSetTheMomentsTabPublishesAndListsAPost() throws Exception {
        FeedTestSupport.server();
        System.setProperty(TestinApi.PROP_PREFIX + "moments_enable", "true");
        AppUser.signUp("+8613955550501", "Alice");
        AppUser.logIn("+8613955550501");
        main = AppUser.startMain();
        int moments = Arrays.asList(MainTab.getTabs()).indexOf(MainTab.MOMENTS);
        assertTrue(moments >= 0);

        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(moments).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup titleBar = main.getTitleBar();
        // the add button is the last view the moments tab puts on the title bar
        titleBar.getChildAt(titleBar.getChildCount() - 1).performClick();
        PublishPostActivity page = AppUser.next(PublishPostActivity.class);
        ((EditText) page.findViewById(R.id.publish_content)).setText("First moment from Alice");
        page.getTitleBar().getRightView().performClick();
        AppUser.await(page::isFinishing);
        Shadows.shadowOf(main).receiveResult(page.getIntent(), Activity.RESULT_OK, null);

        View tabs = main.findViewById(R.id.main_tab_pager);
        AppUser.await(() -> AppUser.find(tabs, AppUser.showing("First moment from Alice")) != null);
        assertNotNull(AppUser.find(tabs, AppUser.showing("First moment from Alice")));
    }
}
