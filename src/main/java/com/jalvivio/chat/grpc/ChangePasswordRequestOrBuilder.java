package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by ChangePasswordRequest and its Builder. Both string getters return the
 * empty string, never null, when a field is unset.
 */
public interface ChangePasswordRequestOrBuilder extends
        // @@protoc_insertion_point(interface_extends:com.jalvivio.chat.grpc.ChangePasswordRequest)
        MessageLiteOrBuilder {

    /**
     * <pre>
     **
     *原来密码
     * </pre>
     *
     * <code>string originalPassword = 1;</code>
     */
    String getOriginalPassword();
    /**
     * <pre>
     **
     *原来密码
     * </pre>
     *
     * <code>string originalPassword = 1;</code>
     */
    ByteString
    getOriginalPasswordBytes();

    /**
     * <pre>
     **
     *新的密码
     * </pre>
     *
     * <code>string password = 2;</code>
     */
    String getPassword();
    /**
     * <pre>
     **
     *新的密码
     * </pre>
     *
     * <code>string password = 2;</code>
     */
    ByteString
    getPasswordBytes();
}
