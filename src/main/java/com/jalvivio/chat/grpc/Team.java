/*
 * Holds one team record (id, owner, open or private type, a searchable flag, password, GPS
 * latitude and longitude, creation time) as a protobuf-lite message whose fields can only be
 * changed through its nested Builder. Each Builder setter first calls copyOnWrite and then a
 * private setter on the wrapped instance, so a built message is not changed afterwards. writeTo
 * and getSerializedSize emit a field only when it differs from its default, and all parseFrom
 * overloads end in the MERGE_FROM_STREAM branch of dynamicMethod. DEFAULT_INSTANCE seeds every
 * builder and parse and also serves as the reference for clear methods.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.GeneratedMessageLite;

/**
 * 团队
 */
public final class Team extends GeneratedMessageLite<Team, Team.Builder>
    implements TeamOrBuilder {
  /**
   * The string fields start as "" rather than null, so the isEmpty checks in writeTo,
   * getSerializedSize and VISIT can run on any instance; the null checks in the setters keep that
   * rule. A teamType_ of 0 means OPEN.
   */
  private Team() {
    teamId_ = "";
    owner_ = "";
    teamType_ = 0;
    teamPassword_ = "";
  }
  /**
   * Maps wire numbers to constants. Number 0, OPEN, is the field's default value, so a team of
   * this type adds no bytes to the encoding.
   */
  public enum TeamType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * 公开
     */
    OPEN(0),
    /**
     * 私人
     */
    PRIVATE(1),
    /**
     * getTeamType returns this constant when the stored number has no named constant. forNumber
     * never returns it, and its getNumber gives -1.
     */
    UNRECOGNIZED(-1),

    ;

    /**
     * 公开
     */
    public static final int OPEN_VALUE = 0;
    /**
     * 私人
     */
    public static final int PRIVATE_VALUE = 1;


    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static TeamType valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Returns null for numbers without a constant, such as 2 or -1, so callers must handle null.
     * getTeamType and internalValueMap both rely on this one mapping.
     */
    public static TeamType forNumber(int value) {
      switch (value) {
        case 0: return OPEN;
        case 1: return PRIVATE;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<TeamType>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Lookup object that library code reaches through internalGetValueMap. It delegates to
     * forNumber so that numbers resolve the same way everywhere.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        TeamType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<TeamType>() {
            public TeamType findValueByNumber(int number) {
              return TeamType.forNumber(number);
            }
          };


    private final int value;

    private TeamType(int value) {
      this.value = value;
    }
  }


  /**
   * Each field number combines with a wire type into the tag that MERGE_FROM_STREAM switches on.
   * Field 1 as a length-delimited string (wire type 2) gives (1 << 3) | 2 = 10.
   */
  public static final int TEAM_ID_FIELD_NUMBER = 1;
  private java.lang.String teamId_;
  /**
   * <pre>
   * 团队ID
   * </pre>
   *
   * <code>string teamId = 1;</code>
   */
  @java.lang.Override
  public java.lang.String getTeamId() {
    return teamId_;
  }
  /**
   * <pre>
   * 团队ID
   * </pre>
   *
   * <code>string teamId = 1;</code>
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getTeamIdBytes() {
    // Encodes the string again on every call instead of caching the bytes. For example, the two
    // CJK characters 团队 become 6 bytes, three per character in UTF-8.
    return com.google.protobuf.ByteString.copyFromUtf8(teamId_);
  }
  /**
   * <pre>
   * 团队ID
   * </pre>
   *
   * <code>string teamId = 1;</code>
   */
  private void setTeamId(
      java.lang.String value) {
    // Rejecting null keeps the rule that the string fields are never null, which writeTo and VISIT
    // rely on when they call isEmpty.
    if (value == null) {
    throw new NullPointerException();
  }
    
    teamId_ = value;
  }
  /**
   * <pre>
   * 团队ID
   * </pre>
   *
   * <code>string teamId = 1;</code>
   */
  private void clearTeamId() {
    
    // Resets the field to the default instance's value, the empty string, so writeTo then leaves
    // field 1 out entirely.
    teamId_ = getDefaultInstance().getTeamId();
  }
  /**
   * <pre>
   * 团队ID
   * </pre>
   *
   * <code>string teamId = 1;</code>
   */
  private void setTeamIdBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // The UTF-8 check runs before assignment, so invalid bytes throw and leave the previous id in
  // place.
  checkByteStringIsUtf8(value);
    teamId_ = value.toStringUtf8();

  }

  public static final int OWNER_FIELD_NUMBER = 2;
  private java.lang.String owner_;
  /**
   * <pre>
   * 团队所有者
   * </pre>
   *
   * <code>string owner = 2;</code>
   */
  @java.lang.Override
  public java.lang.String getOwner() {
    return owner_;
  }
  /**
   * <pre>
   * 团队所有者
   * </pre>
   *
   * <code>string owner = 2;</code>
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getOwnerBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(owner_);
  }
  /**
   * <pre>
   * 团队所有者
   * </pre>
   *
   * <code>string owner = 2;</code>
   */
  private void setOwner(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }
    
    owner_ = value;
  }
  /**
   * <pre>
   * 团队所有者
   * </pre>
   *
   * <code>string owner = 2;</code>
   */
  private void clearOwner() {
    
    owner_ = getDefaultInstance().getOwner();
  }
  /**
   * <pre>
   * 团队所有者
   * </pre>
   *
   * <code>string owner = 2;</code>
   */
  private void setOwnerBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
    owner_ = value.toStringUtf8();

  }

  public static final int TEAM_TYPE_FIELD_NUMBER = 3;
  /**
   * Stored as the raw int rather than the enum, so a number with no constant survives a parse
   * followed by a re-serialization unchanged.
   */
  private int teamType_;
  /**
   * <pre>
   * 团队类型
   * </pre>
   *
   * <code>.Team.TeamType teamType = 3;</code>
   */
  @java.lang.Override
  public int getTeamTypeValue() {
    return teamType_;
  }
  /**
   * <pre>
   * 团队类型
   * </pre>
   *
   * <code>.Team.TeamType teamType = 3;</code>
   */
  @java.lang.Override
  public TeamType getTeamType() {
    TeamType result = TeamType.forNumber(teamType_);
    // A raw value of 5 has no constant, so forNumber gives null and this returns UNRECOGNIZED,
    // while getTeamTypeValue still returns 5.
    return result == null ? TeamType.UNRECOGNIZED : result;
  }
  /**
   * <pre>
   * 团队类型
   * </pre>
   *
   * <code>.Team.TeamType teamType = 3;</code>
   */
  private void setTeamTypeValue(int value) {
      // Takes any int without a check. For example, 7 reads back through getTeamType as
      // UNRECOGNIZED and is still written to the wire as 7.
      teamType_ = value;
  }
  /**
   * <pre>
   * 团队类型
   * </pre>
   *
   * <code>.Team.TeamType teamType = 3;</code>
   */
  private void setTeamType(TeamType value) {
    if (value == null) {
    throw new NullPointerException();
  }

    // Stores the constant's wire number, so setTeamType(PRIVATE) leaves teamType_ at 1, and that
    // value is written.
    teamType_ = value.getNumber();
  }
  /**
   * <pre>
   * 团队类型
   * </pre>
   *
   * <code>.Team.TeamType teamType = 3;</code>
   */
  private void clearTeamType() {

    teamType_ = 0;
  }

  public static final int SEARCHABLE_FIELD_NUMBER = 4;
  /**
   * False is the default and is never written; only true adds bytes (one tag byte plus one value
   * byte).
   */
  private boolean searchable_;
  /**
   * <pre>
   * 是否可以被搜索
   * </pre>
   *
   * <code>bool searchable = 4;</code>
   */
  @java.lang.Override
  public boolean getSearchable() {
    return searchable_;
  }
  /**
   * <pre>
   * 是否可以被搜索
   * </pre>
   *
   * <code>bool searchable = 4;</code>
   */
  private void setSearchable(boolean value) {

    searchable_ = value;
  }
  /**
   * <pre>
   * 是否可以被搜索
   * </pre>
   *
   * <code>bool searchable = 4;</code>
   */
  private void clearSearchable() {

    searchable_ = false;
  }

  public static final int TEAM_PASSWORD_FIELD_NUMBER = 5;
  /**
   * Follows the same never-null and empty-means-absent rules as teamId_. The Bytes setter
   * validates UTF-8 the same way.
   */
  private java.lang.String teamPassword_;
  /**
   * <pre>
   * 团队密码
   * </pre>
   *
   * <code>string teamPassword = 5;</code>
   */
  @java.lang.Override
  public java.lang.String getTeamPassword() {
    return teamPassword_;
  }
  /**
   * <pre>
   * 团队密码
   * </pre>
   *
   * <code>string teamPassword = 5;</code>
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getTeamPasswordBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(teamPassword_);
  }
  /**
   * <pre>
   * 团队密码
   * </pre>
   *
   * <code>string teamPassword = 5;</code>
   */
  private void setTeamPassword(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }
    
    teamPassword_ = value;
  }
  /**
   * <pre>
   * 团队密码
   * </pre>
   *
   * <code>string teamPassword = 5;</code>
   */
  private void clearTeamPassword() {
    
    teamPassword_ = getDefaultInstance().getTeamPassword();
  }
  /**
   * <pre>
   * 团队密码
   * </pre>
   *
   * <code>string teamPassword = 5;</code>
   */
  private void setTeamPasswordBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
    teamPassword_ = value.toStringUtf8();

  }

  public static final int GPS_LATITUDE_FIELD_NUMBER = 6;
  /**
   * The value 0 doubles as "not set". A team located exactly on the equator therefore encodes no
   * latitude field.
   */
  private double gpsLatitude_;
  /**
   * <pre>
   * 团队位置：纬度
   * </pre>
   *
   * <code>double gpsLatitude = 6;</code>
   */
  @java.lang.Override
  public double getGpsLatitude() {
    return gpsLatitude_;
  }
  /**
   * <pre>
   * 团队位置：纬度
   * </pre>
   *
   * <code>double gpsLatitude = 6;</code>
   */
  private void setGpsLatitude(double value) {

    gpsLatitude_ = value;
  }
  /**
   * <pre>
   * 团队位置：纬度
   * </pre>
   *
   * <code>double gpsLatitude = 6;</code>
   */
  private void clearGpsLatitude() {

    gpsLatitude_ = 0D;
  }

  public static final int GPS_LONGITUDE_FIELD_NUMBER = 7;
  private double gpsLongitude_;
  /**
   * <pre>
   * 团队位置：经度
   * </pre>
   *
   * <code>double gpsLongitude = 7;</code>
   */
  @java.lang.Override
  public double getGpsLongitude() {
    return gpsLongitude_;
  }
  /**
   * <pre>
   * 团队位置：经度
   * </pre>
   *
   * <code>double gpsLongitude = 7;</code>
   */
  private void setGpsLongitude(double value) {

    gpsLongitude_ = value;
  }
  /**
   * <pre>
   * 团队位置：经度
   * </pre>
   *
   * <code>double gpsLongitude = 7;</code>
   */
  private void clearGpsLongitude() {

    gpsLongitude_ = 0D;
  }

  public static final int CREATE_TIME_FIELD_NUMBER = 8;
  /**
   * Written as a varint by writeInt64, so small positive values are short, and 0 is treated as
   * absent.
   */
  private long createTime_;
  /**
   * <pre>
   * 创建时间
   * </pre>
   *
   * <code>int64 createTime = 8;</code>
   */
  @java.lang.Override
  public long getCreateTime() {
    return createTime_;
  }
  /**
   * <pre>
   * 创建时间
   * </pre>
   *
   * <code>int64 createTime = 8;</code>
   */
  private void setCreateTime(long value) {

    createTime_ = value;
  }
  /**
   * <pre>
   * 创建时间
   * </pre>
   *
   * <code>int64 createTime = 8;</code>
   */
  private void clearCreateTime() {

    createTime_ = 0L;
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Fields are written in ascending number order and each one is skipped at its default, so a
    // message with every field at its default encodes to zero bytes.
    if (!teamId_.isEmpty()) {
      output.writeString(1, getTeamId());
    }
    if (!owner_.isEmpty()) {
      output.writeString(2, getOwner());
    }
    // The check compares against OPEN's number 0. PRIVATE, or any other raw number set through
    // setTeamTypeValue, is written as a varint; 1 takes two bytes with its tag.
    if (teamType_ != com.jalvivio.chat.grpc.Team.TeamType.OPEN.getNumber()) {
      output.writeEnum(3, teamType_);
    }
    if (searchable_) {
      output.writeBool(4, searchable_);
    }
    if (!teamPassword_.isEmpty()) {
      output.writeString(5, getTeamPassword());
    }
    // A value of -0.0 compares equal to 0D and is skipped like 0, while NaN is unequal to
    // everything and is written.
    if (gpsLatitude_ != 0D) {
      output.writeDouble(6, gpsLatitude_);
    }
    if (gpsLongitude_ != 0D) {
      output.writeDouble(7, gpsLongitude_);
    }
    if (createTime_ != 0L) {
      // A negative time is sign-extended to 64 bits and so always takes ten varint bytes.
      output.writeInt64(8, createTime_);
    }
  }

  @java.lang.Override
  public int getSerializedSize() {
    // A cached value of -1 means the size has not been computed yet. Nothing in this class resets
    // the cache, so later calls reuse the first sum.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Worked sum: a teamId of "t1" adds 1 tag byte + 1 length byte + 2 data bytes = 4. A nonzero
    // latitude adds 1 + 8 = 9, and a createTime of 1 adds 1 + 1 = 2, for 15 in total.
    if (!teamId_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(1, getTeamId());
    }
    if (!owner_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(2, getOwner());
    }
    if (teamType_ != com.jalvivio.chat.grpc.Team.TeamType.OPEN.getNumber()) {
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(3, teamType_);
    }
    if (searchable_) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(4, searchable_);
    }
    if (!teamPassword_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(5, getTeamPassword());
    }
    if (gpsLatitude_ != 0D) {
      size += com.google.protobuf.CodedOutputStream
        .computeDoubleSize(6, gpsLatitude_);
    }
    if (gpsLongitude_ != 0D) {
      size += com.google.protobuf.CodedOutputStream
        .computeDoubleSize(7, gpsLongitude_);
    }
    if (createTime_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(8, createTime_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Every parseFrom overload passes DEFAULT_INSTANCE to the library as the prototype. The library
   * creates a new instance from it and fills it through dynamicMethod's MERGE_FROM_STREAM.
   */
  public static com.jalvivio.chat.grpc.Team parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.jalvivio.chat.grpc.Team parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.jalvivio.chat.grpc.Team parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.jalvivio.chat.grpc.Team parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.jalvivio.chat.grpc.Team parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.jalvivio.chat.grpc.Team parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first and then only that many bytes, so several teams can be read
   * one after another from a single stream.
   */
  public static com.jalvivio.chat.grpc.Team parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.jalvivio.chat.grpc.Team parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.jalvivio.chat.grpc.Team parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.jalvivio.chat.grpc.Team parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * Begins from the empty default instance, so every field starts at its default until a setter
   * runs.
   */
  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * The merge copies only the prototype's non-default fields, through the VISIT branch. Since the
   * starting point is empty, the result matches the prototype field for field.
   */
  public static Builder newBuilder(com.jalvivio.chat.grpc.Team prototype) {
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * <pre>
   * 团队
   * </pre>
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        com.jalvivio.chat.grpc.Team, Builder> implements
      com.jalvivio.chat.grpc.TeamOrBuilder {
    // Construct using com.jalvivio.chat.grpc.Team.newBuilder()
    private Builder() {
      // The builder starts out wrapping the shared DEFAULT_INSTANCE, so the first write has to go
      // through copyOnWrite to get a mutable copy.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     * 团队ID
     * </pre>
     *
     * <code>string teamId = 1;</code>
     */
    @java.lang.Override
    public java.lang.String getTeamId() {
      // Builder getters read the builder's current instance, so they reflect every setter called
      // so far.
      return instance.getTeamId();
    }
    /**
     * <pre>
     * 团队ID
     * </pre>
     *
     * <code>string teamId = 1;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getTeamIdBytes() {
      return instance.getTeamIdBytes();
    }
    /**
     * <pre>
     * 团队ID
     * </pre>
     *
     * <code>string teamId = 1;</code>
     */
    public Builder setTeamId(
        java.lang.String value) {
      // copyOnWrite runs before each mutation so that the shared default instance, and any message
      // already returned by build, are not changed.
      copyOnWrite();
      instance.setTeamId(value);
      return this;
    }
    /**
     * <pre>
     * 团队ID
     * </pre>
     *
     * <code>string teamId = 1;</code>
     */
    public Builder clearTeamId() {
      copyOnWrite();
      instance.clearTeamId();
      return this;
    }
    /**
     * <pre>
     * 团队ID
     * </pre>
     *
     * <code>string teamId = 1;</code>
     */
    public Builder setTeamIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setTeamIdBytes(value);
      return this;
    }

    /**
     * <pre>
     * 团队所有者
     * </pre>
     *
     * <code>string owner = 2;</code>
     */
    @java.lang.Override
    public java.lang.String getOwner() {
      return instance.getOwner();
    }
    /**
     * <pre>
     * 团队所有者
     * </pre>
     *
     * <code>string owner = 2;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getOwnerBytes() {
      return instance.getOwnerBytes();
    }
    /**
     * <pre>
     * 团队所有者
     * </pre>
     *
     * <code>string owner = 2;</code>
     */
    public Builder setOwner(
        java.lang.String value) {
      copyOnWrite();
      instance.setOwner(value);
      return this;
    }
    /**
     * <pre>
     * 团队所有者
     * </pre>
     *
     * <code>string owner = 2;</code>
     */
    public Builder clearOwner() {
      copyOnWrite();
      instance.clearOwner();
      return this;
    }
    /**
     * <pre>
     * 团队所有者
     * </pre>
     *
     * <code>string owner = 2;</code>
     */
    public Builder setOwnerBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setOwnerBytes(value);
      return this;
    }

    /**
     * <pre>
     * 团队类型
     * </pre>
     *
     * <code>.Team.TeamType teamType = 3;</code>
     */
    @java.lang.Override
    public int getTeamTypeValue() {
      return instance.getTeamTypeValue();
    }
    /**
     * <pre>
     * 团队类型
     * </pre>
     *
     * <code>.Team.TeamType teamType = 3;</code>
     */
    public Builder setTeamTypeValue(int value) {
      copyOnWrite();
      instance.setTeamTypeValue(value);
      return this;
    }
    /**
     * <pre>
     * 团队类型
     * </pre>
     *
     * <code>.Team.TeamType teamType = 3;</code>
     */
    @java.lang.Override
    public TeamType getTeamType() {
      return instance.getTeamType();
    }
    /**
     * <pre>
     * 团队类型
     * </pre>
     *
     * <code>.Team.TeamType teamType = 3;</code>
     */
    public Builder setTeamType(TeamType value) {
      copyOnWrite();
      instance.setTeamType(value);
      return this;
    }
    /**
     * <pre>
     * 团队类型
     * </pre>
     *
     * <code>.Team.TeamType teamType = 3;</code>
     */
    public Builder clearTeamType() {
      copyOnWrite();
      instance.clearTeamType();
      return this;
    }

    /**
     * <pre>
     * 是否可以被搜索
     * </pre>
     *
     * <code>bool searchable = 4;</code>
     */
    @java.lang.Override
    public boolean getSearchable() {
      return instance.getSearchable();
    }
    /**
     * <pre>
     * 是否可以被搜索
     * </pre>
     *
     * <code>bool searchable = 4;</code>
     */
    public Builder setSearchable(boolean value) {
      copyOnWrite();
      instance.setSearchable(value);
      return this;
    }
    /**
     * <pre>
     * 是否可以被搜索
     * </pre>
     *
     * <code>bool searchable = 4;</code>
     */
    public Builder clearSearchable() {
      copyOnWrite();
      instance.clearSearchable();
      return this;
    }

    /**
     * <pre>
     * 团队密码
     * </pre>
     *
     * <code>string teamPassword = 5;</code>
     */
    @java.lang.Override
    public java.lang.String getTeamPassword() {
      return instance.getTeamPassword();
    }
    /**
     * <pre>
     * 团队密码
     * </pre>
     *
     * <code>string teamPassword = 5;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getTeamPasswordBytes() {
      return instance.getTeamPasswordBytes();
    }
    /**
     * <pre>
     * 团队密码
     * </pre>
     *
     * <code>string teamPassword = 5;</code>
     */
    public Builder setTeamPassword(
        java.lang.String value) {
      copyOnWrite();
      instance.setTeamPassword(value);
      return this;
    }
    /**
     * <pre>
     * 团队密码
     * </pre>
     *
     * <code>string teamPassword = 5;</code>
     */
    public Builder clearTeamPassword() {
      copyOnWrite();
      instance.clearTeamPassword();
      return this;
    }
    /**
     * <pre>
     * 团队密码
     * </pre>
     *
     * <code>string teamPassword = 5;</code>
     */
    public Builder setTeamPasswordBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setTeamPasswordBytes(value);
      return this;
    }

    /**
     * <pre>
     * 团队位置：纬度
     * </pre>
     *
     * <code>double gpsLatitude = 6;</code>
     */
    @java.lang.Override
    public double getGpsLatitude() {
      return instance.getGpsLatitude();
    }
    /**
     * <pre>
     * 团队位置：纬度
     * </pre>
     *
     * <code>double gpsLatitude = 6;</code>
     */
    public Builder setGpsLatitude(double value) {
      copyOnWrite();
      instance.setGpsLatitude(value);
      return this;
    }
    /**
     * <pre>
     * 团队位置：纬度
     * </pre>
     *
     * <code>double gpsLatitude = 6;</code>
     */
    public Builder clearGpsLatitude() {
      copyOnWrite();
      instance.clearGpsLatitude();
      return this;
    }

    /**
     * <pre>
     * 团队位置：经度
     * </pre>
     *
     * <code>double gpsLongitude = 7;</code>
     */
    @java.lang.Override
    public double getGpsLongitude() {
      return instance.getGpsLongitude();
    }
    /**
     * <pre>
     * 团队位置：经度
     * </pre>
     *
     * <code>double gpsLongitude = 7;</code>
     */
    public Builder setGpsLongitude(double value) {
      copyOnWrite();
      instance.setGpsLongitude(value);
      return this;
    }
    /**
     * <pre>
     * 团队位置：经度
     * </pre>
     *
     * <code>double gpsLongitude = 7;</code>
     */
    public Builder clearGpsLongitude() {
      copyOnWrite();
      instance.clearGpsLongitude();
      return this;
    }

    /**
     * <pre>
     * 创建时间
     * </pre>
     *
     * <code>int64 createTime = 8;</code>
     */
    @java.lang.Override
    public long getCreateTime() {
      return instance.getCreateTime();
    }
    /**
     * <pre>
     * 创建时间
     * </pre>
     *
     * <code>int64 createTime = 8;</code>
     */
    public Builder setCreateTime(long value) {
      copyOnWrite();
      instance.setCreateTime(value);
      return this;
    }
    /**
     * <pre>
     * 创建时间
     * </pre>
     *
     * <code>int64 createTime = 8;</code>
     */
    public Builder clearCreateTime() {
      copyOnWrite();
      instance.clearCreateTime();
      return this;
    }
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    // The library dispatches per-type operations here: instance and builder creation, merging,
    // parsing, and parser lookup. Any other operation throws UnsupportedOperationException.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.jalvivio.chat.grpc.Team();
      }
      case IS_INITIALIZED: {
        // No field is checked here, so every instance counts as initialized.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // The fields hold only strings and primitives, so freezing the instance needs no extra
        // work here.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        // Each visitString, visitInt and similar call pairs a has-value flag (non-default) with
        // the value on each side. Merging an other whose owner is "b" into an owner of "a" gives
        // "b", but an empty owner on the other side keeps "a".
        Visitor visitor = (Visitor) arg0;
        com.jalvivio.chat.grpc.Team other = (com.jalvivio.chat.grpc.Team) arg1;
        teamId_ = visitor.visitString(
            !teamId_.isEmpty(), teamId_,
            !other.teamId_.isEmpty(), other.teamId_);
        owner_ = visitor.visitString(
            !owner_.isEmpty(), owner_,
            !other.owner_.isEmpty(), other.owner_);
        teamType_ = visitor.visitInt(teamType_ != 0, teamType_,
            other.teamType_ != 0, other.teamType_);
        // The boolean serves as its own flag, so merging an other whose searchable is false never
        // turns a true value back to false.
        searchable_ = visitor.visitBoolean(searchable_, searchable_,
            other.searchable_, other.searchable_);
        teamPassword_ = visitor.visitString(
            !teamPassword_.isEmpty(), teamPassword_,
            !other.teamPassword_.isEmpty(), other.teamPassword_);
        gpsLatitude_ = visitor.visitDouble(gpsLatitude_ != 0, gpsLatitude_,
            other.gpsLatitude_ != 0, other.gpsLatitude_);
        gpsLongitude_ = visitor.visitDouble(gpsLongitude_ != 0, gpsLongitude_,
            other.gpsLongitude_ != 0, other.gpsLongitude_);
        createTime_ = visitor.visitLong(createTime_ != 0, createTime_,
            other.createTime_ != 0, other.createTime_);
        com.google.protobuf.GeneratedMessageLite.MergeFromVisitor mergeVisitor =
            com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE;
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        try {
          boolean done = false;
          // Reading continues until the tag is 0, which marks the end of the input, or until
          // skipField reports an end-group tag.
          while (!done) {
            int tag = input.readTag();
            // The tags follow (field << 3) | wire type: 18 = (2 << 3) | 2, 24 = (3 << 3) | 0, 32 =
            // (4 << 3) | 0, 42 = (5 << 3) | 2, 49 = (6 << 3) | 1 for 8-byte doubles, 57 = (7 << 3)
            // | 1, and 64 = (8 << 3) | 0.
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Fields with other tags are read past and dropped, so they are not kept for a
                // later re-serialization.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                // readStringRequireUtf8 makes bad UTF-8 fail the parse rather than producing a
                // damaged string.
                java.lang.String s = input.readStringRequireUtf8();

                teamId_ = s;
                break;
              }
              case 18: {
                java.lang.String s = input.readStringRequireUtf8();

                owner_ = s;
                break;
              }
              case 24: {
                // The enum number is stored raw without a lookup, which keeps unknown numbers the
                // same way setTeamTypeValue does.
                int rawValue = input.readEnum();

                teamType_ = rawValue;
                break;
              }
              case 32: {
                boolean b = input.readBool();

                searchable_ = b;
                break;
              }
              case 42: {
                java.lang.String s = input.readStringRequireUtf8();

                teamPassword_ = s;
                break;
              }
              case 49: {
                double d = input.readDouble();

                gpsLatitude_ = d;
                break;
              }
              case 57: {
                double d = input.readDouble();

                gpsLongitude_ = d;
                break;
              }
              case 64: {
                long l = input.readInt64();

                createTime_ = l;
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // dynamicMethod declares no checked exceptions, so parse errors are wrapped in
          // RuntimeException with the partially filled message attached. A plain IOException is
          // first turned into an InvalidProtocolBufferException carrying its message.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // A stream merge that finishes without an exception has no return of its own, so control
      // falls into this case and returns DEFAULT_INSTANCE.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking builds the parser only once, even when several threads ask for it
        // at the same time.
        if (PARSER == null) {
          synchronized (com.jalvivio.chat.grpc.Team.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<com.jalvivio.chat.grpc.Team>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final com.jalvivio.chat.grpc.Team DEFAULT_INSTANCE;
  static {
    // The default instance is made immutable in the static initializer, before any builder or
    // parse can read it.
    DEFAULT_INSTANCE = new com.jalvivio.chat.grpc.Team();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static com.jalvivio.chat.grpc.Team getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * The volatile field makes a parser set by one thread visible in full to other threads that pass
   * the unlocked null check.
   */
  private static volatile com.google.protobuf.Parser<com.jalvivio.chat.grpc.Team> PARSER;

  public static com.google.protobuf.Parser<com.jalvivio.chat.grpc.Team> parser() {
    // Goes through the default instance's getParserForType, which reaches the GET_PARSER branch
    // and so shares the same lazily created parser.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
