// Stand-in for the IM SDK's SystemMessageType: the kind of a system message.
package com.netease.nimlib.sdk.msg.constant;

public enum SystemMessageType {
    undefined(-1), ApplyJoinTeam(0), AddFriend(5);

    private final int value;

    SystemMessageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static SystemMessageType typeOfValue(int value) {
        for (SystemMessageType e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return undefined;
    }
}
