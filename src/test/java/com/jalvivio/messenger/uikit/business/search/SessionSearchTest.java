/*
 * Builds a small set of accounts on the local IM server, then runs the contact search adapter
 * directly, with no screen. It checks that one keyword yields exactly one friend hit and one
 * message hit, and that an unknown word yields none. The setup order matters because each login
 * call switches the configured client. The profile change must therefore happen while logged in as
 * that user, and the friends, cache and message come last, under the account that searches.
 */
package com.jalvivio.messenger.uikit.business.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jalvivio.messenger.contact.cache.FriendDataCache;
import com.jalvivio.messenger.contact.net.ContactConfig;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.RecordItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.SearchContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.provider.BaseItemAdapter;
import com.jalvivio.messenger.uikit.business.contact.core.query.SearchKeyword;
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
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/** Search (job 23): a word finds the friend whose name holds it and the message whose text holds it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionSearchTest {

    /**
     * Registers the account with a token derived from its name and points NIMClient at it; the
     * last call decides whose data the later service calls act on.
     */
    private static void login(String account) {
        UIKitImpl.setContext(RuntimeEnvironment.getApplication());
        com.jalvivio.libcommonutil.AppContextHolder.setAPPContext(RuntimeEnvironment.getApplication());
        NimServer.get().register(account, account + "-token");
        NIMClient.config(RuntimeEnvironment.getApplication(), new LoginInfo(account, account + "-token"), null);
    }

    @Test
    public void wordFindsFriendAndMessage() {
        // While logged in as ss-bob, his display name becomes one that holds the keyword.
        login("ss-bob");
        NIMClient.getService(UserService.class).updateUserInfo(
                Collections.<UserInfoFieldEnum, Object>singletonMap(UserInfoFieldEnum.Name, "Walrus Bob"));
        // ss-carol keeps a name without the keyword, so she can only be found through the message
        // sent to her.
        login("ss-carol");
        login("ss-alice");
        ContactConfig.currentAccount = "ss-alice";
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData("ss-bob", VerifyType.DIRECT_ADD, ""));
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData("ss-carol", VerifyType.DIRECT_ADD, ""));
        // The cache is cleared and rebuilt after both adds so that it holds both new friends when
        // the search reads it.
        FriendDataCache.getInstance().clear();
        FriendDataCache.getInstance().buildFriendCache();
        // Sent by ss-alice, the current account, into her chat with ss-carol; it is the only text
        // here that holds the keyword.
        NIMClient.getService(MsgService.class).sendMessage(
                MessageBuilder.createTextMessage("ss-carol", SessionTypeEnum.P2P, "a walrus on the beach"), false);

        // The sources the session search screen registers: messages (3) and friends (4).
        BaseItemAdapter search = new BaseItemAdapter(BaseItemAdapter.TYPE_MESSAGE, BaseItemAdapter.TYPE_FRIEND);
        List<ContactItem> found = search.search(new SearchKeyword("walrus"));

        // The two hits are ss-bob as a friend whose name matches and the message in ss-carol's
        // chat; ss-carol herself is not a friend hit.
        assertEquals(2, found.size());
        boolean friend = false;
        boolean message = false;
        // Each flag is set from the item of its own kind, so with exactly two items both flags end
        // true only if one item of each type matched.
        for (ContactItem item : found) {
            if (item instanceof RecordItem) {
                message = "ss-carol".equals(item.getContactId())
                        && ((RecordItem) item).getRecord().getText().contains("walrus");
            } else if (item instanceof SearchContactItem) {
                friend = "ss-bob".equals(item.getContactId());
            }
        }
        assertTrue(friend);
        assertTrue(message);

        // A word found in no name and no message gives an empty list rather than null.
        assertTrue(search.search(new SearchKeyword("penguin")).isEmpty());
    }
}
