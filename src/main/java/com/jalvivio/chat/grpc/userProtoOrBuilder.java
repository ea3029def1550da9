package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by userProto and its Builder. The Bytes getters return the string as UTF-8.
 */
public interface userProtoOrBuilder extends MessageLiteOrBuilder {
    /**
     * <code>string cellphone = 1;</code>
     */
    String getCellphone();
    /**
     * <code>string cellphone = 1;</code>
     */
    ByteString
    getCellphoneBytes();

    /**
     * <code>string nickname = 2;</code>
     */
    String getNickname();
    /**
     * <code>string nickname = 2;</code>
     */
    ByteString
    getNicknameBytes();
}
