/*
 * Fluent description of a team's settings, where every setter returns a TeamCreateParams so calls
 * can be chained. Only type, members and postscript can be read back through the interface.
 * TeamManagerImpl reads these objects for both createTeam2 and updateTeam2.
 */
package com.im.api.team;

import com.im.api.team.constant.BeInviteMode;
import com.im.api.team.constant.InviteMode;
import com.im.api.team.constant.VerifyType2;

import java.util.List;

public interface TeamCreateParams {
    TeamCreateParams setType(TeamType type);
    TeamCreateParams setMembers(List<String> members);
    TeamCreateParams setName(String name);
    TeamCreateParams setIcon(String icon);
    TeamCreateParams setIntroduce(String introduce);
    TeamCreateParams setAnnouncement(String announcement);
    TeamCreateParams setExtension(String extension);
    TeamCreateParams setVerifyType(VerifyType2 verifyType);
    TeamCreateParams setInviteMode(InviteMode inviteMode);
    TeamCreateParams setBeInviteMode(BeInviteMode beInviteMode);
    TeamCreateParams setPostScript(String postscript);

    TeamType getType();
    List<String> getMembers();
    String getPostScript();
}
