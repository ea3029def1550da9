package com.draberen.flashim.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.testin.analysis.TestinApi;

import com.draberen.flashim.contact.activity.AddFriendActivity;
import com.draberen.flashim.feed.FeedConfig;
import com.draberen.flashim.login.LoginCallback;
import com.draberen.flashim.login.LoginHelper;
import com.draberen.flashim.login.LoginManager;
import com.draberen.flashim.main.adapter.MainPagerAdapter;
import com.draberen.flashim.main.fragment.MainFragment;
import com.draberen.flashim.main.tab.MainTab;
import com.draberen.flashim.receiver.NotificationReceiver;
import com.jalvivio.chat.grpc.SendVerificationCodeRequest;
import com.jalvivio.chat.grpc.SignupRequest;
import com.jalvivio.message.FriendInfo2;
import com.jalvivio.messenger.R;
import com.im.api.ImApi;
import com.jalvivio.messenger.uikit.business.session.activity.TeamMessageActivity;
import com.jalvivio.messenger.uikit.common.ui.dialog.PopupMenuEntry;
import com.jalvivio.messenger.uikit.common.ui.widget.SearchBar;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;
import smartisan.cloud.im.ErrorMessages;
import smartisan.cloud.im.account.GrpcClientManager;
import smartisan.slide.view.widget.LSViewPager;

