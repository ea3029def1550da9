/*
 * Protobuf-lite enum for a timer status that maps wire numbers 0 to 4 to constants, with
 * UNRECOGNIZED standing for any other number.
 */
package com.jalvivio.invite;

import com.google.protobuf.Internal;

public enum TimeStatus implements Internal.EnumLite {
    UNDEFINED_TIME_STATUS(0),

    NORMAL(1),

    REACH_LIMIT(2),

    UNSUPPORTED(3),

    ERROR_STATUS(4),

    /**
     * forNumber never returns this constant; its -1 marks a stored number the enum does not
     * define.
     */
    UNRECOGNIZED(-1),
    ;


    @Override
    public final int getNumber() {
        return value;
    }


    /**
     * Only 0 to 4 resolve; any other input, -1 included, gives null, so a caller such as
     * TimerInfo3.getStatus must turn null into UNRECOGNIZED itself.
     */
    public static TimeStatus forNumber(int value) {
        switch (value) {
            case 0: return UNDEFINED_TIME_STATUS;
            case 1: return NORMAL;
            case 2: return REACH_LIMIT;
            case 3: return UNSUPPORTED;
            case 4: return ERROR_STATUS;
            default: return null;
        }
    }

    private static final Internal.EnumLiteMap<
            TimeStatus> internalValueMap =
            new Internal.EnumLiteMap<TimeStatus>() {
                public TimeStatus findValueByNumber(int number) {
                    return TimeStatus.forNumber(number);
                }
            };



    private final int value;

    private TimeStatus(int value) {
        this.value = value;
    }
}
