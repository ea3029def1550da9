/*
 * Lists the CheckFunction constants with their wire numbers; CheckConfig stores field 2 as a raw
 * number and turns it back into a constant through forNumber.
 */
package com.jalvivio.abtesting;

import com.google.protobuf.Internal;

public enum CheckFunction implements Internal.EnumLite {
    /**
     * <code>ALIPAYCODE = 0;</code>
     */
    ALIPAYCODE(0),
    /**
     * <code>SHORTVIDEO = 1;</code>
     */
    SHORTVIDEO(1),
    /**
     * <code>CMCC_INVITE = 2;</code>
     */
    CMCC_INVITE(2),
    UNRECOGNIZED(-1),
    ;


    public final int getNumber() {
        return value;
    }

    /**
     * Returns null for any number outside 0 to 2, including -1, so callers must map that to
     * UNRECOGNIZED themselves.
     */
    public static CheckFunction forNumber(int value) {
        switch (value) {
            case 0:
                return ALIPAYCODE;
            case 1:
                return SHORTVIDEO;
            case 2:
                return CMCC_INVITE;
            default:
                return null;
        }
    }

    /**
     * Lookup object that simply delegates to forNumber.
     */
    private static final Internal.EnumLiteMap<
            CheckFunction> internalValueMap =
            new Internal.EnumLiteMap<CheckFunction>() {
                public CheckFunction findValueByNumber(int number) {
                    return CheckFunction.forNumber(number);
                }
            };

    private final int value;

    private CheckFunction(int value) {
        this.value = value;
    }
}
