/*
 * Drives the login screens under Robolectric against an in-process LocalServer, and reads the
 * verification codes it records per phone number instead of receiving SMS. The class setup points
 * the gRPC client at that server and the update-check URL at a local UpdateServer, and puts the
 * old URL property back afterwards. Each test opens screens through show, which records their
 * controllers so closeScreens can destroy them and clear the login after the test. Server replies
 * arrive asynchronously, so steps poll with await while draining the main looper. They then follow
 * navigation by building the next started intent into a live activity.
 */
package com.draberen.flashim.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.draberen.flashim.contact.wizard.BaseInfoSettingActivity;
import com.draberen.flashim.main.activity.MainActivity;
import com.draberen.flashim.main.activity.RouterLauncher;
import com.jalvivio.chat.grpc.SendVerificationCodeRequest;
import com.jalvivio.chat.grpc.SignupRequest;
import com.jalvivio.messenger.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;
import smartisan.cloud.im.account.GrpcClientManager;
import updateserver.UpdateServer;

/**
 * Job 3 through the program's own screens against the server stand-in: a new phone number logs in
 * with the code the server sent, names itself on the base-info screen and reaches the main screen;
 * a wrong code is refused; a number with a password logs in with it, logs out and logs in again;
 * a forgotten password is reset with a code, reached by the password screen's link; a malformed
 * number can't ask for a code.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    /**
     * Shared by every test in the class; it is started once in server and stopped once in
     * stopUpdates.
     */
    private static final UpdateServer updates = new UpdateServer();
    /**
     * Holds the URL property as it was before this class ran, or null if it was unset, so
     * stopUpdates can restore it instead of leaving the local server's address for later test
     * classes.
     */
    private static String updatesBefore;

    @BeforeClass
    public static void server() throws Exception {
        // LocalServer.start returns the in-process channel name the gRPC client reads, and the
        // contact key is set next from the same server; both must be in place before any screen
        // creates the client.
        System.setProperty(GrpcClientManager.PROP_IN_PROCESS, LocalServer.start());
        System.setProperty(GrpcClientManager.PROP_CONTACT_KEY, LocalServer.get().contactPublicKey());
        // The main screen looks for updates, as the start launcher has it, on this machine.
        updatesBefore = System.getProperty(UpdateServer.PROP_URL);
        System.setProperty(UpdateServer.PROP_URL, updates.start());
    }

    @AfterClass
    public static void stopUpdates() {
        updates.stop();
        // A null previous value means the property was absent, and System.setProperty rejects null
        // values, so the property is cleared instead.
        if (updatesBefore == null) {
            System.clearProperty(UpdateServer.PROP_URL);
        } else {
            System.setProperty(UpdateServer.PROP_URL, updatesBefore);
        }
    }

    /**
     * Controllers of every screen opened in the current test, in opening order; JUnit makes a new
     * instance for each test method, so the list starts empty each time.
     */
    private final List<ActivityController<?>> shown = new ArrayList<>();

    /**
     * Records the controller, then runs create, start and resume through setup and returns the
     * live activity.
     */
    private <T extends Activity> T show(ActivityController<T> controller) {
        shown.add(controller);
        return controller.setup().get();
    }

    /**
     * Screens left open would stay in the app's activity stack for the next test class, and a login
     * left behind would be the account the next test's app starts with.
     */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : shown) {
            // Pause, stop and destroy follow the order the activity lifecycle requires of a
            // resumed screen.
            c.pause().stop().destroy();
        }
        LoginHelper.clearLoginState();
    }

    /**
     * Polls up to 300 times with 20 ms sleeps, about six seconds, idling the main looper each
     * round so callbacks posted by server replies run; a condition already true returns at once,
     * and a timeout returns silently so the caller's assertion reports it.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Removes and returns the oldest intent the app has started that no earlier call read, or null
     * when there is none, so calls must follow the order the screens started them.
     */
    private static Intent nextStarted() {
        return Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The server may key the code by the number with the +86 prefix or as typed, so the prefixed
     * key is tried first; the result stays null until a code has been sent.
     */
    private static String sentCode(String phone) {
        String code = LocalServer.get().sms("+86" + phone);
        return code != null ? code : LocalServer.get().sms(phone);
    }

    /** Types the number, asks for a code, types the given code (null: the one sent) and taps login. */
    private VerificationCodeLoginActivity codeLogin(String phone, String code) throws InterruptedException {
        // Opens the code login screen with a plain intent, so it starts with no number or country
        // passed in.
        return withCode(VerificationCodeLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VerificationCodeLoginActivity.class), phone, code);
    }

    /** As codeLogin, on the given screen that asks for a code, opened with the given intent. */
    private <T extends SendVerificationCodeActivity> T withCode(Class<T> type, Intent intent, String phone, String code)
            throws InterruptedException {
        // The same verificationTxt view is tapped twice: first to ask for a code, then, once the
        // code is typed, to log in.
        T screen = show(Robolectric.buildActivity(type, intent));
        ((EditText) screen.findViewById(R.id.editPhone)).setText(phone);
        screen.findViewById(R.id.verificationTxt).performClick();
        // Waits for the server to record a code for the number; the assertion then fails the test
        // if none arrived within the wait.
        await(() -> sentCode(phone) != null);
        assertNotNull("the server sent a code", sentCode(phone));
        ((EditText) screen.findViewById(R.id.SmsVerificationCode_et)).setText(code != null ? code : sentCode(phone));
        screen.findViewById(R.id.verificationTxt).performClick();
        // A login that succeeds finishes the screen; on refusal the wait runs out and the screen
        // comes back still open.
        await(screen::isFinishing);
        return screen;
    }

    @Test
    public void aNewNumberLogsInWithTheSentCodeNamesItselfAndReachesTheMainScreen() throws Exception {
        VerificationCodeLoginActivity screen = codeLogin("13900001001", null);

        assertTrue(screen.isFinishing());
        Intent next = nextStarted();
        assertEquals(BaseInfoSettingActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric records a started activity without creating it, so the test builds the
        // base-info screen from the intent itself.
        BaseInfoSettingActivity info = show(Robolectric.buildActivity(BaseInfoSettingActivity.class, next));
        ((EditText) info.findViewById(R.id.nick_edt)).setText("Alice");
        info.findViewById(R.id.start_using_btn).performClick();
        await(info::isFinishing);
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Activity shown = show(Robolectric.buildActivity(MainActivity.class, main));
        // Drains posted work, such as the update check, before checking that the main screen stays
        // open.
        ShadowLooper.idleMainLooper();
        assertFalse(shown.isFinishing());
    }

    @Test
    public void aMainlandNumberStartingWith19LogsInWithTheSentCode() throws Exception {
        assertTrue(codeLogin("19900001005", null).isFinishing());
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        VerificationCodeLoginActivity screen = codeLogin("13900001002", "000000");

        // A refused code leaves the screen open and starts nothing, so nextStarted returns null.
        assertFalse(screen.isFinishing());
        assertNull(nextStarted());
    }

    /** Types the number and password on the password screen and taps login. */
    private AccountLoginActivity passwordLogin(String phone, String password) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountLoginActivity.class);
        AccountLoginActivity screen = show(Robolectric.buildActivity(AccountLoginActivity.class, intent));
        ((EditText) screen.findViewById(R.id.editPhone)).setText(phone);
        ((EditText) screen.findViewById(R.id.account_password)).setText(password);
        screen.findViewById(smartisan.slide.R.id.loginButton).performClick();
        await(screen::isFinishing);
        return screen;
    }

    @Test
    public void thePasswordScreenStartedWithANumberAndNoCountryShowsItUnderTheDefaultCode() {
        // The country argument is null, and the test expects the country field to show "+86 ",
        // trailing space included.
        AccountLoginActivity.start(show(Robolectric.buildActivity(VerificationCodeLoginActivity.class)), "13900001006", null);
        AccountLoginActivity login = show(Robolectric.buildActivity(AccountLoginActivity.class, nextStarted()));

        assertEquals("13900001006", ((EditText) login.findViewById(R.id.editPhone)).getText().toString());
        assertEquals("+86 ", ((TextView) login.findViewById(R.id.register_phone_state_code)).getText().toString());
    }

    /** The number signed up elsewhere with a name and the password. */
    private static void signedUpElsewhere(String phone, String password) {
        // Signs the number up directly through the gRPC stubs, with a code sent for the SIGNUP
        // scene and read back from the server, so the password tests start from an existing
        // account.
        GrpcClientManager grpc = GrpcClientManager.getInstance();
        grpc.saveAccessToken("");
        grpc.getAccountStub().sendVerificationCode(SendVerificationCodeRequest.newBuilder().setCellphone("+86" + phone)
                .setScene(SendVerificationCodeRequest.Scene.SIGNUP).build());
        grpc.getAccountStub().signup(SignupRequest.newBuilder().setCellphone("+86" + phone).setNickname("Carol")
                .setPassword(password).setVerificationCode(sentCode(phone)).build());
    }

    @Test
    public void aNumberLogsOutAndLogsInAgainWithItsPassword() throws Exception {
        String phone = "13900001003";
        signedUpElsewhere(phone, "secret123");
        assertTrue(passwordLogin(phone, "secret123").isFinishing());
        assertTrue(LoginManager.getInstance().isLoggedIn());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, nextStarted());
        show(main);

        // Log out as the settings screen does: the main screen quits the account.
        RouterLauncher.launchAppQuit(RuntimeEnvironment.getApplication(), false);
        // The quit request is delivered to the open main screen as a new intent, and the wait
        // below lasts until the login state is gone.
        main.newIntent(nextStarted());
        await(() -> !LoginManager.getInstance().isLoggedIn());
        List<String> opened = new ArrayList<>();
        // Drains every started intent and names each by its component class, or by its string form
        // when it has none, so a failing assertion lists everything that opened.
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            opened.add(next.getComponent() == null ? next.toString() : next.getComponent().getClassName());
        }
        assertTrue(opened.toString(), opened.contains(LoginRegisterActivity.class.getName()));
        assertFalse(LoginManager.getInstance().isLoggedIn());

        AccountLoginActivity again = passwordLogin(phone, "secret123");

        // The latest toast is put in the message so a failure shows what the screen reported.
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), again.isFinishing());
        assertTrue(LoginManager.getInstance().isLoggedIn());
    }

    @Test
    public void aForgottenPasswordIsResetWithACodeAndTheNewOneLogsIn() throws Exception {
        String phone = "13900001004";
        signedUpElsewhere(phone, "forgotten1");

        // The code login's "password login" opens the password screen, whose link opens the reset
        // with the typed number.
        show(Robolectric.buildActivity(VerificationCodeLoginActivity.class)).findViewById(R.id.tv_password_login).performClick();
        AccountLoginActivity login = show(Robolectric.buildActivity(AccountLoginActivity.class, nextStarted()));
        ((EditText) login.findViewById(R.id.editPhone)).setText(phone);
        login.findViewById(R.id.main_account_forgetPasswd).performClick();
        Intent reset = nextStarted();
        assertEquals(AccountForgetPwdActivity.class.getName(), reset.getComponent().getClassName());
        // The reset screen asks for a code the same way the code login does, so withCode drives
        // it, and finishing starts the set-password screen.
        assertTrue(withCode(AccountForgetPwdActivity.class, reset, phone, null).isFinishing());
        AccountSetPasswordActivity newPassword = show(Robolectric.buildActivity(AccountSetPasswordActivity.class,
                nextStarted()));
        ((EditText) newPassword.findViewById(R.id.account_password)).setText("renewed22");
        newPassword.findViewById(smartisan.slide.R.id.loginButton).performClick();
        await(newPassword::isFinishing);

        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), newPassword.isFinishing());
        // Each passwordLogin opens a new screen that show records for teardown; the old password
        // leaves its screen open.
        assertFalse(passwordLogin(phone, "forgotten1").isFinishing());
        assertTrue(passwordLogin(phone, "renewed22").isFinishing());
    }

    @Test
    public void aMalformedNumberCannotAskForACode() {
        VerificationCodeLoginActivity screen = show(Robolectric.buildActivity(VerificationCodeLoginActivity.class));
        ((EditText) screen.findViewById(R.id.editPhone)).setText("12345");

        // "12345" fails the mainland number rule tested in ChooseCountryActivityTest, so the code
        // button stays disabled.
        assertFalse(screen.findViewById(R.id.verificationTxt).isEnabled());
    }
}
