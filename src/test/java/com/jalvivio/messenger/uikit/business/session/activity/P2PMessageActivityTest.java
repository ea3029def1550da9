/*
 * Drives the real chats tab and chat screens under Robolectric, with accounts made through
 * AppUser. tapRow opens a chat by tapping its row and keeps every controller in chats, so tearDown
 * can close whatever is still open. The listener news records friend adds and removals in heard,
 * so the tests can wait for them. The first test moves one chat to the back, opens another,
 * removes an unrelated friend and then checks which peer each chat's contact card cell targets;
 * the second feeds a picked picture back into a chat and checks that the action panel closes.
 */
package com.jalvivio.messenger.uikit.business.session.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draberen.flashim.AppUser;
import com.jalvivio.messenger.contact.observer.RelationChangedListener;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.api.UIKitServices;
import com.jalvivio.messenger.uikit.business.forward.ForwardInfo;
import com.jalvivio.messenger.uikit.common.media.picker.model.PickerImage;
import com.jalvivio.messenger.uikit.common.media.picker.model.PickerIntentUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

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
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The open chats share one list of chat actions. A friend change about
 * another account leaves them with the chat in front, and a chat that comes back to the front takes
 * them again, so its contact card cell acts on its own peer.
 */
@RunWith(RobolectricTestRunner.class)
public class P2PMessageActivityTest {

    /**
     * Every chat opened through tapRow, in opening order; tearDown destroys the ones not yet
     * destroyed.
     */
    private final List<ActivityController<P2PMessageActivity>> chats = new ArrayList<>();

    /**
     * Friend changes heard by news: an added account as it is, a removed one with a leading dash,
     * so removing dave records "-" + dave.
     */
    private final List<String> heard = new ArrayList<>();

    private final RelationChangedListener news = new RelationChangedListener() {
        @Override
        public void onFriendsAdded(List<String> accounts) {
            heard.addAll(accounts);
        }

        @Override
        public void onFriendsRemoved(List<String> accounts) {
            for (String account : accounts) {
                heard.add("-" + account);
            }
        }

        @Override
        public void onBlacklistChanged(List<String> blacklist) {
        }

        @Override
        public void onMuteChanged(List<String> accounts) {
        }

        @Override
        public void onCountChanged(int count) {
        }
    };

    @After
    public void tearDown() {
        // Takes news off the observable; after this, friend changes no longer reach heard.
        UIKitServices.getRelationChangedObservable().registerListener(news, false);
        for (ActivityController<P2PMessageActivity> chat : chats) {
            // Chats the test already destroyed, like Carol's in the first test, are skipped so
            // that none goes through destroy twice.
            if (!chat.get().isDestroyed()) {
                chat.pause().stop().destroy();
            }
        }
        // Logs out last, after every open chat is closed.
        AppUser.logOut();
    }

    /** Taps the chats tab's row that shows the text; gives the chat it opens. */
    private ActivityController<P2PMessageActivity> tapRow(RecyclerView rows, String text) {
        // find gives a view somewhere inside the row that shows the text; the loop climbs to the
        // list's direct child, the row itself, so the click lands on the whole row rather than on
        // the text inside it.
        View shown = AppUser.find(rows, AppUser.showing(text));
        while (shown.getParent() != rows) {
            shown = (View) shown.getParent();
        }
        shown.performClick();
        // Under Robolectric the click only records the intent on the application shadow; that
        // intent is then built into a real chat, with setup running create, start and resume.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<P2PMessageActivity> chat = Robolectric.buildActivity(P2PMessageActivity.class, next).setup();
        chats.add(chat);
        // Lets work that the new chat posts within its first second run before the caller touches
        // it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return chat;
    }

    /** Opens the chat's action panel and taps its contact card cell; gives the session its contact picker is for. */
    private static String cardCellSession(P2PMessageActivity chat) {
        // Opens the panel of action cells, then idles the main looper so the panel's pages exist
        // before the search for the card label.
        chat.findViewById(R.id.buttonMoreFuntionInText).performClick();
        ShadowLooper.idleMainLooper();
        View card = AppUser.find(chat.findViewById(R.id.actions_page), AppUser.showing(chat.getString(R.string.input_panel_card)));
        // The cell's label has no listener of its own; climbing to the first ancestor that has one
        // reaches the view that handles the tap.
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        Intent picker = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The contact picker carries a ForwardInfo under message_share_model; its sessionId is the
        // account the card would be sent to.
        return ((ForwardInfo) picker.getSerializableExtra("message_share_model")).sessionId;
    }

