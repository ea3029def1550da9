package com.draberen.flashim.main.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import cn.testin.analysis.TestinApi;

import com.draberen.flashim.AppAccountStore;
import com.draberen.flashim.AppUser;
import com.draberen.flashim.main.activity.MainActivity;
import com.jalvivio.feed.FeedTestSupport;
import com.jalvivio.feed.moments.bean.MomentBean;
import com.jalvivio.friendsmoments.MomentListFragmentTest;
import com.jalvivio.friendsmoments.MomentType;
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
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import smartisan.cloud.im.account.GrpcClientManager;

/**
 * With its flag set the Moments tab is shown, and a user who logged in
 * through the app publishes a moment there that the moments service lists; its title opens the
 * category menu, whose kinds list only their own moments.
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

    /** Publishes a moment (with that many pictures picked) through the title bar's add button; it shows in the list. */
    private void publish(ViewGroup titleBar, String text, int pictures) throws Exception {
        // the add button is the last view the moments tab puts on the title bar
        titleBar.getChildAt(titleBar.getChildCount() - 1).performClick();
        PublishPostActivity page = AppUser.next(PublishPostActivity.class);
        if (pictures > 0) {
            MomentListFragmentTest.pickPictures(page, pictures);
        }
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
        publish(openMomentsTab("+8613955550501"), "First moment from Alice", 0);
    }

    /**
     * With a notification unread (the bell's count shows), a finger on the
     * "Moments" title opens the category menu, not the notifications.
     */
    @Test
    public void aTapOnTheTitleOpensTheCategoryMenu() throws Exception {
        ViewGroup titleBar = openMomentsTab("+8613955550511");
        String alice = AppAccountStore.getAccount();
        publish(titleBar, "Alice's moment to like", 0);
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

        ListPopupWindow menu = openCategoryMenu(titleBar);
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        assertNotNull(menu);
        assertTrue(menu.isShowing());
    }

    /** A finger on the "Moments" title; gives the popup menu showing last. */
    private ListPopupWindow openCategoryMenu(ViewGroup titleBar) {
        AppUser.tap(titleBar.findViewById(R.id.moment_title));
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(main.getApplication()).getLatestListPopupWindow();
    }

    /**
     * A kind picked in the title's menu lists only that kind's moments: "Pictures" the ones
     * published with a picture, "Text" the ones without.
     */
    @Test
    public void aKindPickedInTheTitleMenuListsOnlyThatKind() throws Exception {
        ViewGroup titleBar = openMomentsTab("+8613955550521");
        publish(titleBar, "Alice's words alone", 0);
        publish(titleBar, "Alice's picture of the lake", 1);
        View list = main.findViewById(R.id.listview);

        pickKind(titleBar, R.string.moment_type_image);
        AppUser.await(() -> kindsListed(list).equals(Collections.singleton(MomentType.image.name())));
        assertEquals(Collections.singleton(MomentType.image.name()), kindsListed(list));
        MomentListFragmentTest.awaitPictures(list, "Alice's picture of the lake");

        pickKind(titleBar, R.string.moment_type_text);
        AppUser.await(() -> kindsListed(list).equals(Collections.singleton(MomentType.text.name())));
        assertEquals(Collections.singleton(MomentType.text.name()), kindsListed(list));
        AppUser.await(() -> MomentListFragmentTest.rowOf(list, "Alice's words alone") != null);
        assertNotNull(MomentListFragmentTest.rowOf(list, "Alice's words alone"));
    }

    /** Opens the title's menu and taps its entry of that name. */
    private void pickKind(ViewGroup titleBar, int nameRes) {
        ListPopupWindow menu = openCategoryMenu(titleBar);
        ListView entries = menu.getListView();
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            View entry = entries.getAdapter().getView(i, null, entries);
            if (AppUser.showing(main.getString(nameRes)).test(entry)) {
                entries.performItemClick(entry, i, i);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The kinds of the moments the list holds. */
    private static Set<String> kindsListed(View list) {
        ListView rows = (ListView) AppUser.find(list, v -> v instanceof ListView);
        Set<String> kinds = new HashSet<>();
        for (int i = 0; i < rows.getCount(); i++) {
            Object item = rows.getItemAtPosition(i);
            if (item instanceof MomentBean) {
                kinds.add(((MomentBean) item).getType());
            }
        }
        return kinds;
    }
}
