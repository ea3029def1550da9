package com.jalvivio.chat.grpc;

/**
 * The message and its Builder both implement this interface, so code that only reads fields can
 * accept either. Getters for unset fields return defaults: 0, "", or enum number 0.
 */
public interface TagProtoOrBuilder extends
        // @@protoc_insertion_point(interface_extends:com.jalvivio.chat.grpc.TagProto)
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * Id
     * </pre>
     * <p>
     * <code>int64 id = 1;</code>
     */
    long getId();

    /**
     * <pre>
     *版本号
     * </pre>
     * <p>
     * <code>int64 version = 2;</code>
     */
    long getVersion();

    /**
     * <pre>
     *父标签ID
     * </pre>
     * <p>
     * <code>int64 parent_id = 3;</code>
     */
    long getParentId();

    /**
     * <pre>
     *标签名
     * </pre>
     * <p>
     * <code>string name = 4;</code>
     */
    String getName();

    /**
     * <pre>
     *标签名
     * </pre>
     * <p>
     * <code>string name = 4;</code>
     */
    com.google.protobuf.ByteString
    getNameBytes();

    /**
     * <pre>
     * 标签空间
     * </pre>
     * <p>
     * <code>.com.jalvivio.chat.grpc.TagProto.TagSpace tag_space = 5;</code>
     */
    int getTagSpaceValue();

    /**
     * <pre>
     * 标签空间
     * </pre>
     * <p>
     * <code>.com.jalvivio.chat.grpc.TagProto.TagSpace tag_space = 5;</code>
     */
    TagProto.TagSpace getTagSpace();

    /**
     * <pre>
     *是否删除
     * </pre>
     * <p>
     * <code>.com.jalvivio.chat.grpc.DeleteStatus delete_status = 6;</code>
     */
    int getDeleteStatusValue();

    /**
     * <pre>
     *是否删除
     * </pre>
     * <p>
     * <code>.com.jalvivio.chat.grpc.DeleteStatus delete_status = 6;</code>
     */
    DeleteStatus getDeleteStatus();

    /**
     * <pre>
     *创建时间
     * </pre>
     * <p>
     * <code>int64 created_at = 7;</code>
     */
    long getCreatedAt();

    /**
     * <pre>
     *修改时间
     * </pre>
     * <p>
     * <code>int64 updated_at = 8;</code>
     */
    long getUpdatedAt();
}
