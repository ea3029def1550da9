/*
 * Holder class for the circle protos; it defines no extensions, so registering them adds nothing.
 */
package com.jalvivio.chat.grpc;

public final class CircleProtos {
  private CircleProtos() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
}
