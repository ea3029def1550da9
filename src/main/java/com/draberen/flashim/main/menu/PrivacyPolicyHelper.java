/*
 * Builds clickable agreement links inside a text and shows a dialog that uses them.
 * linkifyAgreement scans the text for 《…》 pairs from left to right and binds each pair to a
 * document title that the click passes to the agreement screen. showUserAgreement stores a flag in
 * global preferences before building the dialog. Once that flag is stored, later calls return
 * without showing anything.
 */
package com.draberen.flashim.main.menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.draberen.flashim.main.activity.BulletUserAgreementActivity;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.preference.GlobalPreferences;

/**
 * The user agreement and privacy policy: links in a text, and the notice a user sees once on the
 * main screen.
 */
public class PrivacyPolicyHelper {

    /**
     * Preference key that holds 0 until the notice has been shown, then 1.
     */
    private static final String KEY_AGREEMENT_SHOWN = "key_user_agreement_shown";

    /**
     * The first 《…》 in the text opens the user agreement, the second the privacy policy. A text
     * with fewer pairs gets fewer links.
     */
    public static CharSequence linkifyAgreement(final Context context, String text) {
        SpannableString result = new SpannableString(text);
        int[] titles = {R.string.bullet_user_agreement, R.string.bullet_privacy_agreement};
        int from = 0;
        for (final int title : titles) {
            // Each search resumes after the previous closing bracket, so pairs never overlap. For
            // "see 《A》 and 《B》" the first span covers 《A》 with both brackets, because the end
            // index right + 1 is exclusive.
            int left = text.indexOf("《", from);
            int right = left < 0 ? -1 : text.indexOf("》", left);
            // A missing opening bracket also sets right to -1, so either gap ends the loop and any
            // later titles stay unlinked.
            if (right < 0) {
                break;
            }
            result.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // title is captured separately on each iteration, so each span opens its own
                    // document.
                    BulletUserAgreementActivity.start(context, 0, 0, -1, title, 0, false);
                }
            }, left, right + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = right + 1;
        }
        return result;
    }

    /** Shows the agreement notice, once. */
    public void showUserAgreement(Activity activity) {
        if (activity.isFinishing()
                || GlobalPreferences.getIntPref(activity, KEY_AGREEMENT_SHOWN, 0) != 0) {
            return;
        }
        // The flag is written before the dialog is shown, so a notice that is dismissed, or lost
        // when the activity ends, still counts as shown.
        GlobalPreferences.setIntPref(activity, KEY_AGREEMENT_SHOWN, 1);
        TextView message = new TextView(activity);
        int padding = activity.getResources().getDimensionPixelSize(R.dimen.agreement_notice_padding);
        message.setPadding(padding, padding, padding, padding);
        message.setText(linkifyAgreement(activity, activity.getString(R.string.user_agreement_notice)));
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        new AlertDialog.Builder(activity)
                .setTitle(R.string.user_agreement_notice_title)
                .setView(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
