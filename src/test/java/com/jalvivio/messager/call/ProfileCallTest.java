package com.jalvivio.messager.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.jalvivio.messager.avchatkit.AVChatKitApp;
import com.jalvivio.messager.avchatkit.AVChatProfile;
import com.jalvivio.messager.avchatkit.R;
import com.jalvivio.messager.avchatkit.activity.AVChatActivity;
import com.jalvivio.messenger.MessengerApp;
import com.jalvivio.messenger.contact.cache.FriendDataCache;
import com.jalvivio.messenger.contact.net.ContactConfig;
import com.jalvivio.messenger.uikit.business.contact.activity.UserProfileActivity;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.netease.nimlib.local.NimServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import localserver.LocalServer;
import smartisan.cloud.im.account.GrpcClientManager;

/**
 * Job 17: a voice call to a friend, in the app as it starts, rings on the call screen; nobody
 * answers, so it ends as not answered and the app is free for the next call. The profile's call
 * button asks PermissionRequests first, whose request class name is a hidden (blank) string of
 * the first commit (README, Hidden strings), so the call starts where the granted permission
 * goes on: UserProfileFragment.launchAvChat's AVChatKitApp.launch.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileCallTest {

    @BeforeClass
    public static void server() {
        System.setProperty(GrpcClientManager.PROP_IN_PROCESS, LocalServer.start());
        System.setProperty(GrpcClientManager.PROP_CONTACT_KEY, LocalServer.get().contactPublicKey());
    }

    private static void login(String account) {
        NimServer.get().register(account, account + "-token");
        NIMClient.config(RuntimeEnvironment.getApplication(), new LoginInfo(account, account + "-token"), null);
    }

    @Test
    public void aVoiceCallToAFriendRingsAndEndsAsNotAnswered() {
        Application app = RuntimeEnvironment.getApplication();
        // What earlier tests may have left in the call kit: calls allowed, none going on.
        AVChatKitApp.setReady(true);
        AVChatProfile.getInstance().setAVChatting(false);
        login("call-bob");
        login("call-alice");
        MessengerApp.setAccount("call-alice");
        UIKitImpl.setAccount("call-alice");
        ContactConfig.currentAccount = "call-alice";
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData("call-bob", VerifyType.DIRECT_ADD, ""));
        FriendDataCache.getInstance().clear();
        FriendDataCache.getInstance().buildFriendCache();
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
        assertEquals(AVChatActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(AVChatProfile.getInstance().isAVChatting());
        ActivityController<AVChatActivity> controller = Robolectric.buildActivity(AVChatActivity.class, started).setup();
        AVChatActivity call = controller.get();
        assertEquals(call.getString(R.string.avchat_record_audio),
                ((TextView) call.findViewById(R.id.avchat_type)).getText().toString());

        ShadowLooper.idleMainLooper(AVChatActivity.RING_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        assertEquals(call.getString(R.string.avchat_no_pick_up),
                ((TextView) call.findViewById(R.id.avchat_state)).getText().toString());
        assertTrue(call.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(AVChatProfile.getInstance().isAVChatting());
        assertFalse(CallPresenter.getInstance().getCallList().hasActiveCall());
        profileController.pause().stop().destroy();
        contactsController.pause().stop().destroy();
    }
}
