/*
 * Protobuf-lite message with one string field, redPacketId, as field 1; it is the request of the
 * payNotify call. The value is a Java String that starts empty and is never null. Following proto3
 * defaults, an empty value is left out of the encoding. Writing, sizing, merging and stream
 * parsing all test for that empty case. The Builder edits a private copy through copyOnWrite
 * before calling the private setters, and one frozen default instance backs builders and the
 * parser.
 */
package com.jalvivio.redpacket.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class PayNotifyRequest extends
    GeneratedMessageLite<
        PayNotifyRequest, PayNotifyRequest.Builder> implements
    PayNotifyRequestOrBuilder {
  private PayNotifyRequest() {
    // Starts empty so that readers never see null; empty is the proto3 default and is not written.
    redPacketId_ = "";
  }
  private String redPacketId_;

  public String getRedPacketId() {
    return redPacketId_;
  }

  /**
   * Encodes the string to UTF-8 on every call; the bytes are not cached.
   */
  public ByteString
      getRedPacketIdBytes() {
    return ByteString.copyFromUtf8(redPacketId_);
  }

  /**
   * Private, so only the Builder can change a message. Null is rejected so that the isEmpty checks
   * elsewhere cannot fail.
   */
  private void setRedPacketId(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    redPacketId_ = value;
  }

  /**
   * Rejects bytes that are not valid UTF-8 before decoding, so the field stays a valid proto3
   * string.
   */
  private void setRedPacketIdBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    redPacketId_ = value.toStringUtf8();
  }

  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Skips an empty id, so the default message encodes to zero bytes.
    if (!redPacketId_.isEmpty()) {
      output.writeString(1, getRedPacketId());
    }
  }

  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (!redPacketId_.isEmpty()) {
      // The size is tag, length prefix and UTF-8 bytes. For "ab" that is 1 + 1 + 2 = 4 bytes; an
      // empty id adds 0.
      size += CodedOutputStream
        .computeStringSize(1, getRedPacketId());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        PayNotifyRequest, Builder> implements
      PayNotifyRequestOrBuilder {
    // Construct using PayNotifyRequest.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * Reads from the builder's current working copy.
     */
    public String getRedPacketId() {
      return instance.getRedPacketId();
    }

    public ByteString
        getRedPacketIdBytes() {
      return instance.getRedPacketIdBytes();
    }

    /**
     * copyOnWrite first copies the message if it has already been built, so earlier build results
     * keep their old id. Null still throws NullPointerException from the message setter.
     */
    public Builder setRedPacketId(
        String value) {
      copyOnWrite();
      instance.setRedPacketId(value);
      return this;
    }
  }
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new PayNotifyRequest();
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
        PayNotifyRequest other = (PayNotifyRequest) arg1;
        // During a merge, MergeFromVisitor keeps other's id when it is non-empty and this one's
        // otherwise. For example, merging "x" into "" gives "x", while merging "" into "y" keeps
        // "y".
        redPacketId_ = visitor.visitString(
            !redPacketId_.isEmpty(), redPacketId_,
            !other.redPacketId_.isEmpty(), other.redPacketId_);
        if (visitor == MergeFromVisitor.INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        // Loops until the end of input (tag 0) or until an end-group tag makes skipField return
        // false. Tags other than 10 are skipped and dropped.
        while (!done) {
          try {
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
              // Tag 10 is field 1 with wire type 2, length-delimited: (1 << 3) | 2 = 10. Text that
              // is not valid UTF-8 fails the parse. If field 1 appears more than once, the last
              // value wins. Placing this case after default has no effect on matching.
              case 10: {
                String s = input.readStringRequireUtf8();

                redPacketId_ = s;
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Errors are rethrown unchecked, with the partly parsed message attached; an
            // IOException is first wrapped as InvalidProtocolBufferException.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // Falls through to return the default instance.
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Creates one parser lazily, double-checked under the class lock, from the frozen default
        // instance.
        if (PARSER == null) {    synchronized (PayNotifyRequest.class) {
            if (PARSER == null) {
              PARSER =
                  new DefaultInstanceBasedParser<PayNotifyRequest>(
                      DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final PayNotifyRequest DEFAULT_INSTANCE;
  static {
    // The default instance holds an empty id and is frozen before any builder or parser can reach
    // it.
    PayNotifyRequest defaultInstance = new PayNotifyRequest();
    DEFAULT_INSTANCE = defaultInstance;
    defaultInstance.makeImmutable();
  }

  public static PayNotifyRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Volatile, so the unlocked read in GET_PARSER sees a fully built parser.
   */
  private static volatile Parser<PayNotifyRequest> PARSER;
}
