/*
 * Maps the wire numbers of a withdrawal status to Java constants for protobuf lite. BalanceMessage
 * stores the raw number and resolves it through forNumber.
 */
package com.jalvivio.invite;

import com.google.protobuf.Internal;

public enum WithdrawStatus implements Internal.EnumLite {
    UNDEFINED_WITHDRAW_STATUS(0),
    AUDITING(1),
    PRE_AUDIT_PASS(2),
    UNRECOGNIZED(-1);

    /**
     * The lookup adapter for protobuf lite delegates to forNumber, so unknown numbers give null
     * here as well.
     */
    private static final Internal.EnumLiteMap<WithdrawStatus> internalValueMap =
            new Internal.EnumLiteMap<WithdrawStatus>() {
                public WithdrawStatus findValueByNumber(int number) {
                    return WithdrawStatus.forNumber(number);
                }
            };
    private final int value;

    WithdrawStatus(int value) {
        this.value = value;
    }

    /**
     * Known numbers are 0 to 2; any other, such as -1 or 3, returns null, which
     * BalanceMessage.getStatus turns into UNRECOGNIZED.
     */
    public static WithdrawStatus forNumber(int value) {
        switch (value) {
            case 0:
                return UNDEFINED_WITHDRAW_STATUS;
            case 1:
                return AUDITING;
            case 2:
                return PRE_AUDIT_PASS;
            default:
                return null;
        }
    }

    @Override
    public final int getNumber() {
        return value;
    }
}
