/*
 * Holds an unbind request whose only field is a platform, stored as its raw enum number in
 * platform_. Builder changes go through private setters on a copy, writeTo emits the field only
 * when it is non-zero, and the stream branch of dynamicMethod reads it back. Numbers with no
 * matching constant are kept unchanged and reported as UNRECOGNIZED by getPlatform.
 * DEFAULT_INSTANCE, with platform 0, is the prototype for builders and parsers.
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

/**
 * Protobuf type {@code ThirdPartyUnbindRequest}
 */
public  final class ThirdPartyUnbindRequest extends
        GeneratedMessageLite<ThirdPartyUnbindRequest,
                ThirdPartyUnbindRequest.Builder> implements
        ThirdPartyUnbindRequestOrBuilder {
  private ThirdPartyUnbindRequest() {
    platform_ = 0;
  }
  public static final int PLATFORM_FIELD_NUMBER = 1;
  /**
   * Raw enum number, not a ThirdPartyPlatform, so values outside 0 to 4 survive parsing and
   * re-serialization.
   */
  private int platform_;
  /**
   * <code>ThirdPartyPlatform platform = 1;</code>
   */
  @Override
  public int getPlatformValue() {
    // Returns the raw number even when no constant matches, unlike getPlatform.
    return platform_;
  }
  /**
   * <code>ThirdPartyPlatform platform = 1;</code>
   */
  @Override
  public ThirdPartyPlatform getPlatform() {
    // forNumber returns null for unknown numbers, for example 7, so that case is turned into
    // UNRECOGNIZED instead of a null result.
    ThirdPartyPlatform result = ThirdPartyPlatform.forNumber(platform_);
    return result == null ? ThirdPartyPlatform.UNRECOGNIZED : result;
  }
  /**
   * <code>ThirdPartyPlatform platform = 1;</code>
   */
  private void setPlatformValue(int value) {
    // Accepts any int without checking it against the known constants.
    platform_ = value;
  }
  /**
   * <code>ThirdPartyPlatform platform = 1;</code>
   */
  private void setPlatform(ThirdPartyPlatform value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Stores the constant's number; a null argument throws before platform_ changes.
    platform_ = value.getNumber();
  }
  /**
   * <code>ThirdPartyPlatform platform = 1;</code>
   */
  private void clearPlatform() {
    platform_ = 0;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // A platform of 0 (SMARITSAN) is the default and is omitted, so a request with that platform
    // serializes to zero bytes.
    if (platform_ != ThirdPartyPlatform.SMARITSAN.getNumber()) {
      output.writeEnum(1, platform_);
    }
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (platform_ != ThirdPartyPlatform.SMARITSAN.getNumber()) {
      // For platform 3 this is 1 tag byte + 1 varint byte = 2 bytes; platform 0 contributes
      // nothing, matching writeTo.
      size += CodedOutputStream
        .computeEnumSize(1, platform_);
    }
    // Caches the size; -1 in memoizedSerializedSize means it has not been computed yet.
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Each parse overload passes DEFAULT_INSTANCE to the inherited helper as the prototype for the
   * new request.
   */
  public static ThirdPartyUnbindRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ThirdPartyUnbindRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ThirdPartyUnbindRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ThirdPartyUnbindRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ThirdPartyUnbindRequest parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static ThirdPartyUnbindRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first, so requests can be streamed one after another.
   */
  public static ThirdPartyUnbindRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static ThirdPartyUnbindRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ThirdPartyUnbindRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static ThirdPartyUnbindRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(ThirdPartyUnbindRequest prototype) {
    // Copies the prototype's platform onto a fresh builder by merging it onto the default.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code ThirdPartyUnbindRequest}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        ThirdPartyUnbindRequest, Builder> implements
      ThirdPartyUnbindRequestOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * <code>ThirdPartyPlatform platform = 1;</code>
     */
    @Override
    public int getPlatformValue() {
      return instance.getPlatformValue();
    }
    /**
     * <code>ThirdPartyPlatform platform = 1;</code>
     */
    public Builder setPlatformValue(int value) {
      // copyOnWrite comes first so that a request already returned by build() is not changed by
      // this builder.
      copyOnWrite();
      instance.setPlatformValue(value);
      return this;
    }
    /**
     * <code>ThirdPartyPlatform platform = 1;</code>
     */
    @Override
    public ThirdPartyPlatform getPlatform() {
      return instance.getPlatform();
    }
    /**
     * <code>ThirdPartyPlatform platform = 1;</code>
     */
    public Builder setPlatform(ThirdPartyPlatform value) {
      copyOnWrite();
      instance.setPlatform(value);
      return this;
      }
    /**
     * <code>ThirdPartyPlatform platform = 1;</code>
     */
    public Builder clearPlatform() {
      copyOnWrite();
      instance.clearPlatform();
      return this;
    }
  }
  /**
   * Dispatch used by the GeneratedMessageLite base class for creation, merging, stream parsing and
   * parser lookup.
   */
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ThirdPartyUnbindRequest();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        ThirdPartyUnbindRequest other = (ThirdPartyUnbindRequest) arg1;
        // Non-zero counts as "set"; in a merge, other's non-zero value wins, e.g. this 2 with
        // other 4 gives 4, while this 2 with other 0 stays 2.
        platform_ = visitor.visitInt(platform_ != 0, platform_,
            other.platform_ != 0, other.platform_);
        if (visitor == MergeFromVisitor
            .INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        try {
          while (!done) {
            // Loops until tag 0 marks the end of input or skipField returns false on an end-group
            // tag; unknown fields are skipped.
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
              // Tag 8 is field 1 with varint wire type ((1 << 3) | 0); the number is stored
              // unvalidated, and a repeated field keeps the last value.
              case 8: {
                int rawValue = input.readEnum();

                platform_ = rawValue;
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // The partly read request is attached to the exception, and the exception is wrapped
          // unchecked because dynamicMethod declares none.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
        return DEFAULT_INSTANCE;
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER creates the parser once, even when several
        // threads ask at the same time.
        if (PARSER == null) {    synchronized (ThirdPartyUnbindRequest.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<ThirdPartyUnbindRequest>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  /**
   * The empty request with platform 0, made immutable in the static block and shared by
   * getDefaultInstance, newBuilder and the parsers.
   */
  private static final ThirdPartyUnbindRequest DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new ThirdPartyUnbindRequest();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static ThirdPartyUnbindRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<ThirdPartyUnbindRequest> PARSER;

  public static Parser<ThirdPartyUnbindRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
