package com.jalvivio.messenger.uikit.business.team.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.draberen.libstyle.settingitem.ListContentItemText;
import com.im.api.ImApi;
import com.im.api.team.TeamCreateParams;
import com.im.api.team.TeamType;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.team.helper.TeamCreatorTest;
import com.jalvivio.messenger.uikit.common.fragment.TFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/** Opening the detail screen of a created team, as the tablet's launcher opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TeamDetailInfoActivityTest {

    @Test
    public void showsTheTeamsIdNameAndMemberCount() {
        TeamCreatorTest.login("td-bob", "Bob");
        TeamCreatorTest.login("td-carol", "Carol");
        TeamCreatorTest.login("td-alice", "Alice");
        AtomicReference<String> teamId = new AtomicReference<>();
        ImApi.getInstance().createTeam(ImApi.createParams(TeamCreateParams.class).setType(TeamType.Advanced)
                .setMembers(Arrays.asList("td-bob", "td-carol")).setName("Picnic"), r -> teamId.set(r.getData().getTeam().getId()));

        Activity host = Robolectric.buildActivity(TFragmentTest.HostActivity.class).setup().get();
        TeamDetailInfoActivity.launch(host, teamId.get());
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        TeamDetailInfoActivity screen = Robolectric.buildActivity(TeamDetailInfoActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals(teamId.get(), ((TextView) screen.findViewById(R.id.tv_team_id)).getText().toString());
        assertEquals("Picnic", ((ListContentItemText) screen.findViewById(R.id.team_name_layout)).getSubTitle().toString());
        assertEquals("3", ((TextView) screen.findViewById(R.id.team_size)).getText().toString());
    }
}
