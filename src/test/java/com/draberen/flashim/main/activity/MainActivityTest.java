package com.draberen.flashim.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.draberen.flashim.contact.activity.AddFriendActivity;
import com.draberen.flashim.login.LoginCallback;
import com.draberen.flashim.login.LoginHelper;
import com.draberen.flashim.login.LoginManager;
import com.draberen.flashim.main.adapter.MainPagerAdapter;
import com.draberen.flashim.main.fragment.MainFragment;
import com.draberen.flashim.main.tab.MainTab;
import com.jalvivio.chat.grpc.SendVerificationCodeRequest;
import com.jalvivio.chat.grpc.SignupRequest;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.ui.dialog.PopupMenuEntry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import localserver.LocalServer;
import smartisan.cloud.im.account.GrpcClientManager;
import smartisan.slide.view.widget.LSViewPager;

/**
 * Job 1: with a login saved as the login flow saves it, the launcher's MainActivity shows the main
 * screen with its tabs, each tab of the tab bar shows its own fragment, and the title bar's '+' menu
 * opens the screen of the entry picked.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> main;

    /** Each case logs its own number in: a second login of one account would drop the first. */
    public static void logIn(String phone) throws Exception {
        System.setProperty(GrpcClientManager.PROP_IN_PROCESS, LocalServer.start());
        System.setProperty(GrpcClientManager.PROP_CONTACT_KEY, LocalServer.get().contactPublicKey());
        // A named user on the server (the base-info screen would ask a nameless one for a name).
        GrpcClientManager grpc = GrpcClientManager.getInstance();
        grpc.saveAccessToken("");
        grpc.getAccountStub().sendVerificationCode(SendVerificationCodeRequest.newBuilder().setCellphone(phone)
                .setScene(SendVerificationCodeRequest.Scene.SIGNUP).build());
        grpc.getAccountStub().signup(SignupRequest.newBuilder().setCellphone(phone).setNickname("Mia")
                .setPassword("secret123").setVerificationCode(LocalServer.get().sms(phone)).build());
        AtomicBoolean done = new AtomicBoolean();
        LoginManager.getInstance().loginWithPassword(null, phone, "secret123", new LoginCallback() {
            @Override
            public void onSuccess() {
                done.set(true);
            }
        });
        for (int i = 0; i < 300 && !done.get(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(LoginManager.getInstance().isLoggedIn());
    }

    @After
    public void logOut() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        LoginHelper.clearLoginState();
    }

    /** Starts the launcher intent's MainActivity and returns its main screen. */
    private MainFragment startMain() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        main = Robolectric.buildActivity(MainActivity.class, launch).setup();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);

        // Only the permission request is started: no login or naming screen.
        for (Intent next; (next = Shadows.shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNull(next.toString(), next.getComponent());
        }
        assertFalse(main.get().isFinishing());
        MainFragment mainFragment = null;
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) {
                mainFragment = (MainFragment) f;
            }
        }
        assertNotNull("the main screen is shown", mainFragment);
        return mainFragment;
    }

    @Test
    public void theLauncherShowsTheMainScreenAndEachTabShowsItsFragment() throws Exception {
        logIn("+8613900001501");
        MainFragment mainFragment = startMain();
        ViewGroup tabBar = mainFragment.getView().findViewById(R.id.main_tab_bar);
        LSViewPager pager = main.get().findViewById(R.id.main_tab_pager);
        MainPagerAdapter tabs = (MainPagerAdapter) pager.getAdapter();
        MainTab[] order = MainTab.getTabs();
        assertTrue(order.length > 1);
        assertEquals(order.length, tabBar.getChildCount());
        assertEquals(0, pager.getCurrentItem());

        for (int i = order.length - 1; i >= 0; i--) {
            tabBar.getChildAt(i).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(i, pager.getCurrentItem());
            assertTrue(tabBar.getChildAt(i).isSelected());
            Fragment shown = tabs.getTab(i);
            assertSame(order[i].fragmentClass, shown.getClass());
            assertTrue(order[i] + " is shown", shown.isAdded() && shown.getView() != null);
        }
    }

    @Test
    public void theMoreMenusAddFriendEntryOpensTheAddFriendScreen() throws Exception {
        logIn("+8613900001502");
        startMain();
        Application app = RuntimeEnvironment.getApplication();
        main.get().getTitleBar().getRightView().performClick();
        ShadowLooper.idleMainLooper();

        PopupWindow popup = Shadows.shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView entries = popup.getContentView().findViewById(com.jalvivio.messenger.uikit.R.id.menu_list);
        String addFriend = app.getString(R.string.popup_add_friend);
        int position = -1;
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            Object entry = entries.getAdapter().getItem(i);
            if (entry instanceof PopupMenuEntry && addFriend.equals(((PopupMenuEntry) entry).getTitle())) {
                position = i;
            }
        }
        assertTrue("the menu offers " + addFriend, position >= 0);
        entries.performItemClick(entries.getAdapter().getView(position, null, entries), position, position);
        ShadowLooper.idleMainLooper();

        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(AddFriendActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(popup.isShowing());
    }
}
