package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read view shared by the response message and its builder.
 */
public interface GetProfileForWebResponseOrBuilder extends
        MessageLiteOrBuilder {

  /**
   * @return The isDone.
   */
  boolean getIsDone();

  /**
   * @return The data.
   */
  String getData();
  /**
   * @return The bytes for data.
   */
  ByteString
      getDataBytes();
}
