package com.jalvivio.messenger.uikit.business.todo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.protobuf.Empty;
import com.jalvivio.chat.grpc.NimToken;
import com.jalvivio.messenger.MessengerApp;
import com.jalvivio.messenger.contact.cache.FriendDataCache;
import com.jalvivio.messenger.contact.net.ContactConfig;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.ContactStore;
import com.jalvivio.messenger.uikit.business.redpacket.TestAccounts;
import com.jalvivio.messenger.uikit.business.session.activity.P2PMessageActivity;
import com.jalvivio.messenger.uikit.business.session.expression.ExpressionInitializer;
import com.jalvivio.messenger.uikit.common.ui.dialog.PopupMenuEntry;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.draberen.flashim.AppAccountStore;
import com.draberen.flashim.main.activity.PersonalListActivity;
import com.netease.nimlib.local.NimServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import smartisan.cloud.im.AppContext;
import smartisan.cloud.im.LocalAccountManager;
import smartisan.cloud.im.account.GrpcClientManager;
import smartisan.cloud.im.bean.FlashUserInfo;

/**
 * The steps the to-do and favourite jobs share, as NimApplication and the screens join them: a
 * number signed in to the app's server and the IM, a friend, a message sent in their chat and an
 * entry of its long-press menu picked, and a row of the personal settings list tapped.
 */
public final class ChatMenuSteps {
    private ChatMenuSteps() {
    }

    /** Signs the phone in (server and IM, as the login flow leaves them) with a friend; returns its IM account. */
    public static String signInWithFriend(String phone, String friend) {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        com.jalvivio.libcommonutil.AppContextHolder.setAPPContext(app);
        MessengerApp.setContext(app);
        // What NimApplication's start sets up for the chat screen's emoji panel (its sticker database).
        ExpressionInitializer.init(app);
        String me = TestAccounts.logIn(phone);
        NimToken token = GrpcClientManager.getInstance().getAccountStub().getNimToken(Empty.getDefaultInstance());
        NimServer.get().register(friend, friend + "-token");
        NIMClient.config(app, new LoginInfo(me, token.getToken()), null);
        AppAccountStore.setAccount(me);
        UIKitImpl.init(app, null);
        UIKitImpl.setAccount(me);
        com.draberen.flashim.session.SessionHelper.init();
        ContactStore.getInstance().init(app);
        FlashUserInfo user = new FlashUserInfo();
        user.setAccount(me);
        LocalAccountManager.getInstance().saveLoginUser(user);
        ContactConfig.currentAccount = me;
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(friend, VerifyType.DIRECT_ADD, ""));
        FriendDataCache.getInstance().clear();
        FriendDataCache.getInstance().buildFriendCache();
        return me;
    }

    /** Undoes what signInWithFriend set up that outlives the test. */
    public static void signOut() {
        ContactStore.getInstance().release();
        LocalAccountManager.getInstance().clearLoginUser();
        AppAccountStore.clearAccount();
    }

    /** Opens the chat with the friend, sends the text and picks the menu entry of its long press. */
    public static P2PMessageActivity sendAndPickFromMenu(String friend, String text, int entryTitle) {
        Application app = RuntimeEnvironment.getApplication();
        UIKitImpl.startChat(app, friend);
        P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText(text);
        chat.findViewById(R.id.buttonSendMessage).performClick();
        ShadowLooper.idleMainLooper();

        RecyclerView list = chat.findViewById(R.id.messageListView);
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView
                .findViewById(R.id.message_item_content).performLongClick();
        ShadowLooper.idleMainLooper();
        PopupWindow menu = Shadows.shadowOf(app).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ListView entries = menu.getContentView().findViewById(R.id.menu_list);
        String title = app.getString(entryTitle);
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            Object entry = entries.getAdapter().getItem(i);
            if (entry instanceof PopupMenuEntry && title.equals(((PopupMenuEntry) entry).getTitle())) {
                entries.performItemClick(entries.getAdapter().getView(i, null, entries), i, i);
                ShadowLooper.idleMainLooper();
                return chat;
            }
        }
        throw new AssertionError("the message's menu offers no " + title);
    }

    /** Taps the row of the personal settings list and returns the screen it opens. */
    public static <T extends Activity> T openFromPersonalList(int rowId, Class<T> screen) {
        Application app = RuntimeEnvironment.getApplication();
        PersonalListActivity personal = Robolectric.buildActivity(PersonalListActivity.class).setup().get();
        Shadows.shadowOf(app).clearNextStartedActivities();
        personal.findViewById(rowId).performClick();
        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        return Robolectric.buildActivity(screen, opened).setup().get();
    }

    /** Runs the main looper until the condition holds (work done on other threads posts back). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
