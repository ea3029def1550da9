/*
 * Connection kinds as a protobuf-lite enum with wire numbers 0 to 5, plus UNRECOGNIZED at -1.
 * forNumber maps a number back to its constant, and internalValueMap delegates to it.
 */
package com.jalvivio.datacollect;

import com.google.protobuf.Internal;

public enum ConnectType
        implements Internal.EnumLite {
    WLAN(0),
    TWO_G(1),
    THREE_G(2),
    FOUR_G(3),
    FIVE_G(4),
    OTHERS_CONNECT_TYPE(5),
    /**
     * Holds -1 and has no case in forNumber. forNumber(-1) gives null, not this constant.
     */
    UNRECOGNIZED(-1),
    ;

    private final int number;

    @Override
    public final int getNumber() {
        return number;
    }

    /**
     * Numbers outside 0 to 5, including -1, return null. Callers must handle that.
     */
    public static ConnectType forNumber(int value) {
        switch (value) {
            case 0:
                return WLAN;
            case 1:
                return TWO_G;
            case 2:
                return THREE_G;
            case 3:
                return FOUR_G;
            case 4:
                return FIVE_G;
            case 5:
                return OTHERS_CONNECT_TYPE;
            default:
                return null;
        }
    }


    /**
     * A number-to-constant lookup in the form the protobuf runtime expects. It uses forNumber, so
     * unknown numbers yield null.
     */
    private static final Internal.EnumLiteMap<ConnectType> internalValueMap =
            new Internal.EnumLiteMap<ConnectType>() {
                @Override
                public ConnectType findValueByNumber(int number) {
                    return ConnectType.forNumber(number);
                }
            };

    private ConnectType(int value) {
        this.number = value;
    }
}
