/*
 * Posts two announcements to a new advanced team the way the announce screen does, then checks the
 * stored field and the notice detail screen. Each post is built by TeamAnnounceHelper from the
 * field's current value plus a title and content, then written with updateTeam. The stored field
 * must parse with Gson into a NoticeModel naming the posting account and holding the second
 * content. The detail screen, opened with the team id extra, must list one item that joins the
 * last title and content with a newline.
 */
package com.jalvivio.messenger.uikit.business.team.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.im.api.ImApi;
import com.im.api.team.TeamCreateParams;
import com.im.api.team.TeamType;
import com.jalvivio.libcommonutil.AppContextHolder;
import com.jalvivio.messenger.MessengerApp;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.team.helper.TeamAnnounceHelper;
import com.jalvivio.messenger.uikit.business.team.model.NoticeModel;
import com.google.gson.Gson;
import com.netease.nimlib.local.NimServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.team.TeamService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TeamNoticeDetailActivityTest {

    /**
     * Each call registers the account and configures NIMClient with it, so the account configured
     * last is the one that creates the team and posts.
     */
    private static void login(String account) {
        NimServer.get().register(account, account + "-token");
        NIMClient.config(RuntimeEnvironment.getApplication(), new LoginInfo(account, account + "-token"), null);
        MessengerApp.setAccount(account);
    }

    @Test
    public void showsTheTeamsLatestAnnouncement() {
        // Sets the application context for the libraries before any screen or service call uses
        // it.
        AppContextHolder.setAPPContext(RuntimeEnvironment.getApplication());
        login("an-bob");
        login("an-alice");
        AtomicReference<String> teamId = new AtomicReference<>();
        ImApi.getInstance().createTeam(ImApi.createParams(TeamCreateParams.class).setType(TeamType.Advanced)
                .setMembers(Arrays.asList("an-bob")).setName("notices"), r -> teamId.set(r.getData().getTeam().getId()));

        // Two announcements posted the way the announce screen posts them.
        for (String[] post : new String[][]{{"Picnic", "Saturday at ten"}, {"Moved", "Sunday instead"}}) {
            // The field is read again for each post, so the helper gets the announcement the
            // previous post left.
            String old = NIMClient.getService(TeamService.class).queryTeamBlock(teamId.get()).getAnnouncement();
            String announcement = TeamAnnounceHelper.buildAnnouncement(old, post[0], post[1]);
            // No callback is passed; the next read of the team assumes the update has already been
            // applied.
            ImApi.getTeamService().updateTeam(teamId.get(),
                    ImApi.create(TeamCreateParams.class).setAnnouncement(announcement), null);
        }
        // The field is the form the team screens read with Gson.
        NoticeModel notice = new Gson().fromJson(
                NIMClient.getService(TeamService.class).queryTeamBlock(teamId.get()).getAnnouncement(), NoticeModel.class);
        // The creator recorded in the notice is the account configured last.
        assertEquals("an-alice", notice.getCreator());
        assertEquals("Sunday instead", notice.getContent());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamNoticeDetailActivity.class)
                .putExtra("team_id", teamId.get());
        TeamNoticeDetailActivity screen = Robolectric.buildActivity(TeamNoticeDetailActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.team_notice_list);
        // Although two announcements were posted, the screen lists a single item, the latest one.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Moved\nSunday instead", list.getAdapter().getItem(0).toString());
    }
}
