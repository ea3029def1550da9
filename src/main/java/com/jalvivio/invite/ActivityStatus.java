/*
 * Maps the wire integers of an activity status to Java constants for protobuf lite, with
 * UNRECOGNIZED set to -1 for numbers no other constant covers.
 */
package com.jalvivio.invite;

import com.google.protobuf.Internal;

public enum ActivityStatus implements Internal.EnumLite {
    UNDEFINED_ACTIVITY_STATUS(0),
    UN_COMPLETE(1),
    UN_RECEIVED(2),
    RECEIVED(3),
    UNRECOGNIZED(-1);

    /**
     * The lookup adapter for protobuf lite delegates to forNumber, so unknown numbers give null
     * here too.
     */
    private static final Internal.EnumLiteMap<ActivityStatus> internalValueMap =
            new Internal.EnumLiteMap<ActivityStatus>() {
                public ActivityStatus findValueByNumber(int number) {
                    return ActivityStatus.forNumber(number);
                }
            };
    private final int value;

    ActivityStatus(int value) {
        this.value = value;
    }

    /**
     * Returns null for any number outside 0 to 3, including -1; for example, forNumber(7) yields
     * null rather than UNRECOGNIZED.
     */
    public static ActivityStatus forNumber(int value) {
        switch (value) {
            case 0:
                return UNDEFINED_ACTIVITY_STATUS;
            case 1:
                return UN_COMPLETE;
            case 2:
                return UN_RECEIVED;
            case 3:
                return RECEIVED;
            default:
                return null;
        }
    }

    @Override
    public final int getNumber() {
        return value;
    }
}
