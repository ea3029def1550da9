package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read accessors for one postponed-message record. Each String field also has a Bytes accessor
 * that returns the same text as a ByteString. For enum fields, the ...Value form keeps a raw
 * number that the enum may have no constant for.
 */
public interface PostponeProtoOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <pre>
     * 定时消息ID
     * </pre>
     */
    long getId();

    /**
     * <pre>
     * 定时消息版本号
     * </pre>
     */
    long getVersion();

    /**
     * <pre>
     * 消息定时发送时间
     * </pre>
     */
    long getPostponeTime();

    /**
     * <pre>
     * 消息发送人accid
     * </pre>
     */
    String getFromAccid();

    /**
     * <pre>
     * 消息发送人accid
     * </pre>
     */
    ByteString getFromAccidBytes();

    /**
     * <pre>
     * 消息发送人昵称
     * </pre>
     */
    String getFromNick();

    /**
     * <pre>
     * 消息发送人昵称
     * </pre>
     */
    ByteString getFromNickBytes();

    /**
     * <pre>
     * 消息接收人accid
     * </pre>
     */
    String getToAccid();

    /**
     * <pre>
     * 消息接收人accid
     * </pre>
     */
    ByteString getToAccidBytes();

    /**
     * <pre>
     * 消息ID
     * </pre>
     */
    String getMessageId();

    /**
     * <pre>
     * 消息ID
     * </pre>
     */
    ByteString getMessageIdBytes();

    /**
     * <pre>
     * 消息发送时间
     * </pre>
     */
    long getSendAt();

    /**
     * <pre>
     * 所属会话的accid
     * </pre>
     */
    String getSessionId();

    /**
     * <pre>
     * 所属会话的accid
     * </pre>
     */
    ByteString getSessionIdBytes();

    int getIsNew();

    /**
     * <pre>
     * 消息创建时间
     * </pre>
     */
    long getCreatedAt();

    /**
     * <pre>
     * 修改时间
     * </pre>
     */
    long getUpdatedAt();

    /**
     * <pre>
     * 是否已撤回;true:已撤回;false:未撤回
     * </pre>
     */
    boolean getIsWithdrew();

    /**
     * <pre>
     * 所属会话的类型
     * </pre>
     */
    int getSessionTypeValue();

    /**
     * <pre>
     * 所属会话的类型
     * </pre>
     */
    SessionType getSessionType();

    /**
     * <pre>
     * blob id
     * </pre>
     */
    String getBlobId();

    /**
     * <pre>
     * blob id
     * </pre>
     */
    ByteString getBlobIdBytes();

    /**
     * <pre>
     * 删除状态
     * </pre>
     */
    int getDeleteStatusValue();

    /**
     * <pre>
     * 删除状态
     * </pre>
     */
    DeleteStatus getDeleteStatus();

    /**
     * <pre>
     * 文本消息
     * </pre>
     */
    TextMessage getText();

    /**
     * <pre>
     * 图片消息
     * </pre>
     */
    ImageMessage getImage();

    /**
     * <pre>
     * 语音消息
     * </pre>
     */
    VoiceMessage getVoice();

    /**
     * <pre>
     * 视频消息
     * </pre>
     */
    VideoMessage getVideo();

    /**
     * <pre>
     * 文件消息
     * </pre>
     */
    FileMessage getFile();

    /**
     * <pre>
     * 位置消息
     * </pre>
     */
    LocationMessage getLocation();

    /**
     * <pre>
     * 链接消息
     * </pre>
     */
    UrlMessage getUrl();

    /**
     * <pre>
     * 卡片消息
     * </pre>
     */
    CardMessage getCard();

    /**
     * <pre>
     * 分享名片消息
     * </pre>
     */
    ShareCardMessage getShareCard();

    /**
     * <pre>
     * 引用回复消息
     * </pre>
     */
    QuoteReplyMessage getQuoteReply();

    /**
     * At most one of the message bodies, text through quoteReply, is set at a time. Check this
     * before reading one, because the unset ones return default instances.
     */
    PostponeProto.DatumCase getDatumCase();
}
