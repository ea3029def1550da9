/*
 * Tests the QR-code login confirm screen against an in-process LocalServer. Each test first logs a
 * phone in directly through the gRPC stub and saves the token, so later stub calls act as that
 * account. It then opens AccountQRCodeLoginActivity, taps confirm, and counts the account's
 * devices whose OS is "Desktop" to see whether a web client was logged in. The first test reaches
 * the screen through the app's own path: the scanner's result is handed to the main screen's '+'
 * menu, and the intent it starts is opened.
 */
package com.draberen.flashim.login.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.draberen.flashim.main.menu.TitleBarMenu;
import com.google.protobuf.Empty;
import com.jalvivio.chat.grpc.DeviceType;
import com.jalvivio.chat.grpc.ListLoginedDevicesResponse;
import com.jalvivio.chat.grpc.LoginRequest;
import com.jalvivio.chat.grpc.SendVerificationCodeRequest;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.fragment.TFragmentTest;
import com.jalvivio.messenger.uikit.common.qr.QRCaptureActivity;
import com.jalvivio.messenger.uikit.common.qr.QRCaptureActivityTest;
import com.jalvivio.messenger.uikit.common.util.QrCodeUtil;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import localserver.LocalServer;
import smartisan.cloud.im.AppContext;
import smartisan.cloud.im.account.GrpcClientManager;

/**
 * Job 7: the web client shows a QR code; the logged-in phone scans it with the '+' menu's scanner
 * and confirms on this screen, and the web client is then logged in as the phone's account (it
 * shows among the account's devices). A code that was not shown by the web client is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountQRCodeLoginActivityTest {

    @Before
    public void setUp() {
        // As NimApplication does at start: the contexts the toasts and the server client use.
        com.jalvivio.libcommonutil.AppContextHolder.setAPPContext(RuntimeEnvironment.getApplication());
        AppContext.init(RuntimeEnvironment.getApplication());
        // The server is started in each test's setup, and the returned name is the in-process
        // channel the gRPC client connects to.
        System.setProperty(GrpcClientManager.PROP_IN_PROCESS, LocalServer.start());
    }

    /**
     * Sends a code for the LOGIN scene, reads it back from the server and logs in with it; the
     * returned access token is saved so later stub calls run as this account.
     */
    private static void logIn(String phone) {
        GrpcClientManager grpc = GrpcClientManager.getInstance();
        grpc.saveAccessToken("");
        grpc.getAccountStub().sendVerificationCode(SendVerificationCodeRequest.newBuilder().setCellphone(phone)
                .setScene(SendVerificationCodeRequest.Scene.LOGIN).build());
        grpc.saveAccessToken(grpc.getAccountStub().login(LoginRequest.newBuilder().setCellphone(phone)
                .setVerificationCode(LocalServer.get().sms(phone)).setDeviceType(DeviceType.DEVICE_TYPE_ANDROID)
                .build()).getAccessToken());
    }

    /**
     * Counts only devices whose OS is exactly "Desktop", the entries the tests take as web clients
     * logged in by QR; the phone's own Android login is not counted.
     */
    private static int desktops() {
        int count = 0;
        ListLoginedDevicesResponse devices = GrpcClientManager.getInstance().getAccountStub()
                .listLoginedDevices(Empty.getDefaultInstance());
        for (ListLoginedDevicesResponse.Device device : devices.getDevicesList()) {
            if ("Desktop".equals(device.getOs())) {
                count++;
            }
        }
        return count;
    }

    /** Confirms on the screen the intent opens and waits for the server's answer to reach it. */
    private static AccountQRCodeLoginActivity confirm(Intent intent) throws InterruptedException {
        ActivityController<AccountQRCodeLoginActivity> controller =
                Robolectric.buildActivity(AccountQRCodeLoginActivity.class, intent).setup();
        AccountQRCodeLoginActivity activity = controller.get();
        activity.findViewById(R.id.login_btn).performClick();
        // Polls up to 250 times at 20 ms and returns the screen whether or not it finished; the
        // caller's assertion decides.
        for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    @Test
    public void theWebClientShowingTheScannedCodeIsLoggedIn() throws Exception {
        logIn("13911112001");
        // Builds the URL a web page would encode, from QrCodeUtil.baseUrl, the scan path and a
        // fresh token the server issued.
        String shownOnTheWebPage = QrCodeUtil.baseUrl + "qr/login/otts/scanned/" + LocalServer.get().newQrToken();
        ActivityController<QRCaptureActivity> scanner = QRCaptureActivityTest.scan(shownOnTheWebPage);
        // The '+' menu of the main screen gets the scanner's result.
        UIKitImpl.setContext(RuntimeEnvironment.getApplication());
        // A host activity is needed so the Fragment is attached before TitleBarMenu uses it.
        TFragmentTest.HostActivity host = Robolectric.buildActivity(TFragmentTest.HostActivity.class).setup().get();
        Fragment home = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(home, "home").commitNow();
        // Hands the scanner's result intent to the menu as an OK result; the menu then starts the
        // confirm screen from the host activity.
        new TitleBarMenu(home).onActivityResult(1900, Activity.RESULT_OK, shadowOf(scanner.get()).getResultIntent());
        scanner.pause().stop().destroy();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(AccountQRCodeLoginActivity.class.getName(), next.getComponent().getClassName());

        AccountQRCodeLoginActivity activity = confirm(next);

        assertTrue(activity.isFinishing());
        assertEquals(1, desktops());
    }

    @Test
    public void aCodeNoWebClientShowedIsRefused() throws Exception {
        logIn("13911112002");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountQRCodeLoginActivity.class);
        // The "account" extra carries the scanned text, and here it is a string the server never
        // issued.
        AccountQRCodeLoginActivity activity = confirm(intent.putExtra("account", "not-a-shown-code"));

        assertTrue(!activity.isFinishing());
        // No Desktop device means the refused code logged no web client in.
        assertEquals(0, desktops());
    }
}
