package com.draberen.flashim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draberen.flashim.login.LoginCallback;
import com.draberen.flashim.login.LoginHelper;
import com.draberen.flashim.login.LoginManager;
import com.draberen.flashim.main.activity.MainActivity;
import com.draberen.flashim.main.tab.MainTab;
import com.google.protobuf.Empty;
import com.jalvivio.chat.grpc.SendVerificationCodeRequest;
import com.jalvivio.chat.grpc.SignupRequest;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.ui.dialog.PopupMenuEntry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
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

    /** The activities the test opened, newest last, closed again by logOut. */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** Builds the activity the intent starts and shows it. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Opens the activity the app started last, which must be of this type. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = open(type, intent);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Starts the launcher intent's MainActivity (its tabs laid out anew) and lets it settle. */
    public static MainActivity startMain() {
        MainTab.clearTabs();
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = open(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // the screens it asks for at start (the permission request) are left behind
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            ShadowLooper.idleMainLooper();
        }
        return main;
    }

    /** Closes what the test opened (the app's activity stack is one for all tests) and logs out. */
    public static void logOut() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isDestroyed()) {
                opened.get(i).pause().stop().destroy();
            }
        }
        opened.clear();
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

    /** The list's row (its direct child) that shows the text. */
    public static View row(ViewGroup list, String text) {
        View shown = find(list, showing(text));
        while (shown != null && shown.getParent() != list) {
            shown = (View) shown.getParent();
        }
        return shown;
    }

    /** Picks the entry of that title in the popup menu showing last. */
    public static void pickFromMenu(int titleRes) {
        Application app = RuntimeEnvironment.getApplication();
        PopupWindow menu = Shadows.shadowOf(app).getLatestPopupWindow();
        ListView entries = menu.getContentView().findViewById(R.id.menu_list);
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            if (app.getString(titleRes).equals(((PopupMenuEntry) entries.getAdapter().getItem(i)).getTitle())) {
                entries.performItemClick(entries.getAdapter().getView(i, null, entries), i, i);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** A finger's tap on the view, through the window as the screen gets it. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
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
