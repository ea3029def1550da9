/*
 * Implements TeamService2 by delegating every call to the FriendCacheManager singleton and keeps
 * no state of its own. The get methods return what the cache holds. The request and fetch methods
 * pass a callback through to the manager. The last three methods add ProviderCallback variants
 * that adapt to the manager's callback type through method references.
 */
package com.jalvivio.messenger.uikit.impl.team;

import com.jalvivio.messenger.business.base.ProviderCallback;
import com.jalvivio.messenger.business.base.ResultCallback;
import com.jalvivio.messenger.uikit.session.team.TeamService2;
import com.jalvivio.messenger.uikit.impl.cache.FriendCacheManager;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

/**
 * 群组提供者实现类
 */

public class TeamDataProvider implements TeamService2 {


    @Override
    public void requestTeam(final String teamId, final ResultCallback<Team> callback) {
        // Same manager call as fetchTeamById, with the typed callback passed directly.
        FriendCacheManager.getInstance().fetchTeamById(teamId, callback);
    }

    @Override
    public Team getTeamById(String teamId) {
        return FriendCacheManager.getInstance().getTeamById(teamId);

    }

    @Override
    public int getTeamCount() {
        return FriendCacheManager.getInstance().getTeamCount();
    }

    @Override
    public List<Team> getAllTeams() {
        return FriendCacheManager.getInstance().getAllTeams();
    }

    @Override
    public List<Team> getTeamByType(TeamTypeEnum type) {
        // Only Advanced and Normal map to cache lists. Any other type, including null, returns
        // null rather than an empty list, so callers must check the result.
        if (type == TeamTypeEnum.Advanced) {
            return FriendCacheManager.getInstance().getAllAdvancedTeams();
        } else if (type == TeamTypeEnum.Normal) {
            return FriendCacheManager.getInstance().getAllNormalTeams();
        }
        return null;
    }

    @Override
    public void requestTeamMembers(final String teamId, final ResultCallback<List<TeamMember>> callback) {
        FriendCacheManager.getInstance().fetchTeamMemberList(teamId, callback);
    }

    @Override
    public void requestTeamMember(final String teamId, final String account, final ResultCallback<TeamMember> callback) {
        FriendCacheManager.getInstance().fetchTeamMember(teamId, account, callback);
    }

    @Override
    public List<TeamMember> getTeamMembers(final String teamId) {
        return FriendCacheManager.getInstance().getTeamMemberList(teamId);
    }

    @Override
    public TeamMember getTeamMember(String teamId, String account) {
        return FriendCacheManager.getInstance().getTeamMember(teamId, account);
    }

    /** The team from the cache or the server; the callback casts the result to Team. */
    public void fetchTeamById(String teamId, ProviderCallback callback) {
        // The method reference adapts ProviderCallback to the manager's callback type, so it
        // receives whatever result the manager reports.
        FriendCacheManager.getInstance().fetchTeamById(teamId, callback::onResult);
    }

    /** The team's members from the server; the callback casts the result to List of TeamMember. */
    public void fetchTeamMemberList(String teamId, ProviderCallback callback) {
        FriendCacheManager.getInstance().fetchTeamMemberList(teamId, callback::onResult);
    }

    /** The cached members of the team. */
    public List<TeamMember> getTeamMemberList(String teamId) {
        // Delegates to getTeamMembers, so both return the same result.
        return getTeamMembers(teamId);
    }
}
