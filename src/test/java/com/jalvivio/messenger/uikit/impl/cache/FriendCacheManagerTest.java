/*
 * Exercises FriendCacheManager against teams created on the local IM server through the SDK's
 * TeamService. The first test checks the team count and the split into advanced and normal teams.
 * It also checks that member lists fill only after an explicit fetch, and the lookup by id after
 * clearAll. The second test turns on change observing, renames a team through the service, and
 * checks that the cache and the kit's team listeners both see the new name. Each test resets the
 * shared instance with clearAll before buildCache.
 */
package com.jalvivio.messenger.uikit.impl.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jalvivio.messenger.business.base.ResultCallback;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.jalvivio.messenger.uikit.session.team.TeamListener;
import com.netease.nimlib.local.NimServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The team cache the team and contact screens read, filled from the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FriendCacheManagerTest {

    private static void login(String account) {
        NimServer.get().register(account, account + "-token");
        NIMClient.config(RuntimeEnvironment.getApplication(), new LoginInfo(account, account + "-token"), null);
    }

    /**
     * Creates a team with only a name field and the given invited members, and returns its id. The
     * id is read straight after setCallback, so this relies on the callback having run by then; a
     * failure leaves the id null and assertNotNull stops the test.
     */
    private static String createTeam(String name, TeamTypeEnum type, String... members) {
        Map<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, name);
        final AtomicReference<String> id = new AtomicReference<>();
        NIMClient.getService(TeamService.class).createTeam(fields, type, "", Arrays.asList(members))
                .setCallback(new RequestCallback<CreateTeamResult>() {
                    @Override
                    public void onSuccess(CreateTeamResult result) {
                        id.set(result.getTeam().getId());
                    }

                    // Failures are left silent here and surface as the null id asserted below.
                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
        assertNotNull("team not created", id.get());
        return id.get();
    }

    @Test
    public void teamsAndMembersOfTheLoggedInUser() {
        login("fc-bob");
        login("fc-carol");
        login("fc-alice");
        String advanced = createTeam("work", TeamTypeEnum.Advanced, "fc-bob", "fc-carol");
        String normal = createTeam("family", TeamTypeEnum.Normal, "fc-bob");

        FriendCacheManager cache = FriendCacheManager.getInstance();
        cache.clearAll();
        cache.buildCache();
        // Two teams, the advanced one and the normal one made above, each returned by its own
        // getter.
        assertEquals(2, cache.getTeamCount());
        assertEquals(advanced, cache.getAllAdvancedTeams().get(0).getId());
        assertEquals(normal, cache.getAllNormalTeams().get(0).getId());
        assertEquals("work", cache.getTeamById(advanced).getName());

        // members come with a fetch, and stay cached for the screens' plain reads
        assertTrue(cache.getTeamMemberList(advanced).isEmpty());
        final AtomicReference<List<TeamMember>> fetched = new AtomicReference<>();
        cache.fetchTeamMemberList(advanced, new ResultCallback<List<TeamMember>>() {
            @Override
            public void onResult(boolean success, List<TeamMember> result, int code) {
                assertTrue(success);
                fetched.set(result);
            }
        });
        // Three members are the creator plus the two invited accounts; as in createTeam, the
        // callback must have run before this line.
        assertEquals(3, fetched.get().size());
        assertEquals(3, cache.getTeamMemberList(advanced).size());
        assertEquals("fc-carol", cache.getTeamMember(advanced, "fc-carol").getAccount());

        cache.clearAll();
        // clearAll empties the member lists as well as the team list.
        assertEquals(0, cache.getTeamCount());
        assertTrue(cache.getTeamMemberList(advanced).isEmpty());
        // a team not cached is asked of the IM service
        assertEquals("family", cache.getTeamById(normal).getName());
        // An id the service does not know gives null rather than an exception.
        assertNull(cache.getTeamById("no-such-team"));
    }

    @Test
    public void aRenamedTeamReachesTheCacheAndTheKitsTeamListeners() {
        login("fc-dan");
        login("fc-eve");
        String team = createTeam("before", TeamTypeEnum.Advanced, "fc-dan");
        UIKitImpl.setContext(RuntimeEnvironment.getApplication());
        final List<Team> heard = new ArrayList<>();
        TeamListener listener = new TeamListener() {
            @Override
            public void onTeamUpdated(Team gone) {
                throw new AssertionError("a renamed team is not a team gone");
            }

            @Override
            public void onTeamsUpdated(List<Team> teams) {
                heard.addAll(teams);
            }
        };
        // Registered with true here and removed with false in the finally block, so later tests do
        // not reach this listener.
        UIKitImpl.getTeamChangedObservable().setTeamListener(listener, true);
        FriendCacheManager cache = FriendCacheManager.getInstance();
        cache.clearAll();
        cache.buildCache();
        // Observing starts after buildCache, so the rename lands on a cache that already holds the
        // team.
        cache.observeChanges(true);
        try {
            NIMClient.getService(TeamService.class).updateTeam(team, TeamFieldEnum.Name, "after");
            // Idling the main looper runs the update notifications queued there before the
            // assertions read the results.
            ShadowLooper.idleMainLooper();
            assertEquals("after", cache.getTeamById(team).getName());
            // The rename arrives once through onTeamsUpdated; onTeamUpdated throws if it is ever
            // called.
            assertEquals(1, heard.size());
            assertEquals("after", heard.get(0).getName());
        } finally {
            cache.observeChanges(false);
            UIKitImpl.getTeamChangedObservable().setTeamListener(listener, false);
        }
    }
}
