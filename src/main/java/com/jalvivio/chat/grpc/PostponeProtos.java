/*
 * Holds an empty extension-registration hook; the private constructor blocks instantiation from
 * outside.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.ExtensionRegistryLite;

/**
 * 定时消息proto根节点
 */
public final class PostponeProtos {

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    private PostponeProtos() {
    }

}
