/*
 * Logs a fresh account in, attaches a BalancePresenter to a FragmentActivity and calls
 * loadBalance. Each test then polls until the outcome appears. Each poll sleeps 50 ms and runs the
 * main looper, up to 100 times, about 5 seconds in all. The first test expects exactly one balance
 * of "0.00" for a new account. The second clears the access token so the request is refused, and
 * expects the loading dialog to close.
 */
package com.jalvivio.messenger.uikit.business.redpacket.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.jalvivio.messenger.uikit.business.redpacket.TestAccounts;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import smartisan.cloud.im.AppContext;
import smartisan.cloud.im.account.GrpcClientManager;

/** The wallet screen's balance (BalancePresenter) is read from the server stand-in's wallet. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BalancePresenterTest {

    @Test
    public void showsTheBalanceOfTheSignedInAccount() throws InterruptedException {
        AppContext.init(RuntimeEnvironment.getApplication());
        // Each test uses its own phone number, so the two accounts share no wallet.
        TestAccounts.logIn("13933330001");

        List<String> shown = new ArrayList<>();
        // Each balance the presenter shows is appended here.
        BalancePresenter presenter = new BalancePresenter(shown::add);
        presenter.onAttach(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        presenter.loadBalance();
        // Stops as soon as the first balance arrives, or after the 100 tries.
        for (int i = 0; i < 100 && shown.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one value, so a second update posted for the same request fails the test.
        assertEquals(1, shown.size());
        assertEquals("0.00", shown.get(0));
    }

    @Test
    public void theLoadingDialogClosesWhenTheServerRefusesTheBalance() throws InterruptedException {
        AppContext.init(RuntimeEnvironment.getApplication());
        TestAccounts.logIn("13933330002");
        // the session has ended, so the server refuses the request
        GrpcClientManager.getInstance().saveAccessToken("");

        BalancePresenter presenter = new BalancePresenter(money -> { });
        presenter.onAttach(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        presenter.loadBalance();
        // loadBalance shows the loading dialog before returning, so it is already the latest
        // dialog here.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Waits for the refusal to be handled on the main thread and the dialog dismissed.
        for (int i = 0; i < 100 && loading.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(loading.isShowing());
    }
}
