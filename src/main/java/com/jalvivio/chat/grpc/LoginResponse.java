/*
 * Holds a login reply as an immutable protobuf-lite message with two fields: an access token
 * string (field 1) and a nested UserProfile message (field 2). Callers change values only through
 * the nested Builder. Each Builder setter calls copyOnWrite and then the matching private setter
 * on its working instance. writeTo and getSerializedSize encode only non-default fields. The
 * static parseFrom overloads pass the bytes to the library, which creates an instance through
 * dynamicMethod and fills it in the MERGE_FROM_STREAM case. One frozen DEFAULT_INSTANCE seeds
 * every builder and the shared parser.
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

public final class LoginResponse extends
    GeneratedMessageLite<LoginResponse, LoginResponse.Builder> implements
    // @@protoc_insertion_point(message_implements:com.jalvivio.chat.grpc.LoginResponse)
    LoginResponseOrBuilder {
  /**
   * The token starts as the empty string rather than null, so the isEmpty checks in writeTo,
   * getSerializedSize and VISIT need no null test. The profile stays null, which means unset.
   */
  private LoginResponse() {
    accessToken_ = "";
  }
  public static final int ACCESS_TOKEN_FIELD_NUMBER = 1;
  private String accessToken_;
  /**
   * <code>string access_token = 1;</code>
   */
  public String getAccessToken() {
    return accessToken_;
  }
  /**
   * <code>string access_token = 1;</code>
   */
  public ByteString
      getAccessTokenBytes() {
    // Encodes the token to UTF-8 again on every call and caches nothing, so for a token "abc" each
    // call builds a new 3-byte ByteString.
    return ByteString.copyFromUtf8(accessToken_);
  }
  /**
   * <code>string access_token = 1;</code>
   */
  private void setAccessToken(
      String value) {
    // Rejecting null keeps accessToken_ non-null, which every isEmpty call in this class relies
    // on.
    if (value == null) {
    throw new NullPointerException();
  }

    accessToken_ = value;
  }
  /**
   * <code>string access_token = 1;</code>
   */
  private void clearAccessToken() {

    // The default instance holds the empty string set by the constructor, so after clearing, field
    // 1 is left out of the encoding.
    accessToken_ = getDefaultInstance().getAccessToken();
  }
  /**
   * <code>string access_token = 1;</code>
   */
  private void setAccessTokenBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Throws when the bytes are not valid UTF-8. The check runs before the assignment, so a
    // rejected value leaves the previous token in place.
    checkByteStringIsUtf8(value);

    accessToken_ = value.toStringUtf8();
  }

  public static final int USER_PROFILE_FIELD_NUMBER = 2;
  private UserProfile userProfile_;
  /**
   * <code>.com.jalvivio.chat.grpc.UserProfile user_profile = 2;</code>
   */
  public boolean hasUserProfile() {
    // Presence depends on null alone. A profile set to an empty UserProfile still counts as
    // present, and writeTo still emits it.
    return userProfile_ != null;
  }
  /**
   * <code>.com.jalvivio.chat.grpc.UserProfile user_profile = 2;</code>
   */
  public UserProfile getUserProfile() {
    // Never returns null: an unset profile reads as UserProfile's default instance. Callers must
    // use hasUserProfile to tell an unset profile from an empty one.
    return userProfile_ == null ? UserProfile.getDefaultInstance() : userProfile_;
  }
  /**
   * <code>.com.jalvivio.chat.grpc.UserProfile user_profile = 2;</code>
   */
  private void setUserProfile(UserProfile value) {
    if (value == null) {
      throw new NullPointerException();
    }
  userProfile_ = value;
  
  }
  /**
   * <code>.com.jalvivio.chat.grpc.UserProfile user_profile = 2;</code>
   */
  private void setUserProfile(
      UserProfile.Builder builderForValue) {
    userProfile_ = (UserProfile) builderForValue.build();
  
  }
  /**
   * <code>.com.jalvivio.chat.grpc.UserProfile user_profile = 2;</code>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergeUserProfile(UserProfile value) {
    // A field-by-field merge happens only when a real profile is already held. Comparing by
    // reference with the default instance is deliberate, hence the suppressed warning. Otherwise
    // the incoming value simply replaces the field.
    if (userProfile_ != null &&
        userProfile_ != UserProfile.getDefaultInstance()) {
      // buildPartial skips the initialization check. Values set in value override or add to those
      // of the current profile.
      userProfile_ =
        UserProfile.newBuilder(userProfile_).mergeFrom(value).buildPartial();
    } else {
      userProfile_ = value;
    }
  
  }
  /**
   * <code>.com.jalvivio.chat.grpc.UserProfile user_profile = 2;</code>
   */
  private void clearUserProfile() {  
    // Null marks the field unset, so hasUserProfile turns false and writeTo leaves out field 2.
    userProfile_ = null;
  
  }

  public void writeTo(CodedOutputStream output) throws IOException {
    // Fields are written in field-number order and only when non-default, so a fresh instance
    // encodes to zero bytes.
    if (!accessToken_.isEmpty()) {
      output.writeString(1, getAccessToken());
    }
    if (userProfile_ != null) {
      output.writeMessage(2, getUserProfile());
    }
  }

  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // -1 means not yet computed. After the first call the cached total is returned, because a
    // built message is not changed.
    if (size != -1) return size;

    size = 0;
    if (!accessToken_.isEmpty()) {
      // Example: token "abc" adds 5 bytes here, made of one tag byte, one length byte and three
      // UTF-8 bytes.
      size += CodedOutputStream
        .computeStringSize(1, getAccessToken());
    }
    if (userProfile_ != null) {
      size += CodedOutputStream
        .computeMessageSize(2, getUserProfile());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static LoginResponse parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    // Every parse overload uses DEFAULT_INSTANCE as the prototype. The library then asks
    // dynamicMethod for a new mutable instance and merges the input into it.
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static LoginResponse parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static LoginResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static LoginResponse parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static LoginResponse parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static LoginResponse parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static LoginResponse parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix first and then exactly that many bytes, so several messages can
    // follow one another on a single stream.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static LoginResponse parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static LoginResponse parseFrom(
      CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static LoginResponse parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(LoginResponse prototype) {
    // Starts from the empty default and merges the prototype's fields in, so the builder holds a
    // copy of them rather than the prototype object.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code com.jalvivio.chat.grpc.LoginResponse}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        LoginResponse, Builder> implements
      // @@protoc_insertion_point(builder_implements:com.jalvivio.chat.grpc.LoginResponse)
      LoginResponseOrBuilder {
    // Construct using com.jalvivio.chat.grpc.LoginResponse.newBuilder()
    private Builder() {
      // The builder begins by pointing at the shared default. The first mutating call's
      // copyOnWrite swaps in a private mutable copy.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string access_token = 1;</code>
     */
    public String getAccessToken() {
      return instance.getAccessToken();
    }
    /**
     * <code>string access_token = 1;</code>
     */
    public ByteString
        getAccessTokenBytes() {
      return instance.getAccessTokenBytes();
    }
    /**
     * <code>string access_token = 1;</code>
     */
    public Builder setAccessToken(
        String value) {
      // copyOnWrite must run before the private setter, so the change lands on the builder's own
      // instance and not on a message already returned by build.
      copyOnWrite();
      instance.setAccessToken(value);
      return this;
    }
    /**
     * <code>string access_token = 1;</code>
     */
    public Builder clearAccessToken() {
      copyOnWrite();
      instance.clearAccessToken();
      return this;
    }
    /**
     * <code>string access_token = 1;</code>
     */
    public Builder setAccessTokenBytes(
        ByteString value) {
      copyOnWrite();
      instance.setAccessTokenBytes(value);
      return this;
    }

    /**
     * <code>.com.jalvivio.chat.grpc.UserProfile user_profile = 2;</code>
     */
    public boolean hasUserProfile() {
      return instance.hasUserProfile();
    }
    /**
     * <code>.com.jalvivio.chat.grpc.UserProfile user_profile = 2;</code>
     */
    public UserProfile getUserProfile() {
      return instance.getUserProfile();
    }
    /**
     * <code>.com.jalvivio.chat.grpc.UserProfile user_profile = 2;</code>
     */
    public Builder setUserProfile(UserProfile value) {
      copyOnWrite();
      instance.setUserProfile(value);
      return this;
      }
    /**
     * <code>.com.jalvivio.chat.grpc.UserProfile user_profile = 2;</code>
     */
    public Builder setUserProfile(
        UserProfile.Builder builderForValue) {
      copyOnWrite();
      instance.setUserProfile(builderForValue);
      return this;
      }
    /**
     * <code>.com.jalvivio.chat.grpc.UserProfile user_profile = 2;</code>
     */
    public Builder mergeUserProfile(UserProfile value) {
      copyOnWrite();
      instance.mergeUserProfile(value);
      return this;
    }
    /**
     * <code>.com.jalvivio.chat.grpc.UserProfile user_profile = 2;</code>
     */
    public Builder clearUserProfile() {  copyOnWrite();
      instance.clearUserProfile();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.jalvivio.chat.grpc.LoginResponse)
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    // Dispatches the per-message operations that the library base class requests. The meaning of
    // arg0 and arg1 depends on the case.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new LoginResponse();
      }
      case IS_INITIALIZED: {
        // Returns a non-null object whatever the field values hold, since no field here is
        // required.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Nothing needs freezing, because neither field is a mutable collection.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        LoginResponse other = (LoginResponse) arg1;
        // The presence flags passed to visitString come from emptiness. During a merge, a
        // non-empty token in other replaces this one, and an empty one leaves it alone.
        accessToken_ = visitor.visitString(!accessToken_.isEmpty(), accessToken_,
            !other.accessToken_.isEmpty(), other.accessToken_);
        userProfile_ = (UserProfile) visitor.visitMessage(userProfile_, other.userProfile_);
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
            // Tag 0 ends the input. Every other tag packs the field number and wire type, so 10 =
            // (1 << 3) | 2 is length-delimited field 1, and 18 = (2 << 3) | 2 is field 2.
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown fields are skipped and not kept. skipField returning false, as on an
                // end-group tag, also stops the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                // Invalid UTF-8 throws InvalidProtocolBufferException. When field 1 appears more
                // than once, the last value wins.
                String s = input.readStringRequireUtf8();

                accessToken_ = s;
                break;
              }
              case 18: {
                // When field 2 appears more than once, the later occurrence is merged into the
                // earlier one instead of replacing it.
                UserProfile.Builder subBuilder = null;
                if (userProfile_ != null) {
                  subBuilder = userProfile_.toBuilder();
                }
                userProfile_ = input.readMessage(UserProfile.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(userProfile_);
                  userProfile_ = subBuilder.buildPartial();
                }

                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // The exception is wrapped as unchecked because dynamicMethod declares no checked
          // exceptions. setUnfinishedMessage attaches the partly filled instance.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          // Plain I/O failures are first turned into an InvalidProtocolBufferException that
          // carries the same message.
          throw new RuntimeException(new InvalidProtocolBufferException(
              e.getMessage()).setUnfinishedMessage(this));
        } finally {
        }
      }
      // MERGE_FROM_STREAM has no return of its own, so once its loop ends, control falls through
      // to here and returns DEFAULT_INSTANCE.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking: because PARSER is volatile, the lock is taken only while it is
        // still null, and only one parser is ever stored.
        if (PARSER == null) {
          synchronized (LoginResponse.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<LoginResponse>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    // Reached for any MethodToInvoke value without a case above.
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:com.jalvivio.chat.grpc.LoginResponse)
  private static final LoginResponse DEFAULT_INSTANCE;
  static {
    // Built once when the class loads. makeImmutable freezes it so builders, parsers and
    // getDefaultInstance callers can all share it.
    DEFAULT_INSTANCE = new LoginResponse();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static LoginResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<LoginResponse> PARSER;

  public static Parser<LoginResponse> parser() {
    // Goes through the GET_PARSER case, so every call returns the same lazily created parser.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
