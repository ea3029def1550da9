/*
 * Maps the link type numbers 0, 1 and 2 to constants and back. UNRECOGNIZED represents any other
 * number found in a message.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.Internal;

/**
 * Protobuf enum {@code UrlType}
 */
public enum UrlType
        implements Internal.EnumLite {
    /**
     * <code>NORMAL_LINK = 0;</code>
     */
    NORMAL_LINK(0),
    /**
     * <code>INFO_FLOW_LINK = 1;</code>
     */
    INFO_FLOW_LINK(1),
    /**
     * <code>TAOBAO_SHARE_LINK = 2;</code>
     */
    TAOBAO_SHARE_LINK(2),
    /**
     * UNRECOGNIZED carries -1 only as a marker: forNumber never returns it, and getNumber refuses
     * it.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>NORMAL_LINK = 0;</code>
     */
    public static final int NORMAL_LINK_VALUE = 0;
    /**
     * <code>INFO_FLOW_LINK = 1;</code>
     */
    public static final int INFO_FLOW_LINK_VALUE = 1;
    /**
     * <code>TAOBAO_SHARE_LINK = 2;</code>
     */
    public static final int TAOBAO_SHARE_LINK_VALUE = 2;


    @Override
    public final int getNumber() {
        // Throwing here prevents -1 from being written as if it were a real link type.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static UrlType valueOf(int value) {
        return forNumber(value);
    }

    public static UrlType forNumber(int value) {
        switch (value) {
            case 0:
                return NORMAL_LINK;
            case 1:
                return INFO_FLOW_LINK;
            case 2:
                return TAOBAO_SHARE_LINK;
            default:
                // Unknown numbers, such as 3 or -1, give null. UrlMessage.getUrlType turns that
                // null into UNRECOGNIZED.
                return null;
        }
    }

    public static Internal.EnumLiteMap<UrlType>
    internalGetValueMap() {
        return internalValueMap;
    }

    /**
     * Lookup by number delegates to forNumber, so it also returns null for numbers that are not
     * listed.
     */
    private static final Internal.EnumLiteMap<
            UrlType> internalValueMap =
            new Internal.EnumLiteMap<UrlType>() {
                public UrlType findValueByNumber(int number) {
                    return UrlType.forNumber(number);
                }
            };


    /**
     * Holds the wire number given to each constant. It is read only through getNumber.
     */
    private final int value;

    UrlType(int value) {
        this.value = value;
    }
}
