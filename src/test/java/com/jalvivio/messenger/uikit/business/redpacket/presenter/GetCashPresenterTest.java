/*
 * Sends GetCashPresenter several withdrawal amounts through a view that records every callback.
 * waitFor polls isLoading until the request settles. Zero and empty amounts never start a request.
 * A real amount starts one, and for a new account it ends with no view callback and a single
 * toast.
 */
package com.jalvivio.messenger.uikit.business.redpacket.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.jalvivio.messenger.uikit.business.redpacket.TestAccounts;
import com.jalvivio.messenger.uikit.business.redpacket.activity.GetCashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import smartisan.cloud.im.AppContext;

/** Withdrawal from the wallet (GetCashPresenter): which amounts are sent, and a refused one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GetCashPresenterTest {
    /**
     * Labels from the view callbacks; any callback at all shows up in its size.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Up to 100 rounds of a 50 ms sleep and a main looper run, about 5 seconds, returning early
     * once loading ends; it never fails by itself, and the assertions after it decide.
     */
    private void waitFor(GetCashPresenter presenter) throws InterruptedException {
        for (int i = 0; i < 100 && presenter.isLoading(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theDefaultAmountIsNotSentAndALowBalanceIsRefused() throws InterruptedException {
        AppContext.init(RuntimeEnvironment.getApplication());
        TestAccounts.logIn("13944440001");
        GetCashPresenter presenter = new GetCashPresenter(new GetCashPresenter.GetCashView() {
            @Override
            public void showPreAuditPass() {
                events.add("pass");
            }

            @Override
            public void showAuditing() {
                events.add("auditing");
            }

            @Override
            public void loadedCashList(List<GetCashActivity.AmountModel> amountList) {
                events.add("list");
            }

            @Override
            public void getCashSuccess(String amount) {
                events.add("balance " + amount);
            }
        });
        // The presenter needs an attached activity before withdraw can show anything.
        presenter.onAttach(Robolectric.buildActivity(FragmentActivity.class).setup().get());

        // "0.00" and "" are both turned away before any request, so loading never starts.
        presenter.withdraw("0.00");
        presenter.withdraw("");
        assertFalse(presenter.isLoading());

        presenter.withdraw("5.00");
        // A positive amount sets loading before withdraw returns.
        assertTrue(presenter.isLoading());
        waitFor(presenter);
        assertFalse(presenter.isLoading());
        // The refusal of 5.00 reaches the user only as one toast: no view method is called.
        assertEquals(0, events.size());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
