/*
 * Protobuf-lite enum for a timer's kind, with 0 undefined, 1 talk and 2 read, and UNRECOGNIZED for
 * other numbers.
 */
package com.jalvivio.invite;

import com.google.protobuf.Internal;

public enum TimerType implements Internal.EnumLite {
    UNDEFINED_TIMER_TYPE(0),

    TIMER_TALK(1),

    TIMER_READ(2),

    UNRECOGNIZED(-1),
    ;


    @Override
    public final int getNumber() {
        return value;
    }


    /**
     * Only 0, 1 and 2 resolve; any other number, -1 included, returns null rather than
     * UNRECOGNIZED.
     */
    public static TimerType forNumber(int value) {
        switch (value) {
            case 0: return UNDEFINED_TIMER_TYPE;
            case 1: return TIMER_TALK;
            case 2: return TIMER_READ;
            default: return null;
        }
    }

    private static final Internal.EnumLiteMap<
            TimerType> internalValueMap =
            new Internal.EnumLiteMap<TimerType>() {
                public TimerType findValueByNumber(int number) {
                    return TimerType.forNumber(number);
                }
            };



    private final int value;

    private TimerType(int value) {
        this.value = value;
    }
}
