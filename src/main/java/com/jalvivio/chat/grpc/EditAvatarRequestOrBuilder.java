/*
 * Declares the avatar getter shared by the message and its Builder, so callers can read either one
 * through the same type.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface EditAvatarRequestOrBuilder extends
        // @@protoc_insertion_point(interface_extends:EditAvatarRequest)
        MessageLiteOrBuilder {

    /**
     * <pre>
     * 头像文件
     * </pre>
     *
     * <code>bytes avatar = 1;</code>
     */
    ByteString getAvatar();
}
