/*
 * Holds two enum-valued settings, each stored as a raw int, and converts them to and from the
 * protobuf wire format. Callers build instances through the nested Builder, whose setters call
 * copyOnWrite and then the message's private setters. Every parse method passes the shared
 * immutable DEFAULT_INSTANCE to the library, which comes back into dynamicMethod, where
 * MERGE_FROM_STREAM reads tags into the two fields. Serialization writes a field only when it
 * differs from a fixed default number, and getSerializedSize caches its total in
 * memoizedSerializedSize.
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

public final class UserSettingsRequest extends GeneratedMessageLite<UserSettingsRequest, UserSettingsRequest.Builder> implements UserSettingsRequestOrBuilder {
  /**
   * Created lazily in GET_PARSER; volatile so the double-checked lock there publishes a fully
   * built parser to other threads.
   */
  private static volatile Parser<UserSettingsRequest> PARSER;
  public static final int AUTO_ADD_FRIEND_FIELD_NUMBER = 1;
  /**
   * Raw enum number, kept as an int so a value with no matching AutoAddFriend constant survives a
   * parse; 0 is the unset default.
   */
  private int autoAddFriend_ = 0;
  public static final int PRIVACY_POLICY_POP_FIELD_NUMBER = 2;
  private int privacyPolicyPop_ = 0;

  private UserSettingsRequest() {
  }

  @Override
  public int getAutoAddFriendValue() {
    return this.autoAddFriend_;
  }

  @Override
  public com.jalvivio.chat.grpc.AutoAddFriend getAutoAddFriend() {
    // forNumber yields null for a number with no constant, which is reported as UNRECOGNIZED,
    // while getAutoAddFriendValue still returns the raw number.
    com.jalvivio.chat.grpc.AutoAddFriend result = com.jalvivio.chat.grpc.AutoAddFriend.forNumber(this.autoAddFriend_);
    return result == null ? com.jalvivio.chat.grpc.AutoAddFriend.UNRECOGNIZED : result;
  }
  /**
   * Accepts any int without checking it; these private mutators are called only from the Builder,
   * after copyOnWrite.
   */
  private void setAutoAddFriendValue(int value) {
      this.autoAddFriend_ = value;
  }
  /**
   * Rejects null up front, so only a real constant's number can be stored.
   */
  private void setAutoAddFriend(com.jalvivio.chat.grpc.AutoAddFriend value) {
    if (value == null) {
      throw new NullPointerException();
    }
    this.autoAddFriend_ = value.getNumber();
    
  }
  private void clearAutoAddFriend() {
    
    // Zero is the same value a freshly constructed instance holds.
    this.autoAddFriend_ = 0;
  }

  @Override
  public int getPrivacyPolicyPopValue() {
    return this.privacyPolicyPop_;
  }

  @Override
  public com.jalvivio.chat.grpc.PrivacyPolicyPop getPrivacyPolicyPop() {
    com.jalvivio.chat.grpc.PrivacyPolicyPop result = com.jalvivio.chat.grpc.PrivacyPolicyPop.forNumber(this.privacyPolicyPop_);
    return result == null ? com.jalvivio.chat.grpc.PrivacyPolicyPop.UNRECOGNIZED : result;
  }
  private void setPrivacyPolicyPopValue(int value) {
      this.privacyPolicyPop_ = value;
  }
  private void setPrivacyPolicyPop(com.jalvivio.chat.grpc.PrivacyPolicyPop value) {
    if (value == null) {
      throw new NullPointerException();
    }
    this.privacyPolicyPop_ = value.getNumber();
    
  }
  private void clearPrivacyPolicyPop() {
    
    this.privacyPolicyPop_ = 0;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // The size computation below tests the same two conditions, so both must change together or
    // the bytes written and the reported size will disagree.
    if (this.autoAddFriend_ != com.jalvivio.chat.grpc.AutoAddFriend.AUTO_ADD_FRIEND_UNSPECIFIED.getNumber()) {
      output.writeEnum(1, this.autoAddFriend_);
    }
    if (this.privacyPolicyPop_ != com.jalvivio.chat.grpc.PrivacyPolicyPop.PRIVACY_POLICY_UNRECOGNIZE.getNumber()) {
      output.writeEnum(2, this.privacyPolicyPop_);
    }
  }

  @Override
  public int getSerializedSize() {
    // -1 means the size has not been computed yet; any other value is the cached total and is
    // returned at once.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (this.autoAddFriend_ != com.jalvivio.chat.grpc.AutoAddFriend.AUTO_ADD_FRIEND_UNSPECIFIED.getNumber()) {
      // Each written field costs one tag byte plus the varint of its number, e.g. a value of 2
      // gives 1 + 1 = 2 bytes, while a negative number takes 10 varint bytes.
      size += CodedOutputStream
        .computeEnumSize(1, this.autoAddFriend_);
    }
    if (this.privacyPolicyPop_ != com.jalvivio.chat.grpc.PrivacyPolicyPop.PRIVACY_POLICY_UNRECOGNIZE.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(2, this.privacyPolicyPop_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Each parseFrom overload hands DEFAULT_INSTANCE to GeneratedMessageLite as the prototype, which
   * leads to NEW_MUTABLE_INSTANCE and MERGE_FROM_STREAM below; malformed input ends in
   * InvalidProtocolBufferException.
   */
  public static UserSettingsRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static UserSettingsRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static UserSettingsRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static UserSettingsRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static UserSettingsRequest parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static UserSettingsRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first, then exactly that many bytes as one message.
   */
  public static UserSettingsRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static UserSettingsRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static UserSettingsRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static UserSettingsRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // toBuilder on the default instance goes through NEW_BUILDER, so every new builder starts with
    // both fields at 0.
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(UserSettingsRequest prototype) {
    // mergeFrom applies the prototype's fields through the VISIT case, so its nonzero values
    // replace the builder's zeros.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }


  /**
   * Wraps a mutable copy held in instance; getters read it directly, and each setter returns this
   * for chaining.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        UserSettingsRequest, Builder> implements
      UserSettingsRequestOrBuilder {
    // Construct using com.jalvivio.chat.grpc.UserSettingsRequest.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    @Override
    public int getAutoAddFriendValue() {
      return instance.getAutoAddFriendValue();
    }
    public Builder setAutoAddFriendValue(int value) {
      // copyOnWrite runs before every change so a message that was already built or shared is not
      // altered in place.
      copyOnWrite();
      ((UserSettingsRequest) instance).setAutoAddFriendValue(value);
      return this;
    }

    @Override
    public com.jalvivio.chat.grpc.AutoAddFriend getAutoAddFriend() {
      return instance.getAutoAddFriend();
    }
    public Builder setAutoAddFriend(com.jalvivio.chat.grpc.AutoAddFriend value) {
      copyOnWrite();
      ((UserSettingsRequest) instance).setAutoAddFriend(value);
      return this;
    }
    public Builder clearAutoAddFriend() {
      copyOnWrite();
      ((UserSettingsRequest) instance).clearAutoAddFriend();
      return this;
    }

    @Override
    public int getPrivacyPolicyPopValue() {
      return instance.getPrivacyPolicyPopValue();
    }
    public Builder setPrivacyPolicyPopValue(int value) {
      copyOnWrite();
      ((UserSettingsRequest) instance).setPrivacyPolicyPopValue(value);
      return this;
    }

    @Override
    public com.jalvivio.chat.grpc.PrivacyPolicyPop getPrivacyPolicyPop() {
      return instance.getPrivacyPolicyPop();
    }
    public Builder setPrivacyPolicyPop(com.jalvivio.chat.grpc.PrivacyPolicyPop value) {
      copyOnWrite();
      ((UserSettingsRequest) instance).setPrivacyPolicyPop(value);
      return this;
    }
    public Builder clearPrivacyPolicyPop() {
      copyOnWrite();
      ((UserSettingsRequest) instance).clearPrivacyPolicyPop();
      return this;
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      // Fresh mutable instance used by builders and by parsing before input is merged into it.
      case NEW_MUTABLE_INSTANCE: {
        return new UserSettingsRequest();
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
      // For each field, visitInt is told whether this and other hold nonzero values; with the
      // merge visitor a nonzero value from other replaces this one.
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        UserSettingsRequest other = (UserSettingsRequest) arg1;
        autoAddFriend_ = visitor.visitInt(autoAddFriend_ != 0, autoAddFriend_,
            other.autoAddFriend_ != 0, other.autoAddFriend_);
        privacyPolicyPop_ = visitor.visitInt(privacyPolicyPop_ != 0, privacyPolicyPop_,
            other.privacyPolicyPop_ != 0, other.privacyPolicyPop_);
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
            // readTag returns 0 at the end of input; a tag is the field number shifted left by 3
            // plus the wire type, so field 1 as a varint is 8 and field 2 is 16.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown fields are skipped, not kept; skipField returns false on an end-group
                // tag, which also ends this message.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 8: {
                int rawValue = input.readEnum();

                // Stored exactly as read, with no check against the enum, so unknown numbers are
                // kept.
                autoAddFriend_ = rawValue;
                break;
              }
              case 16: {
                int rawValue = input.readEnum();

                privacyPolicyPop_ = rawValue;
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // The partly filled instance is attached to the exception so callers can see what was
          // read before the error.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          // Other I/O failures are wrapped the same way, so callers always receive an
          // InvalidProtocolBufferException inside the RuntimeException.
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // Falls through: parsing ends by returning the default instance.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // The synchronized re-check stops two threads that both saw null from each creating a
        // parser.
        if (PARSER == null) {            synchronized (UserSettingsRequest.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<UserSettingsRequest>(
                    DEFAULT_INSTANCE);
              }
            }
          }
        return PARSER;
      }
    }
    // Reached for any MethodToInvoke value this switch does not handle.
    throw new UnsupportedOperationException();
  }


  /**
   * Built once and frozen at class load; parsing, builders and getDefaultInstance all share it, so
   * it must never be changed.
   */
  private static final UserSettingsRequest DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new UserSettingsRequest();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static UserSettingsRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Parser<UserSettingsRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
