package com.draberen.flashim.main.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/**
 * Issue 28 items 2 and 4: with its flag set the Moments tab is shown, and a user who logged in
 * through the app publishes a moment there that the moments service lists.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentsTabTest {
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        AppUser.logOut(main);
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

        ((ViewGroup) main.get().findViewById(R.id.main_tab_bar)).getChildAt(moments).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup titleBar = main.get().getTitleBar();
        // the add button is the last view the moments tab puts on the title bar
        titleBar.getChildAt(titleBar.getChildCount() - 1).performClick();
        Intent publish = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PublishPostActivity.class.getName(), publish.getComponent().getClassName());
        PublishPostActivity page = Robolectric.buildActivity(PublishPostActivity.class, publish).setup().get();
        ((EditText) page.findViewById(R.id.publish_content)).setText("First moment from Alice");
        page.getTitleBar().getRightView().performClick();
        AppUser.await(page::isFinishing);
        Shadows.shadowOf(main.get()).receiveResult(publish, Activity.RESULT_OK, null);

        View tabs = main.get().findViewById(R.id.main_tab_pager);
        AppUser.await(() -> AppUser.find(tabs, AppUser.showing("First moment from Alice")) != null);
        assertNotNull(AppUser.find(tabs, AppUser.showing("First moment from Alice")));
    }
}
