/*
 * Event kinds as a protobuf-lite enum with wire numbers 0 to 4, plus UNRECOGNIZED at -1. forNumber
 * maps numbers back to constants, and internalValueMap delegates to it.
 */
package com.jalvivio.datacollect;

import com.google.protobuf.Internal;

public enum EventType
        implements Internal.EnumLite {

    LOGIN(0),
    REGISTER(1),
    TIME(2),
    LOCATION(3),
    OTHERS_EVENT(4),
    /**
     * Holds -1 but is never returned by forNumber, which gives null for -1.
     */
    UNRECOGNIZED(-1),
    ;

    private final int number;

    @Override
    public final int getNumber() {
        return this.number;
    }

    /**
     * Any number outside 0 to 4 returns null.
     */
    public static EventType forNumber(int i) {
        switch (i) {
            case 0:
                return LOGIN;
            case 1:
                return REGISTER;
            case 2:
                return TIME;
            case 3:
                return LOCATION;
            case 4:
                return OTHERS_EVENT;
            default: {
                return null;
            }
        }
    }

    private EventType(int i) {
        this.number = i;
    }

    // 一个通用对象，作用就是通过它来获取到实际的enum类型
    private static final Internal.EnumLiteMap<EventType> internalValueMap =
            new Internal.EnumLiteMap<EventType>() {
                // Delegates to forNumber, so unknown numbers yield null here too.
                public EventType findValueByNumber(int i) {
                    return EventType.forNumber(i);
                }
            };


}
