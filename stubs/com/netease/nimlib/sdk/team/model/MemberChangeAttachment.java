// Stand-in for the IM SDK's MemberChangeAttachment: the body of a team notification that members came in or went out, with their memberships.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;

import java.util.List;

public class MemberChangeAttachment extends NotificationAttachment {
    private final List<TeamMember> members;

    public MemberChangeAttachment(String event, List<TeamMember> members) {
        super(event, null);
        this.members = members;
    }

    /** The members the change concerns: in the team when they came in, out of it when they went. */
    public List<TeamMember> getMembers() {
        return members;
    }
}
