/*
 * Pushes an account past the server's device limit and checks that each login path opens the
 * devices list. NewUser launches the app from its start screen and turns started intents into live
 * activities. The account is signed up and logged in four more times directly through the gRPC
 * stub, so the screen's login is the sixth. The After step logs out through NewUser so the next
 * test starts without an account.
 */
package com.draberen.flashim.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.draberen.flashim.AppUser;
import com.draberen.flashim.NewUser;
import com.draberen.flashim.main.activity.MainActivity;
import com.google.protobuf.Empty;
import com.jalvivio.chat.grpc.DeviceType;
import com.jalvivio.chat.grpc.LoginRequest;
import com.jalvivio.messenger.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import localserver.LocalServer;
import smartisan.cloud.im.account.GrpcClientManager;

/**
 * A login over the device limit (the server allows five): the password login and the code login
 * open the devices list filled with the account's other devices; logging one out lets the login
 * through to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutClientActivityTest {

    @After
    public void logOut() {
        NewUser.logOut();
    }

    /**
     * From the app's start, the code login screen, for a number signed up (one device) and logged in
     * on four more, so that this login is the sixth.
     */
    private static Activity codeLoginOnFiveDevices(String phone) throws Exception {
        // The start screen is opened first; its login button is tapped only after the extra logins
        // and leads to the code login screen, which is returned live.
        Activity login = NewUser.launch();
        AppUser.signUp(phone, "Carol");
        // Signup counts as one device and these four logins fill the rest of the five the server
        // allows.
        for (int i = 0; i < 4; i++) {
            GrpcClientManager.getInstance().getAccountStub().login(LoginRequest.newBuilder().setCellphone(phone)
                    .setPassword("secret123").setDeviceType(DeviceType.DEVICE_TYPE_ANDROID).build());
        }
        login.findViewById(R.id.login).performClick();
        return NewUser.startFollowing(nextStarted());
    }

    private static Intent nextStarted() {
        return Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The devices list the login screen opened, once it lists the other devices. */
    private static LogoutClientActivity devicesList() throws Exception {
        // A one-element array lets the lambda store the intent it found, since a lambda can
        // capture only effectively final locals.
        Intent[] next = new Intent[1];
        NewUser.await(() -> (next[0] = nextStarted()) != null);
        assertEquals(LogoutClientActivity.class.getName(), next[0].getComponent().getClassName());
        LogoutClientActivity list = (LogoutClientActivity) NewUser.startFollowing(next[0]);
        RecyclerView rows = list.findViewById(R.id.logout_device_list);
        // The list is filled after the screen opens, so the wait lasts until it holds the
        // account's five other devices.
        NewUser.await(() -> rows.getAdapter().getItemCount() == 5);
        assertEquals(5, rows.getAdapter().getItemCount());
        return list;
    }

    @Test
    public void aPasswordLoginOverTheLimitListsTheOtherDevicesAndOneLoggedOutLetsItThrough() throws Exception {
        codeLoginOnFiveDevices("+8613900003602").findViewById(R.id.tv_password_login).performClick();
        Activity password = NewUser.startFollowing(nextStarted());
        ((EditText) password.findViewById(R.id.editPhone)).setText("13900003602");
        ((EditText) password.findViewById(R.id.account_password)).setText("secret123");
        password.findViewById(smartisan.slide.R.id.loginButton).performClick();

        LogoutClientActivity list = devicesList();
        RecyclerView rows = list.findViewById(R.id.logout_device_list);
        // Selects the first device row before tapping logout; any row would do.
        rows.getChildAt(0).performClick();
        list.findViewById(R.id.logout_btn).performClick();
        NewUser.await(list::isFinishing);

        assertTrue(list.isFinishing());
        assertEquals(MainActivity.class, NewUser.startFollowing(nextStarted()).getClass());
        // Still five afterwards: one device was logged out and this one logged in.
        assertEquals(5, GrpcClientManager.getInstance().getAccountStub()
                .listLoginedDevices(Empty.getDefaultInstance()).getDevicesCount());
    }

    @Test
    public void aCodeLoginOverTheLimitListsTheOtherDevices() throws Exception {
        // The stub calls use the number with its +86 prefix, while the screen's field takes it
        // without, and the sms lookups below use the prefixed key.
        Activity code = codeLoginOnFiveDevices("+8613900003603");
        ((EditText) code.findViewById(R.id.editPhone)).setText("13900003603");
        code.findViewById(R.id.verificationTxt).performClick();
        NewUser.await(() -> LocalServer.get().sms("+8613900003603") != null);
        ((EditText) code.findViewById(R.id.SmsVerificationCode_et)).setText(LocalServer.get().sms("+8613900003603"));
        code.findViewById(R.id.verificationTxt).performClick();

        devicesList();
    }
}
