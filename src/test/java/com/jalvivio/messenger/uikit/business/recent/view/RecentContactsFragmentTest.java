/*
 * Drives the chats screen through the login, devices, QR scan and settings screens. Each screen is
 * started from the intent the previous one launched, read through nextStarted. Waits go through
 * NewUser.await and AppUser.await until a view appears or changes. The tests cover the devices bar
 * shown when another client is signed in, its removal when that client is logged out from the
 * devices screen, and that after Log out and a second login, the chat row shows the new account's
 * message. tearDown logs out the extra IM client and the app user.
 */
package com.jalvivio.messenger.uikit.business.recent.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draberen.flashim.AppUser;
import com.draberen.flashim.NewUser;
import com.draberen.flashim.login.LoginRegisterActivity;
import com.draberen.flashim.main.fragment.HomeFragment;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.multi.MultiportActivity;
import com.jalvivio.messenger.uikit.common.qr.QRCaptureActivity;
import com.jalvivio.messenger.uikit.common.qr.QRCaptureActivityTest;
import com.jalvivio.messenger.uikit.common.ui.widget.NoEdgeEffectPullToRefreshListView;
import com.jalvivio.messenger.uikit.common.util.QrCodeUtil;
import com.netease.nimlib.local.Client;
import com.netease.nimlib.local.NimServer;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import localserver.LocalServer;

