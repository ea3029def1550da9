package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by LoginResponse and its Builder, so code can read either one without
 * building.
 */
public interface LoginResponseOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.jalvivio.chat.grpc.LoginResponse)
    MessageLiteOrBuilder {

  /**
   * <code>string access_token = 1;</code>
   */
  String getAccessToken();
  /**
   * <code>string access_token = 1;</code>
   */
  ByteString
      getAccessTokenBytes();

  /**
   * <code>.com.jalvivio.chat.grpc.UserProfile user_profile = 2;</code>
   */
  boolean hasUserProfile();
  /**
   * <code>.com.jalvivio.chat.grpc.UserProfile user_profile = 2;</code>
   */
  UserProfile getUserProfile();
}
