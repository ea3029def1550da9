/*
 * Registers four accounts on the in-process NimServer and logs in as the last one, fd-alice. It
 * adds the other three as direct friends, blacklists one of them, and rebuilds FriendDataCache
 * from the FriendService. It then checks the cache's friend count, membership and account list.
 * The cache is a singleton, so it is cleared before the build, and the counts rest only on this
 * test's friends.
 */
package com.jalvivio.messenger.contact.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jalvivio.messenger.contact.net.ContactConfig;
import com.netease.nimlib.local.NimServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;

/** The friend list the contact screens read, built from the IM stand-in's friends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FriendDataCacheTest {

    /**
     * Each call registers the account with the token account + "-token" and configures NIMClient
     * with it, so the last call made decides which account is logged in.
     */
    private static void login(String account) {
        NimServer.get().register(account, account + "-token");
        NIMClient.config(RuntimeEnvironment.getApplication(), new LoginInfo(account, account + "-token"), null);
    }

    @Test
    public void listsTheFriendsLessTheBlacklistedAndSelf() {
        login("fd-bob");
        login("fd-carol");
        login("fd-dave");
        login("fd-alice");
        // Set to the same account NIMClient is logged in as, so the cache and the friend data
        // agree on whose friends they are.
        ContactConfig.currentAccount = "fd-alice";
        FriendService friends = NIMClient.getService(FriendService.class);
        for (String account : new String[]{"fd-bob", "fd-carol", "fd-dave"}) {
            friends.addFriend(new AddFriendData(account, VerifyType.DIRECT_ADD, ""));
        }
        friends.addToBlackList("fd-dave");

        FriendDataCache cache = FriendDataCache.getInstance();
        cache.clear();
        cache.buildFriendCache();

        // Three friends were added and one blacklisted, so the count is 3 - 1 = 2.
        assertEquals(2, cache.getMyFriendCounts());
        assertTrue(cache.isFriend("fd-bob"));
        assertTrue(cache.isFriend("fd-carol"));
        // A blacklisted friend is still found by account; the own account ends the list.
        assertNotNull(cache.getFriend("fd-dave"));
        // The list holds bob and carol plus alice's own account, and not dave. The lists are
        // compared as sets, so their order does not matter.
        assertEquals(new HashSet<>(Arrays.asList("fd-bob", "fd-carol", "fd-alice")),
                new HashSet<>(cache.getMyFriendAccounts()));
    }
}
