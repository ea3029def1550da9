/*
 * Keeps two concurrent maps, teams by id and each team's members by account, filled from
 * TeamService's blocking queries and asynchronous fetches. Every team write passes through addTeam
 * and every single-member write through putMember, which keep only teams the user is in and
 * members still in their team. A cache miss on getTeamById or getTeamMember falls back to a
 * blocking query. Once observeChanges(true) is called, team notification messages refresh the
 * cached team and drop its cached members. Asynchronous results reach a ResultCallback through
 * deliver, after the cache has been updated.
 */
package com.jalvivio.messenger.uikit.impl.cache;

import com.jalvivio.messenger.business.base.ResultCallback;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The cache of the user's teams and their members, filled from the IM service
 * (ContactCacheBuilder builds it at start) and kept up to date by the teams' notification
 * messages. Only
 * teams the user is still in are listed.
 */
public class FriendCacheManager {
    /**
     * Created eagerly when the class loads, so every caller shares this one instance.
     */
    private static final FriendCacheManager instance = new FriendCacheManager();

    /**
     * Concurrent maps let the observer's writes and callers' reads overlap. Iteration over
     * values() is weakly consistent, which is why the readers copy it into new lists.
     */
    private final Map<String, Team> teams = new ConcurrentHashMap<>();
    /**
     * Keyed by team id, then by account; the inner maps are concurrent too.
     */
    private final Map<String, Map<String, TeamMember>> members = new ConcurrentHashMap<>();

    public static FriendCacheManager getInstance() {
        return instance;
    }

    public void buildCache() {
        // A blocking call, so buildCache waits for the whole list before touching the map.
        List<Team> list = NIMClient.getService(TeamService.class).queryTeamListBlock();
        // Cleared only after the query returns, so the map is empty only briefly; members are not
        // touched.
        teams.clear();
        if (list != null) {
            for (Team team : list) {
                addTeam(team);
            }
        }
    }

    /** Forgets the teams; members stay until clearAll. */
    public void clearCache() {
        teams.clear();
    }

    public void clearAll() {
        teams.clear();
        members.clear();
    }

    private void addTeam(Team team) {
        // A team the user has left or been removed from is dropped rather than stored. A null team
        // changes nothing.
        if (team != null && team.isMyTeam()) {
            teams.put(team.getId(), team);
        } else if (team != null) {
            teams.remove(team.getId());
        }
    }

    public List<Team> getAllTeams() {
        // A snapshot copy; its order follows the hash map and is not defined.
        return new ArrayList<>(teams.values());
    }

    public List<Team> getAllAdvancedTeams() {
        return getTeamsOfType(TeamTypeEnum.Advanced);
    }

    public List<Team> getAllNormalTeams() {
        return getTeamsOfType(TeamTypeEnum.Normal);
    }

    private List<Team> getTeamsOfType(TeamTypeEnum type) {
        List<Team> result = new ArrayList<>();
        for (Team team : teams.values()) {
            if (team.getType() == type) {
                result.add(team);
            }
        }
        return result;
    }

    public int getTeamCount() {
        return teams.size();
    }

    /** The cached team, else the IM service's own copy (cached when the user is in it). */
    public Team getTeamById(String teamId) {
        // Example: a miss for "t1" runs a blocking query. If the user is in "t1" it is cached. If
        // not, it is returned but not cached, so the next call queries again. Null comes back when
        // the service knows no such team.
        Team team = teams.get(teamId);
        if (team == null) {
            team = NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
            addTeam(team);
        }
        return team;
    }

    public void fetchTeamById(String teamId, final ResultCallback<Team> callback) {
        NIMClient.getService(TeamService.class).queryTeam(teamId).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                // The cache is updated before the callback runs, so the callback already sees the
                // fresh team in the cache.
                addTeam(team);
                deliver(callback, true, team, ResponseCode.RES_SUCCESS);
            }

            @Override
            public void onFailed(int code) {
                deliver(callback, false, null, code);
            }

