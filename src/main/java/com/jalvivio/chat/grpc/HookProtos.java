/*
 * Registers no extensions; registerAllExtensions leaves the given registry unchanged.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.ExtensionRegistryLite;

public final class HookProtos {
  private HookProtos() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}
