package com.jalvivio.chat.grpc;

/**
 * Implemented by both VideoMessage and its Builder, so reading code can accept either one. Unset
 * string fields return "" rather than null, and unset int fields return 0. Each Bytes getter
 * returns the UTF-8 encoding of the matching string field.
 */
public interface VideoMessageOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>string url = 1;</code>
     */
    String getUrl();
    /**
     * <code>string url = 1;</code>
     */
    com.google.protobuf.ByteString
    getUrlBytes();

    /**
     * <code>string thumbnail_url = 2;</code>
     */
    String getThumbnailUrl();
    /**
     * <code>string thumbnail_url = 2;</code>
     */
    com.google.protobuf.ByteString
    getThumbnailUrlBytes();

    /**
     * <pre>
     * 播放时长
     * </pre>
     *
     * <code>int32 duration = 3;</code>
     */
    int getDuration();

    /**
     * <pre>
     * 描述、名称
     * </pre>
     *
     * <code>string text = 4;</code>
     */
    String getText();
    /**
     * <pre>
     * 描述、名称
     * </pre>
     *
     * <code>string text = 4;</code>
     */
    com.google.protobuf.ByteString
    getTextBytes();

    /**
     * <pre>
     * 视频文件大小
     * </pre>
     *
     * <code>int32 size = 5;</code>
     */
    int getSize();

    /**
     * <pre>
     * 视频宽度
     * </pre>
     *
     * <code>int32 width = 6;</code>
     */
    int getWidth();

    /**
     * <pre>
     * 视频高度
     * </pre>
     *
     * <code>int32 height = 7;</code>
     */
    int getHeight();

    /**
     * <pre>
     * 后缀名
     * </pre>
     *
     * <code>string ext = 8;</code>
     */
    String getExt();
    /**
     * <pre>
     * 后缀名
     * </pre>
     *
     * <code>string ext = 8;</code>
     */
    com.google.protobuf.ByteString
    getExtBytes();

    /**
     * <pre>
     * 文件md5
     * </pre>
     *
     * <code>string md5 = 9;</code>
     */
    String getMd5();
    /**
     * <pre>
     * 文件md5
     * </pre>
     *
     * <code>string md5 = 9;</code>
     */
    com.google.protobuf.ByteString
    getMd5Bytes();
}
