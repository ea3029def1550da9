package com.draberen.flashim;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.draberen.flashim.login.LoginHelper;
import com.jalvivio.messenger.MessengerApp;
import com.jalvivio.messenger.preference.UserPreferences;
import com.netease.nimlib.local.Client;
import com.netease.nimlib.local.NimServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import smartisan.cloud.im.AppContext;

/**
 * Job 6, the signed-out side: when the account logs in on another device the IM service drops this
 * one for good, and the saved login is cleared so the next start goes to the login screen; a plain
 * logout keeps it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkObserverRegistryTest {

    @Before
    public void logIn() {
        // As NimApplication and LoginManager do: contexts, the IM config, the observers, the IM
        // login and the saved login.
        Application app = RuntimeEnvironment.getApplication();
        MessengerApp.setContext(app);
        AppContext.init(app);
        NIMClient.config(app, null, null);
        SdkObserverRegistry.getInstance().register(true);
        NimServer.get().register("kickee", "token-1");
        NIMClient.getService(AuthService.class).login(new LoginInfo("kickee", "token-1"));
        LoginHelper.saveLoginState("kickee", "token-1");
    }

    @After
    public void tearDown() {
        SdkObserverRegistry.getInstance().register(false);
    }

    @Test
    public void aLoginOfTheAccountOnAnotherDeviceClearsTheSavedLogin() {
        new Client().login(new LoginInfo("kickee", "token-1"));
        ShadowLooper.idleMainLooper();

        assertEquals("", UserPreferences.getUserAccount());
        assertEquals("", UserPreferences.getUserToken());
    }

    @Test
    public void aPlainLogoutKeepsTheSavedLogin() {
        NIMClient.getService(AuthService.class).logout();
        ShadowLooper.idleMainLooper();

        assertEquals("kickee", UserPreferences.getUserAccount());
    }
}
