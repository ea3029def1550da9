package com.jalvivio.messenger.uikit.business.passphrase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.draberen.flashim.contact.activity.UserProfileSettingActivity;
import com.draberen.flashim.login.LoginCallback;
import com.draberen.flashim.login.LoginManager;
import com.draberen.flashim.main.activity.MainActivity;
import com.google.protobuf.StringValue;
import com.jalvivio.chat.grpc.EditBasicInfoRequest;
import com.jalvivio.chat.grpc.SendVerificationCodeRequest;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.activity.slide.ActivityStackManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;
import smartisan.cloud.im.account.GrpcClientManager;

/**
 * Job 8, the passphrase: A copies the passphrase its profile card shows; when B's app comes to the
 * front with it on the clipboard, the server names A, B is asked to add A, and the clipboard's
 * first item is emptied.
 */
@RunWith(RobolectricTestRunner.class)
public class PassphraseTest {

    @BeforeClass
    public static void server() {
        System.setProperty(GrpcClientManager.PROP_IN_PROCESS, LocalServer.start());
        System.setProperty(GrpcClientManager.PROP_CONTACT_KEY, LocalServer.get().contactPublicKey());
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Logs the phone in with the code the server sent, as the code login screen does. */
    private static void logIn(String phone) throws InterruptedException {
        GrpcClientManager grpc = GrpcClientManager.getInstance();
        grpc.saveAccessToken("");
        grpc.getAccountStub().sendVerificationCode(SendVerificationCodeRequest.newBuilder().setCellphone(phone)
                .setScene(SendVerificationCodeRequest.Scene.LOGIN).build());
        AtomicBoolean done = new AtomicBoolean();
        LoginManager.getInstance().loginWithVerificationCode(null, phone, LocalServer.get().sms(phone),
                new LoginCallback() {
                    @Override
                    public void onSuccess() {
                        done.set(true);
                    }
                });
        await(done::get);
        assertTrue(done.get());
    }

    @Test
    public void aCopiedPassphraseIsResolvedWhenAnotherUsersAppComesToTheFront() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Screens earlier test classes left started would keep the app in front: start from the back.
        ActivityStackManager stack = ActivityStackManager.getInstance();
        while (stack.isForeground()) {
            stack.onActivityStopped(null);
        }

        logIn("13911117001");
        GrpcClientManager.getInstance().getAccountStub().editBasicInfo(EditBasicInfoRequest.newBuilder()
                .setNickname(StringValue.newBuilder().setValue("Alice")).build());
        // Screens are closed in the end: left open they would stay in the app's activity stack.
        ActivityController<UserProfileSettingActivity> card = Robolectric.buildActivity(UserProfileSettingActivity.class);
        try {
            View copy = card.setup().get().findViewById(R.id.copy_passphrase_tv);
            await(() -> copy.getTag() != null);
            // A tap first saves the card's image: the device has room for it.
            ShadowStatFs.registerStats("/", 100_000, 100_000, 100_000);
            copy.performClick();
            assertNotNull(clipboard.getPrimaryClip());
        } finally {
            card.pause().stop().destroy();
        }

        logIn("13911117002");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        try {
            Activity front = main.setup().get();
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertNotNull(ask);
            assertEquals("Alice", shadowOf(ask).getMessage().toString());
            assertEquals(front.getString(com.jalvivio.messenger.uikit.R.string.add_friend), shadowOf(ask).getTitle().toString());
            assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        } finally {
            main.pause().stop().destroy();
        }
    }
}
