/*
 * Holds one UTF-8 string, accid, as protobuf field 1, and converts it to and from the protobuf
 * wire format. Callers cannot change an instance directly: the private setters are reached only
 * through Builder, which calls copyOnWrite first. Parsing enters through the static parse
 * overloads and ends in the MERGE_FROM_STREAM branch of dynamicMethod. Both writeTo and the
 * memoized getSerializedSize leave accid out when it is empty.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;
import java.io.InputStream;

/**
 * Protobuf type {@code ReportNumberRequest}
 */
public  final class ReportNumberRequest extends
    GeneratedMessageLite<ReportNumberRequest, ReportNumberRequest.Builder> implements
    ReportNumberRequestOrBuilder {
  /**
   * Starting accid_ at the empty string keeps it never null, which the isEmpty checks in writeTo,
   * getSerializedSize and VISIT rely on.
   */
  private ReportNumberRequest() {
    accid_ = "";
  }
  public static final int ACCID_FIELD_NUMBER = 1;
  private String accid_;
  /**
   * <code>string accid = 1;</code>
   */
  public String getAccid() {
    return accid_;
  }
  /**
   * <code>string accid = 1;</code>
   */
  public com.google.protobuf.ByteString
      getAccidBytes() {
    // Encodes accid_ to UTF-8 on every call instead of caching the bytes.
    return com.google.protobuf.ByteString.copyFromUtf8(accid_);
  }
  /**
   * <code>string accid = 1;</code>
   */
  private void setAccid(
      String value) {
    // Null is rejected so accid_ stays non-null; setting the empty string is how the field is
    // unset.
    if (value == null) {
    throw new NullPointerException();
  }
  
    accid_ = value;
  }
  /**
   * <code>string accid = 1;</code>
   */
  private void clearAccid() {
    
    // Resets to the default instance's value, which the constructor set to the empty string.
    accid_ = getDefaultInstance().getAccid();
  }
  /**
   * <code>string accid = 1;</code>
   */
  private void setAccidBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Rejects bytes that are not valid UTF-8 before they are decoded into accid_.
  checkByteStringIsUtf8(value);
    accid_ = value.toStringUtf8();
  }

  public void writeTo(CodedOutputStream output) throws IOException {
    // An empty accid is the field's default and is not written, so a default message serializes to
    // zero bytes.
    if (!accid_.isEmpty()) {
      output.writeString(1, getAccid());
    }
  }

  public int getSerializedSize() {
    // -1 marks the size as not yet computed. For accid "abc" the size is 1 tag byte + 1 length
    // byte + 3 data bytes = 5.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (!accid_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(1, getAccid());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static ReportNumberRequest parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Each parse overload hands DEFAULT_INSTANCE to the inherited helper as the prototype to parse
    // into.
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ReportNumberRequest parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ReportNumberRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ReportNumberRequest parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ReportNumberRequest parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static ReportNumberRequest parseFrom(
      InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ReportNumberRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix first and then parses only that many bytes, so several messages
    // can share one stream.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static ReportNumberRequest parseDelimitedFrom(
      InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ReportNumberRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static ReportNumberRequest parseFrom(
      CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(ReportNumberRequest prototype) {
    // Merges through VISIT, so an empty accid in the prototype leaves the builder at the empty
    // default.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code ReportNumberRequest}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        ReportNumberRequest, Builder> implements
      ReportNumberRequestOrBuilder {
    // Construct using com.jalvivio.chat.grpc.ReportNumberRequest.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string accid = 1;</code>
     */
    public String getAccid() {
      return instance.getAccid();
    }
    /**
     * <code>string accid = 1;</code>
     */
    public com.google.protobuf.ByteString
        getAccidBytes() {
      return instance.getAccidBytes();
    }
    /**
     * <code>string accid = 1;</code>
     */
    public Builder setAccid(
        String value) {
      // copyOnWrite must come before the edit so a message already returned by build() is not
      // changed by later setter calls.
      copyOnWrite();
      instance.setAccid(value);
      return this;
    }
    /**
     * <code>string accid = 1;</code>
     */
    public Builder clearAccid() {
      copyOnWrite();
      instance.clearAccid();
      return this;
    }
    /**
     * <code>string accid = 1;</code>
     */
    public Builder setAccidBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setAccidBytes(value);
      return this;
    }

  }
  @SuppressWarnings("unchecked")
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ReportNumberRequest();
      }
      case IS_INITIALIZED: {
        // Returning a non-null value reports the message as initialized; with no required fields
        // there is nothing to check.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Nothing needs freezing because the only field is an immutable String.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        // Emptiness is passed as the presence flag, so an empty accid counts as unset when the
        // visitor merges or compares.
        Visitor visitor = (Visitor) arg0;
        ReportNumberRequest other = (ReportNumberRequest) arg1;
        accid_ = visitor.visitString(!accid_.isEmpty(), accid_,
            !other.accid_.isEmpty(), other.accid_);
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
              // Tag 10 is field 1 with wire type 2, that is (1 << 3) | 2; a repeated tag
              // overwrites, so the last accid read wins.
              case 10: {
                accid_ = input.readStringRequireUtf8();

                break;
              }
              default: {
                // Unknown fields are skipped and dropped; skipField returns false on an end-group
                // tag, which also ends this message.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Both kinds of failure are rethrown unchecked, with this partly filled message
            // attached through setUnfinishedMessage.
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
        // Double-checked locking on the volatile PARSER creates the parser at most once, even when
        // threads race here.
        if (PARSER == null) {    synchronized (ReportNumberRequest.class) {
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


  private static final ReportNumberRequest DEFAULT_INSTANCE;
  static {
    // Built once at class load and made immutable; clearAccid, newBuilder and the parse overloads
    // share it.
    ReportNumberRequest defaultInstance = new ReportNumberRequest();
    DEFAULT_INSTANCE = defaultInstance;
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static ReportNumberRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<ReportNumberRequest> PARSER;

  public static com.google.protobuf.Parser<ReportNumberRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
