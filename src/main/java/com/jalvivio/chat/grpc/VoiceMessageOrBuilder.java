package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view implemented by both VoiceMessage and its Builder, so code can read fields from
 * either without calling build().
 */
public interface VoiceMessageOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>string url = 1;</code>
     */
    String getUrl();

    /**
     * <code>string url = 1;</code>
     */
    ByteString getUrlBytes();

    /**
     * <code>string text = 2;</code>
     */
    String getText();

    /**
     * <code>string text = 2;</code>
     */
    ByteString getTextBytes();

    /**
     * <code>int32 duration = 3;</code>
     */
    int getDuration();

    /**
     * <code>string ext = 4;</code>
     */
    String getExt();

    /**
     * <code>string ext = 4;</code>
     */
    ByteString getExtBytes();

    /**
     * <code>string md5 = 5;</code>
     */
    String getMd5();

    /**
     * <code>string md5 = 5;</code>
     */
    ByteString getMd5Bytes();
}
