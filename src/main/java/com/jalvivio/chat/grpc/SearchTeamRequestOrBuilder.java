package com.jalvivio.chat.grpc;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * This is the read access shared by the message and its builder, so callers can accept either one.
 */
public interface SearchTeamRequestOrBuilder extends
    // @@protoc_insertion_point(interface_extends:SearchTeamRequest)
    MessageLiteOrBuilder {

  /**
   * <code>double gps_latitude = 1;</code>
   *
   * <pre>
   * 用户当前位置纬度
   * </pre>
   */
  double getGpsLatitude();

  /**
   * <code>double gps_longitude = 2;</code>
   *
   * <pre>
   * 用户当前位置经度
   * </pre>
   */
  double getGpsLongitude();
}
