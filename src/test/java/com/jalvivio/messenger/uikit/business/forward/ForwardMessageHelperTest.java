/*
 * Sends a forwarded text message from one local IM account to another and checks that the
 * recipient's recent conversations show it. Two accounts are registered on the local server. The
 * message service taken while fwd-cid is configured is kept, then fwd-ann becomes the current
 * user, adds fwd-cid as a friend and refreshes the friend cache. ForwardMessageHelper then
 * forwards the message to a target built the way the selection screen returns one, as a parcel.
 */
package com.jalvivio.messenger.uikit.business.forward;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.os.Parcel;

import com.jalvivio.messenger.contact.cache.FriendDataCache;
import com.jalvivio.messenger.uikit.business.contact.pick.model.SelectContactItem;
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
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Forwarding: a message forwarded to a contact chosen on the selection screen reaches that
 * contact's recent conversations.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForwardMessageHelperTest {

    /** A contact as the selection screen hands it back (a parcel in the result intent); type 1 is a person. */
    private static SelectContactItem chosen(String account, int type) {
        // Values are written in the order SelectContactItem.CREATOR reads them: the account, the
        // type, an empty string, then the account again.
        Parcel parcel = Parcel.obtain();
        parcel.writeString(account);
        parcel.writeInt(type);
        parcel.writeString("");
        parcel.writeString(account);
        // Rewinding to position 0 makes the creator read from the first value written.
        parcel.setDataPosition(0);
        SelectContactItem item = SelectContactItem.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return item;
    }

    @Test
    public void forwardedMessageReachesTheChosenSession() {
        Context context = RuntimeEnvironment.getApplication();
        UIKitImpl.setContext(context);
        com.jalvivio.libcommonutil.AppContextHolder.setAPPContext(context);
        NimServer.get().register("fwd-ann", "ann-token");
        NimServer.get().register("fwd-cid", "cid-token");
        NIMClient.config(context, new LoginInfo("fwd-cid", "cid-token"), null);
        MsgService cid = NIMClient.getService(MsgService.class);
        // Configuring as fwd-ann after taking fwd-cid's service makes fwd-ann the sender, while
        // the test still reads fwd-cid's conversations at the end.
        NIMClient.config(context, new LoginInfo("fwd-ann", "ann-token"), null);
        // a P2P forward goes to friends only (MessageSender refuses the others)
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData("fwd-cid", VerifyType.DIRECT_ADD, ""));
        FriendDataCache.getInstance().clear();
        // The cache is cleared and rebuilt so it holds the friend just added.
        FriendDataCache.getInstance().buildFriendCache();

        // The original's own recipient, fwd-dan, does not matter: the forward goes to the chosen
        // targets, carrying the text.
        IMMessage original = MessageBuilder.createTextMessage("fwd-dan", SessionTypeEnum.P2P, "the plan");
        ArrayList<SelectContactItem> targets = new ArrayList<>(Collections.singletonList(chosen("fwd-cid", 1)));
        new ForwardMessageHelper(context).sendForwardMessages(targets, Collections.singletonList(original), "");

        // Seen from fwd-cid, the newest conversation is with the sender, fwd-ann, and shows the
        // forwarded text.
        RecentContact row = cid.queryRecentContactsBlock().get(0);
        assertEquals("fwd-ann", row.getContactId());
        assertEquals("the plan", row.getContent());
    }
}
