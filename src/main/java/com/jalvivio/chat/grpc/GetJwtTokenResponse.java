/*
 * Holds one UTF-8 text field (number 1) and converts it to and from the protocol buffer wire
 * format through the lite runtime. Callers read through getters on an immutable instance and
 * change values only through Builder, which copies its wrapped instance before calling the private
 * setters. Each static parse method hands DEFAULT_INSTANCE to the runtime, which calls
 * dynamicMethod to create an empty instance and fill it in MERGE_FROM_STREAM. The static default
 * instance and the lazily created parser are shared by every parse and builder path.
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

public final class GetJwtTokenResponse extends
    GeneratedMessageLite<GetJwtTokenResponse, GetJwtTokenResponse.Builder> implements
    // @@protoc_insertion_point(message_implements:GetJwtTokenResponse)
    GetJwtTokenResponseOrBuilder {

  /**
   * Starts the field as the empty string so that getters, writeTo and getSerializedSize can call
   * isEmpty without a null check.
   */
  private GetJwtTokenResponse() {
    jwtToken_ = "";
  }
  public static final int JWT_TOKEN_FIELD_NUMBER = 1;
  /**
   * Never null: both setters reject null, and clearing restores the default instance's empty
   * string.
   */
  private String jwtToken_;
  /**
   * <code>string jwt_token = 1;</code>
   * @return The jwtToken.
   */
  @Override
  public String getJwtToken() {
    return jwtToken_;
  }
  /**
   * <code>string jwt_token = 1;</code>
   * @return The bytes for jwtToken.
   */
  @Override
  public ByteString
      getJwtTokenBytes() {
    // Encodes the string again on every call, so repeated calls each build a new ByteString.
    return ByteString.copyFromUtf8(jwtToken_);
  }
  /**
   * <code>string jwt_token = 1;</code>
   * @param value The jwtToken to set.
   */
  private void setJwtToken(
      String value) {
    // Rejects null at once, so the field never holds null and the isEmpty checks elsewhere cannot
    // throw.
    if (value == null) {
      throw new NullPointerException();
    }

    jwtToken_ = value;
  }
  /**
   * <code>string jwt_token = 1;</code>
   */
  private void clearJwtToken() {

    // Resets to the shared default instance's value, which is the empty string set in the
    // constructor.
    jwtToken_ = getDefaultInstance().getJwtToken();
  }
  /**
   * <code>string jwt_token = 1;</code>
   * @param value The bytes for jwtToken to set.
   */
  private void setJwtTokenBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Throws if the bytes are not valid UTF-8, so a stored token always decodes back to the same
    // bytes.
    checkByteStringIsUtf8(value);
    jwtToken_ = value.toStringUtf8();

  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // An empty token is not written at all, so an empty message serializes to zero bytes and reads
    // back as the same empty string.
    if (!jwtToken_.isEmpty()) {
      output.writeString(1, getJwtToken());
    }
  }

  @Override
  public int getSerializedSize() {
    // A value of -1 means the size has not yet been computed; any other value is returned without
    // recounting.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (!jwtToken_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(1, getJwtToken());
    }
    // Caches the total for later calls. For the token "abc" the size is 5: one tag byte, one
    // length byte and three data bytes.
    memoizedSerializedSize = size;
    return size;
  }

  public static GetJwtTokenResponse parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    // The default instance only gives the runtime the message type; the result is a new instance,
    // and the default instance is not changed.
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static GetJwtTokenResponse parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static GetJwtTokenResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static GetJwtTokenResponse parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static GetJwtTokenResponse parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static GetJwtTokenResponse parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first, then exactly that many bytes as one message, so several
   * messages can follow each other on one stream.
   */
  public static GetJwtTokenResponse parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static GetJwtTokenResponse parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static GetJwtTokenResponse parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static GetJwtTokenResponse parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // The new builder wraps the immutable default instance, which copyOnWrite replaces with a
    // private copy before the first change.
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(GetJwtTokenResponse prototype) {
    // Starts from the empty default and merges the prototype in, so the prototype itself is never
    // modified.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code GetJwtTokenResponse}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        GetJwtTokenResponse, Builder> implements
      // @@protoc_insertion_point(builder_implements:GetJwtTokenResponse)
      GetJwtTokenResponseOrBuilder {
    // Construct using GetJwtTokenResponse.newBuilder()
    private Builder() {
      // Passing the default instance lets the builder read default values without allocating until
      // a setter runs.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string jwt_token = 1;</code>
     * @return The jwtToken.
     */
    @Override
    public String getJwtToken() {
      return instance.getJwtToken();
    }
    /**
     * <code>string jwt_token = 1;</code>
     * @return The bytes for jwtToken.
     */
    @Override
    public ByteString
        getJwtTokenBytes() {
      return instance.getJwtTokenBytes();
    }
    /**
     * <code>string jwt_token = 1;</code>
     * @param value The jwtToken to set.
     * @return This builder for chaining.
     */
    public Builder setJwtToken(
        String value) {
      // Copies the wrapped instance before changing it, so a message already returned by build()
      // keeps its old value.
      copyOnWrite();
      instance.setJwtToken(value);
      return this;
    }
    /**
     * <code>string jwt_token = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearJwtToken() {
      copyOnWrite();
      instance.clearJwtToken();
      return this;
    }
    /**
     * <code>string jwt_token = 1;</code>
     * @param value The bytes for jwtToken to set.
     * @return This builder for chaining.
     */
    public Builder setJwtTokenBytes(
        ByteString value) {
      copyOnWrite();
      instance.setJwtTokenBytes(value);
      return this;
    }

    // @@protoc_insertion_point(builder_scope:GetJwtTokenResponse)
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new GetJwtTokenResponse();
      }
      // Returns a non-null object because the message has no required fields to check.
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
        GetJwtTokenResponse other = (GetJwtTokenResponse) arg1;
        // Passes the non-empty checks as presence flags; during a merge, a non-empty token from
        // the other message replaces the current one, and an empty one leaves it unchanged.
        jwtToken_ = visitor.visitString(
            !jwtToken_.isEmpty(), jwtToken_,
            !other.jwtToken_.isEmpty(), other.jwtToken_);
        MergeFromVisitor
            mergeVisitor = MergeFromVisitor
                .INSTANCE;
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry =
            (ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // A tag of 0 means the end of the input has been reached.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // Tag 10 is field 1 with the length-delimited wire type: (1 << 3) | 2. If the field
              // appears twice, the last value read wins.
              case 10: {
                String s = input.readStringRequireUtf8();

                jwtToken_ = s;
                break;
              }
              default: {
                // Unknown fields are skipped so that data written by a newer message layout still
                // parses; a false result means an end-group tag was read, which stops the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Attaches the partly filled instance so the caller can see what was read before the
          // failure.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          // Other I/O errors are first turned into a protocol buffer exception so callers handle a
          // single exception type.
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        } finally {
        }
      }
      // Also reached when MERGE_FROM_STREAM finishes its loop, because that case has no return and
      // falls through to here.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check inside the lock stops two threads from each creating a parser.
        if (PARSER == null) {
          synchronized (GetJwtTokenResponse.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:GetJwtTokenResponse)
  private static final GetJwtTokenResponse DEFAULT_INSTANCE;
  static {
    GetJwtTokenResponse defaultInstance = new GetJwtTokenResponse();
    DEFAULT_INSTANCE = defaultInstance;
    // Freezes the shared instance after it is assigned, so every builder and parse that starts
    // from it sees a value that cannot change.
    defaultInstance.makeImmutable();
  }

  public static GetJwtTokenResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<GetJwtTokenResponse> PARSER;

  public static Parser<GetJwtTokenResponse> parser() {
    // Goes through the runtime, which asks dynamicMethod for GET_PARSER and so creates the parser
    // on first use.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
