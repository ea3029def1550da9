/*
 * Holds a login reply that carries exactly one of two results: a temporary token string or a
 * nested LoginResponse. resultCase_ records which branch is filled and result_ holds its value, so
 * every getter, setter, serializer and parser reads or writes the pair together. Callers build
 * instances through Builder, which routes each change through a private setter on its own message
 * copy. Bytes are read by the stream branch of dynamicMethod and written by writeTo, which emits
 * only the active branch. DEFAULT_INSTANCE is the empty, immutable prototype behind builders and
 * parsers.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Protobuf type {@code ThirdPartyLoginResponse}
 */
public  final class ThirdPartyLoginResponse extends
        GeneratedMessageLite<ThirdPartyLoginResponse,
                ThirdPartyLoginResponse.Builder> implements
        ThirdPartyLoginResponseOrBuilder {
  private ThirdPartyLoginResponse() {
  }
  /**
   * Tags the oneof: 0 means nothing is set, 1 means result_ is a String token, 2 means result_ is
   * a LoginResponse; only these three values are ever assigned here.
   */
  private int resultCase_ = 0;
  /**
   * Untyped slot shared by both branches; it must always be cast according to resultCase_, because
   * a cast that does not match the case would fail.
   */
  private Object result_;
  public enum ResultCase implements Internal.EnumLite {
    TEMPORARY_TOKEN(1),
    LOGIN_REPONSE(2),
    RESULT_NOT_SET(0);
    private final int value;
    private ResultCase(int value) {
      this.value = value;
    }
    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static ResultCase valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Maps a stored case number back to a constant; any number other than 0, 1 or 2 gives null
     * rather than an exception.
     */
    public static ResultCase forNumber(int value) {
      switch (value) {
        case 1: return TEMPORARY_TOKEN;
        case 2: return LOGIN_REPONSE;
        case 0: return RESULT_NOT_SET;
        default: return null;
      }
    }
    @Override
    public int getNumber() {
      return this.value;
    }
  };

  @Override
  public ResultCase getResultCase() {
    // Looks the case up on each call, so the answer always reflects the current resultCase_.
    return ResultCase.forNumber(
        resultCase_);
  }

  /**
   * Resets both the tag and the value so that no stale token or response object is left behind
   * under a zero case.
   */
  private void clearResult() {
    resultCase_ = 0;
    result_ = null;
  }

  public static final int TEMPORARY_TOKEN_FIELD_NUMBER = 1;
  /**
   * <code>string temporary_token = 1;</code>
   */
  public String getTemporaryToken() {
    // Reading the token while the other branch (or neither) is set yields the empty string, never
    // null and never a cast error.
    String ref = "";
    if (resultCase_ == 1) {
      ref = (String) result_;
    }
    return ref;
  }
  /**
   * <code>string temporary_token = 1;</code>
   */
  public ByteString
      getTemporaryTokenBytes() {
    // Encodes to UTF-8 on every call, so "abc" gives a fresh 3-byte ByteString; when the token is
    // not active the result is empty.
    String ref = "";
    if (resultCase_ == 1) {
      ref = (String) result_;
    }
    return ByteString.copyFromUtf8(ref);
  }
  /**
   * <code>string temporary_token = 1;</code>
   */
  private void setTemporaryToken(
      String value) {
    if (value == null) {
    throw new NullPointerException();
    }
    resultCase_ = 1;
    result_ = value;
  }
  /**
   * <code>string temporary_token = 1;</code>
   */
  private void clearTemporaryToken() {
    // Only clears when the token is the active branch, so calling it while a LoginResponse is set
    // leaves that response untouched.
    if (resultCase_ == 1) {
      resultCase_ = 0;
      result_ = null;
    }
  }
  /**
   * <code>string temporary_token = 1;</code>
   */
  private void setTemporaryTokenBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Rejects bytes that are not valid UTF-8 before storing anything, then keeps the decoded
    // String so that the case 1 branch always holds a String.
    checkByteStringIsUtf8(value);
    resultCase_ = 1;
    result_ = value.toStringUtf8();
  }

  public static final int LOGIN_REPONSE_FIELD_NUMBER = 2;
  /**
   * <code>LoginResponse login_reponse = 2;</code>
   */
  @Override
  public LoginResponse getLoginReponse() {
    // Falls back to the shared empty LoginResponse, so callers never receive null and must use
    // getResultCase to tell "unset" from "empty".
    if (resultCase_ == 2) {
       return (LoginResponse) result_;
    }
    return LoginResponse.getDefaultInstance();
  }
  /**
   * <code>LoginResponse login_reponse = 2;</code>
   */
  private void setLoginReponse(LoginResponse value) {
    if (value == null) {
      throw new NullPointerException();
    }
    result_ = value;
    resultCase_ = 2;
  }
  /**
   * <code>LoginResponse login_reponse = 2;</code>
   */
  private void setLoginReponse(
      LoginResponse.Builder builderForValue) {
    // Stores whatever the builder yields from build() at this call, not the builder itself.
    result_ = builderForValue.build();
    resultCase_ = 2;
  }
  /**
   * <code>LoginResponse login_reponse = 2;</code>
   */
  private void mergeLoginReponse(LoginResponse value) {
    // Field-wise merges into an existing non-empty response; otherwise, for example when the token
    // is set, the token is discarded and value replaces it outright.
    if (resultCase_ == 2 &&
        result_ != LoginResponse.getDefaultInstance()) {
      result_ = LoginResponse.newBuilder((LoginResponse) result_)
          .mergeFrom(value).buildPartial();
    } else {
      result_ = value;
    }
    resultCase_ = 2;
  }
  /**
   * <code>LoginResponse login_reponse = 2;</code>
   */
  private void clearLoginReponse() {
    if (resultCase_ == 2) {
      resultCase_ = 0;
      result_ = null;
    }
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // At most one branch matches, so the output carries either field 1 or field 2; with no case
    // set it writes zero bytes.
    if (resultCase_ == 1) {
      output.writeString(
          1, getTemporaryToken());
    }
    if (resultCase_ == 2) {
      output.writeMessage(2, (LoginResponse) result_);
    }
  }

  @Override
  public int getSerializedSize() {
    // memoizedSerializedSize caches the result, and -1 marks it as not yet computed.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (resultCase_ == 1) {
      // For the token "abc" this adds 1 tag byte + 1 length byte + 3 data bytes = 5.
      size += CodedOutputStream
        .computeStringSize(1, getTemporaryToken());
    }
    if (resultCase_ == 2) {
      size += CodedOutputStream
        .computeMessageSize(2, (LoginResponse) result_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Every parseFrom overload hands DEFAULT_INSTANCE to the inherited static helper, which uses it
   * as the prototype for the new message.
   */
  public static ThirdPartyLoginResponse parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ThirdPartyLoginResponse parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ThirdPartyLoginResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ThirdPartyLoginResponse parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ThirdPartyLoginResponse parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static ThirdPartyLoginResponse parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Expects a varint length prefix before the message bytes, so several messages can be read one
   * after another from the same stream.
   */
  public static ThirdPartyLoginResponse parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static ThirdPartyLoginResponse parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ThirdPartyLoginResponse parseFrom(
      CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static ThirdPartyLoginResponse parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * Starts from the empty prototype, so the builder begins with no result set.
   */
  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Copies the prototype's active branch into a fresh builder by merging it onto an empty one.
   */
  public static Builder newBuilder(ThirdPartyLoginResponse prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code ThirdPartyLoginResponse}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        ThirdPartyLoginResponse, Builder> implements
      ThirdPartyLoginResponseOrBuilder {
    /**
     * Binds the builder to the default instance; its first change makes a private copy via
     * copyOnWrite.
     */
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    @Override
    public ResultCase getResultCase() {
      return instance.getResultCase();
    }

    public Builder clearResult() {
      // copyOnWrite must come before each mutation so that a message already handed out by build()
      // is never altered afterwards.
      copyOnWrite();
      instance.clearResult();
      return this;
    }

    /**
     * <code>string temporary_token = 1;</code>
     */
    public String getTemporaryToken() {
      return instance.getTemporaryToken();
    }
    /**
     * <code>string temporary_token = 1;</code>
     */
    public ByteString
        getTemporaryTokenBytes() {
      return instance.getTemporaryTokenBytes();
    }
    /**
     * <code>string temporary_token = 1;</code>
     */
    public Builder setTemporaryToken(
        String value) {
      // A null token is passed through to the private setter, which throws NullPointerException
      // before any state changes.
      copyOnWrite();
      instance.setTemporaryToken(value);
      return this;
    }
    /**
     * <code>string temporary_token = 1;</code>
     */
    public Builder clearTemporaryToken() {
      copyOnWrite();
      instance.clearTemporaryToken();
      return this;
    }
    /**
     * <code>string temporary_token = 1;</code>
     */
    public Builder setTemporaryTokenBytes(
        ByteString value) {
      // Invalid UTF-8 fails inside the private setter, after copyOnWrite has run but before the
      // case or value changes.
      copyOnWrite();
      instance.setTemporaryTokenBytes(value);
      return this;
    }

    /**
     * <code>LoginResponse login_reponse = 2;</code>
     */
    public LoginResponse getLoginReponse() {
      return instance.getLoginReponse();
    }
    /**
     * <code>LoginResponse login_reponse = 2;</code>
     */
    public Builder setLoginReponse(LoginResponse value) {
      copyOnWrite();
      instance.setLoginReponse(value);
      return this;
      }
    /**
     * <code>LoginResponse login_reponse = 2;</code>
     */
    public Builder setLoginReponse(
        LoginResponse.Builder builderForValue) {
      copyOnWrite();
      instance.setLoginReponse(builderForValue);
      return this;
    }
    /**
     * <code>LoginResponse login_reponse = 2;</code>
     */
    public Builder mergeLoginReponse(LoginResponse value) {
      copyOnWrite();
      instance.mergeLoginReponse(value);
      return this;
    }
    /**
     * <code>LoginResponse login_reponse = 2;</code>
     */
    public Builder clearLoginReponse() {
      copyOnWrite();
      instance.clearLoginReponse();
      return this;
    }
  }
  /**
   * Single dispatch point through which the GeneratedMessageLite base class creates instances and
   * builders, merges, parses and obtains the parser.
   */
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ThirdPartyLoginResponse();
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
        ThirdPartyLoginResponse other = (ThirdPartyLoginResponse) arg1;
        // The branch is chosen by the other message's case, so the visitor only combines values
        // when other has something set.
        switch (other.getResultCase()) {
          case TEMPORARY_TOKEN:
            result_ = visitor.visitOneofString(
                resultCase_ == 1, result_, other.result_);
            break;
          case LOGIN_REPONSE:
            // The flag tells the visitor whether this message already holds a response; if this
            // holds a token, other's response replaces it.
            result_ = visitor.visitOneofMessage(
                resultCase_ == 2, result_, other.result_);
            break;
          case RESULT_NOT_SET:
            visitor.visitOneofNotSet(resultCase_ != 0);
            break;
        }
        // Only a merge copies other's case number; for example, this = token (1) merged with other
        // = response (2) ends with case 2.
        if (visitor == MergeFromVisitor.INSTANCE) {
          if (other.resultCase_ != 0) {
            this.resultCase_ = other.resultCase_;
          }
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        try {
          // Runs until readTag returns 0 at end of input, or until skipField reports an end-group
          // tag.
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown fields are skipped rather than kept, so they are lost on
                // re-serialization.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                // Tag 10 is field 1 with length-delimited wire type ((1 << 3) | 2); a later token
                // overwrites any earlier branch.
                String s = input.readStringRequireUtf8();
                resultCase_ = 1;
                result_ = s;
                break;
              }
              case 18: {
                LoginResponse.Builder subBuilder = null;
                // Tag 18 is field 2 ((2 << 3) | 2); repeated occurrences merge into the response
                // already read instead of replacing it.
                if (resultCase_ == 2) {
                  subBuilder = ((LoginResponse) result_).toBuilder();
                }
                result_ =
                    input.readMessage(LoginResponse.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((LoginResponse) result_);
                  result_ = subBuilder.buildPartial();
                }
                resultCase_ = 2;
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Attaches the partly filled message to the exception and wraps it in a
          // RuntimeException, since this method cannot declare checked exceptions.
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
        // Double-checked locking on the volatile PARSER builds the parser at most once, even under
        // concurrent first calls.
        if (PARSER == null) {    synchronized (ThirdPartyLoginResponse.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<ThirdPartyLoginResponse>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  /**
   * Built once in the static block and made immutable; getDefaultInstance, the builders and the
   * parsers share it.
   */
  private static final ThirdPartyLoginResponse DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new ThirdPartyLoginResponse();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static ThirdPartyLoginResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<ThirdPartyLoginResponse> PARSER;

  /**
   * Goes through the default instance, which returns the lazily created PARSER from dynamicMethod.
   */
  public static Parser<ThirdPartyLoginResponse> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
