package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by ImageMessage and its Builder, so code can read fields from either one.
 * Getters never return null: an unset string reads as empty and an unset int as 0. Each Bytes
 * getter returns the UTF-8 encoding of its string.
 */
public interface ImageMessageOrBuilder extends
        MessageLiteOrBuilder {


    /**
     * <code>string url = 1;</code>
     *
     * @return The url.
     */
    String getUrl();

    /**
     * <code>string url = 1;</code>
     *
     * @return The bytes for url.
     */
    ByteString getUrlBytes();


    /**
     * <code>string thumbnail_url = 2;</code>
     *
     * @return The thumbnailUrl.
     */
    String getThumbnailUrl();

    /**
     * <code>string thumbnail_url = 2;</code>
     *
     * @return The bytes for thumbnailUrl.
     */
    ByteString getThumbnailUrlBytes();


    /**
     * <code>int32 size = 3;</code>
     *
     * @return The size.
     */
    int getSize();


    /**
     * <code>int32 width = 4;</code>
     *
     * @return The width.
     */
    int getWidth();


    /**
     * <code>int32 height = 5;</code>
     *
     * @return The height.
     */
    int getHeight();


    /**
     * <code>string ext = 6;</code>
     *
     * @return The ext.
     */
    String getExt();

    /**
     * <code>string ext = 6;</code>
     *
     * @return The bytes for ext.
     */
    ByteString getExtBytes();


    /**
     * <code>string md5 = 7;</code>
     *
     * @return The md5.
     */
    String getMd5();

    /**
     * <code>string md5 = 7;</code>
     *
     * @return The bytes for md5.
     */
    ByteString getMd5Bytes();

}
