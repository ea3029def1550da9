package com.jalvivio.messenger.uikit.business.alipayinside;

import static com.jalvivio.messenger.uikit.business.redpacket.TestAccounts.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.jalvivio.messenger.MessengerApp;
import com.jalvivio.messenger.uikit.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import smartisan.cloud.im.AppContext;

/**
 * Paying with an Alipay pay-code: the screen asks Alipay for a code; with no Alipay sign-in it asks
 * Alipay to sign in, and Alipay (not available here) refusing closes the screen with its message and
 * no code shown; a scanned code of a format Alipay does not take closes the screen too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaycodeCaptureActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        UIKitImpl.setContext(app);
        MessengerApp.setContext(app);
        com.jalvivio.libcommonutil.AppContextHolder.setAPPContext(app);
        UIKitImpl.setAccount(logIn("13933330001"));
    }

    @Test
    public void withoutAlipaySignInTheScreenClosesWithNoCode() throws InterruptedException {

        PaycodeCaptureActivity activity = Robolectric.buildActivity(PaycodeCaptureActivity.class).setup().get();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(activity.isFinishing());
        // The screen shows the message less its last character (PaycodeManager.stripTrailingChar).
        String failed = app.getString(R.string.paycode_auth_failed);
        String shown = ShadowToast.getTextOfLatestToast();
        assertTrue(shown, shown.length() >= failed.length() - 1 && failed.startsWith(shown));
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.paycode_container).getVisibility());
    }

    @Test
    public void aScannedCodeOfAnUnsupportedFormatClosesTheScreen() {
        PaycodeCaptureActivity activity = Robolectric.buildActivity(PaycodeCaptureActivity.class).create().get();
        activity.analyzeCallback.onAnalyzeSuccess(null, new Result("pay-me", null, null, BarcodeFormat.AZTEC));

        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.paycode_unsupported_code), ShadowToast.getTextOfLatestToast());
    }
}
