/*
 * Runs the app's main screen against a local IM server, with a second in-process client playing
 * the friend. The friend registers, logs in, adds the user without verification and sends a text
 * before the user logs in, so the message is already waiting. The user then switches quick reply
 * to the keyboard, postpones that message from its chat, reaches the to-do screen through the
 * personal page and replies there. The test then polls the friend's recent conversations until the
 * reply's text appears.
 */
package com.draberen.flashim.main.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.draberen.flashim.AppUser;
import com.draberen.flashim.main.activity.MainActivity;
import com.draberen.flashim.main.activity.PersonalListActivity;
import com.draberen.flashim.main.activity.TodoActivity;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.local.Client;
import com.netease.nimlib.local.NimServer;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * A friend's message left for later is answered from the to-do screen: the row's text reply
 * opens the input, and Send delivers the reply to the friend.
 */
@RunWith(RobolectricTestRunner.class)
public class TodoFragmentTest {
    /**
     * The friend's client is separate from AppUser's session, so tearDown logs out both, leaving
     * no session for the next test.
     */
    private final Client friend = new Client();

    @After
    public void tearDown() {
        AppUser.logOut();
        friend.logout();
    }

    @Test
    public void aReplyTypedOnTheToDoScreenReachesTheFriend() {
        // signUp returns the account that the friend then adds and writes to; the phone number is
        // used only by this test.
        String alice = AppUser.signUp("+8613900003630", "Alice");
        // The account must exist on the local server before the login below, which uses the same
        // token.
        NimServer.get().register("todo-bob", "todo-bob-token");
        friend.login(new LoginInfo("todo-bob", "todo-bob-token"));
        // DIRECT_ADD makes them friends at once, so the message below needs no accepted request.
        friend.getService(FriendService.class).addFriend(new AddFriendData(alice, VerifyType.DIRECT_ADD, ""));
        friend.getService(MsgService.class).sendMessage(
                MessageBuilder.createTextMessage(alice, SessionTypeEnum.P2P, "Can you call the bank?"), false);
        AppUser.logIn("+8613900003630");
        MainActivity main = AppUser.startMain();
        // The chats' title bar switches quick reply from voice to the keyboard.
        main.getTitleBar().getLeftView().performClick();
        // Runs the work the click posted, so the keyboard mode applies before the chat row is
        // clicked.
        ShadowLooper.idleMainLooper();

        // The friend's message, from its chat, is left for later.
        AppUser.row(main.findViewById(R.id.recycler_view), "Can you call the bank?").performClick();
        P2PMessageActivity chat = AppUser.next(P2PMessageActivity.class);
        RecyclerView messages = chat.findViewById(R.id.messageListView);
        // The long click goes to the message's content view, not the whole row; idling lets the
        // menu appear before pickFromMenu looks for its entry.
        AppUser.row(messages, "Can you call the bank?").findViewById(R.id.message_item_content).performLongClick();
        ShadowLooper.idleMainLooper();
        AppUser.pickFromMenu(smartisan.slide.R.string.postpone_msg_setting);

        // The to-do screen, from the '+' menu's personal page.
        main.getTitleBar().getRightView().performClick();
        ShadowLooper.idleMainLooper();
        AppUser.pickFromMenu(smartisan.slide.R.string.user_profile);
        PersonalListActivity personal = AppUser.next(PersonalListActivity.class);
        personal.findViewById(R.id.setting_settings_todo).performClick();
        TodoActivity todo = AppUser.next(TodoActivity.class);
        RecyclerView list = todo.findViewById(R.id.recycler_view);
        // The to-do list fills asynchronously, so reading the row at once could give null.
        AppUser.await(() -> AppUser.row(list, "Can you call the bank?") != null);
        AppUser.tap(AppUser.row(list, "Can you call the bank?").findViewById(R.id.img_text_reply));
        // Advancing the looper a second also runs delayed work, so the input is open before text
        // is set.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((EditText) todo.findViewById(R.id.editTextMessage)).setText("Called them");
        todo.findViewById(R.id.buttonSendMessage).performClick();

        // Delivery is asynchronous, so this polls until the friend's conversation shows the reply.
        AppUser.await(() -> "Called them".equals(lastTextTo(alice)));
        assertEquals("Called them", lastTextTo(alice));
    }

    /** The last text the friend has in his chat with this account. */
    private String lastTextTo(String account) {
        // A blocking query; the first conversation whose contact is the account gives its last
        // content, and with none the method returns null, which keeps the await above polling.
        for (RecentContact r : friend.getService(MsgService.class).queryRecentContactsBlock()) {
            if (account.equals(r.getContactId())) {
                return r.getContent();
            }
        }
        return null;
    }
}
