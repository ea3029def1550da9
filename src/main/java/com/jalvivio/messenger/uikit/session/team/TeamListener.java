/*
 * Receives updates for a single team or for a batch of teams.
 */
package com.jalvivio.messenger.uikit.session.team;

import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

public interface TeamListener {
    void onTeamUpdated(Team team);
    void onTeamsUpdated(List<Team> team);
}
