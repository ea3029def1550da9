/*
 * Offers an extension-registration hook whose body is empty, so it registers nothing.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.ExtensionRegistryLite;

public final class SettingsProtos {
  private SettingsProtos() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}