            @Override
            public void onException(Throwable exception) {
                deliver(callback, false, null, ResponseCode.RES_EXCEPTION);
            }
        });
    }

    public List<TeamMember> getTeamMemberList(String teamId) {
        Map<String, TeamMember> map = members.get(teamId);
        // An unknown team gives an empty list, never null.
        return map == null ? new ArrayList<TeamMember>() : new ArrayList<>(map.values());
    }

    public TeamMember getTeamMember(String teamId, String account) {
        Map<String, TeamMember> map = members.get(teamId);
        TeamMember member = map == null ? null : map.get(account);
        // A miss runs a blocking query. A member who is no longer in the team is returned to the
        // caller but removed from the cache by putMember.
        if (member == null) {
            member = NIMClient.getService(TeamService.class).queryTeamMemberBlock(teamId, account);
            putMember(member);
        }
        return member;
    }

    public void fetchTeamMemberList(final String teamId, final ResultCallback<List<TeamMember>> callback) {
        NIMClient.getService(TeamService.class).queryMemberList(teamId).setCallback(new RequestCallback<List<TeamMember>>() {
            @Override
            public void onSuccess(List<TeamMember> list) {
                // The team's whole map is replaced, not merged, so members who left since the last
                // fetch drop out; members not in the team are skipped.
                Map<String, TeamMember> map = new ConcurrentHashMap<>();
                if (list != null) {
                    for (TeamMember member : list) {
                        if (member.isInTeam()) {
                            map.put(member.getAccount(), member);
                        }
                    }
                }
                members.put(teamId, map);
                // Delivers a copy read back from the cache, not the service's own list.
                deliver(callback, true, getTeamMemberList(teamId), ResponseCode.RES_SUCCESS);
            }

            @Override
            public void onFailed(int code) {
                deliver(callback, false, null, code);
            }

            @Override
            public void onException(Throwable exception) {
                deliver(callback, false, null, ResponseCode.RES_EXCEPTION);
            }
        });
    }

    public void fetchTeamMember(String teamId, String account, final ResultCallback<TeamMember> callback) {
        NIMClient.getService(TeamService.class).queryTeamMember(teamId, account).setCallback(new RequestCallback<TeamMember>() {
            @Override
            public void onSuccess(TeamMember member) {
                putMember(member);
                deliver(callback, true, member, ResponseCode.RES_SUCCESS);
            }

            @Override
            public void onFailed(int code) {
                deliver(callback, false, null, code);
            }

            @Override
            public void onException(Throwable exception) {
                deliver(callback, false, null, ResponseCode.RES_EXCEPTION);
            }
        });
    }

    private void putMember(TeamMember member) {
        if (member == null) {
            return;
        }
        Map<String, TeamMember> map = members.get(member.getTid());
        // The first member stored for a team creates that team's inner map.
        if (map == null) {
            map = new ConcurrentHashMap<>();
            members.put(member.getTid(), map);
        }
        if (member.isInTeam()) {
            map.put(member.getAccount(), member);
        } else {
            map.remove(member.getAccount());
        }
    }

    private static <T> void deliver(ResultCallback<T> callback, boolean success, T result, int code) {
        // A null callback is allowed; the fetch then only updates the cache.
        if (callback != null) {
            callback.onResult(success, result, code);
        }
    }

    /**
     * A team's notification message (created, changed, members in or out, dismissed) refreshes
     * that team from the IM service, tells the kit's team listeners, and drops its cached members,
     * which the next fetch reloads; a members-in or members-out notice hands those members to the
     * kit's member listeners.
     */
    private final Observer<List<IMMessage>> teamNotificationObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                // Only notification messages in team sessions count; everything else in the batch
                // is ignored.
                if (message.getSessionType() == SessionTypeEnum.Team && message.getMsgType() == MsgTypeEnum.notification) {
                    String teamId = message.getSessionId();
                    // Dropped before the team query so that later member reads go back to the
                    // service.
                    members.remove(teamId);
                    // A blocking query, run for each matching message in the batch.
                    Team team = NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
                    if (team != null) {
                        addTeam(team);
                        // the kit's team screens follow the change (the single-team call closes them)
                        UIKitImpl.getTeamChangedObservable().notifyTeamsUpdated(Collections.singletonList(team));
                    } else {
                        // When the service no longer returns the team, it leaves the cache and no
                        // team listener is told.
                        teams.remove(teamId);
                    }
                    if (message.getAttachment() instanceof MemberChangeAttachment) {
                        notifyMembers(((MemberChangeAttachment) message.getAttachment()).getMembers());
                    }
                }
            }
        }
    };

    private static void notifyMembers(List<TeamMember> changed) {
        List<TeamMember> in = new ArrayList<>();
        List<TeamMember> out = new ArrayList<>();
        // Example: three changed members, two in the team and one out: notifyMembersAdded gets the
        // two and notifyMembersRemoved gets the one. An empty side sends nothing.
        for (TeamMember member : changed) {
            (member.isInTeam() ? in : out).add(member);
        }
        if (!in.isEmpty()) {
            UIKitImpl.getTeamChangedObservable().notifyMembersAdded(in);
        }
        if (!out.isEmpty()) {
            UIKitImpl.getTeamChangedObservable().notifyMembersRemoved(out);
        }
    }

    /** Starts or stops following the IM service's team notifications. */
    public void observeChanges(boolean register) {
        // Registering and unregistering use the same observer field, so false stops exactly what
        // true started.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(teamNotificationObserver, register);
    }
}
