package com.draberen.flashim;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draberen.flashim.login.LoginCallback;
import com.draberen.flashim.login.LoginHelper;
import com.draberen.flashim.login.LoginManager;
import com.draberen.flashim.main.activity.MainActivity;
import com.draberen.flashim.main.tab.MainTab;
import com.google.protobuf.Empty;
import com.jalvivio.chat.grpc.SendVerificationCodeRequest;
import com.jalvivio.chat.grpc.SignupRequest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import localserver.LocalServer;
import smartisan.cloud.im.account.GrpcClientManager;

/**
 * For the job tests of the outside services: users signed up with a name on the server stand-in,
 * one of them logged in through the app's own login, and the launcher's main screen.
 */
public final class AppUser {
    private AppUser() {
    }

    /** Points the app at the server stand-in; gives its in-process name. */
    public static void useServer() {
        System.setProperty(GrpcClientManager.PROP_IN_PROCESS, LocalServer.start());
        System.setProperty(GrpcClientManager.PROP_CONTACT_KEY, LocalServer.get().contactPublicKey());
        System.setProperty(GrpcClientManager.PROP_REWARD_KEY, LocalServer.get().rewardPublicKey());
    }

    /** Signs a phone up with a name and password "secret123"; gives its IM account. */
    public static String signUp(String phone, String name) {
        useServer();
        GrpcClientManager grpc = GrpcClientManager.getInstance();
        grpc.saveAccessToken("");
        grpc.getAccountStub().sendVerificationCode(SendVerificationCodeRequest.newBuilder().setCellphone(phone)
                .setScene(SendVerificationCodeRequest.Scene.SIGNUP).build());
        grpc.saveAccessToken(grpc.getAccountStub().signup(SignupRequest.newBuilder().setCellphone(phone).setNickname(name)
                .setPassword("secret123").setVerificationCode(LocalServer.get().sms(phone)).build()).getAccessToken());
        String accid = grpc.getAccountStub().getNimToken(Empty.getDefaultInstance()).getAccid();
        grpc.saveAccessToken("");
        return accid;
    }

    /** Logs the phone in through the app's password login. */
    public static void logIn(String phone) {
        boolean[] done = new boolean[1];
        LoginManager.getInstance().loginWithPassword(null, phone, "secret123", new LoginCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }
        });
        await(() -> done[0]);
        assertTrue(LoginManager.getInstance().isLoggedIn());
    }

    /** Starts the launcher intent's MainActivity (its tabs laid out anew) and lets it settle. */
    public static ActivityController<MainActivity> startMain() {
        MainTab.clearTabs();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launch).setup();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // the screens it asks for at start (the permission request) are left behind
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            ShadowLooper.idleMainLooper();
        }
        return main;
    }

    public static void logOut(ActivityController<MainActivity> main) {
        if (main != null) {
            main.pause().stop().destroy();
        }
        LoginHelper.clearLoginState();
        MainTab.clearTabs();
    }

    /** The first view under the root (itself included) that matches, depth first; null for none. */
    public static View find(View root, Predicate<View> match) {
        if (match.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A text view that shows this text. */
    public static Predicate<View> showing(String text) {
        return view -> view instanceof TextView && text.contentEquals(((TextView) view).getText());
    }

    /** Runs the main looper, its clock going on, until the condition holds (at most 6 s). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }
}
