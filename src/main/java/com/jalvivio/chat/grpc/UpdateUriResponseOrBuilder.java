package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read view shared by UpdateUriResponse and its builder. code is never null, only possibly "".
 */
public interface UpdateUriResponseOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.jalvivio.chat.grpc.UpdateUriResponse)
    MessageLiteOrBuilder {

  /**
   * <pre>
   *status码
   * </pre>
   *
   * <code>string code = 1;</code>
   */
  String getCode();
  /**
   * <pre>
   *status码
   * </pre>
   *
   * <code>string code = 1;</code>
   */
  ByteString
      getCodeBytes();
}
