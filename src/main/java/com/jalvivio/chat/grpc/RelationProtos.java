/*
 * Provides registerAllExtensions, which leaves the given registry unchanged; the class cannot be
 * instantiated.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.ExtensionRegistryLite;

public final class RelationProtos {
  private RelationProtos() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}
