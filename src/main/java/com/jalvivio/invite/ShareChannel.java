/*
 * Maps the share-channel numbers used on the wire to enum constants and back. getNumber gives the
 * number of a constant, and forNumber does the reverse lookup. A small adapter exposes that lookup
 * to the protocol-buffers library.
 */
package com.jalvivio.invite;

import com.google.protobuf.Internal;

public enum ShareChannel
        implements Internal.EnumLite {
    SMS(0),
    WECHAT_TEXT(1),
    WECHAT_LINK(2),
    WECHAT_PIC(3),
    QQ_TEXT(4),
    QQ_LINK(5),
    QQ_PIC(6),
    FACE_TO_FACE(7),
    WEIBO_TEXT(8),
    WEIBO_LINK(9),
    WEIBO_PIC(10),
    WECHAT_MOMENTS_TEXT(11),
    WECHAT_MOMENTS_LINK(12),
    WECHAT_MOMENTS_PIC(13),
    WECHAT_BATCH_SEND_PIC(14),
    /**
     * forNumber has no case for -1, so this constant is never returned by a number lookup.
     */
    UNRECOGNIZED(-1),
    ;


    @Override
    public final int getNumber() {
        // For UNRECOGNIZED this returns -1.
        return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static ShareChannel forNumber(int value) {
        // For example, 7 gives FACE_TO_FACE, while 15, -1 or any number outside 0 to 14 gives
        // null, so callers must handle a null result.
        switch (value) {
            case 0:
                return SMS;
            case 1:
                return WECHAT_TEXT;
            case 2:
                return WECHAT_LINK;
            case 3:
                return WECHAT_PIC;
            case 4:
                return QQ_TEXT;
            case 5:
                return QQ_LINK;
            case 6:
                return QQ_PIC;
            case 7:
                return FACE_TO_FACE;
            case 8:
                return WEIBO_TEXT;
            case 9:
                return WEIBO_LINK;
            case 10:
                return WEIBO_PIC;
            case 11:
                return WECHAT_MOMENTS_TEXT;
            case 12:
                return WECHAT_MOMENTS_LINK;
            case 13:
                return WECHAT_MOMENTS_PIC;
            case 14:
                return WECHAT_BATCH_SEND_PIC;
            default:
                return null;
        }
    }

    private static final Internal.EnumLiteMap<
            ShareChannel> internalValueMap =
            new Internal.EnumLiteMap<ShareChannel>() {
                // Delegates to forNumber, so unknown numbers yield null here as well.
                public ShareChannel findValueByNumber(int number) {
                    return ShareChannel.forNumber(number);
                }
            };


    private final int value;

    ShareChannel(int value) {
        this.value = value;
    }
}