    @Test
    public void theFrontChatsActionsActOnItsOwnPeerAfterAFriendChangeElsewhere() {
        String bob = AppUser.signUp("+8613900002611", "Bob");
        String carol = AppUser.signUp("+8613900002612", "Carol");
        String dave = AppUser.signUp("+8613900002613", "Dave");
        AppUser.signUp("+8613900002614", "Mia");
        AppUser.logIn("+8613900002614");
        // Each friend change is told to the open chats and to this listener, in no fixed order.
        UIKitServices.getRelationChangedObservable().registerListener(news, true);
        // Adds each friend directly and sends each a text, so the chats tab gets a row showing "hi
        // " plus that account, which tapRow looks for.
        for (String friend : new String[]{bob, carol, dave}) {
            NIMClient.getService(FriendService.class).addFriend(new AddFriendData(friend, VerifyType.DIRECT_ADD, ""));
            NIMClient.getService(MsgService.class).sendMessage(
                    MessageBuilder.createTextMessage(friend, SessionTypeEnum.P2P, "hi " + friend), false);
        }
        // Waits for all three adds; news was registered before them, so heard holds just those
        // three accounts once they arrive.
        AppUser.await(() -> heard.size() == 3);
        RecyclerView rows = AppUser.startMain().findViewById(R.id.recycler_view);

        // Bob's chat is opened and then paused and stopped, so it stays alive in the background
        // while Carol's chat is opened over it.
        ActivityController<P2PMessageActivity> bobChat = tapRow(rows, "hi " + bob);
        bobChat.pause().stop();
        ActivityController<P2PMessageActivity> carolChat = tapRow(rows, "hi " + carol);
        // Dave has no open chat, so removing him is the friend change about another account; the
        // wait on "-" + dave holds the test until news has received the removal.
        NIMClient.getService(FriendService.class).deleteFriend(dave);
        AppUser.await(() -> heard.contains("-" + dave));
        // Carol's chat keeps its cells, which act on Carol.
        assertEquals(carol, cardCellSession(carolChat.get()));

        // Carol's chat is left; Bob's comes back to the front.
        carolChat.pause().stop().destroy();
        // restart and resume bring Bob's stopped chat back to the front; its card cell must now
        // name Bob, not Carol, whose chat was the last to take the actions.
        bobChat.restart().resume();
        assertEquals(bob, cardCellSession(bobChat.get()));
    }

    /** A picture picked through the chat's photo cell is sent and the cells' panel closes. */
    @Test
    public void aPicturePickedThroughThePhotoCellClosesTheCells() throws Exception {
        String bob = AppUser.signUp("+8613900002621", "Bob");
        AppUser.signUp("+8613900002622", "Mia");
        AppUser.logIn("+8613900002622");
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(bob, VerifyType.DIRECT_ADD, ""));
        // Bob becomes a friend and gets one text, so the chats tab has a row showing "hi " plus
        // Bob's account.
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(bob, SessionTypeEnum.P2P, "hi " + bob), false);
        RecyclerView rows = AppUser.startMain().findViewById(R.id.recycler_view);
        // Unlike the first test, this waits for the row to appear before tapping it.
        AppUser.await(() -> AppUser.find(rows, AppUser.showing("hi " + bob)) != null);
        P2PMessageActivity chat = tapRow(rows, "hi " + bob).get();
        chat.findViewById(R.id.buttonMoreFuntionInText).performClick();
        ShadowLooper.idleMainLooper();
        View cells = chat.findViewById(R.id.actions_page);
        View photo = AppUser.find(cells, AppUser.showing(chat.getString(R.string.input_panel_photo)));
        // Climbs from the photo label to the first view with a click listener, as for the card
        // cell.
        while (!photo.hasOnClickListeners()) {
            photo = (View) photo.getParent();
        }
        photo.performClick();
        // The photo cell starts its picker for a result; taking the recorded request keeps the
        // intent that receiveResult needs to match.
        Intent picker = Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
        // Writes a real 4 by 4 JPEG into the cache directory, so the picked path names an existing
        // image file.
        File picked = new File(chat.getCacheDir(), "beach.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PickerImage image = new PickerImage();
        image.setAbsolutePath(picked.getPath());
        // Wraps the one image as the picker's result, flagged as coming from local storage.
        Intent result = PickerIntentUtils.buildPhotoIntent(Arrays.asList(image), false).putExtra("from_local", true);
        // The panel is shown before the result arrives, so its being hidden afterwards comes from
        // handling the picture.
        assertTrue(cells.isShown());
        Shadows.shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();
        assertFalse(cells.isShown());
    }
}
