package com.jalvivio.messenger.uikit.business.session.module.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.draberen.flashim.AppUser;
import com.draberen.flashim.NewUser;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.business.session.activity.P2PMessageActivity;
import com.jalvivio.messenger.uikit.business.session.extension.JsonImageAttachment;
import com.jalvivio.messenger.uikit.common.ui.imageview.MsgThumbImageView;
import com.netease.nimlib.local.Client;
import com.netease.nimlib.local.NimServer;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.jalvivio.messenger.uikit.business.session.audio.MessageAudioControl;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/**
 * A friend's picture, video and sticker that arrive while his chat is open show in it
 * (each fetched as the SDK does, its status told on a later turn), and the chat keeps working;
 * his voice plays when tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListPanelTest {

    private Client bob;

    @After
    public void close() {
        NewUser.logOut();
        bob.logout();
    }

    private static File picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** The rows of the chat's list whose view (at any depth) has this id. */
    private static int rowsWith(RecyclerView list, int id) {
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            n += list.getChildAt(i).findViewById(id) != null ? 1 : 0;
        }
        return n;
    }

    /** Every picture row shows a fetched file: the thumbnails a local one, the sticker its picture. */
    private static boolean shown(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            MsgThumbImageView thumbnail = list.getChildAt(i).findViewById(R.id.message_item_thumb_thumbnail);
            ImageView sticker = list.getChildAt(i).findViewById(R.id.message_item_sticker_image);
            if ((thumbnail != null && !thumbnail.isValidLocalFile()) || (sticker != null && sticker.getDrawable() == null)) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void aFriendsPictureVideoAndStickerShowInTheOpenChat() throws Exception {
        Activity main = NewUser.logIn(NewUser.launch(), "+8613900003411", "Alice");
        String alice = Client.current().getAccount();
        // Bob, on a device of his own, adds Alice and writes first.
        NimServer.get().register("media-bob", "media-bob-token");
        bob = new Client();
        bob.login(new LoginInfo("media-bob", "media-bob-token"));
        bob.getService(FriendService.class).addFriend(new AddFriendData(alice, VerifyType.DIRECT_ADD, ""));
        MsgService bobs = bob.getService(MsgService.class);
        bobs.sendMessage(MessageBuilder.createTextMessage(alice, SessionTypeEnum.P2P, "hi alice"), false);
        RecyclerView chats = main.findViewById(R.id.recycler_view);
        NewUser.await(() -> AppUser.find(chats, AppUser.showing("hi alice")) != null);
        View row = AppUser.find(chats, AppUser.showing("hi alice"));
        while (row.getParent() != chats) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity chat = NewUser.startFollowing(Shadows.shadowOf(main).getNextStartedActivity());
        assertTrue(chat instanceof P2PMessageActivity);
        RecyclerView list = chat.findViewById(R.id.messageListView);

        // A picture, a video and a sticker (a picture as the stickers page sends it) come in.
        bobs.sendMessage(MessageBuilder.createImageMessage(alice, SessionTypeEnum.P2P, picture("sea.png")), false);
        bobs.sendMessage(MessageBuilder.createVideoMessage(alice, SessionTypeEnum.P2P, picture("clip.mp4"),
                2000, 40, 30, "clip.mp4"), false);
        IMMessage image = MessageBuilder.createImageMessage(alice, SessionTypeEnum.P2P, picture("smile.png"));
        bobs.sendMessage(MessageBuilder.createCustomMessage(alice, SessionTypeEnum.P2P, "sticker",
                new JsonImageAttachment(JSONObject.parseObject(image.getAttachment().toJson(false)))), false);
        NewUser.await(() -> rowsWith(list, R.id.message_item_sticker_image) == 1
                && rowsWith(list, R.id.message_item_thumb_thumbnail) == 2);
        assertEquals(2, rowsWith(list, R.id.message_item_thumb_thumbnail));
        assertEquals(1, rowsWith(list, R.id.message_item_sticker_image));
        // Each was fetched: the thumbnails show the files on this device, and so does the sticker.
        NewUser.await(() -> shown(list));
        assertTrue(shown(list));
        // The chat keeps working: a reply is listed and reaches Bob.
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("lovely");
        chat.findViewById(R.id.buttonSendMessage).performClick();
        NewUser.await(() -> AppUser.find(list, AppUser.showing("lovely")) != null);
        assertNotNull(AppUser.find(list, AppUser.showing("lovely")));
        RecentContact last = bobs.queryRecentContactsBlock().get(0);
        assertEquals("lovely", last.getContent());
    }

    /** Alice logs in on this number; Bob (this account), on a device of his own, adds her and writes; she opens his chat from its row. */
    private Activity chatOpenedFromBobsRow(String phone, String account, String text) throws Exception {
        Activity main = NewUser.logIn(NewUser.launch(), phone, "Alice");
        String alice = Client.current().getAccount();
        NimServer.get().register(account, account + "-token");
        bob = new Client();
        bob.login(new LoginInfo(account, account + "-token"));
        bob.getService(FriendService.class).addFriend(new AddFriendData(alice, VerifyType.DIRECT_ADD, ""));
        bob.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(alice, SessionTypeEnum.P2P, text), false);
        RecyclerView chats = main.findViewById(R.id.recycler_view);
        NewUser.await(() -> AppUser.row(chats, text) != null);
        AppUser.row(chats, text).performClick();
        return NewUser.startFollowing(Shadows.shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aTappedShortVideoFromAFriendGetsItsPlayerViewInTheBubble() throws Exception {
        Activity chat = chatOpenedFromBobsRow("+8613900003490", "svideo-bob", "watch this");
        String alice = Client.current().getAccount();
        MsgService bobs = bob.getService(MsgService.class);
        // A short video, marked as the short-video screen marks what it sends.
        IMMessage video = MessageBuilder.createVideoMessage(alice, SessionTypeEnum.P2P, picture("short.mp4"),
                2000, 40, 30, "short.mp4");
        video.setRemoteExtension(Collections.singletonMap("short_video", true));
        bobs.sendMessage(video, false);
        RecyclerView list = chat.findViewById(R.id.messageListView);
        NewUser.await(() -> AppUser.find(list, v -> v.getId() == R.id.svideo_part_layout && v.isShown()) != null);
        ViewGroup container = (ViewGroup) AppUser.find(list, v -> v.getId() == R.id.svideo_part_layout && v.isShown());

        // A tap on the bubble hands the player's view to the bubble, where it gets its surface.
        AppUser.tap(container);
        NewUser.await(() -> AppUser.find(container, v -> v instanceof TextureView) != null);
        assertNotNull(AppUser.find(container, v -> v instanceof TextureView));
    }

    @Test
    public void aTappedVoiceFromAFriendPlays() throws Exception {
        Activity chat = chatOpenedFromBobsRow("+8613900003495", "voice-bob", "listen");
        String alice = Client.current().getAccount();
        MsgService bobs = bob.getService(MsgService.class);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        bobs.sendMessage(MessageBuilder.createAudioMessage(alice, SessionTypeEnum.P2P, picture("hello.aac"), 3000), false);
        RecyclerView list = chat.findViewById(R.id.messageListView);
        NewUser.await(() -> AppUser.find(list, v -> v.getId() == R.id.message_item_audio_duration && v.isShown()) != null);

        AppUser.tap(AppUser.find(list, v -> v.getId() == R.id.message_item_audio_duration && v.isShown()));
        MessageAudioControl player = MessageAudioControl.getInstance(chat);
        NewUser.await(() -> player.getPlayingAudio() != null);
        assertNotNull(player.getPlayingAudio());
    }
}
