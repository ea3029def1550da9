package com.jalvivio.chat.grpc;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Read access shared by the message and its builder. The builder hands out its tag list read-only.
 */
public interface UpdateTagsRequestOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>int64 client_version = 1;</code>
     */
    long getClientVersion();

    /**
     * <code>repeated TagProto tags = 2;</code>
     */
    List<TagProto> 
        getTagsList();
    /**
     * <code>repeated TagProto tags = 2;</code>
     */
    TagProto getTags(int index);
    /**
     * <code>repeated TagProto tags = 2;</code>
     */
    int getTagsCount();
}
