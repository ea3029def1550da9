package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * The read side shared by the message and its Builder. Both getters give the same lm_id, as a
 * String or as UTF-8 bytes.
 */
public interface EditLmIdRequestOrBuilder extends
        // @@protoc_insertion_point(interface_extends:EditLmIdRequest)
        MessageLiteOrBuilder {

    /**
     * <pre>
     * lmId
     * </pre>
     *
     * <code>string lm_id = 1;</code>
     */
    String getLmId();

    /**
     * <pre>
     * lmId
     * </pre>
     *
     * <code>string lm_id = 1;</code>
     */
    ByteString
    getLmIdBytes();
}
