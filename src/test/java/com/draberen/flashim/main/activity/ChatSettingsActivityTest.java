/*
 * Tests switches of the chat settings screen under Robolectric, using a local IM server and the
 * saved login user. The first case logs two accounts in, makes them friends and turns
 * send-by-Enter on. It then opens a chat with the friend and checks that Enter adds one message
 * and empties the input. The second case clears the in-process server property so the
 * auto-add-friend update fails, and waits for the switch to come back on. The third checks that a
 * long press released in place leaves a switch as it was. A switch settles only as frames are
 * drawn, so the cases draw the decor view into a bitmap while advancing the main looper in 16 ms
 * steps.
 */
package com.draberen.flashim.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.jalvivio.messenger.MessengerApp;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.contact.cache.FriendDataCache;
import com.jalvivio.messenger.contact.net.ContactConfig;
import com.jalvivio.messenger.uikit.business.session.activity.P2PMessageActivity;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.draberen.libstyle.settingitem.ListContentItemSwitch;
import com.netease.nimlib.local.NimServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import smartisan.cloud.im.AppContext;
import smartisan.cloud.im.LocalAccountManager;
import smartisan.cloud.im.account.GrpcClientManager;
import smartisan.cloud.im.bean.FlashUserInfo;

/**
 * Job 36 (settings), 'send by Enter': switched on in the chat settings, the chat's input panel
 * sends the typed text on the Enter key and keeps its send button hidden.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatSettingsActivityTest {

    /**
     * Registers the account and its token on the local IM server, then configures the client with
     * the same credentials. The case calls this for se-bob and then for se-alice, so the client is
     * configured last with se-alice, the account used for the rest of the case.
     */
    private static void login(String account) {
        NimServer.get().register(account, account + "-token");
        NIMClient.config(RuntimeEnvironment.getApplication(), new LoginInfo(account, account + "-token"), null);
    }

    @After
    public void tearDown() {
        // Clears the saved login user after every case, so a user saved by one case does not carry
        // into the next.
        LocalAccountManager.getInstance().clearLoginUser();
    }

    @Test
    public void sendByEnterSwitchedOnMakesTheChatSendOnEnter() {
        Application app = RuntimeEnvironment.getApplication();
        // Every context holder and the UI kit are pointed at the test application before any
        // screen is built.
        com.jalvivio.libcommonutil.AppContextHolder.setAPPContext(app);
        AppContext.init(app);
        MessengerApp.setContext(app);
        MessengerApp.setAccount("se-alice");
        UIKitImpl.init(app, null);
        com.jalvivio.messenger.uikit.business.session.expression.ExpressionDatabase.init(app);
        UIKitImpl.setAccount("se-alice");
        com.draberen.flashim.session.SessionHelper.init();
        FlashUserInfo me = new FlashUserInfo();
        me.setAccount("se-alice");
        LocalAccountManager.getInstance().saveLoginUser(me);
        login("se-bob");
        login("se-alice");
        // ContactConfig keeps its own current account, which is set to the same account as the UI
        // kit and the client.
        ContactConfig.currentAccount = "se-alice";
        // A direct add makes se-bob a friend without a verification step. The friend cache is then
        // cleared and rebuilt so that it includes him.
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData("se-bob", VerifyType.DIRECT_ADD, ""));
        FriendDataCache.getInstance().clear();
        FriendDataCache.getInstance().buildFriendCache();

        ChatSettingsActivity settings = Robolectric.buildActivity(ChatSettingsActivity.class).setup().get();
        ListContentItemSwitch sendByEnter = settings.findViewById(R.id.switch_send_by_enter);
        sendByEnter.getSwitch().performClick();
        // The switch slides its thumb one step a drawn frame and commits at the end: draw the frames.
        View screen = settings.getWindow().getDecorView();
        // A bitmap the size of the decor view gives draw a canvas to paint into. Its pixels are
        // never read.
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // Draws at most 100 frames of 16 ms each, about 1.6 s of main-looper time, and stops as
        // soon as the switch reads checked.
        for (int i = 0; i < 100 && !sendByEnter.isChecked(); i++) {
            screen.draw(frame);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        settings.finish();

        UIKitImpl.startChat(app, "se-bob");
        // startChat was given the application context, so its intent is read from the
        // application's shadow.
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        EditText edit = chat.findViewById(R.id.editTextMessage);
        RecyclerView list = chat.findViewById(R.id.messageListView);
        // The row count before sending: for example 0 rows before and 1 after, because Enter must
        // add exactly one message.
        int shown = list.getAdapter().getItemCount();

        edit.setText("sent by enter");
        ShadowLooper.idleMainLooper();
        // With send-by-Enter on, typed text must not bring up the send button.
        assertNotEquals(View.VISIBLE, chat.findViewById(R.id.buttonSendMessage).getVisibility());
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Idling the main looper runs the work the key press queued before the row count is read.
        ShadowLooper.idleMainLooper();

        assertEquals(shown + 1, list.getAdapter().getItemCount());
        assertEquals("", edit.getText().toString());
    }

    @Test
    public void autoAddFriendTurnedOffIsShownOnAgainWhenTheServerRefuses() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        com.jalvivio.libcommonutil.AppContextHolder.setAPPContext(app);
        AppContext.init(app);
        MessengerApp.setContext(app);
        FlashUserInfo me = new FlashUserInfo();
        me.setAccount("se-carol");
        // Auto-add is saved as 1, so the switch starts checked and the click turns it off.
        me.setAutoAddFriend(1);
        LocalAccountManager.getInstance().saveLoginUser(me);

        // No server can be reached, so the update fails.
        String server = System.clearProperty(GrpcClientManager.PROP_IN_PROCESS);
        try {
            ChatSettingsActivity settings = Robolectric.buildActivity(ChatSettingsActivity.class).setup().get();
            ListContentItemSwitch autoAdd = settings.findViewById(R.id.switch_auto_add_friend);
            autoAdd.getSwitch().performClick();
            // The update goes out once the thumb has slid off; the failure comes back later.
            View screen = settings.getWindow().getDecorView();
            Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
            // The first loop draws frames until the switch reads unchecked, at most 100 of them.
            for (int i = 0; i < 100 && autoAdd.isChecked(); i++) {
                screen.draw(frame);
                ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            }
            // The second loop sleeps for real, 20 ms at a time and up to 250 times (about 5 s),
            // because the failure arrives from off the main thread. Each pass idles the looper to
            // run what it posted.
            for (int i = 0; i < 250 && !autoAdd.isChecked(); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }

            assertTrue(autoAdd.isChecked());
            settings.finish();
        } finally {
            if (server != null) {
                System.setProperty(GrpcClientManager.PROP_IN_PROCESS, server);
            }
        }
    }

    @Test
    public void aSwitchPressedLongWithoutMovingKeepsItsState() {
        Application app = RuntimeEnvironment.getApplication();
        com.jalvivio.libcommonutil.AppContextHolder.setAPPContext(app);
        AppContext.init(app);
        MessengerApp.setContext(app);
        ChatSettingsActivity settings = Robolectric.buildActivity(ChatSettingsActivity.class).setup().get();
        ListContentItemSwitch sendByEnter = settings.findViewById(R.id.switch_send_by_enter);
        View screen = settings.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // Turns the switch on first, so the long press that follows has a checked state to keep.
        sendByEnter.getSwitch().performClick();
        for (int i = 0; i < 100 && !sendByEnter.isChecked(); i++) {
            screen.draw(frame);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        assertTrue(sendByEnter.isChecked());

        // held half a second and let go where it was pressed
        View thumb = sendByEnter.getSwitch();
        long down = SystemClock.uptimeMillis();
        // Down and up use the same point (10, 10) in the switch's coordinates and the same down
        // time. The up comes 500 ms later with no movement in between.
        thumb.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        thumb.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_UP, 10, 10, 0));
        // Draws all 100 frames without stopping early, so that any slide has time to finish before
        // the state is read.
        for (int i = 0; i < 100; i++) {
            screen.draw(frame);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        assertTrue(sendByEnter.isChecked());
    }
}
