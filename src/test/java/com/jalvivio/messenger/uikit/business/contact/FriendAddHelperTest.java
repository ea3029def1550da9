package com.jalvivio.messenger.uikit.business.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.im.api.ImApi;
import com.jalvivio.messenger.uikit.business.contact.source.FriendSourceType;
import com.jalvivio.messenger.uikit.common.fragment.TFragmentTest;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.jalvivio.messenger.uikit.impl.database.SystemMessageRecord;
import com.netease.nimlib.local.NimServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** A friend request sent by one account and accepted by the other from its system messages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FriendAddHelperTest {

    private static void login(String account) {
        UIKitImpl.setContext(RuntimeEnvironment.getApplication());
        com.jalvivio.libcommonutil.AppContextHolder.setAPPContext(RuntimeEnvironment.getApplication());
        NimServer.get().register(account, account + "-token");
        NIMClient.config(RuntimeEnvironment.getApplication(), new LoginInfo(account, account + "-token"), null);
        UIKitImpl.setAccount(account);
    }

    @Test
    public void sentRequestIsAcceptedFromSystemMessagesAndBothBecomeFriends() {
        login("fr-bob");
        login("fr-alice");
        Activity host = Robolectric.buildActivity(TFragmentTest.HostActivity.class).setup().get();
        new FriendAddHelper(host).addFriend("fr-bob", new FriendSourceType(1, null));
        ShadowLooper.idleMainLooper();

        login("fr-bob");
        List<SystemMessage> messages = NIMClient.getService(SystemMessageService.class).querySystemMessagesBlock(0, 100);
        // The newest of bob's system messages is alice's request, still waiting (type 2).
        SystemMessageRecord record = new SystemMessageRecord(messages.get(0));
        assertEquals("fr-alice", record.getFromAccount());
        assertEquals(2, record.getType());
        new FriendAddHelper(host).processFriendApply(record, 1);
        ShadowLooper.idleMainLooper();

        assertTrue(ImApi.getInstance().isMyFriend("fr-alice"));
        login("fr-alice");
        assertTrue(ImApi.getInstance().isMyFriend("fr-bob"));
    }
}
