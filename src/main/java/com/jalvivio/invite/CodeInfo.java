// Generated-message style (protobuf lite), written for AlipayCloudClient.requestReward:
// the pay code (field 1) and its send time in epoch milliseconds (field 2), serialised and then
// RSA-encrypted into Rp.

package com.jalvivio.invite;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import java.io.IOException;

public  final class CodeInfo extends
    GeneratedMessageLite<
        CodeInfo, CodeInfo.Builder> {
  /**
   * code_ starts as "" rather than null, so the isEmpty checks in writeTo, getSerializedSize and
   * VISIT never see null.
   */
  private CodeInfo() {
    code_ = "";
  }
  public static final int CODE_FIELD_NUMBER = 1;
  private String code_;
  public String getCode() {
    return code_;
  }
  /**
   * Rejects null, so code_ stays non-null for every later isEmpty call.
   */
  private void setCode(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
    code_ = value;
  }

  public static final int TIMESTAMP_FIELD_NUMBER = 2;
  private long timestamp_;
  public long getTimestamp() {
    return timestamp_;
  }
  private void setTimestamp(long value) {
    timestamp_ = value;
  }

  /**
   * A field holding its default ("" or 0) is left out, so a message with both fields at default
   * serialises to zero bytes; when both are set, field 1 is written before field 2.
   */
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    if (!code_.isEmpty()) {
      output.writeString(1, getCode());
    }
    if (timestamp_ != 0L) {
      output.writeInt64(2, timestamp_);
    }
  }

  /**
   * memoizedSerializedSize is -1 until computed, then reused. For code "ab" and timestamp 0 the
   * size is 1 tag byte + 1 length byte + 2 bytes = 4.
   */
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (!code_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(1, getCode());
    }
    if (timestamp_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(2, timestamp_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static Builder createBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        CodeInfo, Builder> {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * copyOnWrite gives the builder its own instance before the change, so a message that build
     * has already returned keeps its old value.
     */
    public Builder setCode(
        String value) {
      copyOnWrite();
      instance.setCode(value);
      return this;
    }
    public Builder setTimestamp(long value) {
      copyOnWrite();
      instance.setTimestamp(value);
      return this;
    }
  }
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new CodeInfo();
      }
      // Any non-null result counts as initialized; the message has no required fields.
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      // The visitor picks a value for each field; the flags say whether this side and the other
      // side hold a non-default value.
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        CodeInfo other = (CodeInfo) arg1;
        code_ = visitor.visitString(!code_.isEmpty(), code_,
            !other.code_.isEmpty(), other.code_);
        timestamp_ = visitor.visitLong(timestamp_ != 0L, timestamp_,
            other.timestamp_ != 0L, other.timestamp_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input =
            (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry =
            (ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // A tag is fieldNumber << 3 | wireType: 10 = 1 << 3 | 2 is the length-delimited string
            // of field 1, 16 = 2 << 3 | 0 is the varint of field 2, and 0 marks the end of input.
            // Unknown tags are skipped, and an end-group tag makes skipField return false, which
            // stops the loop.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                // Bytes that are not valid UTF-8 throw InvalidProtocolBufferException.
                code_ = input.readStringRequireUtf8();
                break;
              }
              case 16: {
                timestamp_ = input.readInt64();
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // The partly read message is attached before being wrapped in RuntimeException.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // MERGE_FROM_STREAM has no return, so it falls through to this case and returns
      // DEFAULT_INSTANCE.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER, so the parser is built at most once.
        if (PARSER == null) {    synchronized (CodeInfo.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }

  private static final CodeInfo DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new CodeInfo();
    // Made immutable once at class load; builders start from this shared instance, and copyOnWrite
    // copies it before any change.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static CodeInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<CodeInfo> PARSER;
}
