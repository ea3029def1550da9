package com.jalvivio.messenger.uikit.business.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import android.support.v7.widget.RecyclerView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.contact.cache.FriendDataCache;
import com.jalvivio.messenger.contact.net.ContactConfig;
import com.jalvivio.messenger.uikit.business.session.activity.P2PMessageActivity;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.netease.nimlib.local.NimServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;


/** Job 10: a typed text sent in a one-to-one chat reaches the IM, the list and the recent contacts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class P2PTextChatTest {

    private static void login(String account) {
        NimServer.get().register(account, account + "-token");
        NIMClient.config(RuntimeEnvironment.getApplication(), new LoginInfo(account, account + "-token"), null);
    }

    @Test
    public void aTypedTextIsSentAndAnEmptyOneIsNot() {
        Application app = RuntimeEnvironment.getApplication();
        com.jalvivio.libcommonutil.AppContextHolder.setAPPContext(app);
        com.jalvivio.messenger.MessengerApp.setContext(app);
        com.jalvivio.messenger.MessengerApp.setAccount("tc-alice");
        UIKitImpl.init(app, null);
        UIKitImpl.setAccount("tc-alice");
        com.draberen.flashim.session.SessionHelper.init();
        login("tc-bob");
        login("tc-alice");
        ContactConfig.currentAccount = "tc-alice";
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData("tc-bob", VerifyType.DIRECT_ADD, ""));
        FriendDataCache.getInstance().clear();
        FriendDataCache.getInstance().buildFriendCache();

        UIKitImpl.startChat(app, "tc-bob");
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        ActivityController<P2PMessageActivity> controller =
                Robolectric.buildActivity(P2PMessageActivity.class, intent).setup();
        P2PMessageActivity activity = controller.get();
        ShadowLooper.idleMainLooper();

        EditText edit = activity.findViewById(R.id.editTextMessage);
        RecyclerView list = activity.findViewById(R.id.messageListView);
        MsgService msg = NIMClient.getService(MsgService.class);
        int shown = list.getAdapter().getItemCount();

        edit.setText("   ");
        activity.findViewById(R.id.buttonSendMessage).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(shown, list.getAdapter().getItemCount());
        assertEquals(null, recentWith(msg, "tc-bob"));

        edit.setText("hello bob");
        activity.findViewById(R.id.buttonSendMessage).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(shown + 1, list.getAdapter().getItemCount());
        assertEquals("", edit.getText().toString());
        assertEquals("hello bob", recentWith(msg, "tc-bob").getContent());

        edit.setText("see you");
        activity.findViewById(R.id.buttonSendMessage).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(shown + 2, list.getAdapter().getItemCount());
        assertEquals("see you", recentWith(msg, "tc-bob").getContent());
    }

    private static RecentContact recentWith(MsgService msg, String account) {
        for (RecentContact r : msg.queryRecentContactsBlock()) {
            if (account.equals(r.getContactId())) {
                return r;
            }
        }
        return null;
    }
}
