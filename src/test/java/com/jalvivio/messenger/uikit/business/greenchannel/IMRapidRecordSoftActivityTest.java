/*
 * Drives quick capture end to end under Robolectric. Each test signs up two users, logs in as one
 * and adds the other as a friend. It then switches on the floating ball from chat settings and
 * takes the ball as the newest view the window manager holds. tapBall sends a tap to the ball,
 * builds the activity from the intent that the tap started and checks that it is recording.
 * recognise feeds the recorder a final result directly through its RecognizerListener side, and
 * what was sent is found through the recent contacts list. tearDown closes the ball's result and
 * logs out.
 */
package com.jalvivio.messenger.uikit.business.greenchannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.draberen.flashim.AppUser;
import com.draberen.flashim.main.activity.ChatSettingsActivity;
import com.draberen.flashim.main.activity.ShortcutMessageSettingActivity;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.jalvivio.libcommonutil.util.ThrottleUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.pick.adapter.ContactPickAdapter;
import com.jalvivio.messenger.uikit.business.greenchannel.floating.RapidButton;
import com.jalvivio.messenger.uikit.business.greenchannel.record.FlashBubbleSpeechController;
import com.jalvivio.messenger.uikit.business.session.helper.MessageExtKeys;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Quick capture (job 34): a tap on the floating ball opens the capture screen recording, the
 * recognised text shows over a picker that lists the user's friends, and a tap on a friend sends
 * them the recording with its text; an empty result sends nothing and the screen closes. The test
 * stands in for the recognition cloud and hands the recorder its result.
 */
