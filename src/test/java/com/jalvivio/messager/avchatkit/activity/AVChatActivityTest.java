package com.jalvivio.messager.avchatkit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draberen.flashim.AppUser;
import com.draberen.flashim.NewUser;
import com.jalvivio.messager.avchatkit.AVChatKitApp;
import com.jalvivio.messager.avchatkit.R;
import com.jalvivio.messager.avchatkit.callback.AVChatCallback;
import com.jalvivio.messager.avchatkit.ring.PaycodeService;
import com.jalvivio.messager.call.Call2.CallState;
import com.jalvivio.messager.call.CallPresenter;
import com.jalvivio.messenger.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.local.Client;
import com.netease.nimlib.local.NimServer;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Calls answered on the call screen, by a new user logged in through the login screens, with Bob, a friend on a
 * device of his own (AVChatManager.forAccount): the callee accepts, both sides are in the call, and a hang-up on
 * either side ends it on both; the records the calls leave in the chat tell missed, declined and answered calls apart.
 */
@RunWith(RobolectricTestRunner.class)
public class AVChatActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Client bobDevice;
    private AVChatManager bob;
    private final List<AVChatData> bobRings = new ArrayList<>();
    private final List<String> bobHeard = new ArrayList<>();
    private long bobsCall;

    @After
    public void tearDown() {
        AppUser.logOut();
        NewUser.logOut();
        if (bobDevice != null) {
            bobDevice.logout();
        }
    }

    /** Alice logs in through the screens; Bob names himself, adds her and writes first. Gives the main screen. */
    private Activity aliceAndBob(String phone, String bobAccount) throws Exception {
        Activity main = NewUser.logIn(NewUser.launch(), phone, "Alice");
        String alice = Client.current().getAccount();
        NimServer.get().register(bobAccount, "token");
        bobDevice = new Client();
        bobDevice.login(new LoginInfo(bobAccount, "token"));
        bobDevice.getService(UserService.class).updateUserInfo(Collections.singletonMap(UserInfoFieldEnum.Name, "Bob"));
        bobDevice.getService(FriendService.class).addFriend(new AddFriendData(alice, VerifyType.DIRECT_ADD, ""));
        bobDevice.getService(MsgService.class).sendMessage(
                MessageBuilder.createTextMessage(alice, SessionTypeEnum.P2P, "Hello Alice"), false);
        bob = AVChatManager.forAccount(bobAccount);
        bob.observeAVChatState(new AVChatCallback() {
            @Override
            public void onCallEstablished() {
                bobHeard.add("established");
            }
        }, true);
        bob.observeIncomingCall(bobRings::add, true);
        bob.observeHangUpNotification(event -> bobHeard.add(event.getEvent().name()), true);
        bob.observeCalleeAckNotification(event -> bobHeard.add(event.getEvent().name()), true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Shadows.shadowOf(app).clearNextStartedActivities();
        return main;
    }

    /** Bob calls Alice: her phone rings and the call screen opens. Gives the screen. */
    private AVChatActivity bobCalls(AVChatType type) {
        bob.call2(Client.current().getAccount(), type, new com.netease.nimlib.sdk.avchat.AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData call) {
                bobsCall = call.getChatId();
            }

            @Override
            public void onFailed(int code) {
            }
        });
        assertEquals(PaycodeService.Tone.RING, PaycodeService.getInstance().getPlaying());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return AppUser.next(AVChatActivity.class);
    }

    private static String state(Activity screen) {
        return ((TextView) screen.findViewById(R.id.avchat_state)).getText().toString();
    }

    @Test
    public void aCallAcceptedOnTheCallScreenIsOnForBothSidesUntilEitherHangsUp() throws Exception {
        Activity main = aliceAndBob("+8613900003401", "accept-bob");

        // Bob's voice call: Alice accepts on the screen, the ringing stops, both sides are in the call.
        AVChatActivity screen = bobCalls(AVChatType.AUDIO);
        View accept = screen.findViewById(R.id.avchat_accept);
        assertEquals(View.VISIBLE, accept.getVisibility());
        accept.performClick();
        assertEquals(screen.getString(R.string.avchat_state_in_call), state(screen));
        assertEquals(View.GONE, accept.getVisibility());
        assertNull(PaycodeService.getInstance().getPlaying());
        assertEquals(CallState.OFFHOOK, CallPresenter.getInstance().getCallList().getCall(bobsCall).getState());
        assertEquals(Collections.singletonList("established"), bobHeard);
        // Past the ring timeout, the call goes on; Alice's hang-up ends it on Bob's side too.
        ShadowLooper.idleMainLooper(AVChatActivity.RING_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.avchat_hang_up).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(AVChatEventType.PEER_HANG_UP.name(), bobHeard.get(1));
        assertFalse(CallPresenter.getInstance().getCallList().hasActiveCall());

        // Alice's video call: the screen shows "Calling…" until Bob accepts, then the call; Bob's hang-up ends it.
        AVChatKitApp.launch(main, bobDevice.getAccount(), "Bob", AVChatType.VIDEO.getValue(), 1);
        Activity calling = AppUser.next(AVChatActivity.class);
        assertEquals(calling.getString(R.string.avchat_state_calling), state(calling));
        assertEquals(View.GONE, calling.findViewById(R.id.avchat_accept).getVisibility());
        long chatId = bobRings.get(0).getChatId();
        bob.accept2(chatId, new com.netease.nimlib.sdk.avchat.AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
            }

            @Override
            public void onFailed(int code) {
                throw new AssertionError(code);
            }
        });
        assertEquals(calling.getString(R.string.avchat_state_in_call), state(calling));
        assertNull(PaycodeService.getInstance().getPlaying());
        bob.hangUp2(chatId, null);
        assertEquals(calling.getString(R.string.avchat_has_hangup), state(calling));
        assertTrue(calling.isFinishing());
        assertFalse(CallPresenter.getInstance().getCallList().hasActiveCall());
    }

    @Test
    public void theChatsRecordsTellMissedDeclinedAndAnsweredCallsApart() throws Exception {
        Activity main = aliceAndBob("+8613900003402", "record-bob");

        // Missed: nobody answers; Alice's screen rings past the ring timeout (the timer is the caller's) until Bob's
        // side gives up.
        AVChatActivity screen = bobCalls(AVChatType.AUDIO);
        ShadowLooper.idleMainLooper(AVChatActivity.RING_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        assertEquals(screen.getString(R.string.avchat_state_incoming), state(screen));
        assertTrue(bobHeard.isEmpty());
        bob.hangUp2(bobsCall, null);
        assertTrue(screen.isFinishing());
        // Declined: Alice hangs up the ringing call.
        screen = bobCalls(AVChatType.AUDIO);
        screen.findViewById(R.id.avchat_hang_up).performClick();
        assertEquals(AVChatEventType.CALLEE_ACK_REJECT.name(), bobHeard.get(bobHeard.size() - 1));
        // Answered: twelve seconds of a video call, then Bob hangs up.
        screen = bobCalls(AVChatType.VIDEO);
        screen.findViewById(R.id.avchat_accept).performClick();
        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
        bob.hangUp2(bobsCall, null);
        assertTrue(screen.isFinishing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // Bob's row in the chats tab opens the chat, whose last rows are the three records.
        RecyclerView recent = main.findViewById(com.jalvivio.messenger.R.id.recycler_view);
        for (int i = 0; i < recent.getChildCount(); i++) {
            if (AppUser.find(recent.getChildAt(i), AppUser.showing("Bob")) != null) {
                recent.getChildAt(i).performClick();
            }
        }
        Activity chat = NewUser.startFollowing(Shadows.shadowOf(app).getNextStartedActivity());
        RecyclerView list = chat.findViewById(com.jalvivio.messenger.uikit.R.id.messageListView);
        int last = list.getAdapter().getItemCount() - 1;
        String voice = chat.getString(R.string.avchat_record_audio) + " ";
        assertEquals(voice + chat.getString(R.string.avchat_record_missed), record(list, last - 2));
        assertEquals(voice + chat.getString(R.string.avchat_record_declined), record(list, last - 1));
        assertEquals(chat.getString(R.string.avchat_record_video) + " 00:12", record(list, last));
    }

    @Test
    public void aCallAliceMissedIsSummedUpAsMissedInHerChatsTab() throws Exception {
        Activity main = aliceAndBob("+8613900003403", "missed-bob");
        AVChatActivity screen = bobCalls(AVChatType.AUDIO);
        ShadowLooper.idleMainLooper(AVChatActivity.RING_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        bob.hangUp2(bobsCall, null);
        assertTrue(screen.isFinishing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // Once Alice has read the chat and left it, Bob's row sums the record up as a call she missed.
        RecyclerView recent = main.findViewById(com.jalvivio.messenger.R.id.recycler_view);
        AppUser.row(recent, "Bob").performClick();
        Robolectric.buildActivity(P2PMessageActivity.class, Shadows.shadowOf(app).getNextStartedActivity())
                .setup().pause().stop().destroy();
        AppUser.await(() -> AppUser.find(recent, AppUser.showing("[未接音频电话]")) != null);
        assertNotNull(AppUser.find(recent, AppUser.showing("[未接音频电话]")));
    }

    private static String record(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(com.jalvivio.messenger.R.id.message_item_app_text)).getText().toString();
    }
}
