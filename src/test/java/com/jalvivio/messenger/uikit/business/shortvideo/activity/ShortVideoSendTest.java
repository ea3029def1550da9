/*
 * Checks, under Robolectric, that a video recorded on the short-video screen reaches a P2P chat as
 * a video message. The test sets up the app's contexts, registers two accounts on a local NIM
 * server and makes them friends. It then opens the chat, taps the video button and builds the
 * recording screen from the intent the chat started for a result. Next it holds the record button,
 * glides up, waits for the screen to finish and feeds its result back into the chat.
 * FileWritingMediaRecorder, installed through @Config, leaves a file at the recorder's output path
 * on each start, which the screen later moves into the sent file. tearDown destroys both
 * activities, releases the contact store and clears the sticky record-button events so a later
 * test does not receive them.
 */
package com.jalvivio.messenger.uikit.business.shortvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.jalvivio.libcommonutil.AppContextHolder;
import com.jalvivio.messenger.MessengerApp;
import com.jalvivio.messenger.contact.cache.FriendDataCache;
import com.jalvivio.messenger.contact.net.ContactConfig;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.ContactStore;
import com.jalvivio.messenger.uikit.business.session.activity.P2PMessageActivity;
import com.jalvivio.messenger.uikit.business.session.event.VideoGlideToSendEvent;
import com.jalvivio.messenger.uikit.business.session.event.VideoRecordCancelEvent;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.netease.nimlib.local.NimServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

