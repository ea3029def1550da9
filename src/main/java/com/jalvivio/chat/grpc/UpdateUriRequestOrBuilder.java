package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read view shared by the message and its builder. getDatumCase tells whether status, ope or
 * neither is set, since both getters give 0 when their case is not active.
 */
public interface UpdateUriRequestOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.jalvivio.chat.grpc.UpdateUriRequest)
    MessageLiteOrBuilder {

  UpdateUriRequest.DatumCase getDatumCase();

  /**
   * <pre>
   *机器人会话id
   * </pre>
   *
   * <code>string robotId = 1;</code>
   */
  String getRobotId();
  /**
   * <pre>
   *机器人会话id
   * </pre>
   *
   * <code>string robotId = 1;</code>
   */
  ByteString
      getRobotIdBytes();

  /**
   * <pre>
   *套接字id
   * </pre>
   *
   * <code>string tid = 2;</code>
   */
  String getTid();
  /**
   * <pre>
   *套接字id
   * </pre>
   *
   * <code>string tid = 2;</code>
   */
  ByteString
      getTidBytes();

  /**
   * <pre>
   * true 激活(实例上线)
   * false 钝化（实例断开连接）
   * </pre>
   *
   * <code>int32 status = 3;</code>
   */
  int getStatus();

  /**
   * <pre>
   *方式
   * </pre>
   *
   * <code>int32 ope = 4;</code>
   */
  int getOpe();
}
