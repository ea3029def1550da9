package com.jalvivio.messenger.uikit.business.redpacket;

import android.app.Activity;
import android.app.AlertDialog;

import com.jalvivio.messenger.uikit.R;

/**
 * Asks before a red packet of the amount just paid goes to the same session again
 * (SendRedPacketPresenter): the last paid amount and its session are kept for the whole app.
 */
public class AmountChecker {

    public interface Callback {
        void onSuccess();

        void onFailure();
    }

    private static String lastSessionId;
    private static Double lastAmount;

    private Activity activity;
    private String checkingSessionId;

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void detach() {
        activity = null;
    }

    public void checkAmount(String sessionId, String money, Callback callback) {
        checkingSessionId = sessionId;
        Double amount = null;
        try {
            amount = money == null ? null : Double.valueOf(money);
        } catch (NumberFormatException e) {
            // not a number: the presenter tells the user so
        }
        if (activity == null || amount == null || !sessionId.equals(lastSessionId) || !amount.equals(lastAmount)) {
            callback.onSuccess();
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.red_packet_same_amount_again)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.onSuccess())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.onFailure())
                .setOnCancelListener(dialog -> callback.onFailure())
                .show();
    }

    /** The amount of the red packet just paid to the session being checked. */
    public void updateAmount(Double amount) {
        lastSessionId = checkingSessionId;
        lastAmount = amount;
    }

    public void reset() {
        checkingSessionId = null;
    }
}
