package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by the message and its Builder, so callers can read the token from either.
 */
public interface GetJwtTokenResponseOrBuilder extends
    // @@protoc_insertion_point(interface_extends:GetJwtTokenResponse)
    MessageLiteOrBuilder {

  /**
   * <code>string jwt_token = 1;</code>
   * @return The jwtToken.
   */
  String getJwtToken();
  /**
   * <code>string jwt_token = 1;</code>
   * @return The bytes for jwtToken.
   */
  ByteString
      getJwtTokenBytes();
}
