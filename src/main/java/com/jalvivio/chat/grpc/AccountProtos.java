/*
 * Holds the extension registration hook, which adds nothing to the registry.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.ExtensionRegistryLite;

public final class AccountProtos {
  private AccountProtos() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}
