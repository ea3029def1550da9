/*
 * Receives lists of team members that were added or removed.
 */
package com.jalvivio.messenger.uikit.session.team;

import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

public interface MemberListener {
    void onMembersAdded(List<TeamMember> members);
    void onMembersRemoved(List<TeamMember> members);
}
