/*
 * Terminal operating systems as a protobuf-lite enum with wire numbers 0 to 9, plus UNRECOGNIZED
 * at -1. forNumber maps numbers back to constants, and internalValueMap delegates to it for the
 * protobuf runtime.
 */
package com.jalvivio.datacollect;

import com.google.protobuf.Internal;

public enum TerminalOsType
        implements Internal.EnumLite {
    UNIX(0),
    LINUX(1),
    MAC(2),
    ANDROID(3),
    IOS(4),
    WINDOWS_PHONE(5),
    HEI_MEI(6),
    MTK(7),
    WINDOWS(8),
    OTHERS_TERMINAL_OS(9),
    /**
     * Holds -1 but has no case in forNumber, so forNumber(-1) gives null.
     */
    UNRECOGNIZED(-1),
    ;

    private final int number;

    @Override
    public final int getNumber() {
        return number;
    }

    /**
     * Any number outside 0 to 9 returns null, so callers must handle a null result.
     */
    public static TerminalOsType forNumber(int value) {
        switch (value) {
            case 0:
                return UNIX;
            case 1:
                return LINUX;
            case 2:
                return MAC;
            case 3:
                return ANDROID;
            case 4:
                return IOS;
            case 5:
                return WINDOWS_PHONE;
            case 6:
                return HEI_MEI;
            case 7:
                return MTK;
            case 8:
                return WINDOWS;
            case 9:
                return OTHERS_TERMINAL_OS;
            default:
                return null;
        }
    }


    /**
     * Delegates to forNumber, so unknown numbers yield null here too.
     */
    private static final Internal.EnumLiteMap<TerminalOsType> internalValueMap =
            new Internal.EnumLiteMap<TerminalOsType>() {
                @Override
                public TerminalOsType findValueByNumber(int number) {
                    return TerminalOsType.forNumber(number);
                }
            };

    private TerminalOsType(int value) {
        this.number = value;
    }
}
