/*
 * Protobuf-lite enum of the two deletion kinds, numbered 0 and 1, with UNRECOGNIZED (-1) standing
 * for any other wire number; forNumber maps numbers back to constants.
 */
package com.jalvivio.message;

import com.google.protobuf.Internal;

public enum DeletedType
        implements Internal.EnumLite {
    /**
     * <code>SESSION_DELETED_TYPE = 0;</code>
     */
    SESSION_DELETED_TYPE(0),
    /**
     * <code>SINGLE_DELETED_TYPE = 1;</code>
     */
    SINGLE_DELETED_TYPE(1),
    UNRECOGNIZED(-1),;


    public final int getNumber() {
        return value;
    }

    /**
     * Returns null for any number except 0 and 1, such as 7; MessageInfo.getDeletedType turns that
     * null into UNRECOGNIZED.
     */
    public static DeletedType forNumber(int value) {
        switch (value) {
            case 0:
                return SESSION_DELETED_TYPE;
            case 1:
                return SINGLE_DELETED_TYPE;
            default:
                return null;
        }
    }

    private static final Internal.EnumLiteMap<
            DeletedType> internalValueMap =
            new Internal.EnumLiteMap<DeletedType>() {
                @Override
                public DeletedType findValueByNumber(int number) {
                    return DeletedType.forNumber(number);
                }
            };

    private final int value;

    private DeletedType(int value) {
        this.value = value;
    }
}
