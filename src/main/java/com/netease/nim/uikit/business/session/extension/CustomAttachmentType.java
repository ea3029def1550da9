/*
 * Numeric type codes for custom attachments; only 7 to 11 have cases in CustomAttachParser.parse,
 * so the other codes parse there as DefaultCustomAttachment.
 */
package com.netease.nim.uikit.business.session.extension;

public interface CustomAttachmentType {
    public static final int Card = 8;
    public static final int Emoticon = 11;
    public static final int FORWARD = 10;
    public static final int Guess = 1;
    public static final int OpenedRedPacket = 6;
    public static final int RTS = 4;
    public static final int RedPacket = 5;
    public static final int SingleReply = 7;
    public static final int SnapChat = 2;
    public static final int Sticker = 3;
    public static final int WEB = 9;
}
