/*
 * Follows a friend's profile through its first-chat-record button to the ice-breaker screen and
 * checks the messages it lists. The first test signs in through the local NimServer, sets the
 * current account in the three places the app reads it, adds a friend and sends two texts, then
 * chains screens by building each one from the intent the previous one started. The second uses
 * the AppUser helpers and a red packet sent through LocalServer, then clicks the packet's bubble
 * and expects a RedPacketDialog.
 */
package com.jalvivio.messenger.uikit.business.contact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draberen.flashim.AppUser;

import com.jalvivio.messenger.MessengerApp;
import com.jalvivio.messenger.contact.cache.FriendDataCache;
import com.jalvivio.messenger.contact.net.ContactConfig;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.redpacket.RedPacketDialog;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.netease.nimlib.local.NimServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import localserver.LocalServer;

/**
 * The ice breaker: on a friend's profile, "first chat record" opens the first messages of the chat
 * with them (the older kit's screen on the kit's IceBreakerPanel).
 */
@RunWith(RobolectricTestRunner.class)
public class UserIceBreakerActivityTest {

    /**
     * Registers the account and configures the client with its token; the last call decides the
     * signed-in account.
     */
    private static void login(String account) {
        NimServer.get().register(account, account + "-token");
        NIMClient.config(RuntimeEnvironment.getApplication(), new LoginInfo(account, account + "-token"), null);
    }

    @Test
    public void firstChatRecordListsTheChatsMessages() {
        Application app = RuntimeEnvironment.getApplication();
        // Bob is registered first so he exists before Alice adds him; Alice logs in last and
        // becomes the signed-in account.
        login("ib-bob");
        login("ib-alice");
        // MessengerApp, UIKitImpl and ContactConfig each keep their own current account, so all
        // three are set to Alice.
        MessengerApp.setAccount("ib-alice");
        UIKitImpl.setAccount("ib-alice");
        ContactConfig.currentAccount = "ib-alice";
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData("ib-bob", VerifyType.DIRECT_ADD, ""));
        FriendDataCache.getInstance().clear();
        FriendDataCache.getInstance().buildFriendCache();
        MsgService msg = NIMClient.getService(MsgService.class);
        // Two text messages go from Alice to Bob, so the chat holds exactly two messages for the
        // list to show.
        msg.sendMessage(MessageBuilder.createTextMessage("ib-bob", SessionTypeEnum.P2P, "nice to meet you"), false);
        msg.sendMessage(MessageBuilder.createTextMessage("ib-bob", SessionTypeEnum.P2P, "see you at noon"), false);

        // A plain activity acts as the caller so the intent UserProfileActivity.start fires can be
        // captured from it.
        ActivityController<Activity> contacts = Robolectric.buildActivity(Activity.class).setup();
        UserProfileActivity.start(contacts.get(), "ib-bob");
        // The profile screen is built from the intent that start recorded, so it receives Bob's
        // account as the caller passed it.
        ActivityController<UserProfileActivity> profile = Robolectric.buildActivity(UserProfileActivity.class,
                Shadows.shadowOf(contacts.get()).getNextStartedActivity()).setup();
        // Lets the profile finish the loading it posted before its button is clicked.
        ShadowLooper.idleMainLooper();
        profile.get().findViewById(R.id.user_profile_first_chat_record).performClick();

        Intent started = Shadows.shadowOf(profile.get()).getNextStartedActivity();
        ActivityController<UserIceBreakerActivity> iceBreaker =
                Robolectric.buildActivity(UserIceBreakerActivity.class, started).setup();
        ShadowLooper.idleMainLooper();
        RecyclerView list = iceBreaker.get().findViewById(R.id.messageListView);
        // Two messages sent gives two items, which holds only if the adapter adds no header or
        // time rows for them.
        assertEquals(2, list.getAdapter().getItemCount());
        // Screens are torn down in reverse order of creation, newest first.
        iceBreaker.pause().stop().destroy();
        profile.pause().stop().destroy();
        contacts.pause().stop().destroy();
    }

    /** A red packet the friend sent, not yet opened, stays in the list, and its row opens it. */
    @Test
    public void aFriendsRedPacketInTheFirstChatRecordOpens() {
        // Bob signs up first so his id exists for the friend request and the red packet; Alice
        // signs up and logs in after him.
        String bob = AppUser.signUp("+8613955558602", "Bob");
        String alice = AppUser.signUp("+8613955558601", "Alice");
        AppUser.logIn("+8613955558601");
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(bob, VerifyType.DIRECT_ADD, ""));
        // Bob sends Alice a red packet of "2.00" with the greeting "Hello"; it stays unopened.
        LocalServer.get().sendB2CRedPacket(bob, alice, "2.00", "Hello");
        try {
            UserProfileActivity.start(AppUser.open(Activity.class, new Intent()), bob);
            AppUser.next(UserProfileActivity.class).findViewById(R.id.user_profile_first_chat_record).performClick();
            RecyclerView list = AppUser.next(UserIceBreakerActivity.class).findViewById(R.id.messageListView);
            String text = RuntimeEnvironment.getApplication().getString(R.string.b2c_red_packet);
            // The list loads its messages asynchronously, so the test waits until a row shows the
            // red packet text.
            AppUser.await(() -> AppUser.find(list, AppUser.showing(text)) != null);
            View bubble = AppUser.find(list, AppUser.showing(text));
            // Climbs from the text view to its ancestor with the message_item_content id, the view
            // the click is sent to; the loop relies on such an ancestor existing.
            while (bubble.getId() != R.id.message_item_content) {
                bubble = (View) bubble.getParent();
            }
            bubble.performClick();
            AppUser.await(() -> ShadowDialog.getLatestDialog() instanceof RedPacketDialog);
            assertTrue(ShadowDialog.getLatestDialog() instanceof RedPacketDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Logging out in finally keeps Alice signed out for later tests even when an assertion
            // fails.
            AppUser.logOut();
        }
    }
}
