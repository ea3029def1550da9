/*
 * Builds a plain activity as the login host, has PrivacyPolicyHelper link the agreement string,
 * and checks there are two clickable spans, the first beginning at the first 《. Clicking each span
 * in turn must start BulletUserAgreementActivity with the matching title resource.
 */
package com.draberen.flashim.main.menu;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import com.draberen.flashim.main.activity.BulletUserAgreementActivity;
import com.jalvivio.messenger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The login screen's agreement line: the first 《…》 opens the user agreement, the second the
 * privacy policy, each on the agreement screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrivacyPolicyHelperTest {

    @Test
    public void eachBracketedTitleOpensItsAgreement() {
        // The config's plain Application keeps the app's own Application from starting; only this
        // activity and its resources are needed.
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        String text = login.getString(R.string.user_privacy_policy_login);
        Spanned linked = (Spanned) PrivacyPolicyHelper.linkifyAgreement(login, text);
        ClickableSpan[] links = linked.getSpans(0, linked.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals(text.indexOf("《"), linked.getSpanStart(links[0]));

        int[] titles = {R.string.bullet_user_agreement, R.string.bullet_privacy_agreement};
        // links[i] is paired with titles[i], so the spans must come back in text order.
        for (int i = 0; i < 2; i++) {
            links[i].onClick(null);
            // getNextStartedActivity takes the intent off the queue, so each pass sees only its
            // own click's start.
            Intent started = Shadows.shadowOf(login).getNextStartedActivity();
            assertEquals(BulletUserAgreementActivity.class.getName(), started.getComponent().getClassName());
            // The default of 0 makes a missing extra fail the check.
            assertEquals(titles[i], started.getIntExtra("title_text_res", 0));
        }
    }
}
