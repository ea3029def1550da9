/*
 * Fills the phone's address book with one contact, logs a new user in and walks from the main
 * title bar menu to the contacts screen, then to its invite screen. The test waits for that
 * contact's row in the invite list. It then checks that the letter bar's horizontal centre lies
 * inside the window.
 */
package com.jalvivio.messenger.uikit.business.redpacket.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.ListView;

import com.draberen.flashim.AppUser;
import com.draberen.flashim.NewUser;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.zhihu.matisse.ui.MediaPickerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The SMS-invite screen, opened from the contacts list's title bar icon ('+' > Contacts), lists the
 * phone's address book, with its letter bar.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneContactsActivityTest {

    /** The phone's address book: Gus, who does not use the app. */
    public static class PhoneBook extends MediaPickerTest.MediaStoreProvider {
        /**
         * Ignores the URI, projection, selection and sort order, so every query on the contacts
         * authority gets the same single row.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[]{Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER,
                    Phone.STARRED, Phone.RAW_CONTACT_ID});
            // Column values in the order declared above: id 1, name, number, not starred (0), raw
            // contact 7.
            rows.addRow(new Object[]{1L, "Gus", "139 0002 2101", 0, 7L});
            return rows;
        }
    }

    @Test
    public void theSmsInviteScreenListsThePhonesAddressBook() throws Exception {
        // Registered and granted before launch, so the invite screen reads this provider and is
        // allowed to.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Activity main = NewUser.logIn(NewUser.launch(), "+8613900022100", "Fay");
        try {
            ((UI) main).getTitleBar().getRightView().performClick();
            AppUser.pickFromMenu(smartisan.slide.R.string.main_tab_contact);
            // The contacts screen is the activity the application last started, taken from the
            // menu pick.
            UI contacts = (UI) NewUser.startFollowing(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            contacts.getTitleBar().getRightView().performClick();
            // The invite screen is started by the contacts activity, so its intent is read from
            // that activity's shadow.
            Activity invite = NewUser.startFollowing(Shadows.shadowOf(contacts).getNextStartedActivity());

            ListView list = invite.findViewById(R.id.contactListView);
            // Polls, because the list fills after the screen opens.
            NewUser.await(() -> AppUser.row(list, "Gus") != null);
            assertNotNull("Gus's row shows", AppUser.row(list, "Gus"));
            // The letter bar stands at the screen's right edge.
            View letters = invite.findViewById(com.jalvivio.messenger.uikit.R.id.quickbar_left_letters_bar);
            int[] at = new int[2];
            letters.getLocationOnScreen(at);
            // at[0] is the bar's left edge on screen; adding half its width gives its centre. For
            // example, with a left edge of 1040, a width of 40 and a root 1080 wide, the centre is
            // 1060 and passes.
            assertTrue("the letters are on the screen", at[0] + letters.getWidth() / 2 < list.getRootView().getWidth());
        } finally {
            // In finally, so the logged-in session is cleared even when an assertion fails.
            NewUser.logOut();
        }
    }
}