/**
 * The chats list: with the account signed in on another phone too, its devices bar at the top opens
 * the devices screen listing both; a web login by QR while the list is open brings the bar up, and
 * logging that device out there takes it away; after Log out and another account's login, each row
 * shows that account's own last message.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentContactsFragmentTest {

    /**
     * An extra IM client on the local server, made only by the last test, that sends messages.
     */
    private Client carol;

    @After
    public void tearDown() {
        // Set only by the test that makes it, so it is null in the other tests.
        if (carol != null) {
            carol.logout();
        }
        NewUser.logOut();
    }

    /**
     * Each call takes the next started activity intent, so calls must follow the order in which
     * screens are started.
     */
    private static Intent nextStarted() {
        return Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** From the login screen, the password login of a number signed up elsewhere; gives the main screen. */
    private static Activity logInWithPassword(Activity login, String phone) throws Exception {
        // Signs in with a fixed password, so the number must have been signed up with "secret123".
        login.findViewById(R.id.login).performClick();
        NewUser.startFollowing(nextStarted()).findViewById(R.id.tv_password_login).performClick();
        Activity password = NewUser.startFollowing(nextStarted());
        ((EditText) password.findViewById(R.id.editPhone)).setText(phone.substring(3));
        ((EditText) password.findViewById(R.id.account_password)).setText("secret123");
        password.findViewById(smartisan.slide.R.id.loginButton).performClick();
        // The password screen finishes before the main screen is started, so the next started
        // intent is read only after that.
        NewUser.await(password::isFinishing);
        return NewUser.startFollowing(nextStarted());
    }

    /** The last message of the main screen's one chat row, once the list shows the one expected. */
    private static String lastMessage(Activity main, String expected) throws Exception {
        // Waits until some row shows the expected text, then returns the first tv_message view
        // found.
        RecyclerView chats = main.findViewById(R.id.recycler_view);
        NewUser.await(() -> AppUser.find(chats, AppUser.showing(expected)) != null);
        return ((TextView) AppUser.find(chats, view -> view.getId() == R.id.tv_message)).getText().toString();
    }

    @Test
    public void withAnotherPhoneSignedInTheDevicesBarOpensTheDevicesScreenListingBoth() throws Exception {
        Activity login = NewUser.launch();
        // Signed up on her other phone, where she stays signed in.
        AppUser.signUp("+8613977770001", "Alice");
        Activity main = logInWithPassword(login, "+8613977770001");

        RecyclerView chats = main.findViewById(R.id.recycler_view);
        // The devices bar shows this string, so its row appearing means the bar is up.
        String signedInElsewhere = main.getString(R.string.multiport_manager);
        NewUser.await(() -> AppUser.find(chats, AppUser.showing(signedInElsewhere)) != null);
        View bar = chats.findViewById(R.id.multiport_notify_bar);
        assertTrue(bar.isShown());
        AppUser.tap(bar);

        Intent opened = nextStarted();
        assertEquals(MultiportActivity.class.getName(), opened.getComponent().getClassName());
        Activity devices = NewUser.startFollowing(opened);
        ListView list = ((NoEdgeEffectPullToRefreshListView) devices.findViewById(R.id.devices)).getRefreshableView();
        // The adapter count includes header views, so these are subtracted; two entries remain,
        // one for each phone.
        NewUser.await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 2);
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
    }

    @Test
    public void aWebLoginByQrWhileTheChatsAreOpenBringsUpTheDevicesBarAndItsLogoutRemovesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = NewUser.logIn(NewUser.launch(), "+8613977770004", "Alice");
        RecyclerView chats = main.findViewById(R.id.recycler_view);
        String signedInElsewhere = main.getString(R.string.multiport_manager);
        // No other client is signed in yet, so there is no bar before the scan.
        assertNull(AppUser.find(chats, AppUser.showing(signedInElsewhere)));

        // The '+' menu's Scan, where its granted camera permission goes on (README, Hidden strings): the
        // web page's code in the viewfinder, then Log in on the confirm screen.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The scan is started from HomeFragment with request code 1900, and its intent is read
        // from the main activity's shadow.
        NewUser.fragment(main, HomeFragment.class).startActivityForResult(new Intent(main, QRCaptureActivity.class), 1900);
        Intent scan = Shadows.shadowOf(main).getNextStartedActivity();
        // The scanned URL carries a fresh QR token from the local server.
        String webPage = QrCodeUtil.baseUrl + "qr/login/otts/scanned/" + LocalServer.get().newQrToken();
        ActivityController<QRCaptureActivity> scanner =
                QRCaptureActivityTest.read(Robolectric.buildActivity(QRCaptureActivity.class, scan), webPage);
        // The scanner's result is handed back to the main activity as RESULT_OK.
        Shadows.shadowOf(main).receiveResult(scan, Activity.RESULT_OK, Shadows.shadowOf(scanner.get()).getResultIntent());
        // The scanner is taken through pause, stop and destroy before the confirm screen is used.
        scanner.pause().stop().destroy();
        Activity confirm = NewUser.startFollowing(nextStarted());
        confirm.findViewById(R.id.login_btn).performClick();
        NewUser.await(confirm::isFinishing);

        // The bar appears only after the web login is confirmed.
        NewUser.await(() -> AppUser.find(chats, AppUser.showing(signedInElsewhere)) != null);
        View bar = chats.findViewById(R.id.multiport_notify_bar);
        assertTrue(bar != null && bar.isShown());

        // The bar's devices screen: the web client's Log out, OK.
        AppUser.tap(bar);
        Activity devices = NewUser.startFollowing(nextStarted());
        ListView list = ((NoEdgeEffectPullToRefreshListView) devices.findViewById(R.id.devices)).getRefreshableView();
        // The client's Log out button is clicked only once it is shown.
        NewUser.await(() -> AppUser.find(list, v -> v.getId() == R.id.client_logout && v.isShown()) != null);
        AppUser.find(list, v -> v.getId() == R.id.client_logout && v.isShown()).performClick();
        ShadowLooper.idleMainLooper();
        // Confirms the logout in the latest dialog's OK button.
        AppUser.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                AppUser.showing(app.getString(com.jalvivio.feed.R.string.ok))).performClick();

        // The same bar view is checked, so it has to be hidden, not replaced.
        AppUser.await(() -> !bar.isShown());
        assertFalse(bar.isShown());
    }

    @Test
    public void afterLogOutTheNextAccountsRowShowsItsOwnLastMessage() throws Exception {
        // The returned id is Dave's IM account, which carol writes to later.
        String dave = AppUser.signUp("+8613977770003", "Dave");
        NimServer.get().register("recent-carol", "recent-carol-token");
        carol = new Client();
        carol.login(new LoginInfo("recent-carol", "recent-carol-token"));
        Application app = RuntimeEnvironment.getApplication();
        Activity main = NewUser.logIn(NewUser.launch(), "+8613977770002", "Alice");
        // Client.current() is Alice's session, so the message goes to her.
        carol.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(
                Client.current().getAccount(), SessionTypeEnum.P2P, "Alice, the door code is 4711"), false);
        assertEquals("Alice, the door code is 4711", lastMessage(main, "Alice, the door code is 4711"));
        // Written to Dave while he is not signed in here.
        carol.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(
                dave, SessionTypeEnum.P2P, "hello dave"), false);

        // Log out: '+' menu, Me, Account & security, Log out, OK.
        ((UI) main).getTitleBar().getRightView().performClick();
        ShadowLooper.idleMainLooper();
        AppUser.pickFromMenu(smartisan.slide.R.string.user_profile);
        NewUser.startFollowing(nextStarted()).findViewById(R.id.setting_item_account_and_security_panel).performClick();
        NewUser.startFollowing(nextStarted()).findViewById(R.id.settings_button_logout).performClick();
        ShadowLooper.idleMainLooper();
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppUser.find(confirm.getWindow().getDecorView(), AppUser.showing(app.getString(com.jalvivio.feed.R.string.ok)))
                .performClick();
        // Idling after OK lets the logout finish and start the login screen.
        ShadowLooper.idleMainLooper();
        Activity login = NewUser.startFollowing(nextStarted());
        assertSame(LoginRegisterActivity.class, login.getClass());

        Activity daveMain = logInWithPassword(login, "+8613977770003");
        // Dave's row shows his own message and not Alice's.
        assertEquals("hello dave", lastMessage(daveMain, "hello dave"));
    }
}
