/*
 * Lists account kinds with the numbers they carry on the wire, plus UNRECOGNIZED at -1 for values
 * outside that set.
 */
package com.jalvivio.chat.model;

import com.google.protobuf.Internal;

public enum AccountType
        implements Internal.EnumLite {
    /**
     * <code>PUBLIC_ACCOUNT = 0;</code>
     */
    PUBLIC_ACCOUNT(0),
    /**
     * <code>OFFICIAL_PUBLIC_ACCOUNT = 1;</code>
     */
    OFFICIAL_PUBLIC_ACCOUNT(1),
    /**
     * <code>OFFICIAL_MARKET_ACCOUNT = 2;</code>
     */
    OFFICIAL_MARKET_ACCOUNT(2),
    UNRECOGNIZED(-1),
    ;


    @Override
    public final int getNumber() {
        return value;
    }


    /**
     * Returns null rather than UNRECOGNIZED for any number other than 0, 1 or 2, including -1, so
     * callers must handle null.
     */
    public static AccountType forNumber(int value) {
        switch (value) {
            case 0: return PUBLIC_ACCOUNT;
            case 1: return OFFICIAL_PUBLIC_ACCOUNT;
            case 2: return OFFICIAL_MARKET_ACCOUNT;
            default: return null;
        }
    }

    private static final Internal.EnumLiteMap<
            AccountType> internalValueMap =
            new Internal.EnumLiteMap<AccountType>() {
                @Override
                public AccountType findValueByNumber(int number) {
                    return AccountType.forNumber(number);
                }
            };

    private final int value;

    private AccountType(int value) {
        this.value = value;
    }
}
