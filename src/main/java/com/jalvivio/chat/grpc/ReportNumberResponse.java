/*
 * Holds one UTF-8 string, body, as protobuf field 1, and converts it to and from the protobuf wire
 * format. The private setters can be called only through Builder, which runs copyOnWrite before
 * each edit. The static parse overloads pass DEFAULT_INSTANCE to the inherited helpers, which
 * reach the MERGE_FROM_STREAM branch of dynamicMethod to read tags. writeTo and the cached
 * getSerializedSize both skip body when it is empty.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;
import java.io.InputStream;

/**
 * Protobuf type {@code ReportNumberResponse}
 */
public  final class ReportNumberResponse extends
    GeneratedMessageLite<ReportNumberResponse, ReportNumberResponse.Builder> implements
    ReportNumberResponseOrBuilder {
  /**
   * body_ starts as the empty string and never becomes null, which the isEmpty checks in writeTo,
   * getSerializedSize and VISIT depend on.
   */
  private ReportNumberResponse() {
    body_ = "";
  }
  public static final int BODY_FIELD_NUMBER = 1;
  private String body_;
  /**
   * <code>string body = 1;</code>
   */
  public String getBody() {
    return body_;
  }
  /**
   * <code>string body = 1;</code>
   */
  public com.google.protobuf.ByteString
      getBodyBytes() {
    // Builds a fresh UTF-8 ByteString from body_ each time it is called.
    return com.google.protobuf.ByteString.copyFromUtf8(body_);
  }
  /**
   * <code>string body = 1;</code>
   */
  private void setBody(
      String value) {
    // Null is refused so body_ stays non-null; the empty string is the unset value.
    if (value == null) {
    throw new NullPointerException();
  }
  
    body_ = value;
  }
  /**
   * <code>string body = 1;</code>
   */
  private void clearBody() {
    
    // Takes the value from the default instance, which is the empty string set by the constructor.
    body_ = getDefaultInstance().getBody();
  }
  /**
   * <code>string body = 1;</code>
   */
  private void setBodyBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Bytes that are not valid UTF-8 are refused before decoding into body_.
  checkByteStringIsUtf8(value);
    body_ = value.toStringUtf8();
  }

  public void writeTo(CodedOutputStream output) throws IOException {
    // Empty body equals the field default and is omitted, so an all-default response writes zero
    // bytes.
    if (!body_.isEmpty()) {
      output.writeString(1, getBody());
    }
  }

  public int getSerializedSize() {
    // -1 means not computed yet. For body "hi" the size is 1 tag byte + 1 length byte + 2 data
    // bytes = 4.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (!body_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(1, getBody());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static ReportNumberResponse parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Each parse overload uses DEFAULT_INSTANCE as the prototype the inherited helper parses into.
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ReportNumberResponse parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ReportNumberResponse parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ReportNumberResponse parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ReportNumberResponse parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static ReportNumberResponse parseFrom(
      InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ReportNumberResponse parseDelimitedFrom(InputStream input)
      throws IOException {
    // Expects a varint length before the message and reads just that many bytes, leaving the rest
    // of the stream unread.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static ReportNumberResponse parseDelimitedFrom(
      InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ReportNumberResponse parseFrom(
      CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static ReportNumberResponse parseFrom(
      CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(ReportNumberResponse prototype) {
    // The merge runs through VISIT, so an empty body in the prototype leaves the builder's body at
    // the empty default.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code ReportNumberResponse}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        ReportNumberResponse, Builder> implements
      ReportNumberResponseOrBuilder {
    // Construct using com.jalvivio.chat.grpc.ReportNumberResponse.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string body = 1;</code>
     */
    public String getBody() {
      return instance.getBody();
    }
    /**
     * <code>string body = 1;</code>
     */
    public com.google.protobuf.ByteString
        getBodyBytes() {
      return instance.getBodyBytes();
    }
    /**
     * <code>string body = 1;</code>
     */
    public Builder setBody(
        String value) {
      // Copying first means a response already produced by build() keeps its body when this
      // builder is changed afterwards.
      copyOnWrite();
      instance.setBody(value);
      return this;
    }
    /**
     * <code>string body = 1;</code>
     */
    public Builder clearBody() {
      copyOnWrite();
      instance.clearBody();
      return this;
    }
    /**
     * <code>string body = 1;</code>
     */
    public Builder setBodyBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setBodyBytes(value);
      return this;
    }

  }
  @SuppressWarnings("unchecked")
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ReportNumberResponse();
      }
      case IS_INITIALIZED: {
        // A non-null result signals the message is initialized; there are no required fields to
        // verify.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // The only field is an immutable String, so nothing has to be frozen.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        ReportNumberResponse other = (ReportNumberResponse) arg1;
        // Presence is taken as non-emptiness, so an empty body is treated as absent when merging
        // or comparing.
        body_ = visitor.visitString(!body_.isEmpty(), body_,
            !other.body_.isEmpty(), other.body_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // Tag 10 encodes field 1 with length-delimited wire type 2, (1 << 3) | 2; if the tag
              // repeats, the last body read is kept.
              case 10: {
                body_ = input.readStringRequireUtf8();

                break;
              }
              default: {
                // Unknown fields are skipped and not kept; an end-group tag makes skipField return
                // false and stops reading.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Failures are wrapped unchecked, with this partly read message attached through
            // setUnfinishedMessage.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
      }
      // Falls through: merging from a stream returns the default instance.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER makes sure only one parser is ever stored,
        // even under concurrent first calls.
        if (PARSER == null) {    synchronized (ReportNumberResponse.class) {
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


  private static final ReportNumberResponse DEFAULT_INSTANCE;
  static {
    // Built once at class load and made immutable; clearBody, newBuilder and the parse overloads
    // all use it.
    ReportNumberResponse defaultInstance = new ReportNumberResponse();
    DEFAULT_INSTANCE = defaultInstance;
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static ReportNumberResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<ReportNumberResponse> PARSER;

  public static com.google.protobuf.Parser<ReportNumberResponse> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
