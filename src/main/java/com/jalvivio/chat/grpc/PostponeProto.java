package com.jalvivio.chat.grpc;

/**
 * A message that is immutable once handed out. Its mutators are private and are reached only
 * through Builder, which copies the instance before each change. Fields 1 to 16 are scalars, enums
 * and strings that are omitted when default. Fields 17 to 26 form the datum oneof, stored as one
 * Object plus a case number.
 */
public final class PostponeProto extends
    com.google.protobuf.GeneratedMessageLite<
        PostponeProto, PostponeProto.Builder> implements
    PostponeProtoOrBuilder {
  /**
   * Strings start as "" rather than null. The isEmpty() calls in writeTo, getSerializedSize and
   * the merge visitor depend on this. The null checks in the setters keep it true afterwards.
   */
  private PostponeProto() {
    sessionId_ = "";
    messageId_ = "";
    blobId_ = "";
    fromNick_ = "";
    fromAccid_ = "";
    toAccid_ = "";
  }
  /**
   * Discriminator for the datum oneof. 0 means no member is set; otherwise it holds the field
   * number (17 to 26) of the member stored in datum_. Only 0 or those numbers are ever assigned in
   * this class.
   */
  private int datumCase_ = 0;
  /**
   * Holds whichever member is current, as a plain Object. Every getter, writeTo and
   * getSerializedSize cast it according to datumCase_, so the two fields must always be updated
   * together.
   */
  private java.lang.Object datum_;
  /**
   * Constant numbers equal the member field numbers: TEXT is TEXT_FIELD_NUMBER, and so on up to
   * SHARE_CARD. DATUM_NOT_SET is 0.
   */
  public enum DatumCase
      implements com.google.protobuf.Internal.EnumLite {
    TEXT(17),
    VOICE(18),
    FILE(19),
    IMAGE(20),
    VIDEO(21),
    QUOTE_REPLY(22),
    LOCATION(23),
    CARD(24),
    URL(25),
    SHARE_CARD(26),
    DATUM_NOT_SET(0);
    private final int value;
    private DatumCase(int value) {
      this.value = value;
    }
    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static DatumCase valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Returns null for any number other than 0 and 17 to 26. Because datumCase_ never holds any
     * other value, getDatumCase never returns null.
     */
    public static DatumCase forNumber(int value) {
      switch (value) {
        case 17: return TEXT;
        case 18: return VOICE;
        case 19: return FILE;
        case 20: return IMAGE;
        case 21: return VIDEO;
        case 22: return QUOTE_REPLY;
        case 23: return LOCATION;
        case 24: return CARD;
        case 25: return URL;
        case 26: return SHARE_CARD;
        case 0: return DATUM_NOT_SET;
        default: return null;
      }
    }
    public int getNumber() {
      return this.value;
    }
  }

  /**
   * Reports which member is set. A member getter called for a different case returns that type's
   * default instance, not null.
   */
  @java.lang.Override
  public DatumCase
  getDatumCase() {
    return DatumCase.forNumber(
        datumCase_);
  }

  /**
   * Resets both halves together, so no getter or writeTo can cast a datum_ that no longer matches
   * the case.
   */
  private void clearDatum() {
    datumCase_ = 0;
    datum_ = null;
  }

  /**
   * Each field-number constant feeds its tag as number << 3 | wire type. For example,
   * ID_FIELD_NUMBER 1 with varint type gives tag 8.
   */
  public static final int ID_FIELD_NUMBER = 1;
  private long id_;
  /**
   * <code>int64 id = 1;</code>
   * @return The id.
   */
  @java.lang.Override
  public long getId() {
    return id_;
  }
  /**
   * <code>int64 id = 1;</code>
   * @param value The id to set.
   */
  private void setId(long value) {
    
    id_ = value;
  }
  /**
   * <code>int64 id = 1;</code>
   */
  private void clearId() {
    
    id_ = 0L;
  }

  public static final int VERSION_FIELD_NUMBER = 2;
  private long version_;
  /**
   * <code>int64 version = 2;</code>
   * @return The version.
   */
  @java.lang.Override
  public long getVersion() {
    return version_;
  }
  /**
   * <code>int64 version = 2;</code>
   * @param value The version to set.
   */
  private void setVersion(long value) {
    
    version_ = value;
  }
  /**
   * <code>int64 version = 2;</code>
   */
  private void clearVersion() {
    
    version_ = 0L;
  }

  public static final int SESSION_ID_FIELD_NUMBER = 3;
  private java.lang.String sessionId_;
  /**
   * <pre>
   *会话id
   * </pre>
   *
   * <code>string session_id = 3;</code>
   * @return The sessionId.
   */
  @java.lang.Override
  public java.lang.String getSessionId() {
    return sessionId_;
  }
  /**
   * <pre>
   *会话id
   * </pre>
   *
   * <code>string session_id = 3;</code>
   * @return The bytes for sessionId.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getSessionIdBytes() {
    // Encodes the String as UTF-8 on every call. Callers that need the bytes repeatedly should
    // keep the result.
    return com.google.protobuf.ByteString.copyFromUtf8(sessionId_);
  }
  /**
   * <pre>
   *会话id
   * </pre>
   *
   * <code>string session_id = 3;</code>
   * @param value The sessionId to set.
   */
  private void setSessionId(
      java.lang.String value) {
    // Null is refused so the field stays non-null for the isEmpty() checks used in serialization
    // and merging.
    if (value == null) {
    throw new NullPointerException();
  }
  
    sessionId_ = value;
  }
  /**
   * <pre>
   *会话id
   * </pre>
   *
   * <code>string session_id = 3;</code>
   */
  private void clearSessionId() {
    
    // Resets to the default instance's value, which is what the constructor assigned.
    sessionId_ = getDefaultInstance().getSessionId();
  }
  /**
   * <pre>
   *会话id
   * </pre>
   *
   * <code>string session_id = 3;</code>
   * @param value The bytes for sessionId to set.
   */
  private void setSessionIdBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Bytes that are not valid UTF-8 are rejected before assignment, so a failed call leaves the
    // field unchanged.
    checkByteStringIsUtf8(value);
    sessionId_ = value.toStringUtf8();
    
  }

  public static final int SESSION_TYPE_FIELD_NUMBER = 4;
  private int sessionType_;
  /**
   * <code>SessionType session_type = 4;</code>
   * @return The enum numeric value on the wire for sessionType.
   */
  @java.lang.Override
  public int getSessionTypeValue() {
    return sessionType_;
  }
  /**
   * <code>SessionType session_type = 4;</code>
   * @return The sessionType.
   */
  @java.lang.Override
  public SessionType getSessionType() {
    // A number that SessionType does not list comes back as UNRECOGNIZED. The raw number is still
    // kept in sessionType_.
    SessionType result = SessionType.forNumber(sessionType_);
    return result == null ? SessionType.UNRECOGNIZED : result;
  }
  /**
   * <code>SessionType session_type = 4;</code>
   * @param value The enum numeric value on the wire for sessionType to set.
   */
  private void setSessionTypeValue(int value) {
      // Any int is accepted, including numbers SessionType does not define, and it is serialized
      // unchanged.
      sessionType_ = value;
  }
  /**
   * <code>SessionType session_type = 4;</code>
   * @param value The sessionType to set.
   */
  private void setSessionType(SessionType value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    sessionType_ = value.getNumber();
  }
  /**
   * <code>SessionType session_type = 4;</code>
   */
  private void clearSessionType() {
    // 0 is also what the merge visitor treats as unset.
    sessionType_ = 0;
  }

  public static final int MESSAGE_ID_FIELD_NUMBER = 5;
  private java.lang.String messageId_;
  /**
   * <pre>
   *消息id
   * </pre>
   *
   * <code>string message_id = 5;</code>
   * @return The messageId.
   */
  @java.lang.Override
  public java.lang.String getMessageId() {
    return messageId_;
  }
  /**
   * <pre>
   *消息id
   * </pre>
   *
   * <code>string message_id = 5;</code>
   * @return The bytes for messageId.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getMessageIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(messageId_);
  }
  /**
   * <pre>
   *消息id
   * </pre>
   *
   * <code>string message_id = 5;</code>
   * @param value The messageId to set.
   */
  private void setMessageId(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    messageId_ = value;
  }
  /**
   * <pre>
   *消息id
   * </pre>
   *
   * <code>string message_id = 5;</code>
   */
  private void clearMessageId() {
    
    messageId_ = getDefaultInstance().getMessageId();
  }
  /**
   * <pre>
   *消息id
   * </pre>
   *
   * <code>string message_id = 5;</code>
   * @param value The bytes for messageId to set.
   */
  private void setMessageIdBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    messageId_ = value.toStringUtf8();
    
  }

  public static final int POSTPONE_TIME_FIELD_NUMBER = 6;
  private long postponeTime_;
  /**
   * <pre>
   *消息顺延时间
   * </pre>
   *
   * <code>int64 postpone_time = 6;</code>
   * @return The postponeTime.
   */
  @java.lang.Override
  public long getPostponeTime() {
    return postponeTime_;
  }
  /**
   * <pre>
   *消息顺延时间
   * </pre>
   *
   * <code>int64 postpone_time = 6;</code>
   * @param value The postponeTime to set.
   */
  private void setPostponeTime(long value) {
    
    postponeTime_ = value;
  }
  /**
   * <pre>
   *消息顺延时间
   * </pre>
   *
   * <code>int64 postpone_time = 6;</code>
   */
  private void clearPostponeTime() {
    
    postponeTime_ = 0L;
  }

  public static final int DELETE_STATUS_FIELD_NUMBER = 7;
  private int deleteStatus_;
  /**
   * <code>DeleteStatus delete_status = 7;</code>
   * @return The enum numeric value on the wire for deleteStatus.
   */
  @java.lang.Override
  public int getDeleteStatusValue() {
    return deleteStatus_;
  }
  /**
   * <code>DeleteStatus delete_status = 7;</code>
   * @return The deleteStatus.
   */
  @java.lang.Override
  public DeleteStatus getDeleteStatus() {
    // A number that DeleteStatus does not list comes back as UNRECOGNIZED. The raw value is kept
    // in deleteStatus_ and serialized unchanged.
    DeleteStatus result = DeleteStatus.forNumber(deleteStatus_);
    return result == null ? DeleteStatus.UNRECOGNIZED : result;
  }
  /**
   * <code>DeleteStatus delete_status = 7;</code>
   * @param value The enum numeric value on the wire for deleteStatus to set.
   */
  private void setDeleteStatusValue(int value) {
      // Accepts any int, including numbers DeleteStatus does not define.
      deleteStatus_ = value;
  }
  /**
   * <code>DeleteStatus delete_status = 7;</code>
   * @param value The deleteStatus to set.
   */
  private void setDeleteStatus(DeleteStatus value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    deleteStatus_ = value.getNumber();
  }
  /**
   * <code>DeleteStatus delete_status = 7;</code>
   */
  private void clearDeleteStatus() {
    deleteStatus_ = 0;
  }

  public static final int CREATED_AT_FIELD_NUMBER = 8;
  private long createdAt_;
  /**
   * <pre>
   *消息创建时间
   * </pre>
   *
   * <code>int64 created_at = 8;</code>
   * @return The createdAt.
   */
  @java.lang.Override
  public long getCreatedAt() {
    return createdAt_;
  }
  /**
   * <pre>
   *消息创建时间
   * </pre>
   *
   * <code>int64 created_at = 8;</code>
   * @param value The createdAt to set.
   */
  private void setCreatedAt(long value) {
    
    createdAt_ = value;
  }
  /**
   * <pre>
   *消息创建时间
   * </pre>
   *
   * <code>int64 created_at = 8;</code>
   */
  private void clearCreatedAt() {
    
    createdAt_ = 0L;
  }

  public static final int UPDATED_AT_FIELD_NUMBER = 9;
  private long updatedAt_;
  /**
   * <pre>
   *消息修改时间
   * </pre>
   *
   * <code>int64 updated_at = 9;</code>
   * @return The updatedAt.
   */
  @java.lang.Override
  public long getUpdatedAt() {
    return updatedAt_;
  }
  /**
   * <pre>
   *消息修改时间
   * </pre>
   *
   * <code>int64 updated_at = 9;</code>
   * @param value The updatedAt to set.
   */
  private void setUpdatedAt(long value) {
    
    updatedAt_ = value;
  }
  /**
   * <pre>
   *消息修改时间
   * </pre>
   *
   * <code>int64 updated_at = 9;</code>
   */
  private void clearUpdatedAt() {
    
    updatedAt_ = 0L;
  }

  public static final int SEND_AT_FIELD_NUMBER = 10;
  private long sendAt_;
  /**
   * <pre>
   *消息发送时间
   * </pre>
   *
   * <code>int64 send_at = 10;</code>
   * @return The sendAt.
   */
  @java.lang.Override
  public long getSendAt() {
    return sendAt_;
  }
  /**
   * <pre>
   *消息发送时间
   * </pre>
   *
   * <code>int64 send_at = 10;</code>
   * @param value The sendAt to set.
   */
  private void setSendAt(long value) {
    
    sendAt_ = value;
  }
  /**
   * <pre>
   *消息发送时间
   * </pre>
   *
   * <code>int64 send_at = 10;</code>
   */
  private void clearSendAt() {
    
    sendAt_ = 0L;
  }

  public static final int IS_WITHDREW_FIELD_NUMBER = 11;
  private boolean isWithdrew_;
  /**
   * <pre>
   *消息被撤回
   * </pre>
   *
   * <code>bool is_withdrew = 11;</code>
   * @return The isWithdrew.
   */
  @java.lang.Override
  public boolean getIsWithdrew() {
    return isWithdrew_;
  }
  /**
   * <pre>
   *消息被撤回
   * </pre>
   *
   * <code>bool is_withdrew = 11;</code>
   * @param value The isWithdrew to set.
   */
  private void setIsWithdrew(boolean value) {
    
    isWithdrew_ = value;
  }
  /**
   * <pre>
   *消息被撤回
   * </pre>
   *
   * <code>bool is_withdrew = 11;</code>
   */
  private void clearIsWithdrew() {
    
    // Resetting to false also means the field is omitted from the output.
    isWithdrew_ = false;
  }

  public static final int IS_NEW_FIELD_NUMBER = 12;
  private int isNew_;
  /**
   * <pre>
   *消息是否是最新
   * </pre>
   *
   * <code>int32 is_new = 12;</code>
   * @return The isNew.
   */
  @java.lang.Override
  public int getIsNew() {
    return isNew_;
  }
  /**
   * <pre>
   *消息是否是最新
   * </pre>
   *
   * <code>int32 is_new = 12;</code>
   * @param value The isNew to set.
   */
  private void setIsNew(int value) {
    
    isNew_ = value;
  }
  /**
   * <pre>
   *消息是否是最新
   * </pre>
   *
   * <code>int32 is_new = 12;</code>
   */
  private void clearIsNew() {
    
    isNew_ = 0;
  }

  public static final int BLOB_ID_FIELD_NUMBER = 13;
  private java.lang.String blobId_;
  /**
   * <pre>
   *消息文件blobId
   * </pre>
   *
   * <code>string blob_id = 13;</code>
   * @return The blobId.
   */
  @java.lang.Override
  public java.lang.String getBlobId() {
    return blobId_;
  }
  /**
   * <pre>
   *消息文件blobId
   * </pre>
   *
   * <code>string blob_id = 13;</code>
   * @return The bytes for blobId.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getBlobIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(blobId_);
  }
  /**
   * <pre>
   *消息文件blobId
   * </pre>
   *
   * <code>string blob_id = 13;</code>
   * @param value The blobId to set.
   */
  private void setBlobId(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    blobId_ = value;
  }
  /**
   * <pre>
   *消息文件blobId
   * </pre>
   *
   * <code>string blob_id = 13;</code>
   */
  private void clearBlobId() {
    
    blobId_ = getDefaultInstance().getBlobId();
  }
  /**
   * <pre>
   *消息文件blobId
   * </pre>
   *
   * <code>string blob_id = 13;</code>
   * @param value The bytes for blobId to set.
   */
  private void setBlobIdBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    blobId_ = value.toStringUtf8();
    
  }

  public static final int FROM_NICK_FIELD_NUMBER = 14;
  private java.lang.String fromNick_;
  /**
   * <pre>
   *消息发送者昵称
   * </pre>
   *
   * <code>string from_nick = 14;</code>
   * @return The fromNick.
   */
  @java.lang.Override
  public java.lang.String getFromNick() {
    return fromNick_;
  }
  /**
   * <pre>
   *消息发送者昵称
   * </pre>
   *
   * <code>string from_nick = 14;</code>
   * @return The bytes for fromNick.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getFromNickBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(fromNick_);
  }
  /**
   * <pre>
   *消息发送者昵称
   * </pre>
   *
   * <code>string from_nick = 14;</code>
   * @param value The fromNick to set.
   */
  private void setFromNick(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    fromNick_ = value;
  }
  /**
   * <pre>
   *消息发送者昵称
   * </pre>
   *
   * <code>string from_nick = 14;</code>
   */
  private void clearFromNick() {
    
    fromNick_ = getDefaultInstance().getFromNick();
  }
  /**
   * <pre>
   *消息发送者昵称
   * </pre>
   *
   * <code>string from_nick = 14;</code>
   * @param value The bytes for fromNick to set.
   */
  private void setFromNickBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    fromNick_ = value.toStringUtf8();
    
  }

  public static final int FROM_ACCID_FIELD_NUMBER = 15;
  private java.lang.String fromAccid_;
  /**
   * <pre>
   *消息发送者 accid
   * </pre>
   *
   * <code>string from_accid = 15;</code>
   * @return The fromAccid.
   */
  @java.lang.Override
  public java.lang.String getFromAccid() {
    return fromAccid_;
  }
  /**
   * <pre>
   *消息发送者 accid
   * </pre>
   *
   * <code>string from_accid = 15;</code>
   * @return The bytes for fromAccid.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getFromAccidBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(fromAccid_);
  }
  /**
   * <pre>
   *消息发送者 accid
   * </pre>
   *
   * <code>string from_accid = 15;</code>
   * @param value The fromAccid to set.
   */
  private void setFromAccid(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    fromAccid_ = value;
  }
  /**
   * <pre>
   *消息发送者 accid
   * </pre>
   *
   * <code>string from_accid = 15;</code>
   */
  private void clearFromAccid() {
    
    fromAccid_ = getDefaultInstance().getFromAccid();
  }
  /**
   * <pre>
   *消息发送者 accid
   * </pre>
   *
   * <code>string from_accid = 15;</code>
   * @param value The bytes for fromAccid to set.
   */
  private void setFromAccidBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    fromAccid_ = value.toStringUtf8();
    
  }

  public static final int TO_ACCID_FIELD_NUMBER = 16;
  private java.lang.String toAccid_;
  /**
   * <pre>
   *消息接收者 accid
   * </pre>
   *
   * <code>string to_accid = 16;</code>
   * @return The toAccid.
   */
  @java.lang.Override
  public java.lang.String getToAccid() {
    return toAccid_;
  }
  /**
   * <pre>
   *消息接收者 accid
   * </pre>
   *
   * <code>string to_accid = 16;</code>
   * @return The bytes for toAccid.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getToAccidBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(toAccid_);
  }
  /**
   * <pre>
   *消息接收者 accid
   * </pre>
   *
   * <code>string to_accid = 16;</code>
   * @param value The toAccid to set.
   */
  private void setToAccid(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    toAccid_ = value;
  }
  /**
   * <pre>
   *消息接收者 accid
   * </pre>
   *
   * <code>string to_accid = 16;</code>
   */
  private void clearToAccid() {
    
    toAccid_ = getDefaultInstance().getToAccid();
  }
  /**
   * <pre>
   *消息接收者 accid
   * </pre>
   *
   * <code>string to_accid = 16;</code>
   * @param value The bytes for toAccid to set.
   */
  private void setToAccidBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    toAccid_ = value.toStringUtf8();
    
  }

  public static final int TEXT_FIELD_NUMBER = 17;
  /**
   * <code>TextMessage text = 17;</code>
   * @return The text.
   */
  @java.lang.Override
  public TextMessage getText() {
    // When the oneof is unset or holds a different member, this returns TextMessage's shared
    // default instance, never null.
    if (datumCase_ == 17) {
       return (TextMessage) datum_;
    }
    return TextMessage.getDefaultInstance();
  }
  /**
   * <code>TextMessage text = 17;</code>
   */
  private void setText(TextMessage value) {
    // Rejecting null here makes the failure happen at set time rather than later, inside writeTo
    // or getSerializedSize.
    if (value == null) {
      throw new NullPointerException();
    }
  // Setting any member replaces the previous member of any type. The old value is dropped, not
  // merged.
  datum_ = value;
    
  datumCase_ = 17;
  }
  /**
   * <code>TextMessage text = 17;</code>
   */
  private void setText(
      TextMessage.Builder builderForValue) {
    // A null builder fails here with a NullPointerException from the call itself. The message
    // built now is what gets stored, so later changes to builderForValue do not reach this
    // message.
    datum_ = builderForValue.build();
      
    datumCase_ = 17;
  }
  /**
   * <code>TextMessage text = 17;</code>
   */
  private void mergeText(TextMessage value) {
  // Merges only when this message already holds a text member that is not the shared default
  // instance (compared by reference). In every other case value simply replaces datum_, which also
  // switches away from any other member. buildPartial skips the initialization check.
  if (datumCase_ == 17 &&
        datum_ != TextMessage.getDefaultInstance()) {
      datum_ = TextMessage.newBuilder((TextMessage) datum_)
          .mergeFrom(value).buildPartial();
    } else {
      datum_ = value;
    }
    datumCase_ = 17;
  }
  /**
   * <code>TextMessage text = 17;</code>
   */
  private void clearText() {
    // Clearing text while another member is set does nothing. Use clearDatum to drop whichever
    // member is current.
    if (datumCase_ == 17) {
      datumCase_ = 0;
      datum_ = null;
    }
  }

  public static final int VOICE_FIELD_NUMBER = 18;
  /**
   * <code>VoiceMessage voice = 18;</code>
   * @return The voice.
   */
  @java.lang.Override
  public VoiceMessage getVoice() {
    if (datumCase_ == 18) {
       return (VoiceMessage) datum_;
    }
    return VoiceMessage.getDefaultInstance();
  }
  /**
   * <code>VoiceMessage voice = 18;</code>
   */
  private void setVoice(VoiceMessage value) {
    if (value == null) {
      throw new NullPointerException();
    }
  datum_ = value;
    
  datumCase_ = 18;
  }
  /**
   * <code>VoiceMessage voice = 18;</code>
   */
  private void setVoice(
      VoiceMessage.Builder builderForValue) {
    datum_ = builderForValue.build();
      
    datumCase_ = 18;
  }
  /**
   * <code>VoiceMessage voice = 18;</code>
   */
  private void mergeVoice(VoiceMessage value) {
  // Same merge rule as text: field-by-field merge only into an existing non-default voice member;
  // otherwise replace.
  if (datumCase_ == 18 &&
        datum_ != VoiceMessage.getDefaultInstance()) {
      datum_ = VoiceMessage.newBuilder((VoiceMessage) datum_)
          .mergeFrom(value).buildPartial();
    } else {
      datum_ = value;
    }
    datumCase_ = 18;
  }
  /**
   * <code>VoiceMessage voice = 18;</code>
   */
  private void clearVoice() {
    // Only clears when voice is the current member; any other member is left untouched.
    if (datumCase_ == 18) {
      datumCase_ = 0;
      datum_ = null;
    }
  }

  public static final int FILE_FIELD_NUMBER = 19;
  /**
   * <code>FileMessage file = 19;</code>
   * @return The file.
   */
  @java.lang.Override
  public FileMessage getFile() {
    if (datumCase_ == 19) {
       return (FileMessage) datum_;
    }
    return FileMessage.getDefaultInstance();
  }
  /**
   * <code>FileMessage file = 19;</code>
   */
  private void setFile(FileMessage value) {
    if (value == null) {
      throw new NullPointerException();
    }
  datum_ = value;
    
  datumCase_ = 19;
  }
  /**
   * <code>FileMessage file = 19;</code>
   */
  private void setFile(
      FileMessage.Builder builderForValue) {
    datum_ = builderForValue.build();
      
    datumCase_ = 19;
  }
  /**
   * <code>FileMessage file = 19;</code>
   */
  private void mergeFile(FileMessage value) {
  // Same merge rule as text, applied to the file member.
  if (datumCase_ == 19 &&
        datum_ != FileMessage.getDefaultInstance()) {
      datum_ = FileMessage.newBuilder((FileMessage) datum_)
          .mergeFrom(value).buildPartial();
    } else {
      datum_ = value;
    }
    datumCase_ = 19;
  }
  /**
   * <code>FileMessage file = 19;</code>
   */
  private void clearFile() {
    if (datumCase_ == 19) {
      datumCase_ = 0;
      datum_ = null;
    }
  }

  public static final int IMAGE_FIELD_NUMBER = 20;
  /**
   * <code>ImageMessage image = 20;</code>
   * @return The image.
   */
  @java.lang.Override
  public ImageMessage getImage() {
    if (datumCase_ == 20) {
       return (ImageMessage) datum_;
    }
    return ImageMessage.getDefaultInstance();
  }
  /**
   * <code>ImageMessage image = 20;</code>
   */
  private void setImage(ImageMessage value) {
    if (value == null) {
      throw new NullPointerException();
    }
  datum_ = value;
    
  datumCase_ = 20;
  }
  /**
   * <code>ImageMessage image = 20;</code>
   */
  private void setImage(
      ImageMessage.Builder builderForValue) {
    datum_ = builderForValue.build();
      
    datumCase_ = 20;
  }
  /**
   * <code>ImageMessage image = 20;</code>
   */
  private void mergeImage(ImageMessage value) {
  // Same merge rule as text, applied to the image member.
  if (datumCase_ == 20 &&
        datum_ != ImageMessage.getDefaultInstance()) {
      datum_ = ImageMessage.newBuilder((ImageMessage) datum_)
          .mergeFrom(value).buildPartial();
    } else {
      datum_ = value;
    }
    datumCase_ = 20;
  }
  /**
   * <code>ImageMessage image = 20;</code>
   */
  private void clearImage() {
    if (datumCase_ == 20) {
      datumCase_ = 0;
      datum_ = null;
    }
  }

  public static final int VIDEO_FIELD_NUMBER = 21;
  /**
   * <code>VideoMessage video = 21;</code>
   * @return The video.
   */
  @java.lang.Override
  public VideoMessage getVideo() {
    if (datumCase_ == 21) {
       return (VideoMessage) datum_;
    }
    return VideoMessage.getDefaultInstance();
  }
  /**
   * <code>VideoMessage video = 21;</code>
   */
  private void setVideo(VideoMessage value) {
    if (value == null) {
      throw new NullPointerException();
    }
  datum_ = value;
    
  datumCase_ = 21;
  }
  /**
   * <code>VideoMessage video = 21;</code>
   */
  private void setVideo(
      VideoMessage.Builder builderForValue) {
    datum_ = builderForValue.build();
      
    datumCase_ = 21;
  }
  /**
   * <code>VideoMessage video = 21;</code>
   */
  private void mergeVideo(VideoMessage value) {
  // Same merge rule as text, applied to the video member.
  if (datumCase_ == 21 &&
        datum_ != VideoMessage.getDefaultInstance()) {
      datum_ = VideoMessage.newBuilder((VideoMessage) datum_)
          .mergeFrom(value).buildPartial();
    } else {
      datum_ = value;
    }
    datumCase_ = 21;
  }
  /**
   * <code>VideoMessage video = 21;</code>
   */
  private void clearVideo() {
    if (datumCase_ == 21) {
      datumCase_ = 0;
      datum_ = null;
    }
  }

  public static final int QUOTE_REPLY_FIELD_NUMBER = 22;
  /**
   * <code>QuoteReplyMessage quoteReply = 22;</code>
   * @return The quoteReply.
   */
  @java.lang.Override
  public QuoteReplyMessage getQuoteReply() {
    if (datumCase_ == 22) {
       return (QuoteReplyMessage) datum_;
    }
    return QuoteReplyMessage.getDefaultInstance();
  }
  /**
   * <code>QuoteReplyMessage quoteReply = 22;</code>
   */
  private void setQuoteReply(QuoteReplyMessage value) {
    if (value == null) {
      throw new NullPointerException();
    }
  datum_ = value;
    
  datumCase_ = 22;
  }
  /**
   * <code>QuoteReplyMessage quoteReply = 22;</code>
   */
  private void setQuoteReply(
      QuoteReplyMessage.Builder builderForValue) {
    datum_ = builderForValue.build();
      
    datumCase_ = 22;
  }
  /**
   * <code>QuoteReplyMessage quoteReply = 22;</code>
   */
  private void mergeQuoteReply(QuoteReplyMessage value) {
  // Same merge rule as text, applied to the quoteReply member.
  if (datumCase_ == 22 &&
        datum_ != QuoteReplyMessage.getDefaultInstance()) {
      datum_ = QuoteReplyMessage.newBuilder((QuoteReplyMessage) datum_)
          .mergeFrom(value).buildPartial();
    } else {
      datum_ = value;
    }
    datumCase_ = 22;
  }
  /**
   * <code>QuoteReplyMessage quoteReply = 22;</code>
   */
  private void clearQuoteReply() {
    if (datumCase_ == 22) {
      datumCase_ = 0;
      datum_ = null;
    }
  }

  public static final int LOCATION_FIELD_NUMBER = 23;
  /**
   * <code>LocationMessage location = 23;</code>
   * @return The location.
   */
  @java.lang.Override
  public LocationMessage getLocation() {
    if (datumCase_ == 23) {
       return (LocationMessage) datum_;
    }
    return LocationMessage.getDefaultInstance();
  }
  /**
   * <code>LocationMessage location = 23;</code>
   */
  private void setLocation(LocationMessage value) {
    if (value == null) {
      throw new NullPointerException();
    }
  datum_ = value;
    
  datumCase_ = 23;
  }
  /**
   * <code>LocationMessage location = 23;</code>
   */
  private void setLocation(
      LocationMessage.Builder builderForValue) {
    datum_ = builderForValue.build();
      
    datumCase_ = 23;
  }
  /**
   * <code>LocationMessage location = 23;</code>
   */
  private void mergeLocation(LocationMessage value) {
  // Same merge rule as text, applied to the location member.
  if (datumCase_ == 23 &&
        datum_ != LocationMessage.getDefaultInstance()) {
      datum_ = LocationMessage.newBuilder((LocationMessage) datum_)
          .mergeFrom(value).buildPartial();
    } else {
      datum_ = value;
    }
    datumCase_ = 23;
  }
  /**
   * <code>LocationMessage location = 23;</code>
   */
  private void clearLocation() {
    if (datumCase_ == 23) {
      datumCase_ = 0;
      datum_ = null;
    }
  }

  public static final int CARD_FIELD_NUMBER = 24;
  /**
   * <code>CardMessage card = 24;</code>
   * @return The card.
   */
  @java.lang.Override
  public CardMessage getCard() {
    if (datumCase_ == 24) {
       return (CardMessage) datum_;
    }
    return CardMessage.getDefaultInstance();
  }
  /**
   * <code>CardMessage card = 24;</code>
   */
  private void setCard(CardMessage value) {
    if (value == null) {
      throw new NullPointerException();
    }
  datum_ = value;
    
  datumCase_ = 24;
  }
  /**
   * <code>CardMessage card = 24;</code>
   */
  private void setCard(
      CardMessage.Builder builderForValue) {
    datum_ = builderForValue.build();
      
    datumCase_ = 24;
  }
  /**
   * <code>CardMessage card = 24;</code>
   */
  private void mergeCard(CardMessage value) {
  // Same merge rule as text, applied to the card member.
  if (datumCase_ == 24 &&
        datum_ != CardMessage.getDefaultInstance()) {
      datum_ = CardMessage.newBuilder((CardMessage) datum_)
          .mergeFrom(value).buildPartial();
    } else {
      datum_ = value;
    }
    datumCase_ = 24;
  }
  /**
   * <code>CardMessage card = 24;</code>
   */
  private void clearCard() {
    if (datumCase_ == 24) {
      datumCase_ = 0;
      datum_ = null;
    }
  }

  public static final int URL_FIELD_NUMBER = 25;
  /**
   * <code>UrlMessage url = 25;</code>
   * @return The url.
   */
  @java.lang.Override
  public UrlMessage getUrl() {
    if (datumCase_ == 25) {
       return (UrlMessage) datum_;
    }
    return UrlMessage.getDefaultInstance();
  }
  /**
   * <code>UrlMessage url = 25;</code>
   */
  private void setUrl(UrlMessage value) {
    if (value == null) {
      throw new NullPointerException();
    }
  datum_ = value;
    
  datumCase_ = 25;
  }
  /**
   * <code>UrlMessage url = 25;</code>
   */
  private void setUrl(
      UrlMessage.Builder builderForValue) {
    datum_ = builderForValue.build();
      
    datumCase_ = 25;
  }
  /**
   * <code>UrlMessage url = 25;</code>
   */
  private void mergeUrl(UrlMessage value) {
  // Same merge rule as text, applied to the url member.
  if (datumCase_ == 25 &&
        datum_ != UrlMessage.getDefaultInstance()) {
      datum_ = UrlMessage.newBuilder((UrlMessage) datum_)
          .mergeFrom(value).buildPartial();
    } else {
      datum_ = value;
    }
    datumCase_ = 25;
  }
  /**
   * <code>UrlMessage url = 25;</code>
   */
  private void clearUrl() {
    if (datumCase_ == 25) {
      datumCase_ = 0;
      datum_ = null;
    }
  }

  public static final int SHARE_CARD_FIELD_NUMBER = 26;
  /**
   * <code>ShareCardMessage shareCard = 26;</code>
   * @return The shareCard.
   */
  @java.lang.Override
  public ShareCardMessage getShareCard() {
    if (datumCase_ == 26) {
       return (ShareCardMessage) datum_;
    }
    return ShareCardMessage.getDefaultInstance();
  }
  /**
   * <code>ShareCardMessage shareCard = 26;</code>
   */
  private void setShareCard(ShareCardMessage value) {
    if (value == null) {
      throw new NullPointerException();
    }
  datum_ = value;
    
  datumCase_ = 26;
  }
  /**
   * <code>ShareCardMessage shareCard = 26;</code>
   */
  private void setShareCard(
      ShareCardMessage.Builder builderForValue) {
    datum_ = builderForValue.build();
      
    datumCase_ = 26;
  }
  /**
   * <code>ShareCardMessage shareCard = 26;</code>
   */
  private void mergeShareCard(ShareCardMessage value) {
  // Same merge rule as text, applied to the shareCard member.
  if (datumCase_ == 26 &&
        datum_ != ShareCardMessage.getDefaultInstance()) {
      datum_ = ShareCardMessage.newBuilder((ShareCardMessage) datum_)
          .mergeFrom(value).buildPartial();
    } else {
      datum_ = value;
    }
    datumCase_ = 26;
  }
  /**
   * <code>ShareCardMessage shareCard = 26;</code>
   */
  private void clearShareCard() {
    if (datumCase_ == 26) {
      datumCase_ = 0;
      datum_ = null;
    }
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // A field equal to its default is not written. A reader therefore cannot tell an explicit 0,
    // false or "" from an unset field, and parsing such a message gives back the defaults.
    if (id_ != 0L) {
      output.writeInt64(1, id_);
    }
    if (version_ != 0L) {
      output.writeInt64(2, version_);
    }
    if (!sessionId_.isEmpty()) {
      output.writeString(3, getSessionId());
    }
    // session_type is omitted when it equals SessionType.P2P's number, and delete_status when it
    // equals DeleteStatus.STATUS_NORMAL's number. The merge visitor instead treats 0 as unset for
    // both fields.
    if (sessionType_ != SessionType.P2P.getNumber()) {
      output.writeEnum(4, sessionType_);
    }
    if (!messageId_.isEmpty()) {
      output.writeString(5, getMessageId());
    }
    if (postponeTime_ != 0L) {
      output.writeInt64(6, postponeTime_);
    }
    if (deleteStatus_ != DeleteStatus.STATUS_NORMAL.getNumber()) {
      output.writeEnum(7, deleteStatus_);
    }
    if (createdAt_ != 0L) {
      output.writeInt64(8, createdAt_);
    }
    if (updatedAt_ != 0L) {
      output.writeInt64(9, updatedAt_);
    }
    if (sendAt_ != 0L) {
      output.writeInt64(10, sendAt_);
    }
    // Only true is written; false is the default and is omitted.
    if (isWithdrew_ != false) {
      output.writeBool(11, isWithdrew_);
    }
    // A negative isNew_ still costs 10 bytes on the wire, because int32 is encoded as a
    // sign-extended varint.
    if (isNew_ != 0) {
      output.writeInt32(12, isNew_);
    }
    if (!blobId_.isEmpty()) {
      output.writeString(13, getBlobId());
    }
    if (!fromNick_.isEmpty()) {
      output.writeString(14, getFromNick());
    }
    if (!fromAccid_.isEmpty()) {
      output.writeString(15, getFromAccid());
    }
    if (!toAccid_.isEmpty()) {
      output.writeString(16, getToAccid());
    }
    // datumCase_ holds a single value, so at most one of the ten members is written. Fields go out
    // in field-number order.
    if (datumCase_ == 17) {
      output.writeMessage(17, (TextMessage) datum_);
    }
    if (datumCase_ == 18) {
      output.writeMessage(18, (VoiceMessage) datum_);
    }
    if (datumCase_ == 19) {
      output.writeMessage(19, (FileMessage) datum_);
    }
    if (datumCase_ == 20) {
      output.writeMessage(20, (ImageMessage) datum_);
    }
    if (datumCase_ == 21) {
      output.writeMessage(21, (VideoMessage) datum_);
    }
    if (datumCase_ == 22) {
      output.writeMessage(22, (QuoteReplyMessage) datum_);
    }
    if (datumCase_ == 23) {
      output.writeMessage(23, (LocationMessage) datum_);
    }
    if (datumCase_ == 24) {
      output.writeMessage(24, (CardMessage) datum_);
    }
    if (datumCase_ == 25) {
      output.writeMessage(25, (UrlMessage) datum_);
    }
    if (datumCase_ == 26) {
      output.writeMessage(26, (ShareCardMessage) datum_);
    }
  }

  @java.lang.Override
  public int getSerializedSize() {
    // A value of -1 means the size has not been computed yet. The cached size stays correct only
    // because a message is not changed after it is handed out: every Builder mutator calls
    // copyOnWrite before touching the instance. Calling a private setter on an instance whose size
    // is already cached would leave this value stale.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    // Each condition here must match the one in writeTo. If they differ, the size reported no
    // longer equals the number of bytes written. Example: id_ = 300 adds 3 bytes, one for tag 8
    // and two for the varint 300. isNew_ = -1 adds 11 bytes, because a negative int32 is
    // sign-extended to a 10-byte varint.
    size = 0;
    if (id_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(1, id_);
    }
    if (version_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(2, version_);
    }
    if (!sessionId_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(3, getSessionId());
    }
    if (sessionType_ != SessionType.P2P.getNumber()) {
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(4, sessionType_);
    }
    if (!messageId_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(5, getMessageId());
    }
    if (postponeTime_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(6, postponeTime_);
    }
    if (deleteStatus_ != DeleteStatus.STATUS_NORMAL.getNumber()) {
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(7, deleteStatus_);
    }
    if (createdAt_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(8, createdAt_);
    }
    if (updatedAt_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(9, updatedAt_);
    }
    if (sendAt_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(10, sendAt_);
    }
    if (isWithdrew_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(11, isWithdrew_);
    }
    if (isNew_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(12, isNew_);
    }
    if (!blobId_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(13, getBlobId());
    }
    if (!fromNick_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(14, getFromNick());
    }
    if (!fromAccid_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(15, getFromAccid());
    }
    if (!toAccid_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(16, getToAccid());
    }
    // Each member adds its tag (two bytes, since tags 138 to 210 are 128 or more) plus a length
    // prefix and the member's own size. At most one of these branches runs.
    if (datumCase_ == 17) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(17, (TextMessage) datum_);
    }
    if (datumCase_ == 18) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(18, (VoiceMessage) datum_);
    }
    if (datumCase_ == 19) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(19, (FileMessage) datum_);
    }
    if (datumCase_ == 20) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(20, (ImageMessage) datum_);
    }
    if (datumCase_ == 21) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(21, (VideoMessage) datum_);
    }
    if (datumCase_ == 22) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(22, (QuoteReplyMessage) datum_);
    }
    if (datumCase_ == 23) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(23, (LocationMessage) datum_);
    }
    if (datumCase_ == 24) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(24, (CardMessage) datum_);
    }
    if (datumCase_ == 25) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(25, (UrlMessage) datum_);
    }
    if (datumCase_ == 26) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(26, (ShareCardMessage) datum_);
    }
    // The result is cached even when it is 0, so an all-default message computes its size once.
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Every parseFrom variant uses DEFAULT_INSTANCE as the template and ends up in the
   * MERGE_FROM_STREAM branch of dynamicMethod.
   */
  public static PostponeProto parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static PostponeProto parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PostponeProto parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static PostponeProto parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PostponeProto parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static PostponeProto parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix, then exactly that many bytes. Returns null if the stream is
   * already at its end before the prefix.
   */
  public static PostponeProto parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static PostponeProto parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static PostponeProto parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static PostponeProto parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * A new builder starts as a copy of DEFAULT_INSTANCE, so every field begins at its default and
   * the oneof is unset.
   */
  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(PostponeProto prototype) {
    // Merges the prototype into an all-default copy. Since merging skips default fields and the
    // start is all defaults, the result equals the prototype, and the prototype itself is not
    // changed.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * <pre>
   *延期发送消息
   * </pre>
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        PostponeProto, Builder> implements
      PostponeProtoOrBuilder {
    /**
     * The builder starts bound to DEFAULT_INSTANCE. copyOnWrite swaps in a private mutable copy
     * before the first change, so the shared default is never written to.
     */
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

  @java.lang.Override
  public DatumCase
  getDatumCase() {
    // Reads go straight to the current instance and do not trigger a copy.
    return instance.getDatumCase();
  }

  public Builder clearDatum() {
    // Copying before every mutation keeps messages already built from this builder unchanged.
    copyOnWrite();
    instance.clearDatum();
    return this;
  }


    /**
     * <code>int64 id = 1;</code>
     * @return The id.
     */
    @java.lang.Override
    public long getId() {
      return instance.getId();
    }
    /**
     * <code>int64 id = 1;</code>
     * @param value The id to set.
     * @return This builder for chaining.
     */
    public Builder setId(long value) {
      copyOnWrite();
      instance.setId(value);
      return this;
    }
    /**
     * <code>int64 id = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearId() {
      copyOnWrite();
      instance.clearId();
      return this;
    }

    /**
     * <code>int64 version = 2;</code>
     * @return The version.
     */
    @java.lang.Override
    public long getVersion() {
      return instance.getVersion();
    }
    /**
     * <code>int64 version = 2;</code>
     * @param value The version to set.
     * @return This builder for chaining.
     */
    public Builder setVersion(long value) {
      copyOnWrite();
      instance.setVersion(value);
      return this;
    }
    /**
     * <code>int64 version = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearVersion() {
      copyOnWrite();
      instance.clearVersion();
      return this;
    }

    /**
     * <pre>
     *会话id
     * </pre>
     *
     * <code>string session_id = 3;</code>
     * @return The sessionId.
     */
    @java.lang.Override
    public java.lang.String getSessionId() {
      return instance.getSessionId();
    }
    /**
     * <pre>
     *会话id
     * </pre>
     *
     * <code>string session_id = 3;</code>
     * @return The bytes for sessionId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getSessionIdBytes() {
      return instance.getSessionIdBytes();
    }
    /**
     * <pre>
     *会话id
     * </pre>
     *
     * <code>string session_id = 3;</code>
     * @param value The sessionId to set.
     * @return This builder for chaining.
     */
    public Builder setSessionId(
        java.lang.String value) {
      copyOnWrite();
      instance.setSessionId(value);
      return this;
    }
    /**
     * <pre>
     *会话id
     * </pre>
     *
     * <code>string session_id = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearSessionId() {
      copyOnWrite();
      instance.clearSessionId();
      return this;
    }
    /**
     * <pre>
     *会话id
     * </pre>
     *
     * <code>string session_id = 3;</code>
     * @param value The bytes for sessionId to set.
     * @return This builder for chaining.
     */
    public Builder setSessionIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setSessionIdBytes(value);
      return this;
    }

    /**
     * <code>SessionType session_type = 4;</code>
     * @return The enum numeric value on the wire for sessionType.
     */
    @java.lang.Override
    public int getSessionTypeValue() {
      return instance.getSessionTypeValue();
    }
    /**
     * <code>SessionType session_type = 4;</code>
     * @param value The enum numeric value on the wire for sessionType to set.
     * @return This builder for chaining.
     */
    public Builder setSessionTypeValue(int value) {
      // The raw number is passed through unchecked; see the enum setter for the null-checked path.
      copyOnWrite();
      instance.setSessionTypeValue(value);
      return this;
    }
    /**
     * <code>SessionType session_type = 4;</code>
     * @return The sessionType.
     */
    @java.lang.Override
    public SessionType getSessionType() {
      return instance.getSessionType();
    }
    /**
     * <code>SessionType session_type = 4;</code>
     * @param value The sessionType to set.
     * @return This builder for chaining.
     */
    public Builder setSessionType(SessionType value) {
      copyOnWrite();
      instance.setSessionType(value);
      return this;
    }
    /**
     * <code>SessionType session_type = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearSessionType() {
      copyOnWrite();
      instance.clearSessionType();
      return this;
    }

    /**
     * <pre>
     *消息id
     * </pre>
     *
     * <code>string message_id = 5;</code>
     * @return The messageId.
     */
    @java.lang.Override
    public java.lang.String getMessageId() {
      return instance.getMessageId();
    }
    /**
     * <pre>
     *消息id
     * </pre>
     *
     * <code>string message_id = 5;</code>
     * @return The bytes for messageId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getMessageIdBytes() {
      return instance.getMessageIdBytes();
    }
    /**
     * <pre>
     *消息id
     * </pre>
     *
     * <code>string message_id = 5;</code>
     * @param value The messageId to set.
     * @return This builder for chaining.
     */
    public Builder setMessageId(
        java.lang.String value) {
      copyOnWrite();
      instance.setMessageId(value);
      return this;
    }
    /**
     * <pre>
     *消息id
     * </pre>
     *
     * <code>string message_id = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearMessageId() {
      copyOnWrite();
      instance.clearMessageId();
      return this;
    }
    /**
     * <pre>
     *消息id
     * </pre>
     *
     * <code>string message_id = 5;</code>
     * @param value The bytes for messageId to set.
     * @return This builder for chaining.
     */
    public Builder setMessageIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setMessageIdBytes(value);
      return this;
    }

    /**
     * <pre>
     *消息顺延时间
     * </pre>
     *
     * <code>int64 postpone_time = 6;</code>
     * @return The postponeTime.
     */
    @java.lang.Override
    public long getPostponeTime() {
      return instance.getPostponeTime();
    }
    /**
     * <pre>
     *消息顺延时间
     * </pre>
     *
     * <code>int64 postpone_time = 6;</code>
     * @param value The postponeTime to set.
     * @return This builder for chaining.
     */
    public Builder setPostponeTime(long value) {
      copyOnWrite();
      instance.setPostponeTime(value);
      return this;
    }
    /**
     * <pre>
     *消息顺延时间
     * </pre>
     *
     * <code>int64 postpone_time = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearPostponeTime() {
      copyOnWrite();
      instance.clearPostponeTime();
      return this;
    }

    /**
     * <code>DeleteStatus delete_status = 7;</code>
     * @return The enum numeric value on the wire for deleteStatus.
     */
    @java.lang.Override
    public int getDeleteStatusValue() {
      return instance.getDeleteStatusValue();
    }
    /**
     * <code>DeleteStatus delete_status = 7;</code>
     * @param value The enum numeric value on the wire for deleteStatus to set.
     * @return This builder for chaining.
     */
    public Builder setDeleteStatusValue(int value) {
      copyOnWrite();
      instance.setDeleteStatusValue(value);
      return this;
    }
    /**
     * <code>DeleteStatus delete_status = 7;</code>
     * @return The deleteStatus.
     */
    @java.lang.Override
    public DeleteStatus getDeleteStatus() {
      return instance.getDeleteStatus();
    }
    /**
     * <code>DeleteStatus delete_status = 7;</code>
     * @param value The deleteStatus to set.
     * @return This builder for chaining.
     */
    public Builder setDeleteStatus(DeleteStatus value) {
      copyOnWrite();
      instance.setDeleteStatus(value);
      return this;
    }
    /**
     * <code>DeleteStatus delete_status = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearDeleteStatus() {
      copyOnWrite();
      instance.clearDeleteStatus();
      return this;
    }

    /**
     * <pre>
     *消息创建时间
     * </pre>
     *
     * <code>int64 created_at = 8;</code>
     * @return The createdAt.
     */
    @java.lang.Override
    public long getCreatedAt() {
      return instance.getCreatedAt();
    }
    /**
     * <pre>
     *消息创建时间
     * </pre>
     *
     * <code>int64 created_at = 8;</code>
     * @param value The createdAt to set.
     * @return This builder for chaining.
     */
    public Builder setCreatedAt(long value) {
      copyOnWrite();
      instance.setCreatedAt(value);
      return this;
    }
    /**
     * <pre>
     *消息创建时间
     * </pre>
     *
     * <code>int64 created_at = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearCreatedAt() {
      copyOnWrite();
      instance.clearCreatedAt();
      return this;
    }

    /**
     * <pre>
     *消息修改时间
     * </pre>
     *
     * <code>int64 updated_at = 9;</code>
     * @return The updatedAt.
     */
    @java.lang.Override
    public long getUpdatedAt() {
      return instance.getUpdatedAt();
    }
    /**
     * <pre>
     *消息修改时间
     * </pre>
     *
     * <code>int64 updated_at = 9;</code>
     * @param value The updatedAt to set.
     * @return This builder for chaining.
     */
    public Builder setUpdatedAt(long value) {
      copyOnWrite();
      instance.setUpdatedAt(value);
      return this;
    }
    /**
     * <pre>
     *消息修改时间
     * </pre>
     *
     * <code>int64 updated_at = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearUpdatedAt() {
      copyOnWrite();
      instance.clearUpdatedAt();
      return this;
    }

    /**
     * <pre>
     *消息发送时间
     * </pre>
     *
     * <code>int64 send_at = 10;</code>
     * @return The sendAt.
     */
    @java.lang.Override
    public long getSendAt() {
      return instance.getSendAt();
    }
    /**
     * <pre>
     *消息发送时间
     * </pre>
     *
     * <code>int64 send_at = 10;</code>
     * @param value The sendAt to set.
     * @return This builder for chaining.
     */
    public Builder setSendAt(long value) {
      copyOnWrite();
      instance.setSendAt(value);
      return this;
    }
    /**
     * <pre>
     *消息发送时间
     * </pre>
     *
     * <code>int64 send_at = 10;</code>
     * @return This builder for chaining.
     */
    public Builder clearSendAt() {
      copyOnWrite();
      instance.clearSendAt();
      return this;
    }

    /**
     * <pre>
     *消息被撤回
     * </pre>
     *
     * <code>bool is_withdrew = 11;</code>
     * @return The isWithdrew.
     */
    @java.lang.Override
    public boolean getIsWithdrew() {
      return instance.getIsWithdrew();
    }
    /**
     * <pre>
     *消息被撤回
     * </pre>
     *
     * <code>bool is_withdrew = 11;</code>
     * @param value The isWithdrew to set.
     * @return This builder for chaining.
     */
    public Builder setIsWithdrew(boolean value) {
      copyOnWrite();
      instance.setIsWithdrew(value);
      return this;
    }
    /**
     * <pre>
     *消息被撤回
     * </pre>
     *
     * <code>bool is_withdrew = 11;</code>
     * @return This builder for chaining.
     */
    public Builder clearIsWithdrew() {
      copyOnWrite();
      instance.clearIsWithdrew();
      return this;
    }

    /**
     * <pre>
     *消息是否是最新
     * </pre>
     *
     * <code>int32 is_new = 12;</code>
     * @return The isNew.
     */
    @java.lang.Override
    public int getIsNew() {
      return instance.getIsNew();
    }
    /**
     * <pre>
     *消息是否是最新
     * </pre>
     *
     * <code>int32 is_new = 12;</code>
     * @param value The isNew to set.
     * @return This builder for chaining.
     */
    public Builder setIsNew(int value) {
      copyOnWrite();
      instance.setIsNew(value);
      return this;
    }
    /**
     * <pre>
     *消息是否是最新
     * </pre>
     *
     * <code>int32 is_new = 12;</code>
     * @return This builder for chaining.
     */
    public Builder clearIsNew() {
      copyOnWrite();
      instance.clearIsNew();
      return this;
    }

    /**
     * <pre>
     *消息文件blobId
     * </pre>
     *
     * <code>string blob_id = 13;</code>
     * @return The blobId.
     */
    @java.lang.Override
    public java.lang.String getBlobId() {
      return instance.getBlobId();
    }
    /**
     * <pre>
     *消息文件blobId
     * </pre>
     *
     * <code>string blob_id = 13;</code>
     * @return The bytes for blobId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getBlobIdBytes() {
      return instance.getBlobIdBytes();
    }
    /**
     * <pre>
     *消息文件blobId
     * </pre>
     *
     * <code>string blob_id = 13;</code>
     * @param value The blobId to set.
     * @return This builder for chaining.
     */
    public Builder setBlobId(
        java.lang.String value) {
      copyOnWrite();
      instance.setBlobId(value);
      return this;
    }
    /**
     * <pre>
     *消息文件blobId
     * </pre>
     *
     * <code>string blob_id = 13;</code>
     * @return This builder for chaining.
     */
    public Builder clearBlobId() {
      copyOnWrite();
      instance.clearBlobId();
      return this;
    }
    /**
     * <pre>
     *消息文件blobId
     * </pre>
     *
     * <code>string blob_id = 13;</code>
     * @param value The bytes for blobId to set.
     * @return This builder for chaining.
     */
    public Builder setBlobIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setBlobIdBytes(value);
      return this;
    }

    /**
     * <pre>
     *消息发送者昵称
     * </pre>
     *
     * <code>string from_nick = 14;</code>
     * @return The fromNick.
     */
    @java.lang.Override
    public java.lang.String getFromNick() {
      return instance.getFromNick();
    }
    /**
     * <pre>
     *消息发送者昵称
     * </pre>
     *
     * <code>string from_nick = 14;</code>
     * @return The bytes for fromNick.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getFromNickBytes() {
      return instance.getFromNickBytes();
    }
    /**
     * <pre>
     *消息发送者昵称
     * </pre>
     *
     * <code>string from_nick = 14;</code>
     * @param value The fromNick to set.
     * @return This builder for chaining.
     */
    public Builder setFromNick(
        java.lang.String value) {
      copyOnWrite();
      instance.setFromNick(value);
      return this;
    }
    /**
     * <pre>
     *消息发送者昵称
     * </pre>
     *
     * <code>string from_nick = 14;</code>
     * @return This builder for chaining.
     */
    public Builder clearFromNick() {
      copyOnWrite();
      instance.clearFromNick();
      return this;
    }
    /**
     * <pre>
     *消息发送者昵称
     * </pre>
     *
     * <code>string from_nick = 14;</code>
     * @param value The bytes for fromNick to set.
     * @return This builder for chaining.
     */
    public Builder setFromNickBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setFromNickBytes(value);
      return this;
    }

    /**
     * <pre>
     *消息发送者 accid
     * </pre>
     *
     * <code>string from_accid = 15;</code>
     * @return The fromAccid.
     */
    @java.lang.Override
    public java.lang.String getFromAccid() {
      return instance.getFromAccid();
    }
    /**
     * <pre>
     *消息发送者 accid
     * </pre>
     *
     * <code>string from_accid = 15;</code>
     * @return The bytes for fromAccid.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getFromAccidBytes() {
      return instance.getFromAccidBytes();
    }
    /**
     * <pre>
     *消息发送者 accid
     * </pre>
     *
     * <code>string from_accid = 15;</code>
     * @param value The fromAccid to set.
     * @return This builder for chaining.
     */
    public Builder setFromAccid(
        java.lang.String value) {
      copyOnWrite();
      instance.setFromAccid(value);
      return this;
    }
    /**
     * <pre>
     *消息发送者 accid
     * </pre>
     *
     * <code>string from_accid = 15;</code>
     * @return This builder for chaining.
     */
    public Builder clearFromAccid() {
      copyOnWrite();
      instance.clearFromAccid();
      return this;
    }
    /**
     * <pre>
     *消息发送者 accid
     * </pre>
     *
     * <code>string from_accid = 15;</code>
     * @param value The bytes for fromAccid to set.
     * @return This builder for chaining.
     */
    public Builder setFromAccidBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setFromAccidBytes(value);
      return this;
    }

    /**
     * <pre>
     *消息接收者 accid
     * </pre>
     *
     * <code>string to_accid = 16;</code>
     * @return The toAccid.
     */
    @java.lang.Override
    public java.lang.String getToAccid() {
      return instance.getToAccid();
    }
    /**
     * <pre>
     *消息接收者 accid
     * </pre>
     *
     * <code>string to_accid = 16;</code>
     * @return The bytes for toAccid.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getToAccidBytes() {
      return instance.getToAccidBytes();
    }
    /**
     * <pre>
     *消息接收者 accid
     * </pre>
     *
     * <code>string to_accid = 16;</code>
     * @param value The toAccid to set.
     * @return This builder for chaining.
     */
    public Builder setToAccid(
        java.lang.String value) {
      copyOnWrite();
      instance.setToAccid(value);
      return this;
    }
    /**
     * <pre>
     *消息接收者 accid
     * </pre>
     *
     * <code>string to_accid = 16;</code>
     * @return This builder for chaining.
     */
    public Builder clearToAccid() {
      copyOnWrite();
      instance.clearToAccid();
      return this;
    }
    /**
     * <pre>
     *消息接收者 accid
     * </pre>
     *
     * <code>string to_accid = 16;</code>
     * @param value The bytes for toAccid to set.
     * @return This builder for chaining.
     */
    public Builder setToAccidBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setToAccidBytes(value);
      return this;
    }

    /**
     * <code>TextMessage text = 17;</code>
     * @return The text.
     */
    @java.lang.Override
    public TextMessage getText() {
      return instance.getText();
    }
    /**
     * <code>TextMessage text = 17;</code>
     */
    public Builder setText(TextMessage value) {
      // The null check happens in the instance setter after copyOnWrite. A null value therefore
      // still leaves this builder on a fresh copy, with the previous member intact.
      copyOnWrite();
      instance.setText(value);
      return this;
      }
    /**
     * <code>TextMessage text = 17;</code>
     */
    public Builder setText(
        TextMessage.Builder builderForValue) {
      copyOnWrite();
      instance.setText(builderForValue);
      return this;
    }
    /**
     * <code>TextMessage text = 17;</code>
     */
    public Builder mergeText(TextMessage value) {
      // See the instance mergeText for when values are combined and when they are replaced.
      copyOnWrite();
      instance.mergeText(value);
      return this;
    }
    /**
     * <code>TextMessage text = 17;</code>
     */
    public Builder clearText() {
      copyOnWrite();
      instance.clearText();
      return this;
    }

    /**
     * <code>VoiceMessage voice = 18;</code>
     * @return The voice.
     */
    @java.lang.Override
    public VoiceMessage getVoice() {
      return instance.getVoice();
    }
    /**
     * <code>VoiceMessage voice = 18;</code>
     */
    public Builder setVoice(VoiceMessage value) {
      copyOnWrite();
      instance.setVoice(value);
      return this;
      }
    /**
     * <code>VoiceMessage voice = 18;</code>
     */
    public Builder setVoice(
        VoiceMessage.Builder builderForValue) {
      copyOnWrite();
      instance.setVoice(builderForValue);
      return this;
    }
    /**
     * <code>VoiceMessage voice = 18;</code>
     */
    public Builder mergeVoice(VoiceMessage value) {
      copyOnWrite();
      instance.mergeVoice(value);
      return this;
    }
    /**
     * <code>VoiceMessage voice = 18;</code>
     */
    public Builder clearVoice() {
      copyOnWrite();
      instance.clearVoice();
      return this;
    }

    /**
     * <code>FileMessage file = 19;</code>
     * @return The file.
     */
    @java.lang.Override
    public FileMessage getFile() {
      return instance.getFile();
    }
    /**
     * <code>FileMessage file = 19;</code>
     */
    public Builder setFile(FileMessage value) {
      copyOnWrite();
      instance.setFile(value);
      return this;
      }
    /**
     * <code>FileMessage file = 19;</code>
     */
    public Builder setFile(
        FileMessage.Builder builderForValue) {
      copyOnWrite();
      instance.setFile(builderForValue);
      return this;
    }
    /**
     * <code>FileMessage file = 19;</code>
     */
    public Builder mergeFile(FileMessage value) {
      copyOnWrite();
      instance.mergeFile(value);
      return this;
    }
    /**
     * <code>FileMessage file = 19;</code>
     */
    public Builder clearFile() {
      copyOnWrite();
      instance.clearFile();
      return this;
    }

    /**
     * <code>ImageMessage image = 20;</code>
     * @return The image.
     */
    @java.lang.Override
    public ImageMessage getImage() {
      return instance.getImage();
    }
    /**
     * <code>ImageMessage image = 20;</code>
     */
    public Builder setImage(ImageMessage value) {
      copyOnWrite();
      instance.setImage(value);
      return this;
      }
    /**
     * <code>ImageMessage image = 20;</code>
     */
    public Builder setImage(
        ImageMessage.Builder builderForValue) {
      copyOnWrite();
      instance.setImage(builderForValue);
      return this;
    }
    /**
     * <code>ImageMessage image = 20;</code>
     */
    public Builder mergeImage(ImageMessage value) {
      copyOnWrite();
      instance.mergeImage(value);
      return this;
    }
    /**
     * <code>ImageMessage image = 20;</code>
     */
    public Builder clearImage() {
      copyOnWrite();
      instance.clearImage();
      return this;
    }

    /**
     * <code>VideoMessage video = 21;</code>
     * @return The video.
     */
    @java.lang.Override
    public VideoMessage getVideo() {
      return instance.getVideo();
    }
    /**
     * <code>VideoMessage video = 21;</code>
     */
    public Builder setVideo(VideoMessage value) {
      copyOnWrite();
      instance.setVideo(value);
      return this;
      }
    /**
     * <code>VideoMessage video = 21;</code>
     */
    public Builder setVideo(
        VideoMessage.Builder builderForValue) {
      copyOnWrite();
      instance.setVideo(builderForValue);
      return this;
    }
    /**
     * <code>VideoMessage video = 21;</code>
     */
    public Builder mergeVideo(VideoMessage value) {
      copyOnWrite();
      instance.mergeVideo(value);
      return this;
    }
    /**
     * <code>VideoMessage video = 21;</code>
     */
    public Builder clearVideo() {
      copyOnWrite();
      instance.clearVideo();
      return this;
    }

    /**
     * <code>QuoteReplyMessage quoteReply = 22;</code>
     * @return The quoteReply.
     */
    @java.lang.Override
    public QuoteReplyMessage getQuoteReply() {
      return instance.getQuoteReply();
    }
    /**
     * <code>QuoteReplyMessage quoteReply = 22;</code>
     */
    public Builder setQuoteReply(QuoteReplyMessage value) {
      copyOnWrite();
      instance.setQuoteReply(value);
      return this;
      }
    /**
     * <code>QuoteReplyMessage quoteReply = 22;</code>
     */
    public Builder setQuoteReply(
        QuoteReplyMessage.Builder builderForValue) {
      copyOnWrite();
      instance.setQuoteReply(builderForValue);
      return this;
    }
    /**
     * <code>QuoteReplyMessage quoteReply = 22;</code>
     */
    public Builder mergeQuoteReply(QuoteReplyMessage value) {
      copyOnWrite();
      instance.mergeQuoteReply(value);
      return this;
    }
    /**
     * <code>QuoteReplyMessage quoteReply = 22;</code>
     */
    public Builder clearQuoteReply() {
      copyOnWrite();
      instance.clearQuoteReply();
      return this;
    }

    /**
     * <code>LocationMessage location = 23;</code>
     * @return The location.
     */
    @java.lang.Override
    public LocationMessage getLocation() {
      return instance.getLocation();
    }
    /**
     * <code>LocationMessage location = 23;</code>
     */
    public Builder setLocation(LocationMessage value) {
      copyOnWrite();
      instance.setLocation(value);
      return this;
      }
    /**
     * <code>LocationMessage location = 23;</code>
     */
    public Builder setLocation(
        LocationMessage.Builder builderForValue) {
      copyOnWrite();
      instance.setLocation(builderForValue);
      return this;
    }
    /**
     * <code>LocationMessage location = 23;</code>
     */
    public Builder mergeLocation(LocationMessage value) {
      copyOnWrite();
      instance.mergeLocation(value);
      return this;
    }
    /**
     * <code>LocationMessage location = 23;</code>
     */
    public Builder clearLocation() {
      copyOnWrite();
      instance.clearLocation();
      return this;
    }

    /**
     * <code>CardMessage card = 24;</code>
     * @return The card.
     */
    @java.lang.Override
    public CardMessage getCard() {
      return instance.getCard();
    }
    /**
     * <code>CardMessage card = 24;</code>
     */
    public Builder setCard(CardMessage value) {
      copyOnWrite();
      instance.setCard(value);
      return this;
      }
    /**
     * <code>CardMessage card = 24;</code>
     */
    public Builder setCard(
        CardMessage.Builder builderForValue) {
      copyOnWrite();
      instance.setCard(builderForValue);
      return this;
    }
    /**
     * <code>CardMessage card = 24;</code>
     */
    public Builder mergeCard(CardMessage value) {
      copyOnWrite();
      instance.mergeCard(value);
      return this;
    }
    /**
     * <code>CardMessage card = 24;</code>
     */
    public Builder clearCard() {
      copyOnWrite();
      instance.clearCard();
      return this;
    }

    /**
     * <code>UrlMessage url = 25;</code>
     * @return The url.
     */
    @java.lang.Override
    public UrlMessage getUrl() {
      return instance.getUrl();
    }
    /**
     * <code>UrlMessage url = 25;</code>
     */
    public Builder setUrl(UrlMessage value) {
      copyOnWrite();
      instance.setUrl(value);
      return this;
      }
    /**
     * <code>UrlMessage url = 25;</code>
     */
    public Builder setUrl(
        UrlMessage.Builder builderForValue) {
      copyOnWrite();
      instance.setUrl(builderForValue);
      return this;
    }
    /**
     * <code>UrlMessage url = 25;</code>
     */
    public Builder mergeUrl(UrlMessage value) {
      copyOnWrite();
      instance.mergeUrl(value);
      return this;
    }
    /**
     * <code>UrlMessage url = 25;</code>
     */
    public Builder clearUrl() {
      copyOnWrite();
      instance.clearUrl();
      return this;
    }

    /**
     * <code>ShareCardMessage shareCard = 26;</code>
     * @return The shareCard.
     */
    @java.lang.Override
    public ShareCardMessage getShareCard() {
      return instance.getShareCard();
    }
    /**
     * <code>ShareCardMessage shareCard = 26;</code>
     */
    public Builder setShareCard(ShareCardMessage value) {
      copyOnWrite();
      instance.setShareCard(value);
      return this;
      }
    /**
     * <code>ShareCardMessage shareCard = 26;</code>
     */
    public Builder setShareCard(
        ShareCardMessage.Builder builderForValue) {
      copyOnWrite();
      instance.setShareCard(builderForValue);
      return this;
    }
    /**
     * <code>ShareCardMessage shareCard = 26;</code>
     */
    public Builder mergeShareCard(ShareCardMessage value) {
      copyOnWrite();
      instance.mergeShareCard(value);
      return this;
    }
    /**
     * <code>ShareCardMessage shareCard = 26;</code>
     */
    public Builder clearShareCard() {
      copyOnWrite();
      instance.clearShareCard();
      return this;
    }
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      // A fresh mutable instance for builders and parsing; the constructor leaves every string as
      // "".
      case NEW_MUTABLE_INSTANCE: {
        return new PostponeProto();
      }
      case IS_INITIALIZED: {
        // Returns a non-null value without checking any field, so this message is always reported
        // as initialized.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // There are no repeated or map fields that need freezing.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        com.google.protobuf.GeneratedMessageLite.Visitor visitor =
            (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
        PostponeProto other = (PostponeProto) arg1;
        // Merge rule for scalars and strings: a value in other replaces this one only when it is
        // non-default. A 0 or "" in other leaves this message's value alone, so a merge cannot
        // reset a field to its default.
        id_ = visitor.visitLong(id_ != 0L, id_,
            other.id_ != 0L, other.id_);
        version_ = visitor.visitLong(version_ != 0L, version_,
            other.version_ != 0L, other.version_);
        sessionId_ = visitor.visitString(!sessionId_.isEmpty(), sessionId_,
            !other.sessionId_.isEmpty(), other.sessionId_);
        // Enum fields use 0 as "unset" here, regardless of which enum constant has that number.
        sessionType_ = visitor.visitInt(sessionType_ != 0, sessionType_,
            other.sessionType_ != 0, other.sessionType_);
        messageId_ = visitor.visitString(!messageId_.isEmpty(), messageId_,
            !other.messageId_.isEmpty(), other.messageId_);
        postponeTime_ = visitor.visitLong(postponeTime_ != 0L, postponeTime_,
            other.postponeTime_ != 0L, other.postponeTime_);
        deleteStatus_ = visitor.visitInt(deleteStatus_ != 0, deleteStatus_,
            other.deleteStatus_ != 0, other.deleteStatus_);
        createdAt_ = visitor.visitLong(createdAt_ != 0L, createdAt_,
            other.createdAt_ != 0L, other.createdAt_);
        updatedAt_ = visitor.visitLong(updatedAt_ != 0L, updatedAt_,
            other.updatedAt_ != 0L, other.updatedAt_);
        sendAt_ = visitor.visitLong(sendAt_ != 0L, sendAt_,
            other.sendAt_ != 0L, other.sendAt_);
        // The boolean acts as its own presence flag. false in other never overwrites true in this
        // message.
        isWithdrew_ = visitor.visitBoolean(isWithdrew_, isWithdrew_,
            other.isWithdrew_, other.isWithdrew_);
        isNew_ = visitor.visitInt(isNew_ != 0, isNew_,
            other.isNew_ != 0, other.isNew_);
        blobId_ = visitor.visitString(!blobId_.isEmpty(), blobId_,
            !other.blobId_.isEmpty(), other.blobId_);
        fromNick_ = visitor.visitString(!fromNick_.isEmpty(), fromNick_,
            !other.fromNick_.isEmpty(), other.fromNick_);
        fromAccid_ = visitor.visitString(!fromAccid_.isEmpty(), fromAccid_,
            !other.fromAccid_.isEmpty(), other.fromAccid_);
        toAccid_ = visitor.visitString(!toAccid_.isEmpty(), toAccid_,
            !other.toAccid_.isEmpty(), other.toAccid_);
        // Dispatches on the other message's member. visitOneofMessage is told whether this message
        // holds that same member, so during a merge the two values are combined. If this message
        // holds a different member, that member is replaced and its case is overwritten below.
        switch (other.getDatumCase()) {
          case TEXT: {
            datum_ = visitor.visitOneofMessage(
                datumCase_ == 17, datum_, other.datum_);
            break;
          }
          case VOICE: {
            datum_ = visitor.visitOneofMessage(
                datumCase_ == 18, datum_, other.datum_);
            break;
          }
          case FILE: {
            datum_ = visitor.visitOneofMessage(
                datumCase_ == 19, datum_, other.datum_);
            break;
          }
          case IMAGE: {
            datum_ = visitor.visitOneofMessage(
                datumCase_ == 20, datum_, other.datum_);
            break;
          }
          case VIDEO: {
            datum_ = visitor.visitOneofMessage(
                datumCase_ == 21, datum_, other.datum_);
            break;
          }
          case QUOTE_REPLY: {
            datum_ = visitor.visitOneofMessage(
                datumCase_ == 22, datum_, other.datum_);
            break;
          }
          case LOCATION: {
            datum_ = visitor.visitOneofMessage(
                datumCase_ == 23, datum_, other.datum_);
            break;
          }
          case CARD: {
            datum_ = visitor.visitOneofMessage(
                datumCase_ == 24, datum_, other.datum_);
            break;
          }
          case URL: {
            datum_ = visitor.visitOneofMessage(
                datumCase_ == 25, datum_, other.datum_);
            break;
          }
          case SHARE_CARD: {
            datum_ = visitor.visitOneofMessage(
                datumCase_ == 26, datum_, other.datum_);
            break;
          }
          case DATUM_NOT_SET: {
            // The other message has no member set. The visitor is only told whether this message
            // has one; nothing is assigned.
            visitor.visitOneofNotSet(datumCase_ != 0);
            break;
          }
          // Unreachable with the values datumCase_ can take, since getDatumCase only returns null
          // for numbers outside 0 and 17 to 26.
          default: {
            break;
          }
        }
        // Only a merge copies the oneof case across, and only when the other message has a member
        // set. A message with no member leaves this one's member and case unchanged. The case is
        // assigned after the switch because each visitOneofMessage call above reads datumCase_ to
        // tell whether this message already holds the same member. Moving this assignment earlier
        // would make every member look already present.
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
          if (other.datumCase_ != 0) {
            datumCase_ = other.datumCase_;
          }
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
            (com.google.protobuf.ExtensionRegistryLite) arg1;
        try {
          // Runs until tag 0 (end of input) or until skipField refuses a tag.
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
              // A tag of 0 means the input is exhausted.
              case 0:
                done = true;
                break;
              // Each tag is (field number << 3) | wire type. Here 8 is field 1 as a varint (1 << 3
              // | 0), and 26 is field 3 as length-delimited (3 << 3 | 2). Renumbering a field or
              // changing its type means these constants, the *_FIELD_NUMBER values, writeTo and
              // getSerializedSize must all change together.
              case 8: {
                id_ = input.readInt64();
                break;
              }
              case 16: {
                version_ = input.readInt64();
                break;
              }
              case 26: {
                // readStringRequireUtf8 rejects bytes that are not valid UTF-8. This matches the
                // checkByteStringIsUtf8 call in the Bytes setters.
                sessionId_ = input.readStringRequireUtf8();
                break;
              }
              case 32: {
                // The enum number is stored exactly as read, even when SessionType does not list
                // it. getSessionType then reports UNRECOGNIZED, while getSessionTypeValue still
                // returns the number and writeTo sends it back out unchanged.
                sessionType_ = input.readEnum();
                break;
              }
              case 42: {
                messageId_ = input.readStringRequireUtf8();
                break;
              }
              case 48: {
                postponeTime_ = input.readInt64();
                break;
              }
              case 56: {
                // Same as session_type: unknown DeleteStatus numbers are kept as raw ints.
                deleteStatus_ = input.readEnum();
                break;
              }
              case 64: {
                createdAt_ = input.readInt64();
                break;
              }
              case 72: {
                updatedAt_ = input.readInt64();
                break;
              }
              case 80: {
                sendAt_ = input.readInt64();
                break;
              }
              case 88: {
                isWithdrew_ = input.readBool();
                break;
              }
              case 96: {
                // readInt32 truncates the varint to 32 bits. A negative value written as a 10-byte
                // varint therefore reads back as the same int.
                isNew_ = input.readInt32();
                break;
              }
              case 106: {
                blobId_ = input.readStringRequireUtf8();
                break;
              }
              case 114: {
                fromNick_ = input.readStringRequireUtf8();
                break;
              }
              case 122: {
                fromAccid_ = input.readStringRequireUtf8();
                break;
              }
              // 130 = 16 << 3 | 2. It is the first tag in this switch that needs two bytes as a
              // varint, because it is 128 or more.
              case 130: {
                toAccid_ = input.readStringRequireUtf8();
                break;
              }
              // 138 = 17 << 3 | 2 is the first oneof member. The members run to 210 = 26 << 3 | 2,
              // each tag 8 apart, and all of them are length-delimited.
              case 138: {
                TextMessage.Builder subBuilder = null;
                // When the same member appears twice in one stream, the second occurrence is
                // merged into the value already read instead of replacing it. Example: two text
                // fields in one input give a single TextMessage carrying the fields of both, with
                // the later scalars winning. A tag for a different member replaces whatever member
                // was set before.
                if (datumCase_ == 17) {
                  subBuilder = ((TextMessage) datum_).toBuilder();
                }
                // datum_ is overwritten before datumCase_ is updated. The cast on the next lines
                // is safe only because subBuilder is non-null solely when the earlier case check
                // matched this member.
                datum_ = input.readMessage(TextMessage.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((TextMessage) datum_);
                  datum_ = subBuilder.buildPartial();
                }
                datumCase_ = 17;
                break;
              }
              case 146: {
                VoiceMessage.Builder subBuilder = null;
                if (datumCase_ == 18) {
                  subBuilder = ((VoiceMessage) datum_).toBuilder();
                }
                datum_ = input.readMessage(VoiceMessage.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((VoiceMessage) datum_);
                  datum_ = subBuilder.buildPartial();
                }
                datumCase_ = 18;
                break;
              }
              case 154: {
                FileMessage.Builder subBuilder = null;
                if (datumCase_ == 19) {
                  subBuilder = ((FileMessage) datum_).toBuilder();
                }
                datum_ = input.readMessage(FileMessage.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((FileMessage) datum_);
                  datum_ = subBuilder.buildPartial();
                }
                datumCase_ = 19;
                break;
              }
              case 162: {
                ImageMessage.Builder subBuilder = null;
                if (datumCase_ == 20) {
                  subBuilder = ((ImageMessage) datum_).toBuilder();
                }
                datum_ = input.readMessage(ImageMessage.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((ImageMessage) datum_);
                  datum_ = subBuilder.buildPartial();
                }
                datumCase_ = 20;
                break;
              }
              case 170: {
                VideoMessage.Builder subBuilder = null;
                if (datumCase_ == 21) {
                  subBuilder = ((VideoMessage) datum_).toBuilder();
                }
                datum_ = input.readMessage(VideoMessage.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((VideoMessage) datum_);
                  datum_ = subBuilder.buildPartial();
                }
                datumCase_ = 21;
                break;
              }
              case 178: {
                QuoteReplyMessage.Builder subBuilder = null;
                if (datumCase_ == 22) {
                  subBuilder = ((QuoteReplyMessage) datum_).toBuilder();
                }
                datum_ = input.readMessage(QuoteReplyMessage.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((QuoteReplyMessage) datum_);
                  datum_ = subBuilder.buildPartial();
                }
                datumCase_ = 22;
                break;
              }
              case 186: {
                LocationMessage.Builder subBuilder = null;
                if (datumCase_ == 23) {
                  subBuilder = ((LocationMessage) datum_).toBuilder();
                }
                datum_ = input.readMessage(LocationMessage.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((LocationMessage) datum_);
                  datum_ = subBuilder.buildPartial();
                }
                datumCase_ = 23;
                break;
              }
              case 194: {
                CardMessage.Builder subBuilder = null;
                if (datumCase_ == 24) {
                  subBuilder = ((CardMessage) datum_).toBuilder();
                }
                datum_ = input.readMessage(CardMessage.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((CardMessage) datum_);
                  datum_ = subBuilder.buildPartial();
                }
                datumCase_ = 24;
                break;
              }
              case 202: {
                UrlMessage.Builder subBuilder = null;
                if (datumCase_ == 25) {
                  subBuilder = ((UrlMessage) datum_).toBuilder();
                }
                datum_ = input.readMessage(UrlMessage.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((UrlMessage) datum_);
                  datum_ = subBuilder.buildPartial();
                }
                datumCase_ = 25;
                break;
              }
              case 210: {
                ShareCardMessage.Builder subBuilder = null;
                if (datumCase_ == 26) {
                  subBuilder = ((ShareCardMessage) datum_).toBuilder();
                }
                datum_ = input.readMessage(ShareCardMessage.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((ShareCardMessage) datum_);
                  datum_ = subBuilder.buildPartial();
                }
                datumCase_ = 26;
                break;
              }
              default: {
                // Fields with unknown numbers are skipped and not stored anywhere in this message,
                // so they do not survive a parse and reserialize. skipField returns false for an
                // end-group tag, which also ends the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // Parse errors leave as unchecked exceptions, with the partly filled message attached
          // through setUnfinishedMessage.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          // A plain I/O error is first wrapped as InvalidProtocolBufferException, so both failure
          // paths carry the same exception type and the partial message.
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
        break;
      }
      // Falls through to the final return of DEFAULT_INSTANCE.
      case GET_DEFAULT_INSTANCE: {
        break;
      }
      case GET_PARSER: {
        // Double-checked locking. PARSER is volatile, so a thread that sees it non-null also sees
        // a fully built parser. The second read inside the lock stops two racing threads from each
        // creating one.
        com.google.protobuf.Parser<PostponeProto> parser = PARSER;
        if (parser == null) {
          synchronized (PostponeProto.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<PostponeProto>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      default: {
        throw new UnsupportedOperationException();
      }
    }
    // Returned for GET_DEFAULT_INSTANCE and after a completed MERGE_FROM_STREAM; the merged result
    // lives in this instance, not in the return value.
    return DEFAULT_INSTANCE;
  }


  private static final PostponeProto DEFAULT_INSTANCE;
  static {
    // Built through the private constructor, so its strings are "" and its oneof is unset.
    DEFAULT_INSTANCE = new PostponeProto();
    // The shared default is frozen once, at class load. The parseFrom methods, newBuilder and the
    // string clear methods all start from it or read from it.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static PostponeProto getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * volatile is required for the double-checked locking in GET_PARSER.
   */
  private static volatile com.google.protobuf.Parser<PostponeProto> PARSER;

  /**
   * Returns the same lazily created parser that GET_PARSER hands out.
   */
  public static com.google.protobuf.Parser<PostponeProto> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
