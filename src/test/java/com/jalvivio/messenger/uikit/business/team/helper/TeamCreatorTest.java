/*
 * Creates an advanced team from two picked contacts through TeamCreator, as the new-team menu
 * does, and checks the result and the member list. The public login helper, which other tests also
 * call, registers an account on the local NimServer and configures NIMClient with it. It then sets
 * the account's display name and hands the account to UIKitImpl, so the account configured last
 * acts as the current user. The created team must carry the three display names joined with "、"
 * and have three members, its creator included.
 */
package com.jalvivio.messenger.uikit.business.team.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.im.api.ApiResult;
import com.im.api.ImApi;
import com.im.api.team.TeamCreateResult;
import com.jalvivio.messenger.uikit.common.fragment.TFragmentTest;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.netease.nimlib.local.NimServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Creating a team from picked contacts, as the new-team menu does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TeamCreatorTest {

    public static void login(String account, String name) {
        // The uikit and the common library each keep their own application context, so both are
        // set.
        UIKitImpl.setContext(RuntimeEnvironment.getApplication());
        com.jalvivio.libcommonutil.AppContextHolder.setAPPContext(RuntimeEnvironment.getApplication());
        NimServer.get().register(account, account + "-token");
        NIMClient.config(RuntimeEnvironment.getApplication(), new LoginInfo(account, account + "-token"), null);
        // The name is written while this account is configured, so it lands on this account.
        NIMClient.getService(UserService.class).updateUserInfo(Collections.singletonMap(UserInfoFieldEnum.Name, name));
        UIKitImpl.setAccount(account);
    }

    @Test
    public void createsATeamOfThreeNamedAfterItsMembers() {
        login("tc-bob", "Bob");
        login("tc-carol", "Carol");
        login("tc-alice", "Alice");
        Activity activity = Robolectric.buildActivity(TFragmentTest.HostActivity.class).setup().get();

        AtomicReference<ApiResult<TeamCreateResult>> created = new AtomicReference<>();
        TeamCreator.createAdvancedTeam(activity, Arrays.asList("tc-bob", "tc-carol"), created::set);
        // Runs the main-looper work behind the creation, so created holds the result before it is
        // read.
        ShadowLooper.idleMainLooper();

        assertTrue(created.get().isSuccess());
        String teamId = created.get().getData().getTeam().getId();
        // Display names, not account ids, joined with "、": Alice, Bob, then Carol.
        assertEquals("Alice、Bob、Carol", created.get().getData().getTeam().getName());
        AtomicReference<ApiResult<List<TeamMember>>> members = new AtomicReference<>();
        ImApi.team().queryMemberList(teamId, members::set);
        // The two picked contacts plus the creating account make three.
        assertEquals(3, members.get().getData().size());
    }
}
