/*
 * Protobuf-lite request of the createRedPacketOrder RPC. It carries a RedPacketType stored as its
 * raw number plus four strings: received_accid, received_tid, amount and message. The message's
 * own setters are private, so callers fill it through the Builder, which copies the shared
 * immutable default before its first change. writeTo and getSerializedSize skip fields at their
 * default values. Parsing maps tags 8, 18, 26, 34 and 42 onto the five fields, keeps enum numbers
 * the enum doesn't define, and rejects strings that are not valid UTF-8.
 */
package com.jalvivio.redpacket;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

/**
 * <pre>
 * 生成红包订单号
 * </pre>
 */
public  final class CreateRedPacketOrderRequest extends
    GeneratedMessageLite<
        CreateRedPacketOrderRequest, CreateRedPacketOrderRequest.Builder> implements
    CreateRedPacketOrderRequestOrBuilder {
  /**
   * Strings start as "" rather than null, which the isEmpty checks in writeTo, getSerializedSize
   * and VISIT rely on; the string setters keep this by throwing on null.
   */
  private CreateRedPacketOrderRequest() {
    receivedAccid_ = "";
    receivedTid_ = "";
    amount_ = "";
    message_ = "";
  }

  /**
   * Raw enum number. It can hold a value with no RedPacketType constant, because parsing and
   * setRedPacketTypeValue store numbers without checking them.
   */
  private int redPacketType_;
  /**
   * <pre>
   * 红包类型
   * </pre>
   */
  public int getRedPacketTypeValue() {
    return redPacketType_;
  }
  /**
   * <pre>
   * 红包类型
   * </pre>
   */
  public RedPacketType getRedPacketType() {
    // A number the enum doesn't define maps to UNRECOGNIZED here, while getRedPacketTypeValue
    // still returns the number itself, so that number survives a parse-and-write round trip.
    RedPacketType result = RedPacketType.forNumber(redPacketType_);
    return result == null ? RedPacketType.UNRECOGNIZED : result;
  }
  /**
   * <pre>
   * 红包类型
   * </pre>
   */
  private void setRedPacketTypeValue(int value) {
      // Any int is accepted and stored as given.
      redPacketType_ = value;
  }
  /**
   * <pre>
   * 红包类型
   * </pre>
   */
  private void setRedPacketType(RedPacketType value) {
    if (value == null) {
      throw new NullPointerException();
    }
    
    // Only the number is kept; getRedPacketType rebuilds the constant from it via forNumber.
    redPacketType_ = value.getNumber();
  }

  private String receivedAccid_;
  /**
   * <pre>
   * 收红包人的accid
   * </pre>
   *
   * <code>string received_accid = 2;</code>
   */
  public String getReceivedAccid() {
    return receivedAccid_;
  }
  /**
   * <pre>
   * 收红包人的accid
   * </pre>
   *
   * <code>string received_accid = 2;</code>
   */
  public com.google.protobuf.ByteString
      getReceivedAccidBytes() {
    // Encodes the current string as UTF-8 on each call; the result is not cached.
    return com.google.protobuf.ByteString.copyFromUtf8(receivedAccid_);
  }
  /**
   * <pre>
   * 收红包人的accid
   * </pre>
   *
   * <code>string received_accid = 2;</code>
   */
  private void setReceivedAccid(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    receivedAccid_ = value;
  }
  /**
   * <pre>
   * 收红包人的accid
   * </pre>
   *
   * <code>string received_accid = 2;</code>
   */
  private void setReceivedAccidBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Rejects byte strings that are not valid UTF-8 before decoding, matching the UTF-8 check the
  // parser applies to this field.
  checkByteStringIsUtf8(value);
    
    receivedAccid_ = value.toStringUtf8();
  }

  private String receivedTid_;
  /**
   * <pre>
   * 收红包人群id
   * </pre>
   *
   * <code>string received_tid = 3;</code>
   */
  public String getReceivedTid() {
    return receivedTid_;
  }
  /**
   * <pre>
   * 收红包人群id
   * </pre>
   *
   * <code>string received_tid = 3;</code>
   */
  public com.google.protobuf.ByteString
      getReceivedTidBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(receivedTid_);
  }
  /**
   * <pre>
   * 收红包人群id
   * </pre>
   *
   * <code>string received_tid = 3;</code>
   */
  private void setReceivedTid(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    receivedTid_ = value;
  }
  /**
   * <pre>
   * 收红包人群id
   * </pre>
   *
   * <code>string received_tid = 3;</code>
   */
  private void setReceivedTidBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Same UTF-8 check as for received_accid, so a bad group id fails here rather than on the wire.
  checkByteStringIsUtf8(value);
    
    receivedTid_ = value.toStringUtf8();
  }

  private String amount_;
  /**
   * <pre>
   *红包金额
   * </pre>
   *
   * <code>string amount = 4;</code>
   */
  public String getAmount() {
    return amount_;
  }
  /**
   * <pre>
   *红包金额
   * </pre>
   *
   * <code>string amount = 4;</code>
   */
  public com.google.protobuf.ByteString
      getAmountBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(amount_);
  }
  /**
   * <pre>
   *红包金额
   * </pre>
   *
   * <code>string amount = 4;</code>
   */
  private void setAmount(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    amount_ = value;
  }
  /**
   * <pre>
   *红包金额
   * </pre>
   *
   * <code>string amount = 4;</code>
   */
  private void setAmountBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // The amount travels as text, so it goes through the same UTF-8 check as the other strings; no
  // numeric validation happens here.
  checkByteStringIsUtf8(value);
    
    amount_ = value.toStringUtf8();
  }

  private String message_;
  /**
   * <pre>
   * 祝福语
   * </pre>
   *
   * <code>string message = 5;</code>
   */
  public String getMessage() {
    return message_;
  }
  /**
   * <pre>
   * 祝福语
   * </pre>
   *
   * <code>string message = 5;</code>
   */
  public com.google.protobuf.ByteString
      getMessageBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(message_);
  }
  /**
   * <pre>
   * 祝福语
   * </pre>
   *
   * <code>string message = 5;</code>
   */
  private void setMessage(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    message_ = value;
  }
  /**
   * <pre>
   * 祝福语
   * </pre>
   *
   * <code>string message = 5;</code>
   */
  private void setMessageBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Same UTF-8 check before the greeting text is decoded and stored.
  checkByteStringIsUtf8(value);
    
    message_ = value.toStringUtf8();
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // The type is omitted when it equals TYPE_SINGAL's number, so a reader falls back to its
    // default for field 1.
    if (redPacketType_ != RedPacketType.TYPE_SINGAL.getNumber()) {
      output.writeEnum(1, redPacketType_);
    }
    // Empty strings are the proto3 default and are not written; a reader gets "" back for them.
    if (!receivedAccid_.isEmpty()) {
      output.writeString(2, getReceivedAccid());
    }
    if (!receivedTid_.isEmpty()) {
      output.writeString(3, getReceivedTid());
    }
    if (!amount_.isEmpty()) {
      output.writeString(4, getAmount());
    }
    if (!message_.isEmpty()) {
      output.writeString(5, getMessage());
    }
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Must mirror writeTo condition for condition, or the memoized size would disagree with the
    // bytes actually written.
    if (redPacketType_ != RedPacketType.TYPE_SINGAL.getNumber()) {
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(1, redPacketType_);
    }
    // Example: received_accid "abc" adds 5 bytes: one tag byte (18, field 2 length-delimited), one
    // length byte (3) and three data bytes.
    if (!receivedAccid_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(2, getReceivedAccid());
    }
    if (!receivedTid_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(3, getReceivedTid());
    }
    if (!amount_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(4, getAmount());
    }
    if (!message_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(5, getMessage());
    }
    // The size is memoized on the instance; builder changes go to a fresh copy through
    // copyOnWrite, so a built message's cached size stays valid.
    memoizedSerializedSize = size;
    return size;
  }

  public static Builder newBuilder() {
    // Goes through NEW_BUILDER and starts from the empty default, so unset fields read as 0 and
    // "".
    return DEFAULT_INSTANCE.toBuilder();
  }

  /**
   * <pre>
   * 生成红包订单号
   * </pre>
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        CreateRedPacketOrderRequest, Builder> implements
      CreateRedPacketOrderRequestOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * <pre>
     * 红包类型
     * </pre>
     */
    public int getRedPacketTypeValue() {
      return instance.getRedPacketTypeValue();
    }
    /**
     * <pre>
     * 红包类型
     * </pre>
     */
    public RedPacketType getRedPacketType() {
      return instance.getRedPacketType();
    }
    /**
     * <pre>
     * 红包类型
     * </pre>
     */
    public Builder setRedPacketType(RedPacketType value) {
      // copyOnWrite gives the builder its own instance before the change, so messages already
      // built from this builder stay as they were.
      copyOnWrite();
      instance.setRedPacketType(value);
      return this;
    }

    /**
     * <pre>
     * 收红包人的accid
     * </pre>
     *
     * <code>string received_accid = 2;</code>
     */
    public String getReceivedAccid() {
      return instance.getReceivedAccid();
    }
    /**
     * <pre>
     * 收红包人的accid
     * </pre>
     *
     * <code>string received_accid = 2;</code>
     */
    public com.google.protobuf.ByteString
        getReceivedAccidBytes() {
      return instance.getReceivedAccidBytes();
    }
    /**
     * <pre>
     * 收红包人的accid
     * </pre>
     *
     * <code>string received_accid = 2;</code>
     */
    public Builder setReceivedAccid(
        String value) {
      // Copy first, then set; a null value throws from the message's private setter, and the
      // builder keeps its previous contents.
      copyOnWrite();
      instance.setReceivedAccid(value);
      return this;
    }

    /**
     * <pre>
     * 收红包人群id
     * </pre>
     *
     * <code>string received_tid = 3;</code>
     */
    public String getReceivedTid() {
      return instance.getReceivedTid();
    }
    /**
     * <pre>
     * 收红包人群id
     * </pre>
     *
     * <code>string received_tid = 3;</code>
     */
    public com.google.protobuf.ByteString
        getReceivedTidBytes() {
      return instance.getReceivedTidBytes();
    }

    /**
     * <pre>
     *红包金额
     * </pre>
     *
     * <code>string amount = 4;</code>
     */
    public String getAmount() {
      return instance.getAmount();
    }
    /**
     * <pre>
     *红包金额
     * </pre>
     *
     * <code>string amount = 4;</code>
     */
    public com.google.protobuf.ByteString
        getAmountBytes() {
      return instance.getAmountBytes();
    }
    /**
     * <pre>
     *红包金额
     * </pre>
     *
     * <code>string amount = 4;</code>
     */
    public Builder setAmount(
        String value) {
      copyOnWrite();
      instance.setAmount(value);
      return this;
    }

    /**
     * <pre>
     * 祝福语
     * </pre>
     *
     * <code>string message = 5;</code>
     */
    public String getMessage() {
      return instance.getMessage();
    }
    /**
     * <pre>
     * 祝福语
     * </pre>
     *
     * <code>string message = 5;</code>
     */
    public com.google.protobuf.ByteString
        getMessageBytes() {
      return instance.getMessageBytes();
    }
    /**
     * <pre>
     * 祝福语
     * </pre>
     *
     * <code>string message = 5;</code>
     */
    public Builder setMessage(
        String value) {
      copyOnWrite();
      instance.setMessage(value);
      return this;
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new CreateRedPacketOrderRequest();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        CreateRedPacketOrderRequest other = (CreateRedPacketOrderRequest) arg1;
        // The presence flags are "non-zero" and "non-empty", so under a merge a default value in
        // other leaves this message's field alone.
        redPacketType_ = visitor.visitInt(redPacketType_ != 0,
             redPacketType_, other.redPacketType_ != 0, other.redPacketType_);
        receivedAccid_ = visitor.visitString(!receivedAccid_.isEmpty(),
            receivedAccid_, !other.receivedAccid_.isEmpty(), other.receivedAccid_);
        receivedTid_ = visitor.visitString(!receivedTid_.isEmpty(),
            receivedTid_, !other.receivedTid_.isEmpty(), other.receivedTid_);
        amount_ = visitor.visitString(!amount_.isEmpty(),
            amount_, !other.amount_.isEmpty(), other.amount_);
        message_ = visitor.visitString(!message_.isEmpty(),
            message_, !other.message_.isEmpty(), other.message_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
            (com.google.protobuf.ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // Java matches case labels by value, so this default placed before the numbered
              // cases does not catch tags 8 to 42.
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // Tag 8 is field 1 with varint wire type. The raw number is stored even when
              // RedPacketType has no constant for it.
              case 8: {
                int rawValue = input.readEnum();

                redPacketType_ = rawValue;
                break;
              }
              // Tag 18 is field 2, length-delimited. readStringRequireUtf8 throws
              // InvalidProtocolBufferException on invalid UTF-8, which the catch below wraps.
              case 18: {
                String s = input.readStringRequireUtf8();

                receivedAccid_ = s;
                break;
              }
              // Tag 26 is (3 << 3) | 2: received_tid. As for every field here, a repeated
              // occurrence overwrites the earlier one.
              case 26: {
                String s = input.readStringRequireUtf8();

                receivedTid_ = s;
                break;
              }
              // Tag 34 is field 4: the amount is read as text, not as a number.
              case 34: {
                String s = input.readStringRequireUtf8();

                amount_ = s;
                break;
              }
              // Tag 42 is field 5: the greeting text, with the same UTF-8 requirement.
              case 42: {
                String s = input.readStringRequireUtf8();

                message_ = s;
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // Wraps the parse error with the partly filled message attached; IOExceptions are first
          // turned into InvalidProtocolBufferException.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // Reached by fall-through once MERGE_FROM_STREAM finishes reading.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked creation of the shared parser, built from the frozen default instance.
        if (PARSER == null) {    synchronized (CreateRedPacketOrderRequest.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<CreateRedPacketOrderRequest>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      default: {
        throw new UnsupportedOperationException();
      }
    }
  }

  private static final CreateRedPacketOrderRequest DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new CreateRedPacketOrderRequest();
    // Frozen so that newBuilder, the parser and the gRPC marshaller can all start from it without
    // it changing.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static CreateRedPacketOrderRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<CreateRedPacketOrderRequest> PARSER;
}
