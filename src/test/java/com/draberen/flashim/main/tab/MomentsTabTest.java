package com.draberen.flashim.main.tab;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListPopupWindow;

import cn.testin.analysis.TestinApi;

import com.draberen.flashim.AppAccountStore;
import com.draberen.flashim.AppUser;
import com.draberen.flashim.main.activity.MainActivity;
import com.jalvivio.feed.FeedTestSupport;
import com.jalvivio.friendsmoments.PublishPostActivity;
import com.jalvivio.friendsmoments.upload.MomentsOf;
import com.jalvivio.friendsmoments.upload.UnreadCountManager;
import com.jalvivio.messenger.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import smartisan.cloud.im.account.GrpcClientManager;

/**
 * With its flag set the Moments tab is shown, and a user who logged in
 * through the app publishes a moment there that the moments service lists; its title opens the
 * category menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentsTabTest {
    private MainActivity main;

    @After
    public void tearDown() {
        AppUser.logOut();
        System.clearProperty(TestinApi.PROP_PREFIX + "moments_enable");
    }

    /** Logs the phone in with the Moments flag set and opens the Moments tab; gives the title bar. */
    private ViewGroup openMomentsTab(String phone) throws Exception {
        FeedTestSupport.server();
        System.setProperty(TestinApi.PROP_PREFIX + "moments_enable", "true");
        AppUser.signUp(phone, "Alice");
        AppUser.logIn(phone);
        main = AppUser.startMain();
        int moments = Arrays.asList(MainTab.getTabs()).indexOf(MainTab.MOMENTS);
        assertTrue(moments >= 0);

        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(moments).performClick();
        ShadowLooper.idleMainLooper();
        return main.getTitleBar();
    }

    /** Publishes a moment through the title bar's add button; it shows in the list. */
    private void publish(ViewGroup titleBar, String text) {
        // the add button is the last view the moments tab puts on the title bar
        titleBar.getChildAt(titleBar.getChildCount() - 1).performClick();
        PublishPostActivity page = AppUser.next(PublishPostActivity.class);
        ((EditText) page.findViewById(R.id.publish_content)).setText(text);
        page.getTitleBar().getRightView().performClick();
        AppUser.await(page::isFinishing);
        Shadows.shadowOf(main).receiveResult(page.getIntent(), Activity.RESULT_OK, null);

        View tabs = main.findViewById(R.id.main_tab_pager);
        AppUser.await(() -> AppUser.find(tabs, AppUser.showing(text)) != null);
        assertNotNull(AppUser.find(tabs, AppUser.showing(text)));
    }

    @Test
    public void withItsFlagSetTheMomentsTabPublishesAndListsAPost() throws Exception {
        publish(openMomentsTab("+8613955550501"), "First moment from Alice");
    }

    /**
     * With a notification unread (the bell's count shows), a finger on the
     * "Moments" title opens the category menu, not the notifications.
     */
    @Test
    public void aTapOnTheTitleOpensTheCategoryMenu() throws Exception {
        ViewGroup titleBar = openMomentsTab("+8613955550511");
        String alice = AppAccountStore.getAccount();
        publish(titleBar, "Alice's moment to like");
        GrpcClientManager grpc = GrpcClientManager.getInstance();
        String aliceToken = grpc.getAccessToken();
        FeedTestSupport.signIn("token-fan37", "3701", "fan37");
        AtomicReference<Object> liked = new AtomicReference<>();
        MomentsOf.like(MomentsOf.newestPostId(alice), liked);
        FeedTestSupport.await(liked);
        grpc.saveAccessToken(aliceToken);
        // the tab pulls the count as it comes back into view
        UnreadCountManager.getInstance().pullUnreadOnce();
        AppUser.await(() -> AppUser.find(titleBar, AppUser.showing("1")) != null);

        View title = titleBar.findViewById(R.id.moment_title);
        int[] at = new int[2];
        title.getLocationInWindow(at);
        float x = at[0] + title.getWidth() / 2f;
        float y = at[1] + title.getHeight() / 2f;
        View window = main.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();

        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        ListPopupWindow menu = Shadows.shadowOf(main.getApplication()).getLatestListPopupWindow();
        assertNotNull(menu);
        assertTrue(menu.isShowing());
    }
}
