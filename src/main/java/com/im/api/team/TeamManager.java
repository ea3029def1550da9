/*
 * Team operations on the NIM SDK, offered in two styles. Methods ending in 2 return nothing and
 * deliver an ApiResult through a Callback2, which carries the requested data on success or an
 * error code on failure. countTeams and the fetch methods return their value directly.
 * TeamManagerImpl implements every method by delegating to the SDK's TeamService.
 */
package com.im.api.team;

import com.im.api.Callback2;
import com.im.api.ApiResult;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;
import java.util.Map;

public interface TeamManager {
    /**
     * In TeamManagerImpl a null type counts Advanced teams, while createTeam2 treats a missing
     * type as Normal.
     */
    int countTeams(TeamType type);
    Team fetchTeam(String teamId);
    TeamMember fetchTeamMember(String teamId, String account);
    List<Team> fetchTeamList();

    /**
     * TeamManagerImpl needs params built by TeamCreateParamsImpl.create(); postscript and members
     * may be left unset.
     */
    void createTeam2(TeamCreateParams params, Callback2<ApiResult<TeamCreateResult>> callback);
    void addMembers2(String teamId, List<String> membersAccounts, Callback2<ApiResult<List<String>>> callback);
    /**
     * Reuses TeamCreateParams for updates, but only name, icon, introduce, announcement,
     * extension, verify type, invite mode and be-invite mode are applied, each as a separate
     * request.
     */
    void updateTeam2(String teamId, TeamCreateParams updateParams, Callback2<ApiResult<Void>> callback);
    void muteTeam2(String teamId, TeamMessageNotifyTypeEnum notifyTypeEnum, Callback2<ApiResult<Void>> callback);
    void rejectApply2(String teamId, String account, String reason, Callback2<ApiResult<Void>> callback);
    void applyJoinTeam2(String teamId, String message, Callback2<ApiResult<Team>> callback);
    void transferTeam2(String teamId, String account, boolean quit, Callback2<ApiResult<List<TeamMember>>> callback);
    void updateMyMemberExtension2(String teamId, Map<String, Object> extension, Callback2<ApiResult<Void>> callback);
    void dismissTeam2(String teamId, Callback2<ApiResult<Void>> callback);
    void quitTeam2(String teamId, Callback2<ApiResult<Void>> callback);
    void queryTeam2(String teamId, Callback2<ApiResult<Team>> callback);

    void searchTeam2(String teamId, Callback2<ApiResult<Team>> callback);
    void removeMembers2(String teamId, List<String> members, Callback2<ApiResult<Void>> callback);
    void passApply2(String teamId, String account, Callback2<ApiResult<Void>> callback);
    void muteTeamMember2(String teamId, String account, boolean mute, Callback2<ApiResult<Void>> callback);
    void addManagers2(String teamId, List<String> members, Callback2<ApiResult<List<TeamMember>>> callback);
    void removeManagers2(String teamId, List<String> members, Callback2<ApiResult<List<TeamMember>>> callback);

    void queryMemberList2(String teamId, Callback2<ApiResult<List<TeamMember>>> callback);
    void queryTeamMember2(String teamId, String account, Callback2<ApiResult<TeamMember>> callback);
    void updateMemberNick2(String teamId, String account, String nick, Callback2<ApiResult<Void>> callback);
}
