package com.jalvivio.chat.grpc;

/**
 * Read side of ThirdPartyUnbindRequest, shared by the message and its Builder.
 */
public interface ThirdPartyUnbindRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
  int getPlatformValue();
  ThirdPartyPlatform getPlatform();
}
