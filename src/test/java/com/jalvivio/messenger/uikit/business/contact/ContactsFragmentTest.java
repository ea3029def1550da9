/*
 * Checks that the contact list, built from the account's friend cache, shows only accounts that
 * were added as friends and that switching to starred-only empties it. Four accounts are
 * registered with the local NimServer, the last login decides who is signed in, two friends are
 * added directly, and the friend cache is cleared and rebuilt before the fragment is hosted, so
 * the fragment reads a cache that already holds both friends.
 */
package com.jalvivio.messenger.uikit.business.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jalvivio.messenger.contact.cache.FriendDataCache;
import com.jalvivio.messenger.contact.net.ContactConfig;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem2;
import com.jalvivio.messenger.uikit.common.fragment.TFragmentTest;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.netease.nimlib.local.NimServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.Set;

/** The contact screen lists the friends the IM account has. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactsFragmentTest {

    /**
     * Sets the contexts the kit reads, registers the account with a token made from its name, and
     * configures the client with that login; each call configures a new login, so the last call
     * decides the signed-in account.
     */
    private static void login(String account) {
        UIKitImpl.setContext(RuntimeEnvironment.getApplication());
        com.jalvivio.libcommonutil.AppContextHolder.setAPPContext(RuntimeEnvironment.getApplication());
        NimServer.get().register(account, account + "-token");
        NIMClient.config(RuntimeEnvironment.getApplication(), new LoginInfo(account, account + "-token"), null);
    }

    /**
     * Only ContactItem2 rows are counted, so label rows or other row kinds never reach the set; a
     * set is used because the checks below ask only whether an id is present, not its position.
     */
    private static Set<String> rows(ContactsFragment fragment) {
        Set<String> accounts = new HashSet<>();
        for (ContactItem item : fragment.getAdapter().getItems()) {
            if (item instanceof ContactItem2) {
                accounts.add(item.getContactId());
            }
        }
        return accounts;
    }

    @Test
    public void listsTheTwoFriendsOfTheAccount() {
        // Alice is logged in last so she ends up as the signed-in account; the other three exist
        // only as registered accounts she can befriend.
        login("cf-bob");
        login("cf-carol");
        login("cf-dave");
        login("cf-alice");
        // The contact code reads the current account from ContactConfig as well, so it is set to
        // match the client login.
        ContactConfig.currentAccount = "cf-alice";
        FriendService friends = NIMClient.getService(FriendService.class);
        friends.addFriend(new AddFriendData("cf-bob", VerifyType.DIRECT_ADD, ""));
        friends.addFriend(new AddFriendData("cf-carol", VerifyType.DIRECT_ADD, ""));
        // Clearing before building keeps friends cached by an earlier test out of the list.
        FriendDataCache.getInstance().clear();
        FriendDataCache.getInstance().buildFriendCache();

        TFragmentTest.HostActivity activity = Robolectric.buildActivity(TFragmentTest.HostActivity.class).setup().get();
        ContactsFragment fragment = new ContactsFragment();
        fragment.setContainerId(R.id.container);
        activity.addFragment(fragment);
        // Runs the work the fragment posted to the main looper, so its rows are loaded before they
        // are read.
        ShadowLooper.idleMainLooper();

        Set<String> shown = rows(fragment);
        assertTrue(shown.contains("cf-bob"));
        assertTrue(shown.contains("cf-carol"));
        // Dave is registered but never added, so he proves the list comes from friends and not
        // from all known accounts.
        assertFalse(shown.contains("cf-dave"));

        // Starred only: none of them is starred, so the list empties.
        fragment.setStar(true);
        // The star filter is set first and the rows are reloaded after it, so the next read
        // reflects starred friends only.
        fragment.reload();
        assertEquals(0, rows(fragment).size());
    }
}
