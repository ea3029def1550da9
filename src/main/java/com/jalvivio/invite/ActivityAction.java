/*
 * Lists the activity actions that protobuf lite can read from and write to an enum field, each
 * tied to a fixed wire number from 0 to 10, plus UNRECOGNIZED at -1. Numbers are resolved to
 * constants through forNumber. The internal value map delegates to forNumber, so both lookup paths
 * give the same results.
 */
package com.jalvivio.invite;

import com.google.protobuf.Internal;

public enum ActivityAction implements Internal.EnumLite {
    UNDEFINED_ACTIVITY_ACTION(0),
    PERSONAL_INFO(1),
    ACCOUNT_AND_SAFE(2),
    TALK(3),
    ADDRESS_BOOK(4),
    TOPIC_FEED(5),
    SHARE(6),
    REDIRECT(7),
    ADD_FRIEND_OR_TEAM(8),
    MOMENTS(9),
    NEWS(10),
    /**
     * getNumber on this constant returns -1. No wire number maps back to it.
     */
    UNRECOGNIZED(-1);

    /**
     * Lets the protobuf runtime turn a raw number into a constant without knowing this enum. Any
     * number without a case comes back as null.
     */
    private static final Internal.EnumLiteMap<ActivityAction> internalValueMap = new Internal.EnumLiteMap<ActivityAction>() {
        @Override
        public ActivityAction findValueByNumber(int number) {
            return ActivityAction.forNumber(number);
        }
    };
    private final int value;

    @Override
    public final int getNumber() {
        return this.value;
    }

    /**
     * Any number outside 0 to 10 gives null, including -1. For example, forNumber(7) gives
     * REDIRECT and forNumber(11) gives null, so callers must check for null themselves.
     */
    public static ActivityAction forNumber(int value2) {
        switch (value2) {
            case 0:
                return UNDEFINED_ACTIVITY_ACTION;
            case 1:
                return PERSONAL_INFO;
            case 2:
                return ACCOUNT_AND_SAFE;
            case 3:
                return TALK;
            case 4:
                return ADDRESS_BOOK;
            case 5:
                return TOPIC_FEED;
            case 6:
                return SHARE;
            case 7:
                return REDIRECT;
            case 8:
                return ADD_FRIEND_OR_TEAM;
            case 9:
                return MOMENTS;
            case 10:
                return NEWS;
            default:
                return null;
        }
    }

    private ActivityAction(int value2) {
        this.value = value2;
    }
}
