package com.jalvivio.chat.grpc;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.StringValue;

/**
 * Every field is a wrapper message, so each has method tells an absent value apart from a present
 * but empty one. For example, hasNickname is false when unset but true for an empty StringValue.
 * Check has before get, because get alone cannot show absence.
 */
public interface EditBasicInfoRequestOrBuilder extends
        // @@protoc_insertion_point(interface_extends:EditBasicInfoRequest)
        MessageLiteOrBuilder {

    /**
     * <pre>
     * 昵称
     * </pre>
     *
     * <code>.google.protobuf.StringValue nickname = 1;</code>
     */
    boolean hasNickname();

    /**
     * <pre>
     * 昵称
     * </pre>
     *
     * <code>.google.protobuf.StringValue nickname = 1;</code>
     */
    StringValue getNickname();

    /**
     * <code>.EditBasicInfoRequest.GenderWrapper gender_wrapper = 2;</code>
     */
    boolean hasGenderWrapper();

    /**
     * <code>.EditBasicInfoRequest.GenderWrapper gender_wrapper = 2;</code>
     */
    EditBasicInfoRequest.GenderWrapper getGenderWrapper();

    /**
     * <pre>
     * 个性签名
     * </pre>
     *
     * <code>.google.protobuf.StringValue signature = 3;</code>
     */
    boolean hasSignature();

    /**
     * <pre>
     * 个性签名
     * </pre>
     *
     * <code>.google.protobuf.StringValue signature = 3;</code>
     */
    StringValue getSignature();

    /**
     * <pre>
     * 地区
     * </pre>
     *
     * <code>.google.protobuf.StringValue region = 4;</code>
     */
    boolean hasRegion();

    /**
     * <pre>
     * 地区
     * </pre>
     *
     * <code>.google.protobuf.StringValue region = 4;</code>
     */
    StringValue getRegion();
}
