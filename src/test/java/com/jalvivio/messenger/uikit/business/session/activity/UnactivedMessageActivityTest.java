package com.jalvivio.messenger.uikit.business.session.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.draberen.flashim.AppUser;
import com.draberen.flashim.NewUser;
import com.draberen.flashim.contact.activity.PhoneContactActivity;
import com.jalvivio.messenger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * A phone contact who is not a user yet is invited from his page ("send bullet"), which makes him
 * an account and opens the unactivated chat; a message written there goes to his phone as an SMS
 * with the sign-up link. The chat asks the link for his number without +86: the link names the
 * account the invite made.
 */
@RunWith(RobolectricTestRunner.class)
public class UnactivedMessageActivityTest {

    @Test
    public void theInviteLinkNamesTheAccountTheInviteMade() throws Exception {
        Activity main = NewUser.logIn(NewUser.launch(), "+8613900022000", "Eve");
        try {
            // The search screen opens a phone contact's page with the number it found (SearchFragment).
            PhoneContactActivity.start(main, "+8613900022001", "+8613900022001");
            Activity page = NewUser.startFollowing(Shadows.shadowOf(main).getNextStartedActivity());
            page.findViewById(R.id.phone_contact_detail_sendbullet).performClick();
            Intent[] next = new Intent[1];
            AppUser.await(() -> (next[0] = Shadows.shadowOf(page).getNextStartedActivity()) != null);
            assertEquals(UnactivedMessageActivity.class.getName(), next[0].getComponent().getClassName());
            String invited = next[0].getStringExtra("account");

            Activity chat = NewUser.startFollowing(next[0]);
            ((EditText) chat.findViewById(R.id.editTextMessage)).setText("come and chat");
            chat.findViewById(R.id.buttonSendMessage).performClick();
            AppUser.await(() -> (next[0] = Shadows.shadowOf(chat).getNextStartedActivity()) != null);
            assertNotNull("the SMS app opens", next[0]);
            assertEquals("smsto:13900022001", next[0].getDataString());
            String sms = next[0].getStringExtra("sms_body");
            assertTrue(sms, sms.contains("&invitee=" + invited));
        } finally {
            NewUser.logOut();
        }
    }
}
