/*
 * Checks RecentContactExtensions' quit flag per team against the current UIKit account.
 * containsQuitSelf is true only when the flag is set for the team and the removed member is that
 * account. removeQuitFlag clears the flag again.
 */
package com.jalvivio.messenger.uikit.business.recent;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.netease.nimlib.sdk.team.model.TeamMember;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

/**
 * The team chat closes when the logged-in account leaves the team by its own choice (the quit
 * flag is set before the request), not when another member leaves or the request failed.
 */
public class RecentContactExtensionsTest {

    /**
     * A dynamic proxy answers only getTid and getAccount; every other method returns null, so a
     * primitive-returning TeamMember method called on it would fail on unboxing.
     */
    private static List<TeamMember> removed(String teamId, String account) {
        TeamMember member = (TeamMember) Proxy.newProxyInstance(TeamMember.class.getClassLoader(),
                new Class<?>[]{TeamMember.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getTid":
                            return teamId;
                        case "getAccount":
                            return account;
                        default:
                            return null;
                    }
                });
        return Collections.singletonList(member);
    }

    @Test
    public void onlyOwnQuitClosesTheTeamChat() {
        // containsQuitSelf compares removed members against this account.
        UIKitImpl.setAccount("alice");

        // Alice is removed, but no quit flag is set for t1, so this is not her own quit.
        assertFalse(RecentContactExtensions.containsQuitSelf(removed("t1", "alice")));

        RecentContactExtensions.setQuitFlag("t1");
        // With the flag set, another member leaving t1 still doesn't count.
        assertFalse(RecentContactExtensions.containsQuitSelf(removed("t1", "bob")));
        assertTrue(RecentContactExtensions.containsQuitSelf(removed("t1", "alice")));

        RecentContactExtensions.setQuitFlag("t2");
        RecentContactExtensions.removeQuitFlag("t2");
        // Once the flag is removed, Alice leaving t2 no longer counts as her own quit.
        assertFalse(RecentContactExtensions.containsQuitSelf(removed("t2", "alice")));
    }
}
