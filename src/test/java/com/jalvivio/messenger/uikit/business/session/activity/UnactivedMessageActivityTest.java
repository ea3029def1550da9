package com.jalvivio.messenger.uikit.business.session.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draberen.flashim.AppUser;
import com.draberen.flashim.NewUser;
import com.jalvivio.messenger.R;
import com.zhihu.matisse.ui.MediaPickerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * A phone contact who is not a user yet, Dora in the phone's address book, is found by the chats
 * tab's search and invited from her page ("send bullet"), which makes her an account and opens the
 * unactivated chat under her name; a message written there goes to her number as an SMS with the
 * sign-up link. The chat asks the link for her number without +86: the link names the account the
 * invite made.
 */
@RunWith(RobolectricTestRunner.class)
public class UnactivedMessageActivityTest {

    /**
     * The phone's address book: Dora, on the number the test invites. Like the media store's
     * provider, it only answers queries.
     */
    public static class PhoneBook extends MediaPickerTest.MediaStoreProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[]{Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER,
                    Phone.STARRED, Phone.RAW_CONTACT_ID});
            rows.addRow(new Object[]{1L, "Dora", "139 0002 2001", 0, 7L});
            return rows;
        }
    }

    @Test
    public void theInviteGoesToTheContactsNumberAndItsLinkNamesTheAccountTheInviteMade() throws Exception {
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Activity main = NewUser.logIn(NewUser.launch(), "+8613900022000", "Eve");
        try {
            // The chats tab's search finds her by her name; her row opens her page.
            main.findViewById(R.id.search_bar_edit_text).performClick();
            ((EditText) main.findViewById(R.id.search_bar_edit_text)).setText("Dora");
            ListView results = main.findViewById(R.id.searchResultList);
            NewUser.await(() -> AppUser.row(results, "Dora") != null);
            View dora = AppUser.row(results, "Dora");
            int position = results.getPositionForView(dora);
            results.performItemClick(dora, position, position);
            Activity page = NewUser.startFollowing(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            page.findViewById(R.id.phone_contact_detail_sendbullet).performClick();
            Intent[] next = new Intent[1];
            AppUser.await(() -> (next[0] = Shadows.shadowOf(page).getNextStartedActivity()) != null);
            assertEquals(UnactivedMessageActivity.class.getName(), next[0].getComponent().getClassName());
            String invited = next[0].getStringExtra("account");

            Activity chat = NewUser.startFollowing(next[0]);
            assertTrue(((TextView) chat.findViewById(R.id.unactived_friend_text)).getText().toString().contains("Dora"));
            ((EditText) chat.findViewById(R.id.editTextMessage)).setText("come and chat");
            chat.findViewById(R.id.buttonSendMessage).performClick();
            AppUser.await(() -> (next[0] = Shadows.shadowOf(chat).getNextStartedActivity()) != null);
            assertNotNull("the SMS app opens", next[0]);
            assertEquals("smsto:+8613900022001", next[0].getDataString());
            String sms = next[0].getStringExtra("sms_body");
            assertTrue(sms, sms.contains("&invitee=" + invited));
        } finally {
            NewUser.logOut();
        }
    }
}
