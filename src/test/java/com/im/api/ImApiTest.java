/*
 * Checks the ImApi facade against the local IM server: a failed friend accept, blacklist toggling,
 * creating and updating an advanced team, and friend-extension updates that must keep each other's
 * keys. login registers an account and points NIMClient at it, so the last login in each test is
 * the acting account and the earlier ones exist only as peers. call turns ImApi's callback style
 * into a direct return and fails if the callback has not run by the time the request returns, so
 * every request here is expected to answer synchronously. The team manager's cached TeamService is
 * cleared before and after each test, so each test uses its own session.
 */
package com.im.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.im.api.team.TeamCreateParams;
import com.jalvivio.messenger.uikit.business.contact.addtime.ContactAddTimePresenter;
import com.im.api.team.TeamCreateResult;
import com.im.api.team.TeamType;
import com.netease.nimlib.local.NimServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.team.model.TeamMember;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImApiTest {

    /**
     * ImApi's team manager keeps the TeamService of the first IM session it meets (one a process in
     * the app); an earlier test class's session would create the team under its account.
     */
    @Before
    @After
    public void forgetCachedTeamService() {
        // Sets teamService to null inside the singleton's private teamManager.
        ReflectionHelpers.setField(ReflectionHelpers.getField(ImApi.getInstance(), "teamManager"), "teamService", null);
    }

    private static void login(String account) {
        // The token is the account plus "-token", so register and config always agree.
        NimServer.get().register(account, account + "-token");
        NIMClient.config(RuntimeEnvironment.getApplication(), new LoginInfo(account, account + "-token"), null);
    }

    private static <T> ApiResult<T> call(java.util.function.Consumer<Callback2<ApiResult<T>>> request) {
        AtomicReference<ApiResult<T>> result = new AtomicReference<>();
        // The callback only stores the result, so a request that answers later leaves it null and
        // fails the assertion below.
        request.accept(result::set);
        assertNotNull("no answer", result.get());
        return result.get();
    }

    @Test
    public void failuresCarryTheServiceCode() {
        login("fail-bob");
        login("fail-alice");
        // No request is pending from bob, so there is nothing to accept.
        ApiResult<Void> noRequest = call(cb -> ImApi.getInstance().acceptFriendRequest("fail-bob", cb));
        assertFalse(noRequest.isSuccess());
        // The failure must carry a service code, not the generic exception code.
        assertFalse(noRequest.isCode(ApiResult.CODE_EXCEPTION));
        // The failed accept leaves no friendship behind.
        assertFalse(ImApi.getInstance().isMyFriend("fail-bob"));
    }

    @Test
    public void blockingAndUnblockingGoThroughTheBlackList() {
        login("bl-bob");
        login("bl-alice");
        // The explicit <Void> is needed because T cannot be inferred from the lambda alone;
        // passing false puts bl-bob on the blacklist and passing true takes him off.
        assertTrue(ImApiTest.<Void>call(cb -> ImApi.getInstance().updateRelation("bl-bob", false, cb)).isSuccess());
        assertTrue(ImApi.getInstance().isInBlackList("bl-bob"));
        // The API client's blacklist holds exactly that one account.
        assertEquals(Arrays.asList("bl-bob"), ImApi.getApiClient().getBlackList());
        assertTrue(ImApiTest.<Void>call(cb -> ImApi.getInstance().updateRelation("bl-bob", true, cb)).isSuccess());
        assertFalse(ImApi.getInstance().isInBlackList("bl-bob"));
    }

    @Test
    public void createsATeamOfThree() {
        login("team-bob");
        login("team-carol");
        login("team-alice");
        // team-alice, logged in last, is the creator, and the other two are the invited members.
        TeamCreateParams params = ImApi.createParams(TeamCreateParams.class)
                .setType(TeamType.Advanced)
                .setMembers(Arrays.asList("team-bob", "team-carol"))
                .setName("three of us");
        ApiResult<TeamCreateResult> created = call(cb -> ImApi.getInstance().createTeam(params, cb));
        assertTrue(created.isSuccess());
        String teamId = created.getData().getTeam().getId();
        assertEquals("three of us", created.getData().getTeam().getName());
        // No invite failed, which is why all three are counted as members below.
        assertTrue(created.getData().getFailedInviteAccounts().isEmpty());

        ApiResult<List<TeamMember>> members = call(cb -> ImApi.team().queryMemberList(teamId, cb));
        assertTrue(members.isSuccess());
        // Three members: alice plus bob and carol.
        assertEquals(3, members.getData().size());
        // Counts the acting account's advanced teams, and team-alice has only this one.
        assertEquals(1, ImApi.getTeamProvider().getTeamCount(TeamType.Advanced));

        // Only the fields set on the update are sent.
        assertTrue(ImApiTest.<Void>call(cb -> ImApi.getTeamService().updateTeam(teamId,
                ImApi.create(TeamCreateParams.class).setIntroduce("we three"), cb)).isSuccess());
        // The name is unchanged after an update that set only the introduction.
        assertEquals("three of us", ImApi.getInstance().getTeamManager().fetchTeam(teamId).getName());
        assertEquals("we three", ImApi.getInstance().getTeamManager().fetchTeam(teamId).getIntroduce());
    }

    @Test
    public void friendSettingsKeepTheOtherKeysOfTheExtension() {
        login("ext-alice");
        login("ext-bob");
        // ext-bob, logged in last, adds ext-alice directly, with no request to verify.
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData("ext-alice", VerifyType.DIRECT_ADD, "hi"));
        // A new friend with no extension set counts as not sticky.
        assertTrue(ImApi.getInstance().isNotSticky("ext-alice"));

        Map<String, Object> top = new HashMap<>();
        top.put("top", 1);
        // Sets only the top key, and the next two updates must not drop it.
        assertTrue(ImApiTest.<Void>call(cb -> ImApi.getInstance().updateFriendExtension("ext-alice", top, cb)).isSuccess());
        // The profile's add time is merged into the extension, so the chat stays stuck on top.
        new ContactAddTimePresenter().updateAddTime("ext-alice", ContactAddTimePresenter.buildAddTimeParams(1234L));
        // Still sticky after the add-time update, so top survived the merge.
        assertFalse(ImApi.getInstance().isNotSticky("ext-alice"));
        // The add time is stored under "at" as the long that was passed in.
        assertEquals(1234L, NIMClient.getService(FriendService.class)
                .getFriendByAccount("ext-alice").getExtension().get("at"));

        // A null callback is passed, and the change is read back directly from FriendService.
        ImApi.getInstance().updateFriendLevelFlag("ext-alice", false, null);
        // false stores fl as 2, and top still holds afterwards.
        assertEquals(2, NIMClient.getService(FriendService.class)
                .getFriendByAccount("ext-alice").getExtension().get("fl"));
        assertFalse(ImApi.getInstance().isNotSticky("ext-alice"));
    }
}
