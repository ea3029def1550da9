/*
 * Team lookups: the get methods return a value directly, while the request methods take a
 * ResultCallback that receives the team, the member or the member list.
 */
package com.jalvivio.messenger.uikit.session.team;

import com.jalvivio.messenger.business.base.ResultCallback;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

public interface TeamService2 {
    Team getTeamById(String teamId);
    List<Team> getTeamByType(TeamTypeEnum type);
    void requestTeam(String teamId, ResultCallback<Team> callback);

    TeamMember getTeamMember(String teamId, String account);
    void requestTeamMember(String teamId, String account, ResultCallback<TeamMember> callback);

    List<Team> getAllTeams();
    int getTeamCount();
    List<TeamMember> getTeamMembers(String teamId);
    void requestTeamMembers(String teamId, ResultCallback<List<TeamMember>> callback);
}
