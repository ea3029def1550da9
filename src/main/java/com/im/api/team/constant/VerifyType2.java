package com.im.api.team.constant;

/**
 * How a team takes join requests; the values are the IM service's verify types.
 */
public enum VerifyType2 {
    Free(0),
    APPROVE(1),
    Private(2);

    private final int value;

    VerifyType2(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
