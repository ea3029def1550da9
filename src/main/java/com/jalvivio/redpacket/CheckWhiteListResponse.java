/*
 * Protobuf-lite response of the whitelist check RPC, holding a single boolean in field 1. False is
 * the proto3 default, so it is never written, and a missing field parses as false; true encodes in
 * two bytes. Parsing, merging and building go through dynamicMethod, with an immutable default
 * instance as the template. The builder exposes a reader only.
 */
package com.jalvivio.redpacket;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public  final class CheckWhiteListResponse extends          GeneratedMessageLite<
      CheckWhiteListResponse, CheckWhiteListResponse.Builder> implements
    CheckWhiteListResponseOrBuilder {
  private CheckWhiteListResponse() {
  }

  /**
   * Starts false, which doubles as "absent" when writing and merging.
   */
  private boolean result_;
  /**
   * <pre>
   * 是否在白名单中
   * </pre>
   *
   * <code>bool result = 1;</code>
   */
  public boolean getResult() {
    return result_;
  }
  /**
   * <pre>
   * 是否在白名单中
   * </pre>
   *
   * <code>bool result = 1;</code>
   */
  private void setResult(boolean value) {
    
    result_ = value;
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Skipping false keeps the encoding minimal; a reader treats the missing field as false
    // anyway.
    if (result_ != false) {
      output.writeBool(1, result_);
    }
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (result_ != false) {
      // For true this adds 2: one tag byte (field 1, varint) plus one value byte. For false the
      // size stays 0.
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(1, result_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        CheckWhiteListResponse, Builder> implements
      CheckWhiteListResponseOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * <pre>
     * 是否在白名单中
     * </pre>
     *
     * <code>bool result = 1;</code>
     */
    public boolean getResult() {
      return instance.getResult();
    }
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new CheckWhiteListResponse();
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
        CheckWhiteListResponse other = (CheckWhiteListResponse) arg1;
        // The presence flags are "is true", so under a merge a false in other counts as absent and
        // leaves this message's value alone.
        result_ = visitor.visitBoolean(
            result_ != false, result_,
            other.result_ != false, other.result_);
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
              // Java matches case labels by value, so this default placed before case 8 does not
              // catch tag 8.
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // Tag 8 is (1 << 3) | 0: field 1 with varint wire type. If the field repeats, each
              // read overwrites, so the last value wins.
              case 8: {

                result_ = input.readBool();
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // Wraps the parse error with the partly read message attached; IOExceptions are first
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
        // Lazily creates one shared parser under the class lock; the volatile field lets later
        // calls skip the lock.
        if (PARSER == null) {    synchronized (CheckWhiteListResponse.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<CheckWhiteListResponse>(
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

  private static final CheckWhiteListResponse DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new CheckWhiteListResponse();
    // Frozen so that every builder and parser can start from it without it changing.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static CheckWhiteListResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<CheckWhiteListResponse> PARSER;
}
