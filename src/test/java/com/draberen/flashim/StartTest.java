package com.draberen.flashim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;

import com.draberen.flashim.login.LoginRegisterActivity;
import com.draberen.flashim.main.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import localserver.LocalServer;
import smartisan.cloud.im.account.GrpcClientManager;

/**
 * Job 1: the program starts from the manifest (NimApplication, then the launcher's MainActivity);
 * with no saved account the launcher hands over to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() {
        System.setProperty(GrpcClientManager.PROP_IN_PROCESS, LocalServer.start());
        System.setProperty(GrpcClientManager.PROP_CONTACT_KEY, LocalServer.get().contactPublicKey());
        // A fresh start: no account left signed in by an earlier test class in this JVM.
        AppAccountStore.clearAccount();
    }

    @Test
    public void withNoSavedAccountTheLauncherOpensTheLoginScreen() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(NimApplication.class, app.getClass());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launch).setup();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        main.pause().stop().destroy();
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginRegisterActivity.class.getName(), next.getComponent().getClassName());
    }
}
