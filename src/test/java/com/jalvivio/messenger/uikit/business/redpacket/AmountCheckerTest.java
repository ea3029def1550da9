/*
 * Checks that AmountChecker questions a payment only when the same session is asked for the same
 * amount it was just paid. Each callback outcome is appended to a shared list, so list index n is
 * the outcome of the nth checkAmount call. The test expects updateAmount to record the amount
 * against the session of the preceding check. A repeat then shows an AlertDialog in place of a
 * callback, and declining the dialog reports onFailure once the main looper has run.
 */
package com.jalvivio.messenger.uikit.business.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The amount check before a red packet is paid: the amount just paid to a session is asked about
 * again, and refused when the user declines.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AmountCheckerTest {
    /**
     * Outcomes in arrival order; the assertions read fixed indexes 0 to 3, so an extra or missing
     * callback shifts every later check.
     */
    private final List<String> results = new ArrayList<>();

    /**
     * A fresh callback per check, each appending exactly one label.
     */
    private AmountChecker.Callback callback() {
        return new AmountChecker.Callback() {
            @Override
            public void onSuccess() {
                results.add("pass");
            }

            @Override
            public void onFailure() {
                results.add("refused");
            }
        };
    }

    @Test
    public void theAmountJustPaidToTheSameSessionIsRefusedWhenTheUserDeclines() {
        // The checker needs a live activity to show its confirmation dialog on.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AmountChecker checker = new AmountChecker();
        checker.attach(activity);

        // Nothing has been paid yet, so this check passes straight away; updateAmount then records
        // 8.88 for "friend".
        checker.checkAmount("friend", "8.88", callback());
        checker.updateAmount(8.88);
        assertEquals("pass", results.get(0));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);

        // A different session with the same amount, and the same session with a different amount,
        // both pass: only the exact pair is questioned.
        checker.checkAmount("other-friend", "8.88", callback());
        checker.checkAmount("friend", "9", callback());
        assertEquals("pass", results.get(1));
        assertEquals("pass", results.get(2));

        checker.checkAmount("friend", "8.88", callback());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Still three outcomes: the dialog holds the fourth back until the user answers.
        assertEquals(3, results.size());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work the button click posted, so the refusal is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("refused", results.get(3));
    }
}
