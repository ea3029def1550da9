package com.jalvivio.messenger.uikit.business.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.draberen.flashim.AppUser;
import com.im.api.ApiResult;
import com.im.api.team.TeamCreateResult;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.activity.TeamMessageActivity;
import com.jalvivio.messenger.uikit.business.team.helper.TeamCreator;
import com.jalvivio.messenger.uikit.business.team.helper.TeamCreatorTest;
import com.jalvivio.messenger.uikit.common.fragment.TFragmentTest;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/** Job 9: a text typed in a team chat, opened as the program opens it, reaches the team's recent contact. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TeamTextChatTest {

    /**
     * ImApi's team manager keeps the TeamService of the first IM session it meets (one a process in
     * the app); each login here starts a new session, so an earlier test class's session would
     * create the team under its account. Forget it before and after.
     */
    @Before
    @After
    public void forgetCachedTeamService() {
        ReflectionHelpers.setField(ReflectionHelpers.getField(com.im.api.ImApi.getInstance(), "teamManager"), "teamService", null);
    }

    /** A team of Alice and Bob, created and its chat opened as the program opens it, logged in as Alice. */
    private static TeamMessageActivity openTeamChat() {
        Application app = RuntimeEnvironment.getApplication();
        com.jalvivio.messenger.MessengerApp.setContext(app);
        smartisan.cloud.im.AppContext.init(app);
        UIKitImpl.init(app, null);
        com.jalvivio.messenger.uikit.business.session.expression.ExpressionDatabase.init(app);
        TeamCreatorTest.login("tt-bob", "Bob");
        TeamCreatorTest.login("tt-alice", "Alice");
        com.jalvivio.messenger.MessengerApp.setAccount("tt-alice");
        com.draberen.flashim.session.SessionHelper.init();
        Activity host = Robolectric.buildActivity(TFragmentTest.HostActivity.class).setup().get();
        AtomicReference<ApiResult<TeamCreateResult>> created = new AtomicReference<>();
        TeamCreator.createAdvancedTeam(host, Arrays.asList("tt-bob"), created::set);
        ShadowLooper.idleMainLooper();
        String teamId = created.get().getData().getTeam().getId();

        UIKitImpl.startTeamSession(host, teamId);
        ShadowLooper.idleMainLooper();
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        TeamMessageActivity activity = Robolectric.buildActivity(TeamMessageActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void aTypedTextReachesTheTeam() {
        TeamMessageActivity activity = openTeamChat();
        String teamId = activity.getIntent().getStringExtra("account");
        EditText edit = activity.findViewById(R.id.editTextMessage);
        RecyclerView list = activity.findViewById(R.id.messageListView);
        int shown = list.getAdapter().getItemCount();
        edit.setText("hello team");
        activity.findViewById(R.id.buttonSendMessage).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(shown + 1, list.getAdapter().getItemCount());
        RecentContact recent = null;
        for (RecentContact r : NIMClient.getService(MsgService.class).queryRecentContactsBlock()) {
            if (teamId.equals(r.getContactId())) {
                recent = r;
            }
        }
        assertTrue(recent != null);
        assertEquals("hello team", recent.getContent());
    }

    /** A member picked after typing @ and the start of a name replaces that start, and is a mention of that message only: in a later text, backspace after the name takes one letter. */
    @Test
    public void aNameMentionedInASentMessageIsPlainTextInTheNext() {
        TeamMessageActivity activity = openTeamChat();
        EditText edit = activity.findViewById(R.id.editTextMessage);
        View picker = activity.findViewById(R.id.ait_member_view);
        edit.setText("@B");
        AppUser.await(() -> AppUser.find(picker, AppUser.showing("Bob")) != null);
        AppUser.tap(AppUser.find(picker, AppUser.showing("Bob")));
        ShadowLooper.idleMainLooper();
        assertEquals("@Bob ", edit.getText().toString());
        activity.findViewById(R.id.buttonSendMessage).performClick();
        ShadowLooper.idleMainLooper();

        edit.setText("hi Bob");
        edit.setSelection(edit.length());
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        ShadowLooper.idleMainLooper();
        assertEquals("hi Bo", edit.getText().toString());
    }

    /** A full-width ＠ typed after a mention offers the members that match what follows it, not what follows the earlier @. */
    @Test
    public void aFullWidthAtAfterAMentionOffersTheMembers() {
        TeamMessageActivity activity = openTeamChat();
        EditText edit = activity.findViewById(R.id.editTextMessage);
        View picker = activity.findViewById(R.id.ait_member_view);
        edit.setText("@Bob ＠B");
        AppUser.await(() -> AppUser.find(picker, AppUser.showing("Bob")) != null);
        AppUser.tap(AppUser.find(picker, AppUser.showing("Bob")));
        ShadowLooper.idleMainLooper();
        assertEquals("@Bob ＠Bob ", edit.getText().toString());
    }
}
