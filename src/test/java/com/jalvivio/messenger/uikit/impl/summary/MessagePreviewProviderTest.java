/*
 * Drives the app end to end. A user signs up and opens the main screen, then a second client on
 * the local IM server adds her as a friend and sends a custom message. That message's
 * JsonImageAttachment wraps the attachment JSON of an ordinary image message. The chats list must
 * first show the message's own text, and after the chat is opened and closed, the row must show
 * the sticker summary instead.
 */
package com.jalvivio.messenger.uikit.impl.summary;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.draberen.flashim.AppUser;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.business.session.activity.P2PMessageActivity;
import com.jalvivio.messenger.uikit.business.session.extension.JsonImageAttachment;
import com.netease.nimlib.local.Client;
import com.netease.nimlib.local.NimServer;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The chats tab sums up a friend's last message: a sticker of his own (a picture sent from the
 * stickers page, custom type 11) reads as a sticker, not as a message type to update for.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagePreviewProviderTest {

    @Test
    public void aFriendsStickerIsSummedUpAsASticker() throws Exception {
        String alice = AppUser.signUp("+8613955551101", "Alice");
        AppUser.logIn("+8613955551101");
        Activity main = AppUser.startMain();
        NimServer.get().register("sticker-bob", "sticker-bob-token");
        // A separate client logs in as the sender, so the message reaches the app's account as an
        // incoming one.
        Client bob = new Client();
        try {
            bob.login(new LoginInfo("sticker-bob", "sticker-bob-token"));
            bob.getService(FriendService.class).addFriend(new AddFriendData(alice, VerifyType.DIRECT_ADD, ""));
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "smile.png");
            // A real 40×30 PNG on disk gives createImageMessage a file to build its attachment
            // from.
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            IMMessage image = MessageBuilder.createImageMessage(alice, SessionTypeEnum.P2P, picture);
            // The image message itself is never sent: only its attachment JSON is reused, and the
            // text passed here is what the unread row shows.
            bob.getService(MsgService.class).sendMessage(MessageBuilder.createCustomMessage(alice, SessionTypeEnum.P2P,
                    "自定义表情", new JsonImageAttachment(JSONObject.parseObject(image.getAttachment().toJson(false)))), false);

            // Unread, the row shows what the message says; once Alice has read the chat and left it, its summary.
            RecyclerView chats = main.findViewById(R.id.recycler_view);
            AppUser.await(() -> AppUser.find(chats, AppUser.showing("自定义表情")) != null);
            View row = AppUser.find(chats, AppUser.showing("自定义表情"));
            // Walks up from the matching text view to the list's direct child, the row that takes
            // the click.
            while (row.getParent() != chats) {
                row = (View) row.getParent();
            }
            row.performClick();
            // The chat screen started by the click is built from the recorded intent and taken
            // through its whole lifecycle, which plays the part of reading the chat and leaving
            // it.
            Robolectric.buildActivity(P2PMessageActivity.class, Shadows.shadowOf(main).getNextStartedActivity())
                    .setup().pause().stop().destroy();
            AppUser.await(() -> AppUser.find(chats, AppUser.showing("[表情]")) != null);
            assertNotNull(AppUser.find(chats, AppUser.showing("[表情]")));
        } finally {
            // Both users are logged out in finally, so their sessions end even when an assertion
            // fails.
            bob.logout();
            AppUser.logOut();
        }
    }
}
