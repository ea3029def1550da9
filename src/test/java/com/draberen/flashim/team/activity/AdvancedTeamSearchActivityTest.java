/*
 * Tests joining a team found by its id. A helper registers two accounts on the local IM server,
 * creates an advanced team as the owner with a chosen verify type, switches the IM session to the
 * guest, and drives the search screen through to the join screen. One test applies to a Free team,
 * where the guest becomes a member, and the other to an Apply team, where only a request is sent.
 * Because the session changes during setup, the TeamService cached in ImApi's team manager is
 * cleared after the switch and again after each test. teamId is shared between the helper and the
 * membership check.
 */
package com.draberen.flashim.team.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.netease.nimlib.local.NimServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Joining a team by its number: the search opens the team's join page, and applying there joins
 * a team that takes anyone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdvancedTeamSearchActivityTest {

    /**
     * Id of the team made in the helper, and read by isMember.
     */
    private String teamId;

    /** join-owner makes team "Hiking" with the given entry rule; join-guest searches its number. */
    private Activity searchTeamAndOpenJoinPage(String owner, String guest, VerifyTypeEnum verifyType) {
        // The UI kit and common-util context holders are set before any screen is built, because
        // the test application is a plain Application.
        Context context = RuntimeEnvironment.getApplication();
        UIKitImpl.setContext(context);
        com.jalvivio.libcommonutil.AppContextHolder.setAPPContext(context);
        NimServer.get().register(owner, "owner-token");
        NimServer.get().register(guest, "guest-token");
        // The owner is configured first, so the team is created by the owner.
        NIMClient.config(context, new LoginInfo(owner, "owner-token"), null);
        Map<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, "Hiking");
        fields.put(TeamFieldEnum.VerifyType, verifyType);
        TeamService teams = NIMClient.getService(TeamService.class);
        teams.createTeam(fields, TeamTypeEnum.Advanced, "", new ArrayList<String>());
        // Index 0 is taken as the team just made by this owner.
        teamId = teams.queryTeamListBlock().get(0).getId();
        // Switches to the guest before the search, so the join page and the apply both act as the
        // guest.
        NIMClient.config(context, new LoginInfo(guest, "guest-token"), null);
        // Cleared right after the switch, so ImApi does not keep the owner's TeamService.
        forgetCachedTeamService();

        Activity search = Robolectric.buildActivity(AdvancedTeamSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.team_search_edittext)).setText(teamId);
        // The search button is found by its label, not by an id.
        View searchButton = findByText(search.getWindow().getDecorView(), search.getString(R.string.search));
        // The view holding the label may not carry the click listener, so the loop walks up the
        // parents to the first one that does.
        while (!searchButton.hasOnClickListeners()) {
            searchButton = (View) searchButton.getParent();
        }
        searchButton.performClick();
        // Idling the main looper runs the search's posted work, so the join activity has been
        // started before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(AdvancedTeamJoinActivity.class.getName(), next.getComponent().getClassName());
        // The join screen is built from the captured intent, so it gets the extras the search
        // screen set.
        Activity join = Robolectric.buildActivity(AdvancedTeamJoinActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return join;
    }

    /**
     * ImApi's team manager keeps the TeamService of the first IM session it meets (the app has
     * one session a process); each session a test starts needs it looked up again.
     */
    @After
    public void forgetGuestSession() {
        forgetCachedTeamService();
    }

    private static void forgetCachedTeamService() {
        try {
            // Reflection on private fields: teamManager on the ImApi singleton, then teamService
            // on whatever class that manager is.
            java.lang.reflect.Field manager = com.im.api.ImApi.class.getDeclaredField("teamManager");
            manager.setAccessible(true);
            Object teamManager = manager.get(com.im.api.ImApi.getInstance());
            java.lang.reflect.Field service = teamManager.getClass().getDeclaredField("teamService");
            service.setAccessible(true);
            service.set(teamManager, null);
        } catch (ReflectiveOperationException e) {
            // A missing field becomes a test failure instead of being ignored.
            throw new AssertionError(e);
        }
    }

    /** Whether the team is among the logged-in guest's teams. */
    private boolean isMember() {
        // Queries as whoever is logged in, which after the helper is the guest.
        for (Team team : NIMClient.getService(TeamService.class).queryTeamListBlock()) {
            if (team.getId().equals(teamId)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void searchingATeamNumberOpensItsJoinPageWhereApplyingJoinsIt() {
        Activity join = searchTeamAndOpenJoinPage("join-owner", "join-guest", VerifyTypeEnum.Free);
        // team_name comes from a different library's R class than the other ids here.
        assertEquals("Hiking", ((TextView) join.findViewById(smartisan.slide.R.id.team_name)).getText().toString());
        // Only the owner is a member before applying, so the count reads 1 with the 人 suffix.
        assertEquals("1人", ((TextView) join.findViewById(R.id.member_count)).getText().toString());

        View apply = join.findViewById(R.id.apply_join);
        apply.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // In both tests the apply button is disabled after one tap.
        assertFalse(apply.isEnabled());
        // With VerifyTypeEnum.Free, applying alone makes the guest a member.
        assertTrue(isMember());
    }

    @Test
    public void aTeamThatApprovesMembersGetsTheRequestAndTheButtonCannotSendItAgain() {
        Activity join = searchTeamAndOpenJoinPage("apply-owner", "apply-guest", VerifyTypeEnum.Apply);

        View apply = join.findViewById(R.id.apply_join);
        apply.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(apply.isEnabled());
        // The toast confirms the request was sent, but membership waits on the owner, so the guest
        // is not yet in the team.
        assertEquals(join.getString(R.string.team_apply_to_join_send_success), ShadowToast.getTextOfLatestToast());
        assertFalse(isMember());
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * given string, or null.
     */
    private static View findByText(View view, String text) {
        // contentEquals compares against the CharSequence the TextView holds, which need not be a
        // String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
