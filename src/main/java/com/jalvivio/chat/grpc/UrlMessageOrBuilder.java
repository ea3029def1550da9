package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by UrlMessage and its Builder, so code that only reads can accept either. On
 * a Builder the getters reflect its current, unbuilt state. Each Bytes getter returns the UTF-8
 * encoding of the matching string.
 */
public interface UrlMessageOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <pre>
     * 标题
     * </pre>
     *
     * <code>string title = 1;</code>
     */
    String getTitle();

    /**
     * <pre>
     * 标题
     * </pre>
     *
     * <code>string title = 1;</code>
     */
    ByteString
    getTitleBytes();

    /**
     * <pre>
     * 描述
     * </pre>
     *
     * <code>string desc = 2;</code>
     */
    String getDesc();

    /**
     * <pre>
     * 描述
     * </pre>
     *
     * <code>string desc = 2;</code>
     */
    ByteString
    getDescBytes();

    /**
     * <pre>
     * 链接
     * </pre>
     *
     * <code>string url = 3;</code>
     */
    String getUrl();

    /**
     * <pre>
     * 链接
     * </pre>
     *
     * <code>string url = 3;</code>
     */
    ByteString
    getUrlBytes();

    /**
     * <pre>
     * 缩略图链接
     * </pre>
     *
     * <code>string thumbnail_url = 4;</code>
     */
    String getThumbnailUrl();

    /**
     * <pre>
     * 缩略图链接
     * </pre>
     *
     * <code>string thumbnail_url = 4;</code>
     */
    ByteString
    getThumbnailUrlBytes();

    /**
     * <code>.UrlType url_type = 5;</code>
     */
    int getUrlTypeValue();

    /**
     * <code>.UrlType url_type = 5;</code>
     */
    UrlType getUrlType();
}
