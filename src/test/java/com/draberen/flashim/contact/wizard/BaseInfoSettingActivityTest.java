/*
 * Drives the base-info screen under Robolectric and reads results back from the server through the
 * same account stub the app uses. Each test logs in its own phone number through TestAccounts,
 * builds the screen, fills the name field and clicks the start button. It then polls the main
 * looper until the screen finishes or the server's profile changes. The refusal test waits a fixed
 * half second, since a request that is never sent leaves nothing to wait on.
 */
package com.draberen.flashim.contact.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.CheckBox;
import android.widget.EditText;

import com.draberen.libstyle.font.FontScaleManager;
import com.jalvivio.chat.grpc.AutoAddFriend;
import com.jalvivio.chat.grpc.GetProfileRequest;
import com.jalvivio.chat.grpc.UserProfile;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.business.font.FontSizeManager;
import com.jalvivio.messenger.uikit.business.redpacket.TestAccounts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import localserver.LocalServer;
import smartisan.cloud.im.AppContext;
import smartisan.cloud.im.account.GrpcClientManager;

/**
 * Job 8, the base-info screen a new account sees after its first login: the name typed there is
 * saved on the server and the screen moves on; a name too short or with other than letters is
 * refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseInfoSettingActivityTest {

    /**
     * This must run before any screen is built, because the screen and GrpcClientManager read
     * these holders; the value LocalServer.start returns is stored under PROP_IN_PROCESS before
     * any stub is made.
     */
    @Before
    public void setUp() {
        // As NimApplication does at start.
        com.jalvivio.libcommonutil.AppContextHolder.setAPPContext(RuntimeEnvironment.getApplication());
        com.jalvivio.messenger.uikit.impl.UIKitImpl.setContext(RuntimeEnvironment.getApplication());
        com.jalvivio.messenger.MessengerApp.setContext(RuntimeEnvironment.getApplication());
        AppContext.init(RuntimeEnvironment.getApplication());
        FontScaleManager.setProvider(FontSizeManager.INSTANCE);
        System.setProperty(GrpcClientManager.PROP_IN_PROCESS, LocalServer.start());
    }

    private static UserProfile profile(String phone) {
        // The profile is fetched from the server on every call, so the polling loops below see
        // writes made after the click.
        return GrpcClientManager.getInstance().getAccountStub()
                .getProfile(GetProfileRequest.newBuilder().setCellphone(phone).build());
    }

    private static String nameOnServer(String phone) {
        return profile(phone).getNickname();
    }

    /** Types the name and taps start; waits (up to 5 s) for the screen to finish when told to. */
    private static BaseInfoSettingActivity submit(String name, boolean await) throws InterruptedException {
        // setup() takes the activity through create, start and resume, so the view ids used below
        // already exist.
        BaseInfoSettingActivity screen = Robolectric.buildActivity(BaseInfoSettingActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.nick_edt)).setText(name);
        screen.findViewById(R.id.start_using_btn).performClick();
        // Runs the posted main-thread work once even when await is false, so a refusal decided on
        // the click is applied before the caller checks isFinishing.
        ShadowLooper.idleMainLooper();
        // Polls at most 250 times, 20 ms apart, for about 5 s in all; it stops early once the
        // screen finishes and runs no pass when await is false.
        for (int i = 0; await && i < 250 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return screen;
    }

    @Test
    public void theTypedNameIsSavedOnTheServerAndTheScreenMovesOn() throws Exception {
        TestAccounts.logIn("13911113001");

        BaseInfoSettingActivity screen = submit("Alice", true);

        assertTrue(screen.isFinishing());
        // The name is read from the server and not from the screen, so this fails if the save
        // request never completed.
        assertEquals("Alice", nameOnServer("13911113001"));
    }

    @Test
    public void aOneLetterNameOrOneWithDigitsIsRefusedBeforeItIsSent() throws Exception {
        TestAccounts.logIn("13911113002");

        // Each call builds a fresh screen; one name has a single letter and the other has a digit,
        // and with await false each check sees only the click and one idle pass.
        assertFalse(submit("A", false).isFinishing());
        assertFalse(submit("Alice2", false).isFinishing());
        // A request, had one gone out, would have reached the in-process server by now.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        // An empty nickname means no save reached the server for this account, which no other test
        // logs in with.
        assertEquals("", nameOnServer("13911113002"));
    }

    @Test
    public void closingTheTurnOffQuestionWithBackKeepsAutoAddOnHereAndOnTheServer() throws Exception {
        TestAccounts.logIn("13911113003");
        BaseInfoSettingActivity screen = Robolectric.buildActivity(BaseInfoSettingActivity.class).setup().get();

        // Clicking the row opens the turn-off question; backing out of it must leave the switch
        // checked.
        screen.findViewById(R.id.auto_add_friend_layout).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(((CheckBox) screen.findViewById(R.id.auto_add_friend_switch)).isChecked());

        ((EditText) screen.findViewById(R.id.nick_edt)).setText("Alice");
        screen.findViewById(R.id.start_using_btn).performClick();
        // Polls for up to about 5 s while the server's auto-add value is still 0, the proto enum's
        // default, meaning nothing has been written yet.
        for (int i = 0; i < 250 && profile("13911113003").getAutoAddFriendValue() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(AutoAddFriend.AUTO_ADD_FRIEND_YES, profile("13911113003").getAutoAddFriend());
    }
}
