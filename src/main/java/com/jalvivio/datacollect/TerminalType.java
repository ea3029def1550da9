/*
 * Terminal kinds as a protobuf-lite enum with wire numbers 0 to 3, plus UNRECOGNIZED at -1.
 * forNumber maps numbers back to constants, and internalValueMap delegates to it.
 */
package com.jalvivio.datacollect;

import com.google.protobuf.Internal;

public enum TerminalType
        implements Internal.EnumLite {
    PC(0),
    MOBILE(1),
    PAD(2),
    OTHERS_TERMINAL(3),
    /**
     * Holds -1 but is never returned by forNumber, which gives null for -1.
     */
    UNRECOGNIZED(-1),
    ;

    private final int number;

    @Override
    public final int getNumber() {
        return number;
    }

    /**
     * Any number outside 0 to 3 returns null.
     */
    public static TerminalType forNumber(int value) {
        switch (value) {
            case 0:
                return PC;
            case 1:
                return MOBILE;
            case 2:
                return PAD;
            case 3:
                return OTHERS_TERMINAL;
            default:
                return null;
        }
    }


    /**
     * Delegates to forNumber, so unknown numbers yield null here too.
     */
    private static final Internal.EnumLiteMap<TerminalType> internalValueMap =
            new Internal.EnumLiteMap<TerminalType>() {
                @Override
                public TerminalType findValueByNumber(int number) {
                    return TerminalType.forNumber(number);
                }
            };

    private TerminalType(int value) {
        this.number = value;
    }
}
