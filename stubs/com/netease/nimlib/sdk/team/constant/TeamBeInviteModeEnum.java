// Stand-in for the IM SDK's TeamBeInviteModeEnum: whether an invitee must agree.
package com.netease.nimlib.sdk.team.constant;

public enum TeamBeInviteModeEnum {
    NeedAuth(0), NoAuth(1);

    private final int value;

    TeamBeInviteModeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static TeamBeInviteModeEnum typeOfValue(int value) {
        for (TeamBeInviteModeEnum e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return NeedAuth;
    }
}
