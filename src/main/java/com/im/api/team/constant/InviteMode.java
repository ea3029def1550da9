package com.im.api.team.constant;

/**
 * Who may invite into a team; the values are the IM service's invite modes.
 */
public enum InviteMode {
    Manager(0),
    All(1);

    private final int value;

    InviteMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
