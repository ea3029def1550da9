/*
 * Lists the three status numbers an enum field carries, 0 normal, 1 taken down and 2 deleted, plus
 * UNRECOGNIZED for unknown values.
 */
package com.jalvivio.emoji;

import com.google.protobuf.Internal;

public enum EmojiStatus
        implements Internal.EnumLite {
    /**
     * <pre>
     * 正常模式
     * </pre>
     *
     * <code>DEFAULT = 0;</code>
     */
    DEFAULT(0),
    /**
     * <pre>
     * 下架模式
     * </pre>
     *
     * <code>HIDE_STATUS = 1;</code>
     */
    HIDE_STATUS(1),
    /**
     * <pre>
     * 删除模式
     * </pre>
     *
     * <code>DELETE_STATUS = 2;</code>
     */
    DELETE_STATUS(2),
    /**
     * -1 is never exposed: getNumber throws for this constant.
     */
    UNRECOGNIZED(-1),
    ;


    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException(
                    "Can't get the numeric value of an unrecognized enum value.");
        }
        return value;
    }

    /**
     * Unknown numbers, including -1, give null rather than UNRECOGNIZED; for example forNumber(3)
     * is null.
     */
    public static EmojiStatus forNumber(int value) {
        switch (value) {
            case 0:
                return DEFAULT;
            case 1:
                return HIDE_STATUS;
            case 2:
                return DELETE_STATUS;
            default:
                return null;
        }
    }

    /**
     * Lookup by number for the library, delegating to forNumber.
     */
    private static final Internal.EnumLiteMap<
            EmojiStatus> internalValueMap =
            new Internal.EnumLiteMap<EmojiStatus>() {
                public EmojiStatus findValueByNumber(int number) {
                    return EmojiStatus.forNumber(number);
                }
            };


    /**
     * Wire number fixed per constant at declaration.
     */
    private final int value;

    private EmojiStatus(int value) {
        this.value = value;
    }
}
