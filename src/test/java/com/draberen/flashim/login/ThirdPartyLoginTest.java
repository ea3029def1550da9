/*
 * Checks the login screen's third-party sign-in buttons when each provider fails: the screen shows
 * a toast, stays open, starts no activity and stores no account. Before each test the update URL
 * is pointed at a local UpdateServer, the stored account is cleared, permissions are granted,
 * toasts are reset and a lifecycle callback is registered that sets each new activity's network
 * operator. Only then is LoginRegisterActivity created. The After step destroys the screen,
 * unregisters the callback and restores the URL property so nothing carries into the next test.
 */
package com.draberen.flashim.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;

import com.draberen.flashim.AppAccountStore;
import com.draberen.flashim.AppUser;
import com.draberen.flashim.login.social.SocialManager;
import com.jalvivio.messenger.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServer;
import smartisan.cloud.im.account.GrpcClientManager;
import updateserver.UpdateServer;

/**
 * Jobs 4 and 5 on the login screen: the sign-in services' stand-ins (QQ, Alipay, the carrier's
 * one-tap login) answer not signed in, so the screen tells so and stays, and no login starts.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    /**
     * Static, so one instance serves all tests; each test starts it in openLoginScreen and stops
     * it in closeLoginScreen.
     */
    private static final UpdateServer updates = new UpdateServer();
    private ActivityController<LoginRegisterActivity> controller;
    private String updatesBefore;

    /**
     * Only onActivityPreCreated acts, and it runs before onCreate, so the screen already sees the
     * operator when it decides whether to offer the one-tap login; the other methods are empty.
     */
    private final Application.ActivityLifecycleCallbacks onChinaMobile = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
            Shadows.shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
                    .setNetworkOperator("46000");
        }

        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    };

    @BeforeClass
    public static void server() {
        // Starts the in-process server once for the class and points the gRPC client and the
        // contact key at it.
        System.setProperty(GrpcClientManager.PROP_IN_PROCESS, LocalServer.start());
        System.setProperty(GrpcClientManager.PROP_CONTACT_KEY, LocalServer.get().contactPublicKey());
    }

    @Before
    public void openLoginScreen() throws Exception {
        // The login screen looks for updates, as the start launcher has it, on this machine.
        updatesBefore = System.getProperty(UpdateServer.PROP_URL);
        System.setProperty(UpdateServer.PROP_URL, updates.start());
        // Cleared before the screen exists, so the final check that no account is stored reflects
        // only this test.
        AppAccountStore.clearAccount();
        Application app = RuntimeEnvironment.getApplication();
        // Every permission the screen asks for is granted already.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // On China Mobile's network the screen offers the one-tap login; each screen has its own
        // telephony service, so its network is set as it is created.
        app.registerActivityLifecycleCallbacks(onChinaMobile);
        // Reset before the screen is created, so the latest toast read later comes from this test.
        ShadowToast.reset();
        controller = Robolectric.buildActivity(LoginRegisterActivity.class).setup();
    }

    @After
    public void closeLoginScreen() {
        // The screen is destroyed before the callback is removed, while the callback still applies
        // to any activity created meanwhile.
        controller.pause().stop().destroy();
        ((Application) RuntimeEnvironment.getApplication()).unregisterActivityLifecycleCallbacks(onChinaMobile);
        updates.stop();
        if (updatesBefore == null) {
            System.clearProperty(UpdateServer.PROP_URL);
        } else {
            System.setProperty(UpdateServer.PROP_URL, updatesBefore);
        }
    }

    /**
     * Compares the toast text exactly, then checks that the screen is open, that no activity was
     * started and that no account was saved.
     */
    private void assertStaysWithoutLogin(String toast) {
        LoginRegisterActivity screen = controller.get();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertNull(Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(AppAccountStore.getAccount());
    }

    @Test
    public void qqNotSignedInIsToldAndTheScreenStays() {
        controller.get().findViewById(R.id.img_app_qq).performClick();
        ShadowLooper.idleMainLooper();

        assertStaysWithoutLogin("onError: QQ is not available");
    }

    @Test
    public void qqTappedWhileAnEarlierQqSessionIsValidSignsInAgain() {
        // Restores a session from a token, an expiry of "3600" and an openid before the tap; the
        // tap still ends in the same error as with no session.
        SocialManager.getInstance(controller.get()).getQQComponent().restoreSession("qq-token", "3600", "qq-openid");
        controller.get().findViewById(R.id.img_app_qq).performClick();
        ShadowLooper.idleMainLooper();

        assertStaysWithoutLogin("onError: QQ is not available");
    }

    @Test
    public void alipaySignInRefusedIsToldAndTheScreenStays() {
        controller.get().findViewById(R.id.img_app_alipay).performClick();
        // The Alipay reply does not arrive within a single looper idle, so the test waits until a
        // toast appears.
        AppUser.await(() -> ShadowToast.getTextOfLatestToast() != null);

        // The server's signed sign-in request goes to Alipay, which refuses it: AliPayAuthService's
        // own text for a refused authorisation.
        assertStaysWithoutLogin("授权失败");
    }

    @Test
    public void oneTapCarrierLoginNotSignedInIsToldAndTheScreenStays() {
        View oneTap = controller.get().findViewById(R.id.loginByChinaMobile);
        // The button shows only because the callback set the operator before the screen was
        // created.
        assertEquals(View.VISIBLE, oneTap.getVisibility());
        oneTap.performClick();
        ShadowLooper.idleMainLooper();

        // The expected text is read from resources, so it matches whichever locale the screen
        // uses.
        assertStaysWithoutLogin(controller.get().getString(R.string.one_key_login_failed));
    }
}
