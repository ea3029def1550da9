/*
 * Drives a team-chat push click from end to end. A logged-in account creates an advanced team, the
 * mix-push handler's click callback gets a payload naming that team, and the test checks which
 * activity the application starts and with what extra. It then builds that activity from the
 * captured intent, lets the main looper run, presses back and checks that the main screen is
 * started next. The chat controller is kept in a field so tearDown can take it through pause, stop
 * and destroy before the login state is cleared.
 */
package com.draberen.flashim.push;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.draberen.flashim.login.LoginHelper;
import com.draberen.flashim.main.activity.MainActivity;
import com.draberen.flashim.main.activity.MainActivityTest;
import com.jalvivio.messenger.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A tap on a team chat's push opens the team chat, whose back leads to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MixPushHandlerTest {

    /**
     * Assigned inside the test so that tearDown can close the chat activity the test built.
     */
    private ActivityController<TeamMessageActivity> chat;

    @After
    public void tearDown() {
        chat.pause().stop().destroy();
        // Runs after the activity is destroyed, so the chat never outlives the login it was opened
        // under.
        LoginHelper.clearLoginState();
    }

    @Test
    public void aTeamPushOpensTheTeamChatWhoseBackLeadsToTheMainScreen() throws Exception {
        MainActivityTest.logIn("+8613900002701");
        Map<TeamFieldEnum, Serializable> name = new HashMap<>();
        name.put(TeamFieldEnum.Name, "Hikers");
        NIMClient.getService(TeamService.class).createTeam(name, TeamTypeEnum.Advanced, "", Collections.emptyList());
        // The team list is read back to get the new team's id, and index 0 is taken as the team
        // just made.
        String team = NIMClient.getService(TeamService.class).queryTeamListBlock().get(0).getId();
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> payload = new HashMap<>();
        payload.put("sessionID", team);
        payload.put("sessionType", "1");

        NIMPushClient.getMixPushMessageHandler().onNotificationClicked(app, payload);
        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(TeamMessageActivity.class.getName(), opened.getComponent().getClassName());
        // The team id travels under the "account" extra of the started intent, not under a
        // team-specific key.
        assertEquals(team, opened.getStringExtra("account"));
        // The chat is built from the captured intent, so it gets exactly the extras the push
        // handler set.
        chat = Robolectric.buildActivity(TeamMessageActivity.class, opened).setup();
        // Runs posted work so the chat has finished starting before back is pressed.
        ShadowLooper.idleMainLooper();
        chat.get().onBackPressed();
        // Back is checked on the chat's own started intents, because the main screen is started
        // from the chat and not from the application.
        Intent back = Shadows.shadowOf(chat.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
    }
}
