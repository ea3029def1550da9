/*
 * Operator kinds encoded as bit flags. NULL is 0, four single values take bits 0 to 3, and each
 * combined value is the bitwise OR of two single ones. forNumber accepts 0, each single flag and
 * each defined pair. Every other number gives null, and internalValueMap delegates to forNumber.
 */
package com.jalvivio.datacollect;

import com.google.protobuf.Internal;

public enum OperatorType
        implements Internal.EnumLite {
    NULL(0),
    /**
     * The single flags are 1, 2, 4 and 8, so any two of them OR to a distinct number.
     */
    OTHERS_OPERATOR(1 << 0),
    CMCC(1 << 1),
    CUCC(1 << 2),
    CTCC(1 << 3),
    /**
     * Example: CMCC is 2 and CUCC is 4, so this is 2 | 4 = 6, and forNumber(6) returns CMCC_CUCC.
     */
    CMCC_CUCC(CMCC.getNumber() | CUCC.getNumber()),
    CMCC_CTCC(CMCC.getNumber() | CTCC.getNumber()),
    CTCC_CUCC(CUCC.getNumber() | CTCC.getNumber()),
    /**
     * CMCC 2 | OTHERS_OPERATOR 1 = 3, which matches case 3 in forNumber.
     */
    CMCC_OTHERS(CMCC.getNumber() | OTHERS_OPERATOR.getNumber()),
    CUCC_OTHERS(CUCC.getNumber() | OTHERS_OPERATOR.getNumber()),
    CTCC_OTHERS(CTCC.getNumber() | OTHERS_OPERATOR.getNumber()),
    /**
     * Holds -1, which forNumber maps to null, not to this constant.
     */
    UNRECOGNIZED(-1),
    ;

    private final int number;

    @Override
    public final int getNumber() {
        return number;
    }

    /**
     * Covers exactly the eleven numbers 0, 1, 2, 3, 4, 5, 6, 8, 9, 10 and 12. A value with three
     * or more flags set, such as 7 (1 | 2 | 4) or 14, returns null.
     */
    public static OperatorType forNumber(int value) {
        switch (value) {
            case 0:
                return NULL;
            case 1: {
                return OTHERS_OPERATOR;
            }
            case 2:
                return CMCC;
            case 3:
                return CMCC_OTHERS;
            case 4:
                return CUCC;
            case 5:
                return CUCC_OTHERS;
            case 6:
                return CMCC_CUCC;
            case 8:
                return CTCC;
            case 9:
                return CTCC_OTHERS;
            case 10:
                return CMCC_CTCC;
            case 12:
                return CTCC_CUCC;
            default:
                return null;
        }
    }

    /**
     * Delegates to forNumber, so numbers outside the eleven listed ones yield null.
     */
    private static final Internal.EnumLiteMap<OperatorType> internalValueMap =
            new Internal.EnumLiteMap<OperatorType>() {
                @Override
                public OperatorType findValueByNumber(int number) {
                    return OperatorType.forNumber(number);
                }
            };

    private OperatorType(int value) {
        this.number = value;
    }
}
