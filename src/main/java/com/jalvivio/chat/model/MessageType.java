/*
 * Lists the kinds of chat message with the numbers 0 to 7 that stand for them on the wire, plus
 * UNRECOGNIZED at -1. forNumber turns a number back into a constant and returns null for unknown
 * numbers; Article.getType turns that null into UNRECOGNIZED.
 */
package com.jalvivio.chat.model;

import com.google.protobuf.Internal;

public enum MessageType
        implements Internal.EnumLite {
    /**
     * <code>TEXT = 0;</code>
     */
    TEXT(0),
    /**
     * <code>PICTURE = 1;</code>
     */
    PICTURE(1),
    /**
     * <code>VOICE = 2;</code>
     */
    VOICE(2),
    /**
     * <code>VIDEO = 3;</code>
     */
    VIDEO(3),
    /**
     * <code>ARTICLE = 4;</code>
     */
    ARTICLE(4),
    /**
     * <code>VOICE_AND_TEXT = 5;</code>
     */
    VOICE_AND_TEXT(5),
    /**
     * <code>ORDER = 6;</code>
     */
    ORDER(6),
    /**
     * <code>LINK = 7;</code>
     */
    LINK(7),
    UNRECOGNIZED(-1),
    ;


    @Override
    public final int getNumber() {
        return value;
    }


    /**
     * Only 0 to 7 map to constants. -1 and every other number give null, so
     * forNumber(UNRECOGNIZED.getNumber()) is null.
     */
    public static MessageType forNumber(int value) {
        switch (value) {
            case 0: return TEXT;
            case 1: return PICTURE;
            case 2: return VOICE;
            case 3: return VIDEO;
            case 4: return ARTICLE;
            case 5: return VOICE_AND_TEXT;
            case 6: return ORDER;
            case 7: return LINK;
            default: return null;
        }
    }

    private static final Internal.EnumLiteMap<
            MessageType> internalValueMap =
            new Internal.EnumLiteMap<MessageType>() {
                @Override
                public MessageType findValueByNumber(int number) {
                    return MessageType.forNumber(number);
                }
            };

    private final int value;

    private MessageType(int value) {
        this.value = value;
    }
}
