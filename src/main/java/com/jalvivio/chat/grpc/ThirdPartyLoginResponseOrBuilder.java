/*
 * Read-only view shared by ThirdPartyLoginResponse and its Builder, so code can read the token,
 * the nested response or the active case from either one.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ThirdPartyLoginResponseOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <code>string temporary_token = 1;</code>
   */
  String getTemporaryToken();
  /**
   * <code>string temporary_token = 1;</code>
   */
  ByteString
      getTemporaryTokenBytes();

  /**
   * <code>LoginResponse login_reponse = 2;</code>
   */
  LoginResponse getLoginReponse();

  public ThirdPartyLoginResponse.ResultCase getResultCase();
}
