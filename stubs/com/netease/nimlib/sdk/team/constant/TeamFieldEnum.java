// Stand-in for the IM SDK's TeamFieldEnum: the team fields that can be set at creation or updated.
package com.netease.nimlib.sdk.team.constant;

public enum TeamFieldEnum {
    Name, ICON, Introduce, Announcement, Extension, VerifyType, InviteMode, BeInviteMode
}
