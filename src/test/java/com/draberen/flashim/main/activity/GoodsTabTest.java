/*
 * Tests the goods tab of the main screen against local servers. openGoodsTab builds MainActivity
 * from the launcher intent and clicks the tab at the goods position in MainTab's order. It returns
 * the web view inside the goods frame, and the cases then report page starts to that web view's
 * client directly. The share case logs a second IM client in as the friend, to read what reaches
 * him. The menu case taps the more button with touch events and reads the clipboard. The fields
 * keep what a case started, so that logOut can tear it down and clear the login state.
 */
package com.draberen.flashim.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.draberen.flashim.AppAccountStore;
import com.draberen.flashim.login.LoginHelper;
import com.draberen.flashim.main.tab.MainTab;
import com.google.protobuf.Empty;
import com.jalvivio.chat.grpc.NimToken;
import com.jalvivio.libcommonutil.util.ThrottleUtil;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.activity.titlebar.NimTitleBar;
import com.jalvivio.messenger.uikit.business.contact.selector.activity.IMContactSelectActivity;
import com.jalvivio.messenger.uikit.business.redpacket.TestAccounts;
import com.jalvivio.messenger.uikit.business.session.extension.WebAttachment;
import com.netease.nimlib.local.Client;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import configserver.ConfigServer;
import smartisan.cloud.im.account.GrpcClientManager;

