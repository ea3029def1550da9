/*
 * Maps the numbers 0 and 1 to the two named constants for protobuf lite. forNumber resolves a wire
 * number to a constant, and internalValueMap exposes that same lookup to the runtime.
 */
package com.jalvivio.chat.grpc;

public enum WatchWordType
        implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>PERSON_TYPE_WATCH_WORD = 0;</code>
     */
    PERSON_TYPE_WATCH_WORD(0),
    /**
     * <code>TEAM_TYPE_WATCH_WORD = 1;</code>
     */
    TEAM_TYPE_WATCH_WORD(1),
    /**
     * Carries -1, which getNumber returns as is; forNumber never yields it and returns null for
     * any number but 0 and 1, e.g. 2.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>PERSON_TYPE_WATCH_WORD = 0;</code>
     */
    public static final int PERSON_TYPE_WATCH_WORD_VALUE = 0;
    /**
     * <code>TEAM_TYPE_WATCH_WORD = 1;</code>
     */
    public static final int TEAM_TYPE_WATCH_WORD_VALUE = 1;


    @Override
    public final int getNumber() {
        return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static WatchWordType valueOf(int value) {
        return forNumber(value);
    }

    public static WatchWordType forNumber(int value) {
        switch (value) {
            case 0:
                return PERSON_TYPE_WATCH_WORD;
            case 1:
                return TEAM_TYPE_WATCH_WORD;
            default:
                return null;
        }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<WatchWordType>
    internalGetValueMap() {
        return internalValueMap;
    }

    private static final com.google.protobuf.Internal.EnumLiteMap<
            WatchWordType> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<WatchWordType>() {
                // Delegates to forNumber, so unknown numbers also give null here.
                public WatchWordType findValueByNumber(int number) {
                    return WatchWordType.forNumber(number);
                }
            };

    private final int value;

    private WatchWordType(int value) {
        this.value = value;
    }
}
