/*
 * Holder class whose only method leaves the given extension registry unchanged.
 */
package com.jalvivio.chat.grpc;

public final class TagProtos {
    private TagProtos() {
    }

    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

}
