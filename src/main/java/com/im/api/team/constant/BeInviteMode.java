package com.im.api.team.constant;

/**
 * Whether an invitee must agree before joining; the values are the IM service's modes.
 */
public enum BeInviteMode {
    NeedAuth(0),
    NoAuth(1);

    private final int value;

    BeInviteMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
