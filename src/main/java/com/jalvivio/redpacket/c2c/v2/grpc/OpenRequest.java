/*
 * Holds four strings, a session type number and a packet-type enum number for a red packet, and
 * converts them to and from protobuf wire format on the lite runtime. Callers fill it through the
 * nested builder, whose setters copy the instance before calling the private setters, and read it
 * through the getters. Parsing, merging and parser lookup run through dynamicMethod, which the
 * runtime calls with a MethodToInvoke code. Empty strings, a zero session type and a packet type
 * equal to UNKNOWN are never written, so such fields are absent on the wire.
 */
package com.jalvivio.redpacket.c2c.v2.grpc;

import com.jalvivio.redpacket.proto.RedPacketType;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * <pre>
 * 消息结构
 * </pre>
 */
public final class OpenRequest extends
    GeneratedMessageLite<OpenRequest, OpenRequest.RedPacketMessageBuilder> implements
    OpenRequestOrBuilder {
  /**
   * Strings start empty rather than null, which the isEmpty checks in writeTo, getSerializedSize
   * and the merge visitor rely on.
   */
  private OpenRequest() {
    redPacketId_ = "";
    fromAccid_ = "";
    sessionId_ = "";
    originMessageId_ = "";
    redPacketTypeValue = 0;
  }

  /**
   * Never null, since the constructor sets it to an empty string and both setters reject null.
   */
  private String redPacketId_;
  /**
   * <pre>
   * 红包 ID
   * </pre>
   *
   * <code>string redPacketId = 1;</code>
   */
  public String getRedPacketId() {
    return redPacketId_;
  }
  /**
   * <pre>
   * 红包 ID
   * </pre>
   *
   * <code>string redPacketId = 1;</code>
   */
  public ByteString
      getRedPacketIdBytes() {
    // Encodes the string afresh on every call, so each call returns a new ByteString and pays for
    // a UTF-8 encode.
    return ByteString.copyFromUtf8(redPacketId_);
  }
  /**
   * <pre>
   * 红包 ID
   * </pre>
   *
   * <code>string redPacketId = 1;</code>
   */
  private void setRedPacketId(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }

    redPacketId_ = value;
  }
  /**
   * <pre>
   * 红包 ID
   * </pre>
   *
   * <code>string redPacketId = 1;</code>
   */
  private void setRedPacketIdBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Bytes that are not valid UTF-8 are rejected before decoding, so only valid text reaches the
    // string field.
    checkByteStringIsUtf8(value);
    redPacketId_ = value.toStringUtf8();
  }

  private String fromAccid_;
  /**
   * <pre>
   * 发送者 accid
   * </pre>
   *
   * <code>string fromAccid = 2;</code>
   */
  public String getFromAccid() {
    return fromAccid_;
  }
  /**
   * <pre>
   * 发送者 accid
   * </pre>
   *
   * <code>string fromAccid = 2;</code>
   */
  public ByteString
      getFromAccidBytes() {
    return ByteString.copyFromUtf8(fromAccid_);
  }
  /**
   * <pre>
   * 发送者 accid
   * </pre>
   *
   * <code>string fromAccid = 2;</code>
   */
  private void setFromAccid(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    
    fromAccid_ = value;
  }
  /**
   * <pre>
   * 发送者 accid
   * </pre>
   *
   * <code>string fromAccid = 2;</code>
   */
  private void setFromAccidBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    fromAccid_ = value.toStringUtf8();
  }

  private String sessionId_;
  /**
   * <pre>
   * 会话 sessionId
   * </pre>
   *
   * <code>string sessionId = 3;</code>
   */
  public String getSessionId() {
    return sessionId_;
  }
  /**
   * <pre>
   * 会话 sessionId
   * </pre>
   *
   * <code>string sessionId = 3;</code>
   */
  public ByteString
      getSessionIdBytes() {
    return ByteString.copyFromUtf8(sessionId_);
  }
  /**
   * <pre>
   * 会话 sessionId
   * </pre>
   *
   * <code>string sessionId = 3;</code>
   */
  private void setSessionId(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    
    sessionId_ = value;
  }
  /**
   * <pre>
   * 会话 sessionId
   * </pre>
   *
   * <code>string sessionId = 3;</code>
   */
  private void setSessionIdBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    sessionId_ = value.toStringUtf8();
  }

  /**
   * 0 is the unset value and is left off the wire; a negative value is written as a ten-byte
   * varint.
   */
  private int sessionType_;
  /**
   * <pre>
   * 会话类型
   * </pre>
   *
   * <code>int32 sessionType = 4;</code>
   */
  public int getSessionType() {
    return sessionType_;
  }
  /**
   * <pre>
   * 会话类型
   * </pre>
   *
   * <code>int32 sessionType = 4;</code>
   */
  private void setSessionType(int value) {
    
    sessionType_ = value;
  }

  private String originMessageId_;
  /**
   * <pre>
   * 原始消息id
   * </pre>
   *
   * <code>string originMessageId = 5;</code>
   */
  public String getOriginMessageId() {
    return originMessageId_;
  }
  /**
   * <pre>
   * 原始消息id
   * </pre>
   *
   * <code>string originMessageId = 5;</code>
   */
  public ByteString
      getOriginMessageIdBytes() {
    return ByteString.copyFromUtf8(originMessageId_);
  }
  /**
   * <pre>
   * 原始消息id
   * </pre>
   *
   * <code>string originMessageId = 5;</code>
   */
  private void setOriginMessageId(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    
    originMessageId_ = value;
  }
  /**
   * <pre>
   * 原始消息id
   * </pre>
   *
   * <code>string originMessageId = 5;</code>
   */
  private void setOriginMessageIdBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    originMessageId_ = value.toStringUtf8();
  }

  /**
   * Kept as a raw int so that a packet type number the enum does not define survives parsing and
   * re-serialization.
   */
  private int redPacketTypeValue;
  /**
   * <pre>
   * 红包类型
   * </pre>
   *
   * <code>RedPacketType redPacketType = 6;</code>
   */
  public int getRedPacketTypeValue() {
    return redPacketTypeValue;
  }
  /**
   * <pre>
   * 红包类型
   * </pre>
   *
   * <code>RedPacketType redPacketType = 6;</code>
   */
  public RedPacketType getRedPacketType() {
    // An undefined number maps to UNRECOGNIZED here, while getRedPacketTypeValue still returns the
    // number itself.
    RedPacketType result = RedPacketType.forNumber(redPacketTypeValue);
    return result == null ? RedPacketType.UNRECOGNIZED : result;
  }
  /**
   * <pre>
   * 红包类型
   * </pre>
   *
   * <code>RedPacketType redPacketType = 6;</code>
   */
  private void setRedPacketTypeValue(int value) {
      redPacketTypeValue = value;
  }
  /**
   * <pre>
   * 红包类型
   * </pre>
   *
   * <code>RedPacketType redPacketType = 6;</code>
   */
  private void setRedPacketType(RedPacketType value) {
    if (value == null) {
      throw new NullPointerException();
    }

    redPacketTypeValue = value.getNumber();
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields go out in ascending field number, each skipped while it holds its default.
    if (!redPacketId_.isEmpty()) {
      output.writeString(1, getRedPacketId());
    }
    if (!fromAccid_.isEmpty()) {
      output.writeString(2, getFromAccid());
    }
    if (!sessionId_.isEmpty()) {
      output.writeString(3, getSessionId());
    }
    if (sessionType_ != 0) {
      output.writeInt32(4, sessionType_);
    }
    if (!originMessageId_.isEmpty()) {
      output.writeString(5, getOriginMessageId());
    }
    // Presence of the packet type is decided by comparing with UNKNOWN's number.
    if (redPacketTypeValue != RedPacketType.UNKNOWN.getNumber()) {
      output.writeEnum(6, redPacketTypeValue);
    }
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // -1 means the size has not been computed yet; after that the cached total is returned.
    if (size != -1) return size;

    size = 0;
    // These checks mirror writeTo so the size matches the bytes written; a redPacketId of "abc"
    // alone gives 1 tag byte + 1 length byte + 3 bytes = 5.
    if (!redPacketId_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(1, getRedPacketId());
    }
    if (!fromAccid_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(2, getFromAccid());
    }
    if (!sessionId_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(3, getSessionId());
    }
    // A negative session type needs 10 varint bytes plus the tag byte, so -1 adds 11 bytes.
    if (sessionType_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(4, sessionType_);
    }
    if (!originMessageId_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(5, getOriginMessageId());
    }
    if (redPacketTypeValue != RedPacketType.UNKNOWN.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(6, redPacketTypeValue);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static RedPacketMessageBuilder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  @Override
  protected final Object dynamicMethod(
                                         MethodToInvoke method,
                                       Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new OpenRequest();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new RedPacketMessageBuilder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        OpenRequest other = (OpenRequest) arg1;
        // For each field the visitor receives whether this and other hold a non-default value and
        // returns the value to keep; strings count as set when non-empty, numbers when non-zero.
        redPacketId_ = visitor.visitString(
            !redPacketId_.isEmpty(), redPacketId_,
            !other.redPacketId_.isEmpty(), other.redPacketId_);
        fromAccid_ = visitor.visitString(
            !fromAccid_.isEmpty(), fromAccid_,
            !other.fromAccid_.isEmpty(), other.fromAccid_);
        sessionId_ = visitor.visitString(
            !sessionId_.isEmpty(), sessionId_,
            !other.sessionId_.isEmpty(), other.sessionId_);
        sessionType_ = visitor.visitInt(sessionType_ != 0, sessionType_,
            other.sessionType_ != 0, other.sessionType_);
        originMessageId_ = visitor.visitString(
            !originMessageId_.isEmpty(), originMessageId_,
            !other.originMessageId_.isEmpty(), other.originMessageId_);
        redPacketTypeValue = visitor.visitInt(redPacketTypeValue != 0, redPacketTypeValue,
            other.redPacketTypeValue != 0, other.redPacketTypeValue);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            // Tag 0 signals the end of input and stops the loop.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown fields are skipped and not kept; skipField returns false on an end-group
                // tag, which ends the parse.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // A tag is the field number times 8 plus the wire type, so 10, 18, 26 and 42 are the
              // length-delimited strings of fields 1, 2, 3 and 5, and 32 and 48 are the varints of
              // fields 4 and 6; invalid UTF-8 raises InvalidProtocolBufferException, and a field
              // seen twice keeps its last value.
              case 10: {
                String s = input.readStringRequireUtf8();

                redPacketId_ = s;
                break;
              }
              case 18: {
                String s = input.readStringRequireUtf8();

                fromAccid_ = s;
                break;
              }
              case 26: {
                String s = input.readStringRequireUtf8();

                sessionId_ = s;
                break;
              }
              case 32: {

                sessionType_ = input.readInt32();
                break;
              }
              case 42: {
                String s = input.readStringRequireUtf8();

                originMessageId_ = s;
                break;
              }
              case 48: {
                // The number is stored even when RedPacketType does not define it.
                int rawValue = input.readEnum();

                redPacketTypeValue = rawValue;
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Failures leave as unchecked exceptions that carry the partly parsed message.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
      }
      // Stream merging has no return of its own; once the loop ends it falls into this case and
      // returns the default instance.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
        
      }
      case GET_PARSER: {
        // Double-checked locking: the volatile field lets callers after the first skip the lock,
        // and the inner check stops racing threads from creating two parsers.
        if (PARSER == null) {    
          synchronized (OpenRequest.class) {
            if (PARSER == null) {
              PARSER = 
                  new DefaultInstanceBasedParser<>(
                      DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final OpenRequest DEFAULT_INSTANCE;
  static {
      // The shared default is frozen with makeImmutable; every builder starts from it and copies
      // before it writes.
      OpenRequest defaultInstance = new OpenRequest();
      DEFAULT_INSTANCE = defaultInstance;
      DEFAULT_INSTANCE.makeImmutable();
  }

  public static OpenRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<OpenRequest> PARSER;
  /**
   * <pre>
   * 消息结构
   * </pre>
   */
  public static final class RedPacketMessageBuilder extends
      GeneratedMessageLite.Builder<
        OpenRequest, RedPacketMessageBuilder> implements
      OpenRequestOrBuilder {
    /**
     * The builder begins on the shared default, and its first setter call makes a private copy.
     */
    private RedPacketMessageBuilder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     * 红包 ID
     * </pre>
     *
     * <code>string redPacketId = 1;</code>
     */
    public String getRedPacketId() {
      return instance.getRedPacketId();
    }
    /**
     * <pre>
     * 红包 ID
     * </pre>
     *
     * <code>string redPacketId = 1;</code>
     */
    public ByteString
        getRedPacketIdBytes() {
      return instance.getRedPacketIdBytes();
    }
    /**
     * <pre>
     * 红包 ID
     * </pre>
     *
     * <code>string redPacketId = 1;</code>
     */
    public RedPacketMessageBuilder setRedPacketId(
        String value) {
      // copyOnWrite gives the builder its own instance before the change, so the default and any
      // message already built are left untouched; a null value then throws NullPointerException
      // from the private setter.
      copyOnWrite();
      instance.setRedPacketId(value);
      return this;
    }

    /**
     * <pre>
     * 发送者 accid
     * </pre>
     *
     * <code>string fromAccid = 2;</code>
     */
    public String getFromAccid() {
      return instance.getFromAccid();
    }
    /**
     * <pre>
     * 发送者 accid
     * </pre>
     *
     * <code>string fromAccid = 2;</code>
     */
    public ByteString
        getFromAccidBytes() {
      return instance.getFromAccidBytes();
    }
    /**
     * <pre>
     * 发送者 accid
     * </pre>
     *
     * <code>string fromAccid = 2;</code>
     */
    public RedPacketMessageBuilder setFromAccid(
        String value) {
      copyOnWrite();
      instance.setFromAccid(value);
      return this;
    }

    /**
     * <pre>
     * 会话 sessionId
     * </pre>
     *
     * <code>string sessionId = 3;</code>
     */
    public String getSessionId() {
      return instance.getSessionId();
    }
    /**
     * <pre>
     * 会话 sessionId
     * </pre>
     *
     * <code>string sessionId = 3;</code>
     */
    public ByteString
        getSessionIdBytes() {
      return instance.getSessionIdBytes();
    }
    /**
     * <pre>
     * 会话 sessionId
     * </pre>
     *
     * <code>string sessionId = 3;</code>
     */
    public RedPacketMessageBuilder setSessionId(
        String value) {
      copyOnWrite();
      instance.setSessionId(value);
      return this;
    }

    /**
     * <pre>
     * 会话类型
     * </pre>
     *
     * <code>int32 sessionType = 4;</code>
     */
    public int getSessionType() {
      return instance.getSessionType();
    }

    /**
     * <pre>
     * 原始消息id
     * </pre>
     *
     * <code>string originMessageId = 5;</code>
     */
    public String getOriginMessageId() {
      return instance.getOriginMessageId();
    }
    /**
     * <pre>
     * 原始消息id
     * </pre>
     *
     * <code>string originMessageId = 5;</code>
     */
    public ByteString
        getOriginMessageIdBytes() {
      return instance.getOriginMessageIdBytes();
    }
    /**
     * <pre>
     * 原始消息id
     * </pre>
     *
     * <code>string originMessageId = 5;</code>
     */
    public RedPacketMessageBuilder setOriginMessageId(
        String value) {
      copyOnWrite();
      instance.setOriginMessageId(value);
      return this;
    }

    /**
     * <pre>
     * 红包类型
     * </pre>
     *
     * <code>RedPacketType redPacketType = 6;</code>
     */
    public int getRedPacketTypeValue() {
      return instance.getRedPacketTypeValue();
    }
    /**
     * <pre>
     * 红包类型
     * </pre>
     *
     * <code>RedPacketType redPacketType = 6;</code>
     */
    public RedPacketType getRedPacketType() {
      return instance.getRedPacketType();
    }
    /**
     * <pre>
     * 红包类型
     * </pre>
     *
     * <code>RedPacketType redPacketType = 6;</code>
     */
    public RedPacketMessageBuilder setRedPacketType(RedPacketType value) {
      copyOnWrite();
      // Null throws NullPointerException, and the enum's number is what gets stored.
      instance.setRedPacketType(value);
      return this;
    }
  }

}
