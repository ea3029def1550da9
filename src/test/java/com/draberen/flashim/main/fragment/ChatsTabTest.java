package com.draberen.flashim.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.draberen.flashim.AppAccountStore;
import com.draberen.flashim.AppUser;
import com.draberen.flashim.login.LoginHelper;
import com.draberen.flashim.main.activity.MainActivity;
import com.draberen.flashim.main.activity.MainActivityTest;
import com.google.protobuf.Empty;
import com.jalvivio.chat.grpc.NimToken;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.business.session.activity.CustomExpressionManagerActivity;
import com.jalvivio.messenger.uikit.business.session.activity.P2PMessageActivity;
import com.jalvivio.messenger.uikit.business.session.activity.TeamMessageActivity;
import com.jalvivio.messenger.uikit.business.session.emoji.CustomExpressionGridView;
import com.jalvivio.messenger.uikit.business.session.emoji.CustomExpressionManager;
import com.jalvivio.messenger.uikit.business.session.emoji.EmojiPickerView;
import com.jalvivio.messenger.uikit.business.redpacket.TestAccounts;
import com.jalvivio.messenger.uikit.common.ui.widget.SearchBar;
import com.netease.nimlib.local.Client;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import smartisan.cloud.im.account.GrpcClientManager;

/**
 * The chats tab: a friend who wrote first shows as a row with the unread count; the row
 * opens the chat with his message, where a reply and an emoji are sent; a team's row opens the team
 * chat; the emoji panel's stickers page leads to the sticker manager, which lists the saved stickers.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatsTabTest {

    private final List<ActivityController<?>> shown = new ArrayList<>();
    private Client friend;

    @After
    public void tearDown() {
        for (ActivityController<?> c : shown) {
            c.pause().stop().destroy();
        }
        friend.logout();
        LoginHelper.clearLoginState();
    }

    /**
     * Alice (a named user) logs in as the login screen does; Bob, on a device of his own, adds her
     * as a friend and writes to her first. Gives Alice's account.
     */
    private String logInAndFriendWrites(String alicePhone, String bobPhone) throws Exception {
        String bob = TestAccounts.logIn(bobPhone);
        NimToken bobLogin = GrpcClientManager.getInstance().getAccountStub().getNimToken(Empty.getDefaultInstance());
        MainActivityTest.logIn(alicePhone);
        String alice = AppAccountStore.getAccount();
        friend = new Client();
        friend.login(new LoginInfo(bob, bobLogin.getToken()));
        friend.getService(FriendService.class).addFriend(new AddFriendData(alice, VerifyType.DIRECT_ADD, ""));
        friend.getService(MsgService.class).sendMessage(
                MessageBuilder.createTextMessage(alice, SessionTypeEnum.P2P, "hi alice"), false);
        return alice;
    }

    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        shown.add(c);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        return c.get();
    }

    /** The launcher's main screen, on the chats tab. */
    private MainActivity startMain() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = start(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Shadows.shadowOf(app).clearNextStartedActivities();
        return main;
    }

    /** The chats tab's row whose last message (after a team's sender name) is the text given. */
    private static View row(MainActivity main, String lastMessage) {
        RecyclerView list = main.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView message = list.getChildAt(i).findViewById(R.id.tv_message);
            if (message != null && message.getText().toString().endsWith(lastMessage)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no chats row with " + lastMessage);
    }

    private <T extends Activity> T tap(View view, Class<T> opens) {
        view.performClick();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(opens.getName(), next.getComponent().getClassName());
        return start(opens, next);
    }

    private static List<String> texts(Activity chat) {
        RecyclerView list = chat.findViewById(R.id.messageListView);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView body = list.getChildAt(i).findViewById(R.id.nim_message_item_text_body);
            if (body != null) {
                texts.add(body.getText().toString());
            }
        }
        return texts;
    }

    /** The first view under root that the test takes. */
    private static View find(View root, java.util.function.Predicate<View> test) {
        if (test.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private String lastTextBobGot(String alice) {
        for (RecentContact r : friend.getService(MsgService.class).queryRecentContactsBlock()) {
            if (alice.equals(r.getContactId())) {
                return r.getContent();
            }
        }
        return null;
    }

    @Test
    public void aFriendsRowOpensTheChatWhereATextAndAnEmojiAreSent() throws Exception {
        String alice = logInAndFriendWrites("+8613900002601", "+8613900002602");
        HashMap<com.netease.nimlib.sdk.team.constant.TeamFieldEnum, java.io.Serializable> name = new HashMap<>();
        name.put(com.netease.nimlib.sdk.team.constant.TeamFieldEnum.Name, "Hikers");
        friend.getService(TeamService.class).createTeam(name, TeamTypeEnum.Advanced, "", Collections.singletonList(alice));
        String team = friend.getService(TeamService.class).queryTeamListBlock().get(0).getId();
        friend.getService(MsgService.class).sendMessage(
                MessageBuilder.createTextMessage(team, SessionTypeEnum.Team, "hi team"), false);
        MainActivity main = startMain();

        View bobRow = row(main, "hi alice");
        assertEquals("1", ((TextView) bobRow.findViewById(R.id.unread_number_tip)).getText().toString());
        P2PMessageActivity chat = tap(bobRow, P2PMessageActivity.class);
        assertTrue(texts(chat).contains("hi alice"));
        // The chat's title bar shows whom it is with, as the row does.
        assertEquals(((TextView) bobRow.findViewById(R.id.tv_nickname)).getText().toString(),
                ((TextView) chat.getTitleBar().getTitleView()).getText().toString());

        EditText edit = chat.findViewById(R.id.editTextMessage);
        edit.setText("hello bob");
        chat.findViewById(R.id.buttonSendMessage).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(texts(chat).contains("hello bob"));
        assertEquals("hello bob", lastTextBobGot(alice));

        chat.findViewById(R.id.emoji_button).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        GridView faces = (GridView) find(chat.findViewById(R.id.viewpager),
                v -> v instanceof GridView && ((GridView) v).getAdapter() instanceof EmojiPickerView.FaceAdapter);
        String emoji = (String) faces.getAdapter().getItem(0);
        faces.performItemClick(faces.getChildAt(0), 0, 0);
        chat.findViewById(R.id.buttonSendMessage).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(texts(chat).contains(emoji));
        assertEquals(emoji, lastTextBobGot(alice));

        tap(row(main, ": hi team"), TeamMessageActivity.class);
    }

    @Test
    public void theStickersPageOpensTheStickerManagerWhichListsTheSavedStickers() throws Exception {
        logInAndFriendWrites("+8613900002603", "+8613900002604");
        // A picture saved as a sticker, as the sticker manager's add button saves one.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sticker.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AtomicInteger saved = new AtomicInteger(-2);
        CustomExpressionManager.getInstance().addFileEmoji(picture, "png", saved::set);
        await(() -> saved.get() == 0);
        P2PMessageActivity chat = tap(row(startMain(), "hi alice"), P2PMessageActivity.class);

        chat.findViewById(R.id.emoji_button).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The stickers page's icon follows the two emoji pages' icons.
        ((ViewGroup) chat.findViewById(R.id.category_container)).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        GridView stickers = (GridView) find(chat.findViewById(R.id.viewpager), v -> v instanceof CustomExpressionGridView);
        assertEquals(2, stickers.getAdapter().getCount());
        CustomExpressionManagerActivity manager = tap(stickers.getChildAt(0).findViewById(R.id.imgEmoji),
                CustomExpressionManagerActivity.class);
        RecyclerView list = manager.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void theTitleSwitchTurnsTheRowsQuickReplyBetweenVoiceAndText() throws Exception {
        logInAndFriendWrites("+8613900002605", "+8613900002606");
        MainActivity main = startMain();
        // The chats title (with its switch and tabs) is built when the tab is selected.
        ViewGroup tabs = main.findViewById(R.id.main_tab_bar);
        tabs.getChildAt(1).performClick();
        tabs.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View textReply = row(main, "hi alice").findViewById(R.id.img_text_reply);
        boolean text = textReply.getVisibility() == View.VISIBLE;

        main.getTitleBar().getLeftView().performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        textReply = row(main, "hi alice").findViewById(R.id.img_text_reply);
        assertEquals(!text, textReply.getVisibility() == View.VISIBLE);
        assertEquals(text, row(main, "hi alice").findViewById(R.id.img_voice_reply).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aTapOnTheSearchBarOpensTheSearchWhereTheFriendsNameFindsHim() throws Exception {
        logInAndFriendWrites("+8613900002607", "+8613900002608");
        MainActivity main = startMain();
        String name = ((TextView) row(main, "hi alice").findViewById(R.id.tv_nickname)).getText().toString();
        SearchBar bar = main.findViewById(R.id.search_bar);
        // A finger's tap on the bar, as a user's: the first one starts the search.
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            main.getWindow().getDecorView().dispatchTouchEvent(
                    MotionEvent.obtain(now, now, action, at[0] + bar.getWidth() / 2f, at[1] + bar.getHeight() / 2f, 0));
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(bar.isActive());

        ((EditText) bar.getSearchEditor()).setText(name);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotNull(AppUser.find(main.findViewById(R.id.searchResultList), AppUser.showing(name)));
    }
}
