/*
 * Protobuf-lite enum for the source of a timer that maps wire numbers 0 to 6 to constants. The
 * talk constants hold 1 to 3 and the read constants hold 4 to 6, and UNRECOGNIZED stands for any
 * other number.
 */
package com.jalvivio.invite;

import com.google.protobuf.Internal;

public enum TimerSource implements Internal.EnumLite {
    UNDEFINED_TIMER_SOURCE(0),


    TALK_SINGLE(1),

    TALK_TEAM(2),

    TALK_FLOW(3),


    READ_SMARTISAN(4),

    READ_UC(5),

    READ_FLOW(6),

    /**
     * forNumber never yields this constant; its -1 only marks a number the enum does not define.
     */
    UNRECOGNIZED(-1),
    ;


    @Override
    public final int getNumber() {
        return value;
    }


    /**
     * Numbers 0 to 6 resolve to their constants. Anything else, including -1 and 7, returns null,
     * which the caller must handle.
     */
    public static TimerSource forNumber(int value) {
        switch (value) {
            case 0: return UNDEFINED_TIMER_SOURCE;
            case 1: return TALK_SINGLE;
            case 2: return TALK_TEAM;
            case 3: return TALK_FLOW;
            case 4: return READ_SMARTISAN;
            case 5: return READ_UC;
            case 6: return READ_FLOW;
            default: return null;
        }
    }

    private static final Internal.EnumLiteMap<
            TimerSource> internalValueMap =
            new Internal.EnumLiteMap<TimerSource>() {
                public TimerSource findValueByNumber(int number) {
                    return TimerSource.forNumber(number);
                }
            };



    private final int value;

    private TimerSource(int value) {
        this.value = value;
    }
}
