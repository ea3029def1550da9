/*
 * Carries three strings, accid (field 1), token (field 2) and app_key (field 3), as an immutable
 * protobuf-lite message. Values change only through the nested Builder, which copies its working
 * instance before each write and then calls the private setters. Encoding writes only non-empty
 * strings, in field-number order. Decoding runs through dynamicMethod's MERGE_FROM_STREAM case. A
 * frozen DEFAULT_INSTANCE, whose three strings are all empty, backs builders, parsing and the
 * lazily created parser.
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

public final class NimToken extends
    GeneratedMessageLite<NimToken, NimToken.Builder> implements
    // @@protoc_insertion_point(message_implements:com.jalvivio.chat.grpc.NimToken)
    NimTokenOrBuilder {
  /**
   * All three strings start empty and never become null, because every setter rejects null. The
   * isEmpty checks elsewhere depend on that.
   */
  private NimToken() {
    accid_ = "";
    token_ = "";
    appKey_ = "";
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
  public ByteString
      getAccidBytes() {
    // Builds a fresh UTF-8 ByteString on each call; the bytes are not stored alongside the String.
    return ByteString.copyFromUtf8(accid_);
  }
  /**
   * <code>string accid = 1;</code>
   */
  private void setAccid(
      String value) {
    // The null guard keeps the field's non-null rule. A rejected call leaves accid_ unchanged.
    if (value == null) {
    throw new NullPointerException();
  }

    accid_ = value;
  }
  /**
   * <code>string accid = 1;</code>
   */
  private void clearAccid() {

    // Clearing copies the empty default value, so field 1 then drops out of the encoding.
    accid_ = getDefaultInstance().getAccid();
  }
  /**
   * <code>string accid = 1;</code>
   */
  private void setAccidBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // UTF-8 validation runs before the assignment, so bytes that fail it throw and leave the old
    // accid in place.
    checkByteStringIsUtf8(value);

    accid_ = value.toStringUtf8();
  }

  public static final int TOKEN_FIELD_NUMBER = 2;
  private String token_;
  /**
   * <code>string token = 2;</code>
   */
  public String getToken() {
    return token_;
  }
  /**
   * <code>string token = 2;</code>
   */
  public ByteString
      getTokenBytes() {
    return ByteString.copyFromUtf8(token_);
  }
  /**
   * <code>string token = 2;</code>
   */
  private void setToken(
      String value) {
    // Same null rule as accid. token_ must stay non-null for writeTo and getSerializedSize.
    if (value == null) {
    throw new NullPointerException();
  }

    token_ = value;
  }
  /**
   * <code>string token = 2;</code>
   */
  private void clearToken() {

    token_ = getDefaultInstance().getToken();
  }
  /**
   * <code>string token = 2;</code>
   */
  private void setTokenBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Rejects invalid UTF-8 before storing the decoded String, which keeps field 2 a well-formed
    // proto3 string.
    checkByteStringIsUtf8(value);

    token_ = value.toStringUtf8();
  }

  public static final int APP_KEY_FIELD_NUMBER = 3;
  private String appKey_;
  /**
   * <code>string app_key = 3;</code>
   */
  public String getAppKey() {
    return appKey_;
  }
  /**
   * <code>string app_key = 3;</code>
   */
  public ByteString
      getAppKeyBytes() {
    return ByteString.copyFromUtf8(appKey_);
  }
  /**
   * <code>string app_key = 3;</code>
   */
  private void setAppKey(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }

    appKey_ = value;
  }
  /**
   * <code>string app_key = 3;</code>
   */
  private void clearAppKey() {

    // Resets to the default instance's empty app key, making field 3 absent on the wire.
    appKey_ = getDefaultInstance().getAppKey();
  }
  /**
   * <code>string app_key = 3;</code>
   */
  private void setAppKeyBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);

    appKey_ = value.toStringUtf8();
  }

  public void writeTo(CodedOutputStream output) throws IOException {
    // Each field is written only when non-empty, in field-number order, so an all-empty message
    // encodes to zero bytes.
    if (!accid_.isEmpty()) {
      output.writeString(1, getAccid());
    }
    if (!token_.isEmpty()) {
      output.writeString(2, getToken());
    }
    if (!appKey_.isEmpty()) {
      output.writeString(3, getAppKey());
    }
  }

  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // The -1 sentinel means the size has not been computed yet. Later calls reuse the stored
    // total.
    if (size != -1) return size;

    size = 0;
    // Example: accid "a1", an empty token and app key "k" give 4 + 0 + 3 = 7 bytes, where each
    // present string costs one tag byte, one length byte and its UTF-8 bytes.
    if (!accid_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(1, getAccid());
    }
    if (!token_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(2, getToken());
    }
    if (!appKey_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(3, getAppKey());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static NimToken parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    // Every overload hands DEFAULT_INSTANCE to the library as the prototype. The library makes a
    // new instance and fills it through MERGE_FROM_STREAM.
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static NimToken parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NimToken parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static NimToken parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NimToken parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static NimToken parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static NimToken parseDelimitedFrom(InputStream input)
      throws IOException {
    // Expects a varint length before the message bytes, so repeated calls can read consecutive
    // messages from one stream.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static NimToken parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static NimToken parseFrom(
      CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static NimToken parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(NimToken prototype) {
    // Merging the prototype into a builder built from the default leaves the builder with its own
    // copy of the three strings.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code com.jalvivio.chat.grpc.NimToken}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        NimToken, Builder> implements
      // @@protoc_insertion_point(builder_implements:com.jalvivio.chat.grpc.NimToken)
      NimTokenOrBuilder {
    // Construct using com.jalvivio.chat.grpc.NimToken.newBuilder()
    private Builder() {
      // Starts on the shared default. copyOnWrite in the first setter gives the builder a private
      // instance to change.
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
    public ByteString
        getAccidBytes() {
      return instance.getAccidBytes();
    }
    /**
     * <code>string accid = 1;</code>
     */
    public Builder setAccid(
        String value) {
      // Copying first means a message already returned by build keeps its accid after this builder
      // changes.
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
        ByteString value) {
      copyOnWrite();
      instance.setAccidBytes(value);
      return this;
    }

    /**
     * <code>string token = 2;</code>
     */
    public String getToken() {
      return instance.getToken();
    }
    /**
     * <code>string token = 2;</code>
     */
    public ByteString
        getTokenBytes() {
      return instance.getTokenBytes();
    }
    /**
     * <code>string token = 2;</code>
     */
    public Builder setToken(
        String value) {
      copyOnWrite();
      instance.setToken(value);
      return this;
    }
    /**
     * <code>string token = 2;</code>
     */
    public Builder clearToken() {
      // copyOnWrite precedes the clear for the same reason as in the setters: built messages must
      // not see the change.
      copyOnWrite();
      instance.clearToken();
      return this;
    }
    /**
     * <code>string token = 2;</code>
     */
    public Builder setTokenBytes(
        ByteString value) {
      copyOnWrite();
      instance.setTokenBytes(value);
      return this;
    }

    /**
     * <code>string app_key = 3;</code>
     */
    public String getAppKey() {
      return instance.getAppKey();
    }
    /**
     * <code>string app_key = 3;</code>
     */
    public ByteString
        getAppKeyBytes() {
      return instance.getAppKeyBytes();
    }
    /**
     * <code>string app_key = 3;</code>
     */
    public Builder setAppKey(
        String value) {
      copyOnWrite();
      instance.setAppKey(value);
      return this;
    }
    /**
     * <code>string app_key = 3;</code>
     */
    public Builder clearAppKey() {
      copyOnWrite();
      instance.clearAppKey();
      return this;
    }
    /**
     * <code>string app_key = 3;</code>
     */
    public Builder setAppKeyBytes(
        ByteString value) {
      copyOnWrite();
      instance.setAppKeyBytes(value);
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.jalvivio.chat.grpc.NimToken)
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    // Handles the operations the library base class routes through one entry point. The argument
    // types vary by case.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new NimToken();
      }
      case IS_INITIALIZED: {
        // A non-null result is returned for any field contents, since no field is required.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // There are no collections to freeze, so making the instance immutable needs no work here.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        NimToken other = (NimToken) arg1;
        // Presence for each string is its non-emptiness. During a merge a non-empty value in other
        // overwrites this one, and an empty one keeps this value.
        accid_ = visitor.visitString(!accid_.isEmpty(), accid_,
            !other.accid_.isEmpty(), other.accid_);
        token_ = visitor.visitString(!token_.isEmpty(), token_,
            !other.token_.isEmpty(), other.token_);
        appKey_ = visitor.visitString(!appKey_.isEmpty(), appKey_,
            !other.appKey_.isEmpty(), other.appKey_);
        if (visitor == MergeFromVisitor
            .INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            // Tag 0 ends the input. The tags 10, 18 and 26 are (n << 3) | 2 for fields 1, 2 and 3,
            // each length-delimited.
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unrecognized tags are skipped and dropped. A false return from skipField also
                // ends the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                // readStringRequireUtf8 throws on invalid UTF-8. A repeated occurrence of field 1
                // replaces the earlier one, so the last wins.
                String s = input.readStringRequireUtf8();

                accid_ = s;
                break;
              }
              case 18: {
                String s = input.readStringRequireUtf8();

                token_ = s;
                break;
              }
              // 26 = (3 << 3) | 2, the length-delimited tag for app_key.
              case 26: {
                String s = input.readStringRequireUtf8();

                appKey_ = s;
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Checked parse errors are rethrown unchecked, carrying the partly read instance.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          // Plain IOExceptions become InvalidProtocolBufferException with the same message before
          // being wrapped.
          throw new RuntimeException(new InvalidProtocolBufferException(
              e.getMessage()).setUnfinishedMessage(this));
        } finally {
        }
      }
      // After parsing, MERGE_FROM_STREAM falls through to here and returns DEFAULT_INSTANCE.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // The volatile PARSER plus the second null check under the class lock means only one
        // parser is created even when threads race.
        if (PARSER == null) {
          synchronized (NimToken.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<NimToken>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    // Any MethodToInvoke value not handled above ends here.
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:com.jalvivio.chat.grpc.NimToken)
  private static final NimToken DEFAULT_INSTANCE;
  static {
    // Created and frozen once at class load, so the empty defaults shared by clear methods,
    // builders and parsers cannot change.
    DEFAULT_INSTANCE = new NimToken();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static NimToken getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<NimToken> PARSER;

  public static Parser<NimToken> parser() {
    // Resolves through dynamicMethod's GET_PARSER case, returning the single cached parser.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
