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
import com.im.api.ImApi;
import com.im.api.team.TeamCreateResult;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.pick.adapter.ContactPickAdapter;
import com.jalvivio.messenger.uikit.business.contact.selector.activity.IMContactSelectActivity;
import com.jalvivio.messenger.uikit.business.team.helper.TeamCreator;
import com.jalvivio.messenger.uikit.business.todo.ChatMenuSteps;
import com.jalvivio.messenger.uikit.common.fragment.TFragmentTest;
import com.jalvivio.libcommonutil.util.ThrottleUtil;
import com.netease.nimlib.local.Client;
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
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Job 18: a sent message forwarded from its long-press menu in the chat: the picker lists the
 * user's chats, among them a team, a friend's row tapped, the forward screen's preview confirmed,
 * and the friend has it; then again to the team's row, and the team has it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForwardSelectedActivityTest {
    private String team;

    /** ImApi's team manager keeps the TeamService of the first IM session it meets: a later test's session needs its own. */
    @After
    public void tearDown() {
        ShadowChoreographer.setPaused(false);
        ChatMenuSteps.signOut();
        ReflectionHelpers.setField(ReflectionHelpers.getField(ImApi.getInstance(), "teamManager"), "teamService", null);
    }

    @Test
    public void aMessageForwardedToAPickedFriendAndTeamReachesBoth() {
        NimServer.get().register("fw-cid", "fw-cid-token");
        String me = ChatMenuSteps.signInWithFriend("13911118501", "fw-bob");
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData("fw-cid", VerifyType.DIRECT_ADD, ""));
        Client cid = new Client();
        cid.login(new LoginInfo("fw-cid", "fw-cid-token"));
        // a team of the three, in the user's chats
        AtomicReference<ApiResult<TeamCreateResult>> created = new AtomicReference<>();
        TeamCreator.createAdvancedTeam(Robolectric.buildActivity(TFragmentTest.HostActivity.class).setup().get(),
                Arrays.asList("fw-bob", "fw-cid"), created::set);
        ShadowLooper.idleMainLooper();
        team = created.get().getData().getTeam().getId();

        ChatMenuSteps.sendAndPickFromMenu("fw-bob", "the plan", R.string.forward);
        forwardTo("fw-cid");
        ChatMenuSteps.sendAndPickFromMenu("fw-bob", "the time", R.string.forward);
        forwardTo(team);

        List<RecentContact> chats = cid.getService(MsgService.class).queryRecentContactsBlock();
        assertEquals("the plan", contentOf(chats, me));
        assertEquals("the time", contentOf(chats, team));
        cid.logout();
    }

    /** In the picker the forward entry opened: taps the contact's row and confirms the forward screen's preview. */
    private void forwardTo(String contact) {
        Intent pick = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The picker's keyboard listener lays it out again on every layout: frames run one at a time.
        ShadowChoreographer.setPaused(true);
        IMContactSelectActivity picker = Robolectric.buildActivity(IMContactSelectActivity.class, pick).setup().get();
        RecyclerView friendList = picker.findViewById(R.id.pick_contact_right).findViewById(R.id.recycler_view);
        RecyclerView recentList = picker.findViewById(R.id.pick_contact_left).findViewById(R.id.recycler_view);
        long end = System.currentTimeMillis() + 5000;
        while ((rowOf(friendList, contact) < 0 || rowOf(recentList, team) < 0) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        // the left pane lists the user's chats: the team's among them
        assertTrue(rowOf(recentList, team) >= 0);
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
        // frames run freely again, the one left pending too, for the chat opened next
        ShadowChoreographer.setPaused(false);
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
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
