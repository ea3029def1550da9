/*
 * Has an empty registerAllExtensions, so calling it leaves the registry unchanged.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.ExtensionRegistryLite;

public final class ReportProtos {
  private ReportProtos() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}