/**
 * The goods tab: its web page starts a goods page other than the home page, and the title bar
 * becomes the share bar (close on the left, share on the right); the home page takes it back.
 * The share bar's share sends the goods page to the friend picked; its more menu copies the page's link.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsTabTest {

    /**
     * The main screen's controller, kept so logOut can destroy it. It stays null if a case fails
     * before opening the tab.
     */
    private ActivityController<MainActivity> main;
    /**
     * Set only by the share case. logOut destroys the picker before the main screen.
     */
    private ActivityController<IMContactSelectActivity> pickerScreen;
    /**
     * A second IM client logged in as the friend. It is logged out after each case that made one.
     */
    private Client friend;

    @After
    public void logOut() {
        if (pickerScreen != null) {
            pickerScreen.pause().stop().destroy();
        }
        // Un-pauses the choreographer that the share case paused, so later cases get frames again.
        ShadowChoreographer.setPaused(false);
        if (friend != null) {
            friend.logout();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
        LoginHelper.clearLoginState();
    }

    /** Starts the launcher's main screen, opens the goods tab and gives its page's web view. */
    private WebView openGoodsTab() {
        Application app = RuntimeEnvironment.getApplication();
        main = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // Four seconds of main-looper time let the launch's queued and delayed work run before the
        // tab bar is read.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        ViewGroup tabBar = main.get().findViewById(R.id.main_tab_bar);
        // The tab bar's children follow the order of MainTab.getTabs(), so GOODS' index in that
        // array is its tab's index. indexOf gives -1 if GOODS is absent, and getChildAt then
        // returns null.
        tabBar.getChildAt(Arrays.asList(MainTab.getTabs()).indexOf(MainTab.GOODS)).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ViewGroup frame = main.get().findViewById(R.id.pdd_goods_web).findViewById(R.id.fl_webview);
        // The page's web view is taken as the first child of the goods frame.
        return (WebView) frame.getChildAt(0);
    }

    @Test
    public void aGoodsPageShowsTheShareBar() throws Exception {
        MainActivityTest.logIn("+8613900006601");
        WebView web = openGoodsTab();
        View titleBar = main.get().findViewById(R.id.toolbar);
        // On the tab's own starting page, the title bar has no share button.
        assertNull(titleBar.findViewById(R.id.goods_share_inside_btn));

        // The page's web view reports the page it starts, as the engine does.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://mobile.yangkeduo.com/goods.html?goods_id=7", null);
        ShadowLooper.idleMainLooper();

        View share = titleBar.findViewById(R.id.goods_share_inside_btn);
        assertNotNull("the share bar shows", share);
        assertEquals(View.VISIBLE, share.getVisibility());
        assertNotNull(titleBar.findViewById(R.id.goods_close_btn));

        // Starting the mall page instead of a goods page must take the share bar away. The toolbar
        // is looked up again before checking.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://mobile.yangkeduo.com/duo_cms_mall.html?pid=1", null);
        ShadowLooper.idleMainLooper();
        assertNull(main.get().findViewById(R.id.toolbar).findViewById(R.id.goods_share_inside_btn));
    }

    @Test
    public void aGoodsPageSharedToAFriendReachesHisChat() throws Exception {
        String bob = TestAccounts.logIn("+8613900006612");
        // Bob's IM token is fetched while his app login is current, before Alice's login replaces
        // it.
        NimToken bobLogin = GrpcClientManager.getInstance().getAccountStub().getNimToken(Empty.getDefaultInstance());
        MainActivityTest.logIn("+8613900006611");
        String alice = AppAccountStore.getAccount();
        friend = new Client();
        // The second client logs in as Bob with that token and adds Alice directly, making her his
        // friend.
        friend.login(new LoginInfo(bob, bobLogin.getToken()));
        friend.getService(FriendService.class).addFriend(new AddFriendData(alice, VerifyType.DIRECT_ADD, ""));
        WebView web = openGoodsTab();
        // a goods page the user opens (on this machine: the share's icon look-up asks it)
        String page = ConfigServer.start() + "/goods.html?goods_id=8";
        web.loadUrl(page);
        shadowOf(web).getWebViewClient().onPageStarted(web, page, null);
        ShadowLooper.idleMainLooper();
        // Resets ThrottleUtil's last click time to 0, so the share click is not dropped for
        // following an earlier click too soon.
        ReflectionHelpers.setStaticField(ThrottleUtil.class, "lastTimeMillis", 0L);

        main.get().findViewById(R.id.goods_share_inside_btn).performClick();
        // The share starts the contact picker for a result. Its intent is kept so the picker's
        // result can be handed back.
        ShadowActivity.IntentForResult pick = shadowOf(main.get()).getNextStartedActivityForResult();
        ShadowChoreographer.setPaused(true);
        pickerScreen = Robolectric.buildActivity(IMContactSelectActivity.class, pick.intent).setup();
        IMContactSelectActivity picker = pickerScreen.get();
        // Draws three frames so the picker lists its rows before Bob's row is tapped.
        ShareReceiveActivityTest.frames(3);
        ShareReceiveActivityTest.tapRow(picker.findViewById(R.id.pick_contact_right).findViewById(R.id.recycler_view), bob);
        // Accepts the picker's confirmation dialog by clicking its OK text.
        ShareReceiveActivityTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), picker.getString(R.string.ok));
        // Hands the picker's result code and intent back to the main screen. This is the step
        // after which the page goes to Bob.
        shadowOf(main.get()).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        MsgService bobsMessages = friend.getService(MsgService.class);
        // Waits up to 6 s of wall time, idling the main looper in 16 ms steps, until Bob has a
        // recent contact.
        long end = System.currentTimeMillis() + 6000;
        while (bobsMessages.queryRecentContactsBlock().isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        assertFalse("nothing reached Bob", bobsMessages.queryRecentContactsBlock().isEmpty());
        RecentContact row = bobsMessages.queryRecentContactsBlock().get(0);
        assertEquals(alice, row.getContactId());
        // The message's attachment must be a web attachment whose URL is exactly the page loaded,
        // query string included.
        assertEquals(page, ((WebAttachment) row.getAttachment()).getUrl());
    }

    @Test
    public void theShareBarsMoreMenuCopiesThePageLink() throws Exception {
        MainActivityTest.logIn("+8613900006621");
        WebView web = openGoodsTab();
        String page = "https://mobile.yangkeduo.com/goods.html?goods_id=9";
        web.loadUrl(page);
        shadowOf(web).getWebViewClient().onPageStarted(web, page, null);
        ShadowLooper.idleMainLooper();

        // a finger on the title bar's more button, beside the share button
        View more = main.get().findViewById(R.id.toolbar).findViewById(NimTitleBar.toViewTypeId(0x4000000));
        // The centre of the more button in window coordinates. For example, a 96×96 button at
        // (600, 40) is touched at (648, 88).
        int[] at = new int[2];
        more.getLocationInWindow(at);
        float x = at[0] + more.getWidth() / 2f;
        float y = at[1] + more.getHeight() / 2f;
        View screen = main.get().getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // The touches go through the decor view, as a finger's would, instead of straight to the
        // button.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        // The application's shadow records popup windows, and the latest one must be the more
        // menu.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the more menu shows", menu);
        assertTrue(menu.isShowing());
        ListView entries = findList(menu.getContentView());
        // The more menu must list exactly six entries.
        assertEquals(6, entries.getAdapter().getCount());
        // the second entry: copy link
        entries.performItemClick(null, 1, 1);
        ClipboardManager clipboard = main.get().getSystemService(ClipboardManager.class);
        // The link is stored as a URI clip item, so it is read back with getUri and not getText.
        assertEquals(page, clipboard.getPrimaryClip().getItemAt(0).getUri().toString());
    }

    /**
     * Searches depth-first, the given view included, and returns the first ListView found, or null
     * when there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
