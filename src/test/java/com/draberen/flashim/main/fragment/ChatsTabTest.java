/*
 * Runs the app's chats tab and the chat screens it opens under Robolectric, with Bob's messages
 * coming from a second IM client that logs in on its own. Each test first calls
 * logInAndFriendWrites, which logs Bob in and then Alice, then has Bob befriend Alice and write to
 * her. Screens are started through start or tap, so their controllers land in shown and tearDown
 * destroys them before Bob's client logs out. Assertions read the views back: chats rows are
 * matched by their last message, and chat bubbles by their text or sticker image. Some tests step
 * activity lifecycles by hand to follow the order in which the system pauses, stops and resumes a
 * screen and the chat it opened.
 */
package com.draberen.flashim.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.draberen.flashim.AppAccountStore;
import com.draberen.flashim.AppUser;
import com.draberen.flashim.login.LoginHelper;
import com.draberen.flashim.main.activity.MainActivity;
import com.draberen.flashim.main.activity.MainActivityTest;
import com.google.protobuf.ByteString;
import com.google.protobuf.Empty;
import com.jalvivio.chat.grpc.NimToken;
import com.jalvivio.emoji.EmojiFile;
import com.jalvivio.emoji.EmojiFileType;
import com.jalvivio.emoji.EmojiInfo;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.business.point.ReadRewardManager;
import com.jalvivio.messenger.uikit.business.session.activity.CustomExpressionManagerActivity;
import com.jalvivio.messenger.uikit.business.session.activity.P2PMessageActivity;
import com.jalvivio.messenger.uikit.business.session.activity.TeamMessageActivity;
import com.jalvivio.messenger.uikit.business.session.emoji.CustomExpressionGridView;
import com.jalvivio.messenger.uikit.business.session.emoji.EmojiPickerView;
import com.jalvivio.messenger.uikit.business.session.extension.CustomExpressionAttachment;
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
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import smartisan.cloud.im.account.GrpcClientManager;