/**
 * Job 1: with a login saved as the login flow saves it, the launcher's MainActivity shows the main
 * screen with its tabs, each tab of the tab bar shows its own fragment, and the title bar's '+' menu
 * opens the screen of the entry picked: Add friend (which searches teams by number), Create advanced
 * team (a team of the friends picked, whose chat opens) and Contacts (a friend's request waits
 * there and is accepted).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> main;

    /** Signs a named user up on the server (the base-info screen would ask a nameless one for a name); gives its IM account. */
    private static String signUp(String phone, String name) {
        System.setProperty(GrpcClientManager.PROP_IN_PROCESS, LocalServer.start());
        System.setProperty(GrpcClientManager.PROP_CONTACT_KEY, LocalServer.get().contactPublicKey());
        GrpcClientManager grpc = GrpcClientManager.getInstance();
        grpc.saveAccessToken("");
        grpc.getAccountStub().sendVerificationCode(SendVerificationCodeRequest.newBuilder().setCellphone(phone)
                .setScene(SendVerificationCodeRequest.Scene.SIGNUP).build());
        return String.valueOf(grpc.getAccountStub().signup(SignupRequest.newBuilder().setCellphone(phone).setNickname(name)
                .setPassword("secret123").setVerificationCode(LocalServer.get().sms(phone)).build()).getUserProfile().getId());
    }

    /** Each case logs its own number in: a second login of one account would drop the first. */
    public static void logIn(String phone) throws Exception {
        signUp(phone, "Mia");
        logInAs(phone);
    }

    private static void logInAs(String phone) throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        LoginManager.getInstance().loginWithPassword(null, phone, "secret123", new LoginCallback() {
            @Override
            public void onSuccess() {
                done.set(true);
            }
        });
        await(done::get);
        assertTrue(LoginManager.getInstance().isLoggedIn());
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The screens a case opened besides the main one, closed after it (the activity stack is one for all tests). */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @After
    public void logOut() {
        for (ActivityController<? extends Activity> screen : opened) {
            screen.pause().stop().destroy();
        }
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
        // The chats tab's title bar holds its tabs from the start: a tap picks Close friend.
        View closeFriend = main.get().getTitleBar().getTitleView().findViewById(R.id.session_tab_star);
        closeFriend.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(closeFriend.isSelected());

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
    public void withNewsMoneyAndShopOffTheMainScreenStillShowsTheChatsTab() throws Exception {
        logIn("+8613900001530");
        int feedDisplay = FeedConfig.getFeedDisplay();
        System.setProperty(TestinApi.PROP_PREFIX + "money_enable", "false");
        System.setProperty(TestinApi.PROP_PREFIX + "shop_enable", "false");
        FeedConfig.setFeedDisplay(1);
        try {
            MainFragment mainFragment = startMain();
            ViewGroup tabBar = mainFragment.getView().findViewById(R.id.main_tab_bar);
            MainPagerAdapter tabs = (MainPagerAdapter) ((LSViewPager) main.get().findViewById(R.id.main_tab_pager)).getAdapter();
            assertEquals(1, tabBar.getChildCount());
            assertSame(MainTab.RECENT_CONTACTS.fragmentClass, tabs.getTab(0).getClass());
        } finally {
            System.clearProperty(TestinApi.PROP_PREFIX + "money_enable");
            System.clearProperty(TestinApi.PROP_PREFIX + "shop_enable");
            FeedConfig.setFeedDisplay(feedDisplay);
            MainTab.clearTabs();
        }
    }

    /** Taps the entry of the title bar's '+' menu and returns the screen it starts. */
    private Activity openMenuEntry(String title) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        main.get().getTitleBar().getRightView().performClick();
        ShadowLooper.idleMainLooper();

        PopupWindow popup = Shadows.shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView entries = popup.getContentView().findViewById(com.jalvivio.messenger.uikit.R.id.menu_list);
        int position = -1;
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            Object entry = entries.getAdapter().getItem(i);
            if (entry instanceof PopupMenuEntry && title.equals(((PopupMenuEntry) entry).getTitle())) {
                position = i;
            }
        }
        assertTrue("the menu offers " + title, position >= 0);
        entries.performItemClick(entries.getAdapter().getView(position, null, entries), position, position);
        ShadowLooper.idleMainLooper();
        assertFalse(popup.isShowing());
        return startNext();
    }

    /** Opens the screen the app started last. */
    private Activity startNext() throws Exception {
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<? extends Activity> shown = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        opened.add(shown);
        ShadowLooper.idleMainLooper();
        return shown.get();
    }

    @Test
    public void theMoreMenusAddFriendEntryOpensTheAddFriendScreenWhichSearchesTeamsByNumber() throws Exception {
        logIn("+8613900001502");
        startMain();
        Activity addFriend = openMenuEntry(RuntimeEnvironment.getApplication().getString(R.string.popup_add_friend));
        assertSame(AddFriendActivity.class, addFriend.getClass());

        // The number of no team: the IM service answers 803, which the screen words as such.
        SearchBar searchBar = addFriend.findViewById(R.id.search_bar);
        ((TextView) searchBar.getSearchEditor()).setText("4040404");
        ListView options = addFriend.findViewById(R.id.searchResultList);
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(ErrorMessages.getErrorMessage(803), ShadowToast.getTextOfLatestToast());
    }

    /** Gives the view that shows the text, or null. */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of a friend: it shows the friend's name, or the account while the name is unknown. */
    private static View row(View list, String account, String name) {
        View found = find(list, name);
        return found != null ? found : find(list, account);
    }

    /** A finger's tap at the middle of the view, for lists that read touches rather than clicks. */
    private static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = activity.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The next tap comes later than a double tap would.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void theMoreMenusCreateTeamEntryMakesATeamOfThePickedFriendsAndOpensItsChat() throws Exception {
        String bob = signUp("+8613900001511", "Bob");
        String cid = signUp("+8613900001512", "Cid");
        logIn("+8613900001510");
        for (String friend : new String[]{bob, cid}) {
            NIMClient.getService(FriendService.class).addFriend(new AddFriendData(friend, VerifyType.DIRECT_ADD, ""));
        }
        startMain();
        Application app = RuntimeEnvironment.getApplication();
        Activity picker = openMenuEntry(app.getString(smartisan.slide.R.string.create_advanced_team));

        View friends = picker.findViewById(R.id.pick_contact_right);
        // The picker loads its lists off the main thread.
        await(() -> row(friends, bob, "Bob") != null && row(friends, cid, "Cid") != null);
        tap(picker, row(friends, bob, "Bob"));
        tap(picker, row(friends, cid, "Cid"));
        View ok = find(picker.getWindow().getDecorView(), app.getString(R.string.ok));
        while (!ok.hasOnClickListeners()) {
            ok = (View) ok.getParent();
        }
        ok.performClick();
        ShadowLooper.idleMainLooper();
        Intent request = Shadows.shadowOf(main.get()).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(main.get()).receiveResult(request, Shadows.shadowOf(picker).getResultCode(),
                Shadows.shadowOf(picker).getResultIntent());
        ShadowLooper.idleMainLooper();

        List<Team> teams = NIMClient.getService(TeamService.class).queryTeamListBlock();
        assertEquals(1, teams.size());
        assertEquals(3, teams.get(0).getMemberCount());
        Intent chat = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(TeamMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(teams.get(0).getId(), chat.getStringExtra("account"));
    }

    /** Logs the asker in for his access token, then logs the number in; gives his token. */
    private static String logInAfter(String askersPhone, String phone) throws Exception {
        logInAs(askersPhone);
        String token = GrpcClientManager.getInstance().getAccessToken();
        LoginHelper.clearLoginState();
        logInAs(phone);
        // The receiver of the IM's custom notifications is a process-wide singleton bound to the IM
        // session it was made in, an earlier case's: this case's session gets its own.
        Field receiver = NotificationReceiver.class.getDeclaredField("instance");
        receiver.setAccessible(true);
        receiver.set(null, null);
        NotificationReceiver.getInstance();
        return token;
    }

    /** The asker, by his token, asks the account to be his friend through the app's server. */
    private static void ask(String askersToken, String account) {
        GrpcClientManager grpc = GrpcClientManager.getInstance();
        String token = grpc.getAccessToken();
        grpc.saveAccessToken(askersToken);
        grpc.getNewFriendStub().inviteFriend(FriendInfo2.newBuilder().setToAccId(account).setFriendLevel(1).setDesc("hi").build());
        grpc.saveAccessToken(token);
    }

    @Test
    public void aFriendRequestShowsInTheContactsRequestListWhereAcceptingMakesAFriend() throws Exception {
        String mia = signUp("+8613900001520", "Mia");
        String bob = signUp("+8613900001521", "Bob");
        String bobsToken = logInAfter("+8613900001521", "+8613900001520");
        startMain();
        Application app = RuntimeEnvironment.getApplication();
        Activity contacts = openMenuEntry(app.getString(smartisan.slide.R.string.main_tab_contact));

        // Bob asks through the app's server while Mia's contacts are open, once their own reads of the
        // requests (off the main thread) are done: only its push can bring the request in.
        Thread.sleep(1000);
        ListView list = contacts.findViewById(R.id.contact_list_view);
        ask(bobsToken, mia);
        await(() -> find(list, app.getString(R.string.friend_request)) != null);
        int row = list.indexOfChild((View) find(list, app.getString(R.string.friend_request)).getParent());
        list.performItemClick(list.getChildAt(row), row, row);
        Activity requests = startNext();
        await(() -> requests.findViewById(R.id.agree_to_close_friend) != null);
        requests.findViewById(R.id.agree_to_close_friend).performClick();
        await(() -> ImApi.getInstance().isMyFriend(bob));
        assertTrue(ImApi.getInstance().isMyFriend(bob));
        // Back on the contacts, the new friend is listed.
        requests.finish();
        await(() -> row(list, bob, "Bob") != null);
        assertNotNull(row(list, bob, "Bob"));
    }

    @Test
    public void aFriendRequestsNotificationTappedAwayFromStarredContactsTurnsThemBackToAllContacts() throws Exception {
        String mia = signUp("+8613900001540", "Mia");
        signUp("+8613900001541", "Bob");
        String bobsToken = logInAfter("+8613900001541", "+8613900001540");
        startMain();
        Application app = RuntimeEnvironment.getApplication();
        Activity contacts = openMenuEntry(app.getString(smartisan.slide.R.string.main_tab_contact));
        View starred = contacts.findViewById(R.id.contact_tab_star_contact);
        tap(contacts, starred);
        assertTrue(starred.isSelected());

        // Mia leaves the app; Bob asks, and she taps the notification of his request.
        ActivityController<? extends Activity> shown = opened.get(0);
        shown.pause().stop();
        // As on a device, the stopped screen's window lays nothing out until the screen is back.
        WindowManagerGlobal.getInstance().setStoppedState(contacts.getActivityToken(), true);
        main.pause().stop();
        ask(bobsToken, mia);
        ShadowNotificationManager notices = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        await(() -> notices.size() > 0);
        notices.getAllNotifications().get(0).contentIntent.send();
        startNext().onBackPressed();
        ShadowLooper.idleMainLooper();

        // Back on the contacts she left, they show all contacts, where his request is.
        shown.restart().resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(contacts.findViewById(R.id.contact_tab_all_contact).isSelected());
    }
}
