/*
 * Checks which screen and extras UIKitImpl puts on the intent when a chat is opened. setUp
 * registers three accounts with the local IM server, with ks-alice configured last and set as the
 * current account. It then makes ks-bob her friend, rebuilds FriendDataCache and gives the kit one
 * panel list for each kind of session. Each test calls a start method and reads the intent that
 * Robolectric recorded for the started activity.
 */
package com.jalvivio.messenger.uikit.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;

import com.jalvivio.messenger.contact.cache.FriendDataCache;
import com.jalvivio.messenger.contact.net.ContactConfig;
import com.netease.nimlib.local.NimServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** Opening a chat from the kit (a contact, a friend request, a team): which screen and panels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UIKitImplSessionTest {
    private static final String P2P = "com.jalvivio.messenger.uikit.business.session.activity.P2PMessageActivity";
    private static final String TEAM = "com.jalvivio.messenger.uikit.business.session.activity.TeamMessageActivity";
    /**
     * Each panel list holds one marker string, so assertEquals on a serialized extra can tell the
     * three apart; as instance fields they are fresh for every test.
     */
    private final ArrayList<String> friendPanel = new ArrayList<>();
    private final ArrayList<String> strangerPanel = new ArrayList<>();
    private final ArrayList<String> teamPanel = new ArrayList<>();

    private static void login(String account) {
        NimServer.get().register(account, account + "-token");
        NIMClient.config(RuntimeEnvironment.getApplication(), new LoginInfo(account, account + "-token"), null);
    }

    @Before
    public void setUp() {
        login("ks-bob");
        login("ks-carol");
        login("ks-alice");
        ContactConfig.currentAccount = "ks-alice";
        // Adding ks-bob directly is what makes him count as a friend, while ks-carol, never added,
        // counts as a stranger. Clearing the shared cache before rebuilding drops friends cached
        // by an earlier test.
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData("ks-bob", VerifyType.DIRECT_ADD, ""));
        FriendDataCache.getInstance().clear();
        FriendDataCache.getInstance().buildFriendCache();
        friendPanel.add("friend");
        strangerPanel.add("stranger");
        teamPanel.add("team");
        UIKitImpl.setCommonP2PSessionCustomization(friendPanel);
        UIKitImpl.setCommonNonFriendSessionCustomization(strangerPanel);
        UIKitImpl.setCommonTeamSessionCustomization(teamPanel);
    }

    /**
     * getNextStartedActivity removes the oldest recorded start, so successive calls return the
     * intents in the order the activities were started.
     */
    private static Intent next() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aFriendsChatGetsTheFriendPanelAndAStrangersTheOther() {
        Application app = RuntimeEnvironment.getApplication();
        UIKitImpl.startChat(app, "ks-bob");
        Intent friend = next();
        assertEquals(P2P, friend.getComponent().getClassName());
        assertEquals("ks-bob", friend.getStringExtra("account"));
        assertEquals(friendPanel, friend.getSerializableExtra("customization"));

        UIKitImpl.startChat(app, "ks-carol");
        Intent stranger = next();
        assertEquals(strangerPanel, stranger.getSerializableExtra("customization"));
        // the friend panel goes along, for when the stranger becomes a friend in the chat
        assertEquals(friendPanel, stranger.getSerializableExtra("friend_customization"));
    }

    @Test
    public void aTeamChatOpensTheTeamScreenAndTheCallersScreenIsTheOneToGoBackTo() {
        Application app = RuntimeEnvironment.getApplication();
        UIKitImpl.startTeamChat(app, "t-1");
        Intent team = next();
        assertEquals(TEAM, team.getComponent().getClassName());
        assertEquals(teamPanel, team.getSerializableExtra("customization"));

        // Activity.class passed as the class to return to must come back as the backToClass extra;
        // the screen is still the team one because the session type is Team.
        UIKitImpl.startSessionWithActivity(app, "t-1", SessionTypeEnum.Team, null, android.app.Activity.class, null);
        Intent withBack = next();
        assertEquals(TEAM, withBack.getComponent().getClassName());
        assertEquals(android.app.Activity.class, withBack.getSerializableExtra("backToClass"));
        // The getter hands back the very list given to the setter in setUp, which assertSame
        // checks.
        ArrayList<String> own = UIKitImpl.getCommonTeamSessionCustomization();
        assertSame(teamPanel, own);
    }
}