/**
 * Job 14: the chat's video button opens the short-video screen, a held record button records a
 * part, and gliding up sends it; the chat sends the video to the session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShortVideoSendTest.FileWritingMediaRecorder.class)
public class ShortVideoSendTest {

    /**
     * Robolectric's MediaRecorder writes no frames: this one leaves a small file where the
     * recorder was told to write, as the device's recorder would.
     */
    @Implements(MediaRecorder.class)
    public static class FileWritingMediaRecorder extends ShadowMediaRecorder {
        /**
         * Runs the shadow's own start first so its recording state is kept, then leaves a small
         * file at the output path.
         */
        @Implementation
        @Override
        protected void start() {
            super.start();
            try {
                Files.write(Paths.get(getOutputPath()), new byte[] {0, 0, 0, 8, 'f', 't', 'y', 'p'});
            } catch (IOException e) {
                // Rethrown unchecked because start declares no IOException, so a failed write
                // fails the test.
                throw new UncheckedIOException(e);
            }
        }
    }

    /**
     * Kept as fields so tearDown can destroy whichever activities were built, even after a failed
     * assertion.
     */
    private ActivityController<P2PMessageActivity> chatController;
    private ActivityController<ShortVideoActivity> pageController;

    /**
     * Registers the account on the local server and configures the client as that account. The
     * last call decides the current account, so sv-alice is logged in after sv-bob.
     */
    private static void login(String account) {
        NimServer.get().register(account, account + "-token");
        NIMClient.config(RuntimeEnvironment.getApplication(), new LoginInfo(account, account + "-token"), null);
    }

    /**
     * One touch at a point one pixel inside the view's top-left corner, moved vertically by dy. A
     * negative dy puts the point above the view, which is how the glide up is simulated.
     */
    private static void touch(View view, int action, float dy) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + 1, at[1] + 1 + dy, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aHeldRecordingGlidedUpIsSentToTheChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAPPContext(app);
        MessengerApp.setContext(app);
        MessengerApp.setAccount("sv-alice");
        // The kit is initialized before the expression database and the session helper, and the
        // account is set on both MessengerApp and UIKitImpl so each sees sv-alice.
        UIKitImpl.init(app, null);
        com.jalvivio.messenger.uikit.business.session.expression.ExpressionDatabase.init(app);
        UIKitImpl.setAccount("sv-alice");
        com.draberen.flashim.session.SessionHelper.init();
        // As NimApplication does: a resumed chat clears its contact's unread mark there.
        ContactStore.getInstance().init(app);
        login("sv-bob");
        login("sv-alice");
        // The contact side reads its current account from here, so it must match the logged-in
        // user.
        ContactConfig.currentAccount = "sv-alice";
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData("sv-bob", VerifyType.DIRECT_ADD, ""));
        // Cleared and rebuilt after the friend is added, so the cache includes sv-bob when the
        // chat opens.
        FriendDataCache.getInstance().clear();
        FriendDataCache.getInstance().buildFriendCache();
        // Reuses the record-parts test's camera and free-storage set-up.
        ShortVideoRecordPartsTest.backCameraAndRoom();

        UIKitImpl.startChat(app, "sv-bob");
        // Robolectric only records the started intent, so the chat activity is built from it here.
        chatController = Robolectric.buildActivity(P2PMessageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        P2PMessageActivity chat = chatController.get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = chat.findViewById(R.id.messageListView);
        // Item count before sending; the final check expects exactly one more.
        int shown = list.getAdapter().getItemCount();

        // A tap on the chat's video button opens the recording screen for a result.
        View videoButton = chat.findViewById(R.id.video_button);
        assertEquals(View.VISIBLE, videoButton.getVisibility());
        touch(videoButton, MotionEvent.ACTION_DOWN, 0);
        // A down followed by an up at the same point counts as a tap.
        touch(videoButton, MotionEvent.ACTION_UP, 0);
        ShadowLooper.idleMainLooper();
        // (The chat's own start is still on the list of started activities.)
        ShadowActivity.IntentForResult opened = shadowOf(chat).getNextStartedActivityForResult();
        // Each call consumes one recorded start, so the loop skips the chat's own start and any
        // other until the short-video screen's intent is found, or none is left.
        while (opened != null && !ShortVideoActivity.class.getName().equals(opened.intent.getComponent().getClassName())) {
            opened = shadowOf(chat).getNextStartedActivityForResult();
        }
        assertNotNull(opened);

        pageController = Robolectric.buildActivity(ShortVideoActivity.class, opened.intent).setup();
        ShortVideoActivity page = pageController.get();
        // Lets 300 ms of main-looper time pass so the screen's posted and delayed start-up tasks
        // run before it is used.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // Nothing recorded yet: below the minimum length, done is off.
        assertFalse(page.findViewById(R.id.video_done_btn).isEnabled());

        // Holding the record button records a part; gliding up releases it to send.
        View record = page.findViewById(R.id.fake_video_button);
        touch(record, MotionEvent.ACTION_DOWN, 0);
        // 3000 ms of looper time pass with the button held; this simulated time is the part's
        // length.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        touch(record, MotionEvent.ACTION_MOVE, -600);
        // A move and a release 600 px above the first touch count as gliding up, which releases
        // the part for sending.
        touch(record, MotionEvent.ACTION_UP, -600);
        // The part is moved to the sent file on a worker thread.
        for (int i = 0; i < 500 && !page.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        // The result intent's data points at a video file that exists on disk.
        assertTrue(new File(result.getData().getPath()).isFile());

        // Hands the screen's result to the chat as the answer to the same request intent.
        shadowOf(chat).receiveResult(opened.intent, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();
        assertEquals(shown + 1, list.getAdapter().getItemCount());
        RecentContact recent = null;
        // Only the session with sv-bob matters; if several match, the last one wins.
        for (RecentContact r : NIMClient.getService(MsgService.class).queryRecentContactsBlock()) {
            if ("sv-bob".equals(r.getContactId())) {
                recent = r;
            }
        }
        assertNotNull(recent);
        // The session's latest message is a video, so the chat sent the recording as a video
        // message.
        assertEquals(MsgTypeEnum.video, recent.getMsgType());
    }

    @After
    public void tearDown() {
        // The screen is torn down before the chat that opened it.
        if (pageController != null) {
            pageController.pause().stop().destroy();
        }
        if (chatController != null) {
            chatController.pause().stop().destroy();
        }
        // Undoes ContactStore.init from the test, since the store is a shared instance.
        ContactStore.getInstance().release();
        // The record button's last release is posted sticky for the next recording.
        EventBus.getDefault().removeStickyEvent(VideoRecordCancelEvent.class);
        EventBus.getDefault().removeStickyEvent(VideoGlideToSendEvent.class);
    }
}
