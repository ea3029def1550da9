package com.jalvivio.messenger.uikit.business.contact.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.jalvivio.messenger.MessengerApp;
import com.jalvivio.messenger.contact.cache.FriendDataCache;
import com.jalvivio.messenger.contact.net.ContactConfig;
import com.jalvivio.messenger.uikit.R;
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
import org.robolectric.shadows.ShadowLooper;

/**
 * The ice breaker: on a friend's profile, "first chat record" opens the first messages of the chat
 * with them (the older kit's screen on the kit's IceBreakerPanel).
 */
@RunWith(RobolectricTestRunner.class)
public class UserIceBreakerActivityTest {

    private static void login(String account) {
        NimServer.get().register(account, account + "-token");
        NIMClient.config(RuntimeEnvironment.getApplication(), new LoginInfo(account, account + "-token"), null);
    }

    @Test
    public void firstChatRecordListsTheChatsMessages() {
        Application app = RuntimeEnvironment.getApplication();
        login("ib-bob");
        login("ib-alice");
        MessengerApp.setAccount("ib-alice");
        UIKitImpl.setAccount("ib-alice");
        ContactConfig.currentAccount = "ib-alice";
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData("ib-bob", VerifyType.DIRECT_ADD, ""));
        FriendDataCache.getInstance().clear();
        FriendDataCache.getInstance().buildFriendCache();
        MsgService msg = NIMClient.getService(MsgService.class);
        msg.sendMessage(MessageBuilder.createTextMessage("ib-bob", SessionTypeEnum.P2P, "nice to meet you"), false);
        msg.sendMessage(MessageBuilder.createTextMessage("ib-bob", SessionTypeEnum.P2P, "see you at noon"), false);

        ActivityController<Activity> contacts = Robolectric.buildActivity(Activity.class).setup();
        UserProfileActivity.start(contacts.get(), "ib-bob");
        ActivityController<UserProfileActivity> profile = Robolectric.buildActivity(UserProfileActivity.class,
                Shadows.shadowOf(contacts.get()).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        profile.get().findViewById(R.id.user_profile_first_chat_record).performClick();

        Intent started = Shadows.shadowOf(profile.get()).getNextStartedActivity();
        ActivityController<UserIceBreakerActivity> iceBreaker =
                Robolectric.buildActivity(UserIceBreakerActivity.class, started).setup();
        ShadowLooper.idleMainLooper();
        RecyclerView list = iceBreaker.get().findViewById(R.id.messageListView);
        assertEquals(2, list.getAdapter().getItemCount());
        iceBreaker.pause().stop().destroy();
        profile.pause().stop().destroy();
        contacts.pause().stop().destroy();
    }
}
