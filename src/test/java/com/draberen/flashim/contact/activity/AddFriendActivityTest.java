/*
 * Opens the add-friend screen from the main screen's '+' menu, types a phone number into its
 * search bar and checks which screen the search opens. Each test signs a second user up through
 * AppUser, logs a new number in through NewUser, and logs out in its finally block. The helpers
 * chain: addFriend reaches the screen, searched taps the first result row and waits for a started
 * intent, and profileFound reads that intent's account extra when it targets UserProfileActivity.
 */
package com.draberen.flashim.contact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draberen.flashim.AppUser;
import com.draberen.flashim.NewUser;
import com.draberen.libstyle.settingitem.ListContentItemText;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.business.contact.activity.UserProfileActivity;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.ui.dialog.PopupMenuEntry;
import com.jalvivio.messenger.uikit.common.ui.widget.SearchBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Add friend ('+' > Add friend) finds a user by his Chinese mobile number typed the usual way,
 * without +86, as well as with it.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFriendActivityTest {

    /** Searches the users for the query; gives the account whose profile the screen opens, or null. */
    private static String profileFound(Activity addFriend, String query) {
        Intent opened = searched(addFriend, query);
        // Gives null both when nothing opened within the wait and when some other screen opened,
        // so a wrong screen fails the equality check instead of throwing.
        return opened == null || !UserProfileActivity.class.getName().equals(opened.getComponent().getClassName())
                ? null : opened.getStringExtra("account");
    }

    /** Searches the users for the query and taps the search; gives the screen that opens, or null. */
    private static Intent searched(Activity addFriend, String query) {
        ((TextView) ((SearchBar) addFriend.findViewById(R.id.search_bar)).getSearchEditor()).setText(query);
        ListView options = addFriend.findViewById(R.id.searchResultList);
        // The click on row 0, with id 0, runs the list's item listener as a tap on the first
        // option would.
        options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
        // A one-element array lets the lambda keep the intent it polls for, since a lambda
        // captures only effectively final locals.
        Intent[] opened = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so it is stored at the moment it
        // appears; after the wait it stays null if none came.
        AppUser.await(() -> (opened[0] = Shadows.shadowOf(addFriend).getNextStartedActivity()) != null);
        return opened[0];
    }

    /** '+' > Add friend on the main screen. */
    private static Activity addFriend(Activity main) throws Exception {
        ((UI) main).getTitleBar().getRightView().performClick();
        ShadowLooper.idleMainLooper();
        // The idle above lets the click show the popup, which is then found as the application's
        // latest popup window.
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView entries = menu.getContentView().findViewById(com.jalvivio.messenger.uikit.R.id.menu_list);
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            Object entry = entries.getAdapter().getItem(i);
            if (entry instanceof PopupMenuEntry
                    && main.getString(R.string.popup_add_friend).equals(((PopupMenuEntry) entry).getTitle())) {
                // The entry is matched by its title, not by its position, so the menu's order of
                // entries may differ.
                entries.performItemClick(entries.getAdapter().getView(i, null, entries), i, i);
            }
        }
        ShadowLooper.idleMainLooper();
        // startFollowing also starts each screen the add-friend screen opens in turn.
        return NewUser.startFollowing(Shadows.shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void bobIsFoundByHisNumberWithAndWithoutTheCountryCode() throws Exception {
        String bob = AppUser.signUp("+8613900002101", "Bob");
        Activity main = NewUser.logIn(NewUser.launch(), "+8613900002100", "Ann");
        try {
            Activity addFriend = addFriend(main);
            assertTrue(addFriend instanceof AddFriendActivity);

            // The number typed without +86 must find the same account as the full number below.
            assertEquals(bob, profileFound(addFriend, "13900002101"));
            assertEquals(bob, profileFound(addFriend, "+8613900002101"));
        } finally {
            // Destroys the screens started and clears the saved login, so the next launch starts
            // at the login screen.
            NewUser.logOut();
        }
    }

    @Test
    public void aUserFoundByHisNumberHasItOnHisProfile() throws Exception {
        AppUser.signUp("+8613900002103", "Carl");
        Activity main = NewUser.logIn(NewUser.launch(), "+8613900002102", "Dora");
        try {
            Activity profile = NewUser.startFollowing(searched(addFriend(main), "13900002103"));
            ListContentItemText phone = profile.findViewById(R.id.setting_phone_number_panel);
            // Only the digits are compared, so spaces, dashes or a +86 prefix in the shown number
            // pass; the wait gives the profile time to load it.
            AppUser.await(() -> String.valueOf(phone.getSubTitle()).replaceAll("\\D", "").endsWith("13900002103"));
            assertEquals(View.VISIBLE, phone.getVisibility());
            assertTrue(String.valueOf(phone.getSubTitle()), String.valueOf(phone.getSubTitle()).replaceAll("\\D", "").endsWith("13900002103"));
        } finally {
            NewUser.logOut();
        }
    }
}
