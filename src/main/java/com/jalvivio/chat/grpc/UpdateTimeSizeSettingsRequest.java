/*
 * Holds one protobuf-lite request message with a string timeSize (field 1) and a 64-bit userId
 * (field 2), and encodes, sizes and parses it in the proto3 wire format. Instances are effectively
 * immutable: the private setters are reached only through the nested Builder, which calls
 * copyOnWrite before each change. Encoding goes through writeTo and the memoized
 * getSerializedSize. Decoding goes through the static parseFrom overloads, which enter
 * dynamicMethod's MERGE_FROM_STREAM case. DEFAULT_INSTANCE supports newBuilder, the parser and
 * clearTimeSize, so the static initializer must run before any of them.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/* Protobuf type {@code UpdateTimeSizeSettingsRequest} */
public final class UpdateTimeSizeSettingsRequest extends
    GeneratedMessageLite<UpdateTimeSizeSettingsRequest, UpdateTimeSizeSettingsRequest.Builder> implements
    UpdateTimeSizeSettingsRequestOrBuilder {

  /**
   * Starts timeSize_ at the empty string so that the isEmpty checks in writeTo, getSerializedSize
   * and VISIT never see null.
   */
  private UpdateTimeSizeSettingsRequest() {
    timeSize_ = "";
  }

  /**
   * The field numbers match the tags in MERGE_FROM_STREAM: (1 << 3) | 2 gives 10 for the
   * length-delimited string, and (2 << 3) | 0 gives 16 for the varint.
   */
  public static final int TIMESIZE_FIELD_NUMBER = 1;
  private String timeSize_;
  /* Protobuf field {@code UpdateTimeSizeSettingsRequest.timeSize} */
  @Override
  public final String getTimeSize() {
    return timeSize_;
  }
  /* Protobuf field {@code UpdateTimeSizeSettingsRequest.timeSize} */
  @Override
  public final ByteString getTimeSizeBytes() {
    // Encodes a new UTF-8 ByteString on each call, so callers who need it often should keep the
    // result.
    return ByteString.copyFromUtf8(timeSize_);
  }
  private void setTimeSize(
      String value) {
    // Null is rejected here so timeSize_ stays non-null; an empty string is the way to leave the
    // field unset.
    if (value == null) { throw new NullPointerException(); }
    
    timeSize_ = value;
  }
  private void clearTimeSize() {
    
    // Resets to the default instance's value, the empty string, which writeTo then omits.
    timeSize_ = getDefaultInstance().getTimeSize();
  }
  private void setTimeSizeBytes(ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    // Throws if the bytes are not valid UTF-8, so the field only ever holds text that
    // readStringRequireUtf8 would also accept.
    checkByteStringIsUtf8(value);
    
    timeSize_ = value.toStringUtf8();
  }

  public static final int USERID_FIELD_NUMBER = 2;
  private long userId_;
  /* Protobuf field {@code UpdateTimeSizeSettingsRequest.userId} */
  @Override
  public final long getUserId() {
    return userId_;
  }
  private void setUserId(long value) {
    
    userId_ = value;
  }
  private void clearUserId() {
    
    userId_ = 0L;
  }

  @Override
  public final void writeTo(CodedOutputStream output)
      throws IOException {
    // Fields equal to their defaults (empty string, zero) are not written, so an all-default
    // message encodes to zero bytes.
    if (!timeSize_.isEmpty()) {
      output.writeString(1, getTimeSize());
    }
    if (userId_ != 0L) {
      output.writeInt64(2, userId_);
    }
  }

  @Override
  public final int getSerializedSize() {
    // A value of -1 means not yet computed. The cache is never reset, so it depends on the
    // instance not changing after it is first sized.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (!timeSize_.isEmpty()) {
      // For example, timeSize "15m" costs 1 tag byte, 1 length byte and 3 data bytes, which is 5.
      // A userId of 5 costs 1 tag byte and 1 varint byte, which is 2, for a total of 7.
      size += CodedOutputStream
        .computeStringSize(1, getTimeSize());
    }
    if (userId_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(2, userId_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static UpdateTimeSizeSettingsRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static UpdateTimeSizeSettingsRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static UpdateTimeSizeSettingsRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static UpdateTimeSizeSettingsRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static UpdateTimeSizeSettingsRequest parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static UpdateTimeSizeSettingsRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first, so several messages can be read one after another from the
   * same stream.
   */
  public static UpdateTimeSizeSettingsRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static UpdateTimeSizeSettingsRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static UpdateTimeSizeSettingsRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static UpdateTimeSizeSettingsRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(UpdateTimeSizeSettingsRequest prototype) {
    // Starts from the defaults and merges in the prototype's non-default fields.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /* Protobuf type {@code UpdateTimeSizeSettingsRequest} */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        UpdateTimeSizeSettingsRequest, Builder> implements
      UpdateTimeSizeSettingsRequestOrBuilder {
    // Construct using UpdateTimeSizeSettingsRequest.newBuilder()
    private Builder() {
      // The builder mutates its own copy of the default instance. build hands that copy out, which
      // is why every setter below calls copyOnWrite first.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>optional string timeSize = 1;</code>
     */
    @Override
    public final String getTimeSize() {
      return instance.getTimeSize();
    }
    /**
     * <code>optional string timeSize = 1;</code>
     */
    @Override
    public final ByteString getTimeSizeBytes() {
      return instance.getTimeSizeBytes();
    }
    /**
     * <code>optional string timeSize = 1;</code>
     */
    public final Builder setTimeSize(
        String value) {
      // Copies the instance if it has already been handed out, so changing the builder never
      // alters a message built earlier.
      copyOnWrite();
      instance.setTimeSize(value);
      return this;
    }
    /**
     * <code>optional string timeSize = 1;</code>
     */
    public final Builder clearTimeSize() {
      copyOnWrite();
      instance.clearTimeSize();
      return this;
    }
    /**
     * <code>optional string timeSize = 1;</code>
     */
    public final Builder setTimeSizeBytes(
        ByteString value) {
      copyOnWrite();
      instance.setTimeSizeBytes(value);
      return this;
    }
    /**
     * <code>optional int64 userId = 2;</code>
     */
    @Override
    public final long getUserId() {
      return instance.getUserId();
    }
    /**
     * <code>optional int64 userId = 2;</code>
     */
    public final Builder setUserId(long value) {
      copyOnWrite();
      instance.setUserId(value);
      return this;
    }
    /**
     * <code>optional int64 userId = 2;</code>
     */
    public final Builder clearUserId() {
      copyOnWrite();
      instance.clearUserId();
      return this;
    }
  }
  /**
   * Serves the GeneratedMessageLite base class: each MethodToInvoke value selects one task, such
   * as creating an instance, merging, parsing or returning the parser.
   */
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new UpdateTimeSizeSettingsRequest();
      }
      case IS_INITIALIZED: {
        // Does not inspect any field; both fields are declared optional.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // There are no repeated or map fields to freeze, so nothing needs to be done.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        UpdateTimeSizeSettingsRequest other = (UpdateTimeSizeSettingsRequest) arg1;
        // Each field passes a presence flag, which is true when the value is non-empty or
        // non-zero, so the visitor can tell a default value from one that was set.
        timeSize_ = visitor.visitString(!timeSize_.isEmpty(), timeSize_,
            !other.timeSize_.isEmpty(), other.timeSize_);
        userId_ = visitor.visitLong(userId_ != 0L, userId_,
            other.userId_ != 0L, other.userId_);
        if (visitor == MergeFromVisitor
            .INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        boolean done = false;
        // Reads tags until tag 0, which marks the end of input. Repeated occurrences of a field
        // overwrite it, so the last value wins.
        while (!done) {
          try {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown fields are skipped. skipField returns false on an end-group tag, which
                // also ends the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                // Fails with InvalidProtocolBufferException if the bytes are not valid UTF-8.
                String s = input.readStringRequireUtf8();

                timeSize_ = s;
                break;
              }
              case 16: {

                // Negative ids are encoded on the wire as 10-byte varints.
                userId_ = input.readInt64();
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Wraps the error unchecked and attaches this partly filled message, so callers can
            // see the fields read before the failure.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // Any other I/O error is turned into an InvalidProtocolBufferException in the same
            // way.
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
      }
      // MERGE_FROM_STREAM has no return of its own, so after its loop ends control falls into this
      // case and returns the default instance.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER field creates a single shared parser even
        // when several threads ask for it at once.
        if (PARSER == null) {    synchronized (UpdateTimeSizeSettingsRequest.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<UpdateTimeSizeSettingsRequest>(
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


  private static final UpdateTimeSizeSettingsRequest DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new UpdateTimeSizeSettingsRequest();
    // Freezes the shared default so that builders and parsers copying from it cannot change it.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static UpdateTimeSizeSettingsRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<UpdateTimeSizeSettingsRequest> PARSER;
  public static Parser<UpdateTimeSizeSettingsRequest> parser() {
    // Goes through getParserForType, which asks dynamicMethod for GET_PARSER and so reaches the
    // lazily created PARSER.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
