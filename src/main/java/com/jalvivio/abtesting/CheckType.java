/*
 * Lists the CheckType constants with their wire numbers; CheckConfig stores field 1 as a raw
 * number and converts it back through forNumber.
 */
package com.jalvivio.abtesting;

import com.google.protobuf.Internal;

public enum CheckType implements Internal.EnumLite {
    /**
     * <pre>
     *白名单
     * </pre>
     *
     * <code>WHITE = 0;</code>
     */
    WHITE(0),
    /**
     * <pre>
     *黑名单
     * </pre>
     *
     * <code>BLACK = 1;</code>
     */
    BLACK(1),
    UNRECOGNIZED(-1),
    ;


    public final int getNumber() {
        return value;
    }

    /**
     * Only 0 and 1 map to constants; every other number, -1 included, gives null.
     */
    public static CheckType forNumber(int value) {
        switch (value) {
            case 0:
                return WHITE;
            case 1:
                return BLACK;
            default:
                return null;
        }
    }

    /**
     * Lookup object that simply delegates to forNumber.
     */
    private static final Internal.EnumLiteMap<
            CheckType> internalValueMap =
            new Internal.EnumLiteMap<CheckType>() {
                public CheckType findValueByNumber(int number) {
                    return CheckType.forNumber(number);
                }
            };

    private final int value;

    private CheckType(int value) {
        this.value = value;
    }
}
