package com.jalvivio.messager.avchatkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draberen.flashim.login.LoginHelper;
import com.jalvivio.messager.avchatkit.activity.AVChatActivity;
import com.jalvivio.messager.avchatkit.ring.PaycodeService;
import com.jalvivio.messager.call.CallPresenter;
import com.jalvivio.messenger.MessengerApp;
import com.jalvivio.messenger.contact.cache.FriendDataCache;
import com.jalvivio.messenger.contact.net.ContactConfig;
import com.jalvivio.messenger.uikit.business.contact.activity.UserProfileActivity;
import com.jalvivio.messenger.uikit.business.session.activity.P2PMessageActivity;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.netease.nimlib.local.Client;
import com.netease.nimlib.local.NimServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;
import smartisan.cloud.im.account.GrpcClientManager;

/**
 * Job 17, audio and video calls, in the app as it starts, between two accounts of the IM stand-in (the friend's
 * side is its own device, AVChatManager.forAccount). The call buttons ask PermissionRequests first, whose request
 * class name is a hidden (blank) string of the first commit (README, Hidden strings), so a call starts where the
 * granted permission goes on: AVChatKitApp.launch.
 */
@RunWith(RobolectricTestRunner.class)
public class AVChatKitAppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        System.setProperty(GrpcClientManager.PROP_IN_PROCESS, LocalServer.start());
        System.setProperty(GrpcClientManager.PROP_CONTACT_KEY, LocalServer.get().contactPublicKey());
    }

    /** The account set here is the app's for the whole process: the next test's start would read its settings. */
    @After
    public void logOut() {
        LoginHelper.clearLoginState();
    }

    /**
     * The friend logs in on another device and adds me, then I log in on this one as the app logs in (on the client
     * its start made). Added before I am online, I am told of no new friend: chats other tests left open would take
     * the chat actions (one list for all chats) on that news. Gives the friend's device.
     */
    private static Client friends(String me, String friend) {
        // What earlier tests may have left in the call kit: calls allowed, none going on.
        AVChatKitApp.setReady(true);
        AVChatProfile.getInstance().setAVChatting(false);
        NimServer.get().register(friend, "token");
        NimServer.get().register(me, "token");
        Client friendDevice = new Client();
        friendDevice.login(new LoginInfo(friend, "token"));
        friendDevice.getService(FriendService.class).addFriend(new AddFriendData(me, VerifyType.DIRECT_ADD, ""));
        NIMClient.getService(AuthService.class).login(new LoginInfo(me, "token"));
        MessengerApp.setAccount(me);
        UIKitImpl.setAccount(me);
        ContactConfig.currentAccount = me;
        FriendDataCache.getInstance().clear();
        FriendDataCache.getInstance().buildFriendCache();
        return friendDevice;
    }

    @Test
    public void aVoiceCallFromTheChatRingsAtTheFriendAndLeavesItsRecordInBothChats() {
        Client bobDevice = friends("cc-alice", "cc-bob");
        List<AVChatData> rings = new ArrayList<>();
        AVChatManager bob = AVChatManager.forAccount("cc-bob");
        bob.observeIncomingCall(rings::add, true);
        UIKitImpl.startChat(app, "cc-bob");
        ActivityController<P2PMessageActivity> chatController = Robolectric.buildActivity(P2PMessageActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup();
        P2PMessageActivity chat = chatController.get();
        ShadowLooper.idleMainLooper();

        AVChatKitApp.launch(chat, "cc-bob", UserInfoHelper.getUserDisplayName("cc-bob"), AVChatType.AUDIO.getValue(), 1);
        ActivityController<AVChatActivity> controller = Robolectric.buildActivity(AVChatActivity.class,
                Shadows.shadowOf(chat).getNextStartedActivity()).setup();
        AVChatActivity call = controller.get();
        assertEquals(1, rings.size());
        assertEquals("cc-alice", rings.get(0).getAccount());
        assertEquals(PaycodeService.Tone.CONNECTING, PaycodeService.getInstance().getPlaying());

        // While it rings, the chat's voice call cell brings the call screen back and places no second call.
        chat.findViewById(com.jalvivio.messenger.uikit.R.id.buttonMoreFuntionInText).performClick();
        ShadowLooper.idleMainLooper();
        actionNamed(chat.findViewById(com.jalvivio.messenger.uikit.R.id.actions_page),
                chat.getString(com.jalvivio.messenger.uikit.R.string.input_panel_audio_call)).performClick();
        assertEquals(AVChatActivity.class.getName(),
                Shadows.shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, rings.size());

        // The friend declines: the call ends here too, and its record shows in both chats.
        bob.hangUp2(rings.get(0).getChatId(), null);
        assertEquals(call.getString(R.string.avchat_has_hangup),
                ((TextView) call.findViewById(R.id.avchat_state)).getText().toString());
        assertTrue(call.isFinishing());
        controller.pause().stop().destroy();
        assertNull(PaycodeService.getInstance().getPlaying());
        assertFalse(CallPresenter.getInstance().getCallList().hasActiveCall());
        assertFalse(AVChatProfile.getInstance().isAVChatting());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        RecyclerView list = chat.findViewById(com.jalvivio.messenger.uikit.R.id.messageListView);
        View row = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
        assertEquals(chat.getString(R.string.avchat_record_audio) + " " + chat.getString(R.string.avchat_record_declined),
                ((TextView) row.findViewById(R.id.message_item_app_text)).getText().toString());
        assertEquals(MsgTypeEnum.avchat, recentWith(bobDevice, "cc-alice").getMsgType());

        // A second call from the chat, which I hang up: the friend's device hears it.
        List<AVChatCommonEvent> hangUps = new ArrayList<>();
        bob.observeHangUpNotification(hangUps::add, true);
        AVChatKitApp.launch(chat, "cc-bob", UserInfoHelper.getUserDisplayName("cc-bob"), AVChatType.AUDIO.getValue(), 1);
        controller = Robolectric.buildActivity(AVChatActivity.class, Shadows.shadowOf(chat).getNextStartedActivity()).setup();
        controller.get().findViewById(R.id.avchat_hang_up).performClick();
        assertTrue(controller.get().isFinishing());
        assertEquals(AVChatEventType.PEER_HANG_UP, hangUps.get(0).getEvent());
        controller.pause().stop().destroy();
        chatController.pause().stop().destroy();
    }

    @Test
    public void aCallFromTheFriendOpensTheCallScreenUntilTheFriendHangsUp() {
        friends("in-alice", "in-bob");
        AVChatManager bob = AVChatManager.forAccount("in-bob");
        long[] placed = new long[1];
        bob.call2("in-alice", AVChatType.VIDEO, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData call) {
                placed[0] = call.getChatId();
            }

            @Override
            public void onFailed(int code) {
            }
        });
        assertTrue(CallPresenter.getInstance().getCallList().hasActiveCall());
        assertEquals(PaycodeService.Tone.RING, PaycodeService.getInstance().getPlaying());

        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        ActivityController<AVChatActivity> controller = Robolectric.buildActivity(AVChatActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup();
        AVChatActivity screen = controller.get();
        assertEquals(UserInfoHelper.getUserDisplayName("in-bob"),
                ((TextView) screen.findViewById(R.id.avchat_name)).getText().toString());
        assertEquals(screen.getString(R.string.avchat_record_video),
                ((TextView) screen.findViewById(R.id.avchat_type)).getText().toString());
        assertEquals(screen.getString(R.string.avchat_state_incoming),
                ((TextView) screen.findViewById(R.id.avchat_state)).getText().toString());

        bob.hangUp2(placed[0], null);
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        assertNull(PaycodeService.getInstance().getPlaying());
        assertFalse(AVChatProfile.getInstance().isAVChatting());
        assertEquals(MsgTypeEnum.avchat, recentWith(Client.current(), "in-bob").getMsgType());
    }

    /** From a friend's profile; nobody answers, so the call ends as not answered, on the friend's device too. */
    @Test
    public void aCallNobodyAnswersEndsAsNotAnsweredOnBothSides() {
        friends("call-alice", "call-bob");
        List<AVChatCommonEvent> hangUps = new ArrayList<>();
        AVChatManager.forAccount("call-bob").observeHangUpNotification(hangUps::add, true);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<Activity> contactsController = Robolectric.buildActivity(Activity.class).setup();
        Activity contacts = contactsController.get();
        UserProfileActivity.start(contacts, "call-bob");
        ActivityController<UserProfileActivity> profileController = Robolectric.buildActivity(UserProfileActivity.class,
                Shadows.shadowOf(contacts).getNextStartedActivity()).setup();
        UserProfileActivity profile = profileController.get();
        ShadowLooper.idleMainLooper();
        AVChatKitApp.launch(profile, "call-bob", UserInfoHelper.getDisplayName("call-bob"),
                AVChatType.AUDIO.getValue(), 1);

        Intent started = Shadows.shadowOf(profile).getNextStartedActivity();
        assertTrue(AVChatProfile.getInstance().isAVChatting());
        ActivityController<AVChatActivity> controller = Robolectric.buildActivity(AVChatActivity.class, started).setup();
        AVChatActivity call = controller.get();
        assertEquals(call.getString(R.string.avchat_record_audio),
                ((TextView) call.findViewById(R.id.avchat_type)).getText().toString());

        ShadowLooper.idleMainLooper(AVChatActivity.RING_TIMEOUT_MS - 1000, TimeUnit.MILLISECONDS);
        assertFalse(call.isFinishing());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(call.getString(R.string.avchat_no_pick_up),
                ((TextView) call.findViewById(R.id.avchat_state)).getText().toString());
        assertTrue(call.isFinishing());
        assertEquals(1, hangUps.size());
        assertEquals(AVChatEventType.PEER_HANG_UP, hangUps.get(0).getEvent());
        controller.pause().stop().destroy();
        assertFalse(AVChatProfile.getInstance().isAVChatting());
        assertFalse(CallPresenter.getInstance().getCallList().hasActiveCall());
        profileController.pause().stop().destroy();
        contactsController.pause().stop().destroy();
    }

    @Test
    public void noCallWhileCallsAreNotAllowed() {
        AVChatProfile.getInstance().setAVChatting(false);
        AVChatKitApp.setAvChatConditionProvider(() -> false);
        AVChatKitApp.launch(app, "bob", "Bob", AVChatType.AUDIO.getValue(), 1);
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());

        AVChatKitApp.setAvChatConditionProvider(() -> true);
        AVChatKitApp.setReady(false);
        AVChatKitApp.launch(app, "bob", "Bob", AVChatType.AUDIO.getValue(), 1);
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        assertFalse(AVChatProfile.getInstance().isAVChatting());
    }

    private static RecentContact recentWith(Client device, String account) {
        for (RecentContact r : device.getService(MsgService.class).queryRecentContactsBlock()) {
            if (account.equals(r.getContactId())) {
                return r;
            }
        }
        throw new AssertionError("no chat with " + account);
    }

    private static View actionNamed(RecyclerView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(com.jalvivio.messenger.uikit.R.id.action_name);
            if (title != null && name.contentEquals(title.getText())) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no action " + name);
    }
}