@RunWith(RobolectricTestRunner.class)
public class IMRapidRecordSoftActivityTest {
    private Application app;
    private String bob;
    private View ball;
    /**
     * A static counter shared by every test in the class, so that each test gets its own pair of
     * phone numbers.
     */
    private static int tests;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // new numbers for each test: the server stand-in keeps its accounts
        String alice = "+86139555507" + (11 + 2 * tests);
        // bob keeps the account id that signUp returns, and the picker rows and recent contacts
        // are later matched against it.
        bob = AppUser.signUp("+86139555507" + (10 + 2 * tests++), "Bob");
        AppUser.signUp(alice, "Alice");
        AppUser.logIn(alice);
        // DIRECT_ADD makes Bob a friend with no verification step, so he is listed in the picker.
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(bob, VerifyType.DIRECT_ADD, ""));
        // The chat settings' quick capture row, then its floating ball.
        AppUser.open(ChatSettingsActivity.class, new Intent(app, ChatSettingsActivity.class))
                .findViewById(R.id.setting_item_shortcut_panel).performClick();
        AppUser.next(ShortcutMessageSettingActivity.class).findViewById(R.id.shortcut_message_ball_layout).performClick();
        // The ball is taken to be the last view added to the window manager, so the ball layout
        // click above must already have added it.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        ball = windows.get(windows.size() - 1);
        // a tap within 300 ms of an earlier test's tap would be dropped as a double tap
        Field last = ThrottleUtil.class.getDeclaredField("lastTimeMillis");
        last.setAccessible(true);
        // The target is null because the field is static, and zero puts the last tap at the
        // clock's origin, so the next tap falls far outside the throttle window.
        last.setLong(null, 0L);
    }

    @After
    public void tearDown() {
        // RapidButton.getInstance returns the same object in every test, so its result is closed
        // here before logging out.
        RapidButton.getInstance().onResultClosed(null);
        AppUser.logOut();
    }

    /** The user taps the floating ball; the capture screen it opens starts recording. */
    private IMRapidRecordSoftActivity tapBall() throws Exception {
        // Both events share one down time, and the up comes 50 ms later, well short of a long
        // press, so the ball sees a tap rather than a hold.
        long now = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 0, 0, 0));
        // Under Robolectric the tap only records an intent, so the activity is built from it and
        // gets the extras the ball set.
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        IMRapidRecordSoftActivity activity =
                Robolectric.buildActivity(IMRapidRecordSoftActivity.class, intent).setup().get();
        // Idling runs the start-up work the screen posted before the recording state is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertTrue(recorder(activity).isRecording());
        return activity;
    }

    private static FlashBubbleSpeechController recorder(IMRapidRecordSoftActivity activity) throws Exception {
        // recorder is a private field and is read by reflection, so renaming it makes this throw
        // NoSuchFieldException.
        Field field = IMRapidRecordSoftActivity.class.getDeclaredField("recorder");
        field.setAccessible(true);
        return (FlashBubbleSpeechController) field.get(activity);
    }

    /** A last result in the shape the app's result parser reads. */
    private static void recognise(IMRapidRecordSoftActivity activity, String text) throws Exception {
        ((RecognizerListener) recorder(activity)).onResult(new RecognizerResult("{\"\":[{\"\":[{\"\":\"" + text + "\"}]}]}"), true);
        // One second of main-looper time lets the screen act on the final result, which the call
        // above passes with the last-result flag true.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static RecentContact recentOf(String account) {
        // A null list is treated as empty, so recentOf returns null when there is no conversation
        // with the account yet.
        List<RecentContact> list = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
        for (RecentContact r : list == null ? new ArrayList<RecentContact>() : list) {
            if (account.equals(r.getContactId())) {
                return r;
            }
        }
        // The empty-recognition test depends on this null to show that nothing was sent.
        return null;
    }

    @Test
    public void tappedBallRecordsAndTheTextGoesToThePickedFriend() throws Exception {
        IMRapidRecordSoftActivity activity = tapBall();
        recognise(activity, "call me at noon");

        View picker = activity.getRootView().findViewById(R.id.contact_select_view);
        assertEquals(View.VISIBLE, picker.getVisibility());
        // The friend list is the recycler inside the picker's right-hand pane.
        RecyclerView friends = picker.findViewById(R.id.pick_contact_right).findViewById(R.id.recycler_view);
        List<ContactItem> rows = ((ContactPickAdapter) friends.getAdapter()).getData();
        // -1 means not found; if the account appears twice, the last match wins.
        int position = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (bob.equals(rows.get(i).getContactId())) {
                position = i;
            }
        }
        assertTrue("the picker lists the friend", position >= 0);
        View row = friends.findViewHolderForAdapterPosition(position).itemView;
        // The row's left and top are relative to its parent, the recycler, so this is the row's
        // centre in the coordinates the recycler's touch events use.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        friends.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        friends.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // One second of looper time lets the send and the screen's closing finish.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The last message id of Bob's recent contact is looked up by uuid to read the message
        // that was actually sent.
        IMMessage sent = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(
                Collections.singletonList(recentOf(bob).getRecentMessageId())).get(0);
        // the default bubble (mix) sends the recording with its recognised text
        assertEquals(MsgTypeEnum.audio, sent.getMsgType());
        // The recognised text travels in the message's remote extension under KEY_TEXT, beside the
        // audio.
        assertEquals("call me at noon", sent.getRemoteExtension().get(MessageExtKeys.KEY_TEXT));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screenTurningOffAfterALongPressLetGoEarlyClosesWithoutRecording() throws Exception {
        // The ball is held past the long press, which opens the capture screen, and let go before
        // that screen is up; then the screen of the phone goes off.
        long now = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // One second of idling passes the long-press timeout while the finger is still down, so
        // the ball treats this as a held press.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The up event is dated 1000 ms after the down event, which matches the time idled.
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 0, 0, 0));
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        IMRapidRecordSoftActivity activity =
                Robolectric.buildActivity(IMRapidRecordSoftActivity.class, intent).setup().get();
        // The screen-off broadcast goes through the application, and idling delivers it to any
        // receiver the screen registered.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        // A null recorder shows that recording never began.
        assertEquals(null, recorder(activity));
    }

    @Test
    public void emptyRecognitionSendsNothingAndCloses() throws Exception {
        IMRapidRecordSoftActivity activity = tapBall();
        recognise(activity, "");

        assertTrue(activity.isFinishing());
        // No recent contact for Bob shows that no message reached him.
        assertEquals(null, recentOf(bob));
    }
}
