/*
 * Read-only result of creating a team: the SDK Team and a list of failed-invite accounts.
 */
package com.im.api.team;

import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

public interface TeamCreateResult {
    Team getTeam();
    List<String> getFailedInviteAccounts();
}
