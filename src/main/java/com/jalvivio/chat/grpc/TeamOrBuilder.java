package com.jalvivio.chat.grpc;

/**
 * Read-only view shared by Team and Team.Builder, so code that only reads can take either. Strings
 * are never null: an absent field reads as "", numbers as 0, and teamType as OPEN.
 */
public interface TeamOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <pre>
   * 团队ID
   * </pre>
   *
   * <code>string teamId = 1;</code>
   */
  java.lang.String getTeamId();
  /**
   * <pre>
   * 团队ID
   * </pre>
   *
   * <code>string teamId = 1;</code>
   */
  com.google.protobuf.ByteString
      getTeamIdBytes();

  /**
   * <pre>
   * 团队所有者
   * </pre>
   *
   * <code>string owner = 2;</code>
   */
  java.lang.String getOwner();
  /**
   * <pre>
   * 团队所有者
   * </pre>
   *
   * <code>string owner = 2;</code>
   */
  com.google.protobuf.ByteString
      getOwnerBytes();

  /**
   * <pre>
   * 团队类型
   * </pre>
   *
   * <code>.Team.TeamType teamType = 3;</code>
   */
  int getTeamTypeValue();
  /**
   * <pre>
   * 团队类型
   * </pre>
   *
   * <code>.Team.TeamType teamType = 3;</code>
   */
  Team.TeamType getTeamType();

  /**
   * <pre>
   * 是否可以被搜索
   * </pre>
   *
   * <code>bool searchable = 4;</code>
   */
  boolean getSearchable();

  /**
   * <pre>
   * 团队密码
   * </pre>
   *
   * <code>string teamPassword = 5;</code>
   */
  java.lang.String getTeamPassword();
  /**
   * <pre>
   * 团队密码
   * </pre>
   *
   * <code>string teamPassword = 5;</code>
   */
  com.google.protobuf.ByteString
      getTeamPasswordBytes();

  /**
   * <pre>
   * 团队位置：纬度
   * </pre>
   *
   * <code>double gpsLatitude = 6;</code>
   */
  double getGpsLatitude();

  /**
   * <pre>
   * 团队位置：经度
   * </pre>
   *
   * <code>double gpsLongitude = 7;</code>
   */
  double getGpsLongitude();

  /**
   * <pre>
   * 创建时间
   * </pre>
   *
   * <code>int64 createTime = 8;</code>
   */
  long getCreateTime();
}
