/*
 * Result object built by createTeam2: the Team is fixed at construction and the failed-invite list
 * is set afterwards.
 */
package com.im.api.team.impl;

import com.im.api.team.TeamCreateResult;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

public class TeamCreateResultImpl implements TeamCreateResult{
    private Team team;
    private List<String> failedInviteAccounts;

    public TeamCreateResultImpl(Team team) {
        this.team = team;
    }

    /**
     * Copies the input, turning null into an empty list.
     */
    public void setFailedInviteAccounts(List<String> failedInviteAccounts) {
        if (failedInviteAccounts == null) {
            this.failedInviteAccounts = new ArrayList<>();
        } else {
            this.failedInviteAccounts = new ArrayList<>(failedInviteAccounts);
        }
    }

    @Override
    public Team getTeam() {
        return team;
    }

    @Override
    public List<String> getFailedInviteAccounts() {
        // Returns the stored list itself, not a copy, or a new empty list if the setter was never
        // called.
        return failedInviteAccounts == null ? new ArrayList<String>() : failedInviteAccounts;
    }
}
