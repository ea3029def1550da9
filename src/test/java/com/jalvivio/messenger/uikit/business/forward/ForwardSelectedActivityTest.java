package com.jalvivio.messenger.uikit.business.forward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.im.api.ApiResult;
import com.im.api.team.TeamCreateResult;
import com.jalvivio.messenger.contact.cache.FriendDataCache;
import com.jalvivio.messenger.contact.net.ContactConfig;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.pick.adapter.ContactPickAdapter;
import com.jalvivio.messenger.uikit.business.contact.selector.activity.IMContactSelectActivity;
import com.jalvivio.messenger.uikit.business.team.helper.TeamCreator;
import com.jalvivio.messenger.uikit.business.team.helper.TeamCreatorTest;
import com.jalvivio.messenger.uikit.common.fragment.TFragmentTest;
import com.jalvivio.libcommonutil.util.ThrottleUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Job 18: a sent message forwarded from the chat's forward entry: the picker lists the recent
 * session, a friend tapped in the contact picker, the forward screen's preview confirmed, and the friend has it.
 * With a team among the chats, the picker lists the team too, and the message forwarded to it reaches the team.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForwardSelectedActivityTest {

    @After
    public void runFramesAgain() {
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void aMessageForwardedToAPickedFriendAndTeamReachesBoth() {
        TeamCreatorTest.login("fs-bob", "Bob");
        TeamCreatorTest.login("fs-cid", "Cid");
        MsgService cid = NIMClient.getService(MsgService.class);
        TeamCreatorTest.login("fs-ann", "Ann");
        ContactConfig.currentAccount = "fs-ann";
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData("fs-cid", VerifyType.DIRECT_ADD, ""));
        FriendDataCache.getInstance().clear();
        FriendDataCache.getInstance().buildFriendCache();
        IMMessage sent = MessageBuilder.createTextMessage("fs-bob", SessionTypeEnum.P2P, "the plan");
        NIMClient.getService(MsgService.class).sendMessage(sent, false);
        Activity chat = Robolectric.buildActivity(TFragmentTest.HostActivity.class).setup().get();
        // a team of the three, in Ann's chats
        AtomicReference<ApiResult<TeamCreateResult>> created = new AtomicReference<>();
        TeamCreator.createAdvancedTeam(chat, Arrays.asList("fs-bob", "fs-cid"), created::set);
        ShadowLooper.idleMainLooper();
        String team = created.get().getData().getTeam().getId();

        forward(chat, sent, "fs-cid");
        forward(chat, sent, team);

        assertEquals("the plan", contentOf(cid.queryRecentContactsBlock(), "fs-ann"));
        assertEquals("the plan", contentOf(cid.queryRecentContactsBlock(), team));
    }

    /** From the chat's forward menu item: taps the contact's row in the picker and confirms the forward screen's preview. */
    private static void forward(Activity chat, IMMessage sent, String contact) {
        ForwardMessageHelper.forwardMessageUuids(chat, new ArrayList<>(Collections.singletonList(sent.getUuid())));
        Intent pick = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The picker's keyboard listener lays it out again on every layout: frames run one at a time.
        ShadowChoreographer.setPaused(true);
        IMContactSelectActivity picker = Robolectric.buildActivity(IMContactSelectActivity.class, pick).setup().get();
        RecyclerView friendList = picker.findViewById(R.id.pick_contact_right).findViewById(R.id.recycler_view);
        RecyclerView recentList = picker.findViewById(R.id.pick_contact_left).findViewById(R.id.recycler_view);
        long end = System.currentTimeMillis() + 5000;
        while ((rowOf(friendList, contact) < 0 || rowOf(recentList, "fs-bob") < 0) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        // the left pane lists the recent sessions: the chat with Bob
        assertTrue(rowOf(recentList, "fs-bob") >= 0);
        // a tap within 300 ms of an earlier one (another test's) is dropped as a double tap
        ReflectionHelpers.setStaticField(ThrottleUtil.class, "lastTimeMillis", 0L);
        tap(friendList, contact);
        ShadowLooper.idleMainLooper();

        Intent forward = Shadows.shadowOf(picker).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(ForwardSelectedActivity.class, forward).setup().get();
        ShadowLooper.idleMainLooper();
        Dialog preview = ShadowDialog.getLatestDialog();
        // the builder puts its "negative" ok button in the positive slot
        preview.findViewById(R.id.bullet_positive_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
    }

    private static String contentOf(List<RecentContact> rows, String contact) {
        for (RecentContact row : rows) {
            if (contact.equals(row.getContactId())) {
                return row.getContent();
            }
        }
        return null;
    }

    private static int rowOf(RecyclerView list, String account) {
        int i = 0;
        for (Object item : ((ContactPickAdapter) list.getAdapter()).getData()) {
            if (account.equals(((ContactItem) item).getContactId())) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /** A finger's tap on the account's row, as the list's touch listener reads it. */
    private static void tap(RecyclerView list, String account) {
        View row = list.findViewHolderForAdapterPosition(rowOf(list, account)).itemView;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + action * 50,
                    action, (row.getLeft() + row.getRight()) / 2f, (row.getTop() + row.getBottom()) / 2f, 0));
        }
    }
}
