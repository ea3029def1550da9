package com.draberen.flashim;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.EditText;
import android.widget.TextView;
import android.view.ViewGroup;

import com.draberen.flashim.login.LoginHelper;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.activity.UI;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;
import smartisan.cloud.im.account.GrpcClientManager;
import updateserver.UpdateServer;

/**
 * The start command's and the screen tests' way in: the launcher intent on the server stand-in, and
 * a new number logged in by taps through the login screens (code login with the code the stand-in
 * sent, then the name screen), as a user does.
 */
public final class NewUser {
    private static final List<ActivityController<? extends Activity>> STARTED = new ArrayList<>();

    private NewUser() {
    }

    /**
     * Points the app at the server stand-in and starts the launcher intent with no account signed
     * in (none left by an earlier test); returns the screen left showing.
     */
    public static Activity launch() throws ClassNotFoundException, IOException {
        System.setProperty(GrpcClientManager.PROP_IN_PROCESS, LocalServer.start());
        System.setProperty(GrpcClientManager.PROP_CONTACT_KEY, LocalServer.get().contactPublicKey());
        System.setProperty(GrpcClientManager.PROP_REWARD_KEY, LocalServer.get().rewardPublicKey());
        if (System.getProperty(UpdateServer.PROP_URL) == null) {
            // The launcher's first screen looks for an update: the update stand-in answers it.
            System.setProperty(UpdateServer.PROP_URL, new UpdateServer().start());
        }
        // Each test's Application starts a new session of the IM stand-in, as a new process does;
        // ImApi, a static kept across tests, would keep the team service of an earlier one.
        ReflectionHelpers.setField(ReflectionHelpers.getField(com.im.api.ImApi.getInstance(), "teamManager"), "teamService", null);
        Application app = RuntimeEnvironment.getApplication();
        LoginHelper.clearLoginState();
        return startFollowing(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** From the login screen, logs the number in under the name given; returns the main screen. */
    public static Activity logIn(Activity loginScreen, String phone, String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        loginScreen.findViewById(R.id.login).performClick();
        Activity code = startFollowing(Shadows.shadowOf(app).getNextStartedActivity());
        ((EditText) code.findViewById(R.id.editPhone)).setText(phone.substring(3));
        code.findViewById(R.id.verificationTxt).performClick();
        await(() -> LocalServer.get().sms(phone) != null);
        ((EditText) code.findViewById(R.id.SmsVerificationCode_et)).setText(LocalServer.get().sms(phone));
        code.findViewById(R.id.verificationTxt).performClick();
        await(code::isFinishing);
        Activity info = startFollowing(Shadows.shadowOf(app).getNextStartedActivity());
        ((EditText) info.findViewById(R.id.nick_edt)).setText(name);
        info.findViewById(R.id.start_using_btn).performClick();
        await(info::isFinishing);
        return startFollowing(Shadows.shadowOf(app).getNextStartedActivity());
    }

    /**
     * Closes the screens started here and clears the login, so that the next launch is a fresh
     * start (MainActivity leaves a launcher intent to the task's root).
     */
    public static void logOut() {
        for (ActivityController<? extends Activity> controller : STARTED) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        STARTED.clear();
        LoginHelper.clearLoginState();
    }

    /** Taps the main screen's tab of that title. */
    public static void tapTab(Activity main, int titleRes) {
        ViewGroup tabBar = main.findViewById(R.id.main_tab_bar);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            TextView title = tabBar.getChildAt(i).findViewById(R.id.tab_title);
            if (title.getText().toString().equals(main.getString(titleRes))) {
                tabBar.getChildAt(i).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** From the main screen's '+' menu, opens the personal page (its settings rows). */
    public static Activity personalPage(Activity main) throws ClassNotFoundException {
        ((UI) main).getTitleBar().getRightView().performClick();
        ShadowLooper.idleMainLooper();
        AppUser.pickFromMenu(smartisan.slide.R.string.user_profile);
        return startFollowing(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * In the post editor the caller has just started (moments' or topics'), types the text, taps
     * the title bar's publish button and, once the editor closes, hands its result back.
     */
    public static void publish(Activity caller, String text) throws Exception {
        Intent editor = Shadows.shadowOf(caller).getNextStartedActivity();
        UI publish = (UI) startFollowing(editor);
        ((EditText) publish.findViewById(R.id.publish_content)).setText(text);
        publish.getTitleBar().getRightView().performClick();
        await(publish::isFinishing);
        Shadows.shadowOf(caller).receiveResult(editor, Shadows.shadowOf(publish).getResultCode(), null);
    }

    /** The screen's fragment of that class, at any depth. */
    public static <T extends Fragment> T fragment(Activity screen, Class<T> type) {
        return fragment(((FragmentActivity) screen).getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : fragment(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (the stand-ins answer on other threads), for 6 s at most. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Starts the intent's activity, then each activity that one starts, until none is started. */
    public static Activity startFollowing(Intent intent) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Activity shown = null;
        for (int i = 0; intent != null && i < 10; i++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            STARTED.add(controller);
            Activity started = controller.get();
            // MainActivity routes its intent once the caches are ready or after its 3 s wait.
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
            if (!started.isFinishing() || shown == null) {
                shown = started;
            }
            intent = Shadows.shadowOf(app).getNextStartedActivity();
            // A permission request (no component) is answered by nobody here: on to the next.
            while (intent != null && intent.getComponent() == null) {
                intent = Shadows.shadowOf(app).getNextStartedActivity();
            }
        }
        return shown;
    }
}