/**
 * The chats tab: a friend who wrote first shows as a row with the unread count; the row
 * opens the chat with his message, where a reply and an emoji are sent; a team's row opens the team
 * chat; a sticker a friend saved shows its picture in the chat and, added through its menu, on the
 * emoji panel's stickers page, in the chat once sent from there and in the sticker manager; the
 * tab's reward ring counts from its first showing, and again once a chat opened from it is closed.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatsTabTest {

    /**
     * Controllers started through start, plus those a test builds itself; tearDown pauses, stops
     * and destroys each one so no screen keeps running into the next test.
     */
    private final List<ActivityController<?>> shown = new ArrayList<>();
    /**
     * Bob's own IM client, set only by logInAndFriendWrites. tearDown calls logout on it
     * unchecked, so every test must call that method first.
     */
    private Client friend;

    /**
     * Screens go first, then Bob's session, then Alice's stored login state.
     */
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
        // Bob logs in first, and his NIM token is fetched at once, while his login is still the
        // last one the gRPC client made; Alice's login comes only after that.
        String bob = TestAccounts.logIn(bobPhone);
        NimToken bobLogin = GrpcClientManager.getInstance().getAccountStub().getNimToken(Empty.getDefaultInstance());
        MainActivityTest.logIn(alicePhone);
        String alice = AppAccountStore.getAccount();
        // A Client separate from the app's own session, so Bob's messages reach Alice's app from
        // outside it.
        friend = new Client();
        friend.login(new LoginInfo(bob, bobLogin.getToken()));
        // DIRECT_ADD makes them friends with no request to accept.
        friend.getService(FriendService.class).addFriend(new AddFriendData(alice, VerifyType.DIRECT_ADD, ""));
        // "hi alice" becomes the last message and the one unread message of Bob's chats row.
        friend.getService(MsgService.class).sendMessage(
                MessageBuilder.createTextMessage(alice, SessionTypeEnum.P2P, "hi alice"), false);
        return alice;
    }

    /**
     * Polls up to 300 times, sleeping 20 ms and running the main looper between tries, so
     * off-thread loads and server replies get about six seconds of wall time. The condition is
     * checked once more after the loop, and the assertion fails the test if it still does not
     * hold.
     */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start and resume; the 4 simulated seconds then
        // run what it posted with a delay.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        shown.add(c);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        return c.get();
    }

    /** The launcher's main screen, on the chats tab. */
    private MainActivity startMain() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = start(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Clears what the main screen started on its own, so the next getNextStartedActivity, as
        // in tap, sees only what a tap started.
        Shadows.shadowOf(app).clearNextStartedActivities();
        return main;
    }

    /** The chats tab's row whose last message (after a team's sender name) is the text given. */
    private static View row(MainActivity main, String lastMessage) {
        // Only laid-out children are scanned, so the wanted row must be on screen. A match on the
        // message's end lets a team row, which puts the sender's name first, be found by ": hi
        // team".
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
        // The click only records the started intent; it is taken off the recorded list, checked
        // against the expected class, and started through start so tearDown destroys it too.
        view.performClick();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(opens.getName(), next.getComponent().getClassName());
        return start(opens, next);
    }

    private static List<String> texts(Activity chat) {
        // Only laid-out rows that have a text body count; sticker bubbles add nothing.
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
        // Depth first, the root before its children, each subtree in child order; null when
        // nothing in the tree passes.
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
        // Bob's recent session with Alice holds the last message in it, so this gives the last
        // text Alice sent or received there; null while Bob has no such session.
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
        // Bob also makes an advanced team, "Hikers", with Alice in it and posts "hi team", so the
        // chats tab shows a team row beside his own.
        HashMap<com.netease.nimlib.sdk.team.constant.TeamFieldEnum, java.io.Serializable> name = new HashMap<>();
        name.put(com.netease.nimlib.sdk.team.constant.TeamFieldEnum.Name, "Hikers");
        friend.getService(TeamService.class).createTeam(name, TeamTypeEnum.Advanced, "", Collections.singletonList(alice));
        // Bob's newly signed-up account is in this one team, so the first team on his list is it.
        String team = friend.getService(TeamService.class).queryTeamListBlock().get(0).getId();
        friend.getService(MsgService.class).sendMessage(
                MessageBuilder.createTextMessage(team, SessionTypeEnum.Team, "hi team"), false);
        MainActivity main = startMain();

        View bobRow = row(main, "hi alice");
        // Only "hi alice" was unread when the tab came up, so the tip reads "1".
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
        // Bob's client receives the reply, so it becomes the last message of his session with
        // Alice.
        assertEquals("hello bob", lastTextBobGot(alice));

        chat.findViewById(R.id.emoji_button).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        GridView faces = (GridView) find(chat.findViewById(R.id.viewpager),
                v -> v instanceof GridView && ((GridView) v).getAdapter() instanceof EmojiPickerView.FaceAdapter);
        // Clicking the first face puts its string in the editor, and Send sends it as plain text;
        // so the chat's text bubbles and Bob's last message both equal that string.
        String emoji = (String) faces.getAdapter().getItem(0);
        faces.performItemClick(faces.getChildAt(0), 0, 0);
        chat.findViewById(R.id.buttonSendMessage).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(texts(chat).contains(emoji));
        assertEquals(emoji, lastTextBobGot(alice));

        // The team row is found by its ending; tap asserts it opens the team chat.
        tap(row(main, ": hi team"), TeamMessageActivity.class);
    }

    @Test
    public void theChatsTabsRewardRingCountsFromItsFirstShowing() throws Exception {
        logInAndFriendWrites("+8613900002615", "+8613900002616");
        ReadRewardManager reward = ReadRewardManager.getInstance(RuntimeEnvironment.getApplication());
        // Reset before the main screen exists, so all progress measured below is counted after the
        // tab shows.
        reward.setProgress(0);
        ViewGroup tabs = startMain().findViewById(R.id.main_tab_bar);
        // Selecting another tab and then the chats tab builds the chats title that holds the ring.
        tabs.getChildAt(1).performClick();
        tabs.getChildAt(0).performClick();

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Three simulated seconds of the chats tab showing must add at least 2.
        assertTrue(reward.getCurrentProgress() >= 2);
    }

    @Test
    public void theChatsTabsRewardRingCountsAgainOnceAChatOpenedFromItIsClosed() throws Exception {
        logInAndFriendWrites("+8613900002609", "+8613900002610");
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        shown.add(main);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Shadows.shadowOf(app).clearNextStartedActivities();
        // The chats title, with its reward ring, is built when the tab is selected.
        ViewGroup tabs = main.get().findViewById(R.id.main_tab_bar);
        tabs.getChildAt(1).performClick();
        tabs.getChildAt(0).performClick();

        row(main.get(), "hi alice").performClick();
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        // As the system does: the chats screen pauses, the chat comes to the front, then the chats
        // screen stops; closing the chat brings the chats screen back before the chat goes.
        main.pause();
        ActivityController<P2PMessageActivity> chat = Robolectric.buildActivity(P2PMessageActivity.class, next).setup();
        main.stop();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The title bar's left view closes the chat.
        chat.get().getTitleBar().getLeftView().performClick();
        assertTrue(chat.get().isFinishing());
        chat.pause();
        main.restart().resume();
        chat.stop().destroy();

        ReadRewardManager reward = ReadRewardManager.getInstance(app);
        // Reset only after the chats screen is back, so the at least 2 counted below comes from
        // that screen alone.
        reward.setProgress(0);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(reward.getCurrentProgress() >= 2);
    }

    @Test
    public void aChatOpenedAgainRightAfterBackShowsTheTextJustSent() throws Exception {
        logInAndFriendWrites("+8613900002617", "+8613900002618");
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        shown.add(main);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Shadows.shadowOf(app).clearNextStartedActivities();
        // Alice's reply is sent in a chat opened from the row; after Back, the same row must lead
        // to a new chat that already holds it.
        row(main.get(), "hi alice").performClick();
        main.pause();
        ActivityController<P2PMessageActivity> chat = Robolectric.buildActivity(P2PMessageActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup();
        main.stop();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((EditText) chat.get().findViewById(R.id.editTextMessage)).setText("hello bob");
        chat.get().findViewById(R.id.buttonSendMessage).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Back, then the same hand-driven order as in the reward test: chat paused, chats screen
        // restarted and resumed, chat stopped and destroyed.
        chat.get().onBackPressed();
        chat.pause();
        main.restart().resume();
        chat.stop().destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The row's last message is now "hello bob", which proves the chats tab caught the send
        // before the chat closed.
        assertTrue(texts(tap(row(main.get(), "hello bob"), P2PMessageActivity.class)).contains("hello bob"));
    }

    /** The image view shows the saved picture (40 x 30, not a placeholder's art). */
    private static boolean showsPicture(ImageView view) {
        // A missing view or a drawable that is not a BitmapDrawable counts as not showing, so
        // await keeps polling until the image is laid out and loaded.
        Bitmap shown = view != null && view.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
        return shown != null && shown.getWidth() == 40 && shown.getHeight() == 30;
    }

    /** The sticker bubble's image of the chat's message at that position, once it is laid out. */
    private static ImageView sticker(RecyclerView list, int position) {
        // Null while that position has no view holder, that is while it is not laid out;
        // showsPicture treats that as false.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row == null ? null : row.itemView.findViewById(R.id.message_item_sticker_image);
    }

    @Test
    public void aSavedStickerShowsItsPictureInTheChatOnTheStickersPageAndInTheManager() throws Exception {
        String alice = logInAndFriendWrites("+8613900002603", "+8613900002604");
        // Bob's app saves a picture as a sticker (as "Add to stickers" uploads one) and sends it to Alice.
        GrpcClientManager grpc = GrpcClientManager.getInstance();
        // The gRPC client keeps one access token: Alice's is saved before Bob logs in again, so
        // the upload below is made as Bob, and it is put back after it so the app goes on as
        // Alice.
        String alices = grpc.getAccessToken();
        TestAccounts.logIn("+8613900002604");
        // A 40 x 30 picture, the size showsPicture checks for, filled with one colour and
        // compressed to PNG bytes for the upload.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2E9E5B);
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, picture);
        EmojiInfo saved = grpc.getEmojiStub().addImageEmoji(EmojiFile.newBuilder().setFile(ByteString.copyFrom(picture.toByteArray()))
                .setFileType(EmojiFileType.PNG).setWidth(40).setHeight(30).setHash("meadow").build()).getEmojiProto();
        grpc.saveAccessToken(alices);
        MsgService bobs = friend.getService(MsgService.class);
        // The chat then holds "hi alice" at 0, the sticker at 1 and "for you" at 2; "for you" is
        // the last message, so the row is found by it.
        bobs.sendMessage(MessageBuilder.createCustomMessage(alice, SessionTypeEnum.P2P, "sticker",
                CustomExpressionAttachment.fromEmojiProto(saved)), false);
        bobs.sendMessage(MessageBuilder.createTextMessage(alice, SessionTypeEnum.P2P, "for you"), false);
        P2PMessageActivity chat = tap(row(startMain(), "for you"), P2PMessageActivity.class);

        // Alice's phone never had its file: the picture comes from where the server keeps it.
        RecyclerView list = chat.findViewById(R.id.messageListView);
        // Position 1 is Bob's sticker.
        await(() -> showsPicture(sticker(list, 1)));
        // Its menu: Add to stickers.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.message_item_content).performLongClick();
        AppUser.pickFromMenu(R.string.add_to_expression);
        await(() -> chat.getString(R.string.customexpression_add_success).equals(ShadowToast.getTextOfLatestToast()));

        chat.findViewById(R.id.emoji_button).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The stickers page's icon follows the two emoji pages' icons; the manager's cell comes first.
        ((ViewGroup) chat.findViewById(R.id.category_container)).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        GridView stickers = (GridView) find(chat.findViewById(R.id.viewpager), v -> v instanceof CustomExpressionGridView);
        // The manager's cell and the one sticker just added.
        assertEquals(2, stickers.getAdapter().getCount());
        await(() -> showsPicture(stickers.getChildAt(1).findViewById(R.id.imgEmoji)));
        // Tapped, it is sent: the chat shows its picture, and Bob gets it.
        stickers.performItemClick(stickers.getChildAt(1), 1, 1);
        // Alice's sticker is the fourth message, at position 3; the list is scrolled there so its
        // row is laid out before its image is checked.
        await(() -> list.getAdapter().getItemCount() == 4);
        list.scrollToPosition(3);
        await(() -> showsPicture(sticker(list, 3)));
        // Bob's last message from Alice carries the sticker's attachment.
        assertTrue(bobs.queryRecentContactsBlock().get(0).getAttachment() instanceof CustomExpressionAttachment);

        CustomExpressionManagerActivity manager = tap(stickers.getChildAt(0).findViewById(R.id.imgEmoji),
                CustomExpressionManagerActivity.class);
        RecyclerView kept = manager.findViewById(R.id.recycler_view);
        // The manager keeps just the sticker Alice added.
        assertEquals(1, kept.getAdapter().getItemCount());
        await(() -> showsPicture(kept.getChildAt(0).findViewById(R.id.imgEmoji)));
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
        // The starting state is read, not assumed, so the test holds whichever reply mode the row
        // begins in.
        boolean text = textReply.getVisibility() == View.VISIBLE;

        main.getTitleBar().getLeftView().performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The row is looked up again after the switch, since the list may have rebound its rows.
        textReply = row(main, "hi alice").findViewById(R.id.img_text_reply);
        assertEquals(!text, textReply.getVisibility() == View.VISIBLE);
        // After the switch each reply icon shows exactly when the other one showed before it.
        assertEquals(text, row(main, "hi alice").findViewById(R.id.img_voice_reply).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aTapOnTheSearchBarOpensTheSearchWhereTheFriendsNameFindsHim() throws Exception {
        logInAndFriendWrites("+8613900002607", "+8613900002608");
        MainActivity main = startMain();
        // The friend's name is read from his row, so the search is for the name the tab shows.
        String name = ((TextView) row(main, "hi alice").findViewById(R.id.tv_nickname)).getText().toString();
        SearchBar bar = main.findViewById(R.id.search_bar);
        // A finger's tap on the bar, as a user's: the first one starts the search.
        int[] at = new int[2];
        // Window coordinates, because the touches go to the decor view, which passes them down to
        // the view under the bar's centre.
        bar.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make one tap.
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
