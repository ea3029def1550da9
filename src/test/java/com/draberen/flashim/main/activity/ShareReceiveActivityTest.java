package com.draberen.flashim.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draberen.flashim.AppAccountStore;
import com.jalvivio.libcommonutil.util.ThrottleUtil;
import com.jalvivio.messenger.contact.cache.FriendDataCache;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.pick.adapter.ContactPickAdapter;
import com.jalvivio.messenger.uikit.business.contact.selector.activity.IMContactSelectActivity;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.netease.nimlib.local.NimServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import org.robolectric.android.controller.ActivityController;
import java.util.concurrent.TimeUnit;

/**
 * Job 38 (share in): another app sends a text (ACTION_SEND, text/plain); the app's share screen
 * opens the contact picker, the user taps a friend and confirms, and the text reaches that chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareReceiveActivityTest {

    /** The picker left open would lay itself out on every frame of the next test classes too. */
    private ActivityController<IMContactSelectActivity> pickerScreen;

    private static void login(String account) {
        NimServer.get().register(account, account + "-token");
        NIMClient.config(RuntimeEnvironment.getApplication(), new LoginInfo(account, account + "-token"), null);
    }

    /** The picker relays out on every layout (its keyboard listener): frames are run one at a time. */
    static void frames(int count) {
        for (int i = 0; i < count; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    @After
    public void tearDown() {
        if (pickerScreen != null) {
            pickerScreen.pause().stop().destroy();
        }
        ShadowChoreographer.setPaused(false);
        AppAccountStore.clearAccount();
    }

    @Test
    public void sharedTextReachesThePickedFriend() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // What NimApplication.attachBaseContext publishes first, as the app's start does.
        com.jalvivio.messenger.MessengerApp.setContext(app);
        com.jalvivio.libcommonutil.AppContextHolder.setAPPContext(app);
        UIKitImpl.init(app, null);
        login("sh-bob");
        MsgService bob = NIMClient.getService(MsgService.class);
        login("sh-ann");
        AppAccountStore.setContext(app);
        AppAccountStore.setAccount("sh-ann");
        UIKitImpl.setAccount("sh-ann");
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData("sh-bob", VerifyType.DIRECT_ADD, ""));
        FriendDataCache.getInstance().clear();
        // a tap within 300 ms of an earlier test's tap would be dropped as a double tap
        Field last = ThrottleUtil.class.getDeclaredField("lastTimeMillis");
        last.setAccessible(true);
        last.setLong(null, 0L);

        // Another app's share: the system resolves it to the activity the manifest declares for it.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "look at this");
        List<ResolveInfo> targets = app.getPackageManager().queryIntentActivities(send, 0);
        assertEquals(1, targets.size());
        send.setClassName(app, targets.get(0).activityInfo.name);
        Activity share = Robolectric.buildActivity(
                Class.forName(targets.get(0).activityInfo.name).asSubclass(Activity.class), send).setup().get();

        ShadowActivity.IntentForResult pick = shadowOf(share).getNextStartedActivityForResult();
        ShadowChoreographer.setPaused(true);
        pickerScreen = Robolectric.buildActivity(IMContactSelectActivity.class, pick.intent).setup();
        IMContactSelectActivity picker = pickerScreen.get();
        frames(3);

        tapRow((ViewGroup) picker.findViewById(R.id.pick_contact_right).findViewById(R.id.recycler_view), "sh-bob");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        clickText(confirm.getWindow().getDecorView(), app.getString(R.string.ok));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        shadowOf(share).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ShadowLooper.idleMainLooper();

        RecentContact row = bob.queryRecentContactsBlock().get(0);
        assertEquals("sh-ann", row.getContactId());
        assertEquals("look at this", row.getContent());
    }

    /**
     * A finger's tap on the row that shows the account, once the picker has it laid out: its
     * lists load off the main thread (an AsyncTask), so frames run until the row is there.
     */
    static void tapRow(ViewGroup list, String account) throws InterruptedException {
        RecyclerView recycler = (RecyclerView) list;
        RecyclerView.ViewHolder holder = null;
        for (int i = 0; i < 300 && (holder = holder(recycler, account)) == null; i++) {
            Thread.sleep(20);
            frames(1);
        }
        assertNotNull("no row for " + account + " in the picker", holder);
        View row = holder.itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        recycler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        recycler.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The laid-out row of the account, null while the list has none. */
    private static RecyclerView.ViewHolder holder(RecyclerView recycler, String account) {
        List<ContactItem> rows = ((ContactPickAdapter) recycler.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (account.equals(rows.get(i).getContactId())) {
                return recycler.findViewHolderForAdapterPosition(i);
            }
        }
        return null;
    }

    static void clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.hasOnClickListeners()) {
            view.performClick();
            ShadowLooper.idleMainLooper();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
