package com.jalvivio.chat.grpc;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

/**
 * Protobuf lite message holding the user profiles and invite URLs of one response. Built instances
 * are treated as immutable; all changes go through Builder.
 */
public final class multiSignupResponse extends
    GeneratedMessageLite<multiSignupResponse, multiSignupResponse.Builder> implements
    multiSignupResponseOrBuilder {
  /**
   * Both lists start as the shared empty list and are copied on first write.
   */
  private multiSignupResponse() {
    userProfiles_ = emptyProtobufList();
    inviteUrls_ = emptyProtobufList();
  }

  public static final int USERPROFILES_FIELD_NUMBER = 1;
  private Internal.ProtobufList<com.jalvivio.chat.grpc.UserProfile> userProfiles_;
  /**
   * <pre>
   *create차 보내준 유저들의 정보 array
   * </pre>
   *
   * <code>repeated UserProfile userProfiles = 1;</code>
   */
  public java.util.List<com.jalvivio.chat.grpc.UserProfile> getUserProfilesList() {
    return userProfiles_;
  }
  public java.util.List<? extends com.jalvivio.chat.grpc.UserProfileOrBuilder> 
      getUserProfilesOrBuilderList() {
    // This is the same list object as getUserProfilesList, seen through a wider element type.
    return userProfiles_;
  }
  /**
   * <pre>
   *create차 보내준 유저들의 정보 array
   * </pre>
   *
   * <code>repeated UserProfile userProfiles = 1;</code>
   */
  public int getUserProfilesCount() {
    return userProfiles_.size();
  }
  /**
   * <pre>
   *create차 보내준 유저들의 정보 array
   * </pre>
   *
   * <code>repeated UserProfile userProfiles = 1;</code>
   */
  public com.jalvivio.chat.grpc.UserProfile getUserProfiles(int index) {
    // An index outside 0..count-1 throws IndexOutOfBoundsException from the list.
    return userProfiles_.get(index);
  }
  /**
   * <pre>
   *create차 보내준 유저들의 정보 array
   * </pre>
   *
   * <code>repeated UserProfile userProfiles = 1;</code>
   */
  public com.jalvivio.chat.grpc.UserProfileOrBuilder getUserProfilesOrBuilder(
      int index) {
    return userProfiles_.get(index);
  }
  /**
   * Lists taken from the default instance, or from a parsed or built message, are frozen. A change
   * first swaps in a private copy, so it never reaches a message that shares the list.
   */
  private void ensureUserProfilesIsMutable() {
    if (!userProfiles_.isModifiable()) {
      userProfiles_ =
          GeneratedMessageLite.mutableCopy(userProfiles_);
     }
  }

  /**
   * <pre>
   *create차 보내준 유저들의 정보 array
   * </pre>
   *
   * <code>repeated UserProfile userProfiles = 1;</code>
   */
  private void setUserProfiles(
      int index, com.jalvivio.chat.grpc.UserProfile value) {
    // Null is refused up front. Otherwise the list would hold an element that writeTo and
    // getSerializedSize cannot encode.
    if (value == null) {
      throw new NullPointerException();
    }
    ensureUserProfilesIsMutable();
    userProfiles_.set(index, value);
  }
  /**
   * <pre>
   *create차 보내준 유저들의 정보 array
   * </pre>
   *
   * <code>repeated UserProfile userProfiles = 1;</code>
   */
  private void setUserProfiles(
      int index, com.jalvivio.chat.grpc.UserProfile.Builder builderForValue) {
    ensureUserProfilesIsMutable();
    // build() snapshots the builder. Later edits to builderForValue do not show up in this list,
    // and a null builder fails on dereference.
    userProfiles_.set(index, builderForValue.build());
  }
  /**
   * <pre>
   *create차 보내준 유저들의 정보 array
   * </pre>
   *
   * <code>repeated UserProfile userProfiles = 1;</code>
   */
  private void addUserProfiles(com.jalvivio.chat.grpc.UserProfile value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureUserProfilesIsMutable();
    userProfiles_.add(value);
  }
  /**
   * <pre>
   *create차 보내준 유저들의 정보 array
   * </pre>
   *
   * <code>repeated UserProfile userProfiles = 1;</code>
   */
  private void addUserProfiles(
      int index, com.jalvivio.chat.grpc.UserProfile value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureUserProfilesIsMutable();
    userProfiles_.add(index, value);
  }
  /**
   * <pre>
   *create차 보내준 유저들의 정보 array
   * </pre>
   *
   * <code>repeated UserProfile userProfiles = 1;</code>
   */
  private void addUserProfiles(
      com.jalvivio.chat.grpc.UserProfile.Builder builderForValue) {
    ensureUserProfilesIsMutable();
    userProfiles_.add(builderForValue.build());
  }
  /**
   * <pre>
   *create차 보내준 유저들의 정보 array
   * </pre>
   *
   * <code>repeated UserProfile userProfiles = 1;</code>
   */
  private void addUserProfiles(
      int index, com.jalvivio.chat.grpc.UserProfile.Builder builderForValue) {
    ensureUserProfilesIsMutable();
    userProfiles_.add(index, builderForValue.build());
  }
  /**
   * <pre>
   *create차 보내준 유저들의 정보 array
   * </pre>
   *
   * <code>repeated UserProfile userProfiles = 1;</code>
   */
  private void addAllUserProfiles(
      Iterable<? extends com.jalvivio.chat.grpc.UserProfile> values) {
    ensureUserProfilesIsMutable();
    // Whether a null element in values is rejected is decided by the library addAll. Elements
    // added before a failure may stay in the list.
    com.google.protobuf.AbstractMessageLite.addAll(
        values, userProfiles_);
  }
  /**
   * <pre>
   *create차 보내준 유저들의 정보 array
   * </pre>
   *
   * <code>repeated UserProfile userProfiles = 1;</code>
   */
  private void clearUserProfiles() {
    // Swapping in the shared empty list, instead of clearing in place, leaves any message that
    // shares the old list untouched.
    userProfiles_ = emptyProtobufList();
  }
  /**
   * <pre>
   *create차 보내준 유저들의 정보 array
   * </pre>
   *
   * <code>repeated UserProfile userProfiles = 1;</code>
   */
  private void removeUserProfiles(int index) {
    ensureUserProfilesIsMutable();
    userProfiles_.remove(index);
  }

  public static final int INVITEURLS_FIELD_NUMBER = 2;
  private Internal.ProtobufList<String> inviteUrls_;
  /**
   * <pre>
   *Invite url 들
   * </pre>
   *
   * <code>repeated string inviteUrls = 2;</code>
   */
  public java.util.List<String>
      getInviteUrlsList() {
    return inviteUrls_;
  }
  /**
   * <pre>
   *Invite url 들
   * </pre>
   *
   * <code>repeated string inviteUrls = 2;</code>
   */
  public int getInviteUrlsCount() {
    return inviteUrls_.size();
  }
  /**
   * <pre>
   *Invite url 들
   * </pre>
   *
   * <code>repeated string inviteUrls = 2;</code>
   */
  public String getInviteUrls(int index) {
    return inviteUrls_.get(index);
  }
  /**
   * <pre>
   *Invite url 들
   * </pre>
   *
   * <code>repeated string inviteUrls = 2;</code>
   */
  public com.google.protobuf.ByteString
      getInviteUrlsBytes(int index) {
    // Each call encodes the stored String afresh, so repeated calls each pay the encoding cost.
    return com.google.protobuf.ByteString.copyFromUtf8(
        inviteUrls_.get(index));
  }
  /**
   * Same copy-before-write rule as for userProfiles_.
   */
  private void ensureInviteUrlsIsMutable() {
    if (!inviteUrls_.isModifiable()) {
      inviteUrls_ =
          GeneratedMessageLite.mutableCopy(inviteUrls_);
     }
  }

  /**
   * <pre>
   *Invite url 들
   * </pre>
   *
   * <code>repeated string inviteUrls = 2;</code>
   */
  private void setInviteUrls(
      int index, String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureInviteUrlsIsMutable();
    inviteUrls_.set(index, value);
  }
  /**
   * <pre>
   *Invite url 들
   * </pre>
   *
   * <code>repeated string inviteUrls = 2;</code>
   */
  private void addInviteUrls(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureInviteUrlsIsMutable();
    inviteUrls_.add(value);
  }
  /**
   * <pre>
   *Invite url 들
   * </pre>
   *
   * <code>repeated string inviteUrls = 2;</code>
   */
  private void addAllInviteUrls(
      Iterable<String> values) {
    ensureInviteUrlsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, inviteUrls_);
  }
  /**
   * <pre>
   *Invite url 들
   * </pre>
   *
   * <code>repeated string inviteUrls = 2;</code>
   */
  private void clearInviteUrls() {
    // Same as clearUserProfiles: the field is replaced, never emptied in place.
    inviteUrls_ = emptyProtobufList();
  }
  /**
   * <pre>
   *Invite url 들
   * </pre>
   *
   * <code>repeated string inviteUrls = 2;</code>
   */
  private void addInviteUrlsBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Bytes that are not valid UTF-8 are rejected before the list is touched, so a failed call
    // adds nothing.
    checkByteStringIsUtf8(value);
    ensureInviteUrlsIsMutable();
    inviteUrls_.add(value.toStringUtf8());
  }

  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // All profiles are written before all URLs, each list in index order. Strings of a repeated
    // field are never packed, so every element carries its own tag.
    for (int i = 0; i < userProfiles_.size(); i++) {
      output.writeMessage(1, userProfiles_.get(i));
    }
    for (int i = 0; i < inviteUrls_.size(); i++) {
      output.writeString(2, inviteUrls_.get(i));
    }
  }

  public int getSerializedSize() {
    // A value of -1 means the size has not been computed yet. The cached size is only correct
    // while neither list changes after the first call, so mutations must happen before
    // serialization.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < userProfiles_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(1, userProfiles_.get(i));
    }
    {
      int dataSize = 0;
      for (int i = 0; i < inviteUrls_.size(); i++) {
        dataSize += com.google.protobuf.CodedOutputStream
          .computeStringSizeNoTag(inviteUrls_.get(i));
      }
      size += dataSize;
      // Each invite URL costs one tag byte, because tag 18 (field 2, length-delimited) fits in a
      // single varint byte. For URLs "ab" and "xyz", dataSize is (1+2)+(1+3)=7 and this adds 2,
      // for 9 bytes in total. If the field number is raised above 15, the tag needs two bytes and
      // this multiplier must change.
      size += 1 * getInviteUrlsList().size();
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static com.jalvivio.chat.grpc.multiSignupResponse parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static com.jalvivio.chat.grpc.multiSignupResponse parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.jalvivio.chat.grpc.multiSignupResponse parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static com.jalvivio.chat.grpc.multiSignupResponse parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.jalvivio.chat.grpc.multiSignupResponse parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static com.jalvivio.chat.grpc.multiSignupResponse parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.jalvivio.chat.grpc.multiSignupResponse parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.jalvivio.chat.grpc.multiSignupResponse parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.jalvivio.chat.grpc.multiSignupResponse parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static com.jalvivio.chat.grpc.multiSignupResponse parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * The Builder starts from the frozen default instance and copies it before the first change.
   */
  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(com.jalvivio.chat.grpc.multiSignupResponse prototype) {
    // Repeated fields of prototype are appended to the default's empty lists, so the result holds
    // the same elements in the same order.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        com.jalvivio.chat.grpc.multiSignupResponse, Builder>
      implements
      com.jalvivio.chat.grpc.multiSignupResponseOrBuilder {
    // Construct using com.jalvivio.chat.grpc.multiSignupResponse.newBuilder()
    private Builder() {
      // Every Builder begins from DEFAULT_INSTANCE and never writes to it directly.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     *create차 보내준 유저들의 정보 array
     * </pre>
     *
     * <code>repeated UserProfile userProfiles = 1;</code>
     */
    public java.util.List<com.jalvivio.chat.grpc.UserProfile> getUserProfilesList() {
      // The wrapper stops callers from changing the list directly and skipping copyOnWrite. It
      // still reflects later Builder changes.
      return java.util.Collections.unmodifiableList(
          instance.getUserProfilesList());
    }
    /**
     * <pre>
     *create차 보내준 유저들의 정보 array
     * </pre>
     *
     * <code>repeated UserProfile userProfiles = 1;</code>
     */
    public int getUserProfilesCount() {
      return instance.getUserProfilesCount();
    }/**
     * <pre>
     *create차 보내준 유저들의 정보 array
     * </pre>
     *
     * <code>repeated UserProfile userProfiles = 1;</code>
     */
    public com.jalvivio.chat.grpc.UserProfile getUserProfiles(int index) {
      return instance.getUserProfiles(index);
    }
    /**
     * <pre>
     *create차 보내준 유저들의 정보 array
     * </pre>
     *
     * <code>repeated UserProfile userProfiles = 1;</code>
     */
    public Builder setUserProfiles(
        int index, com.jalvivio.chat.grpc.UserProfile value) {
      // copyOnWrite runs before every mutation, so a message already returned by build() is never
      // changed afterwards.
      copyOnWrite();
      instance.setUserProfiles(index, value);
      return this;
    }
    /**
     * <pre>
     *create차 보내준 유저들의 정보 array
     * </pre>
     *
     * <code>repeated UserProfile userProfiles = 1;</code>
     */
    public Builder setUserProfiles(
        int index, com.jalvivio.chat.grpc.UserProfile.Builder builderForValue) {
      copyOnWrite();
      instance.setUserProfiles(index, builderForValue);
      return this;
    }
    /**
     * <pre>
     *create차 보내준 유저들의 정보 array
     * </pre>
     *
     * <code>repeated UserProfile userProfiles = 1;</code>
     */
    public Builder addUserProfiles(com.jalvivio.chat.grpc.UserProfile value) {
      copyOnWrite();
      instance.addUserProfiles(value);
      return this;
    }
    /**
     * <pre>
     *create차 보내준 유저들의 정보 array
     * </pre>
     *
     * <code>repeated UserProfile userProfiles = 1;</code>
     */
    public Builder addUserProfiles(
        int index, com.jalvivio.chat.grpc.UserProfile value) {
      copyOnWrite();
      instance.addUserProfiles(index, value);
      return this;
    }
    /**
     * <pre>
     *create차 보내준 유저들의 정보 array
     * </pre>
     *
     * <code>repeated UserProfile userProfiles = 1;</code>
     */
    public Builder addUserProfiles(
        com.jalvivio.chat.grpc.UserProfile.Builder builderForValue) {
      copyOnWrite();
      instance.addUserProfiles(builderForValue);
      return this;
    }
    /**
     * <pre>
     *create차 보내준 유저들의 정보 array
     * </pre>
     *
     * <code>repeated UserProfile userProfiles = 1;</code>
     */
    public Builder addUserProfiles(
        int index, com.jalvivio.chat.grpc.UserProfile.Builder builderForValue) {
      copyOnWrite();
      instance.addUserProfiles(index, builderForValue);
      return this;
    }
    /**
     * <pre>
     *create차 보내준 유저들의 정보 array
     * </pre>
     *
     * <code>repeated UserProfile userProfiles = 1;</code>
     */
    public Builder addAllUserProfiles(
        Iterable<? extends com.jalvivio.chat.grpc.UserProfile> values) {
      copyOnWrite();
      instance.addAllUserProfiles(values);
      return this;
    }
    /**
     * <pre>
     *create차 보내준 유저들의 정보 array
     * </pre>
     *
     * <code>repeated UserProfile userProfiles = 1;</code>
     */
    public Builder clearUserProfiles() {
      copyOnWrite();
      instance.clearUserProfiles();
      return this;
    }
    /**
     * <pre>
     *create차 보내준 유저들의 정보 array
     * </pre>
     *
     * <code>repeated UserProfile userProfiles = 1;</code>
     */
    public Builder removeUserProfiles(int index) {
      copyOnWrite();
      instance.removeUserProfiles(index);
      return this;
    }

    /**
     * <pre>
     *Invite url 들
     * </pre>
     *
     * <code>repeated string inviteUrls = 2;</code>
     */
    public java.util.List<String>
        getInviteUrlsList() {
      // Read-only view; changes must go through the Builder methods so copyOnWrite runs first.
      return java.util.Collections.unmodifiableList(
          instance.getInviteUrlsList());
    }
    /**
     * <pre>
     *Invite url 들
     * </pre>
     *
     * <code>repeated string inviteUrls = 2;</code>
     */
    public int getInviteUrlsCount() {
      return instance.getInviteUrlsCount();
    }/**
     * <pre>
     *Invite url 들
     * </pre>
     *
     * <code>repeated string inviteUrls = 2;</code>
     */
    public String getInviteUrls(int index) {
      return instance.getInviteUrls(index);
    }
    /**
     * <pre>
     *Invite url 들
     * </pre>
     *
     * <code>repeated string inviteUrls = 2;</code>
     */
    public com.google.protobuf.ByteString
        getInviteUrlsBytes(int index) {
      return instance.getInviteUrlsBytes(index);
    }
    /**
     * <pre>
     *Invite url 들
     * </pre>
     *
     * <code>repeated string inviteUrls = 2;</code>
     */
    public Builder setInviteUrls(
        int index, String value) {
      // Null values are refused inside instance.setInviteUrls, after copyOnWrite has already run.
      copyOnWrite();
      instance.setInviteUrls(index, value);
      return this;
    }
    /**
     * <pre>
     *Invite url 들
     * </pre>
     *
     * <code>repeated string inviteUrls = 2;</code>
     */
    public Builder addInviteUrls(
        String value) {
      copyOnWrite();
      instance.addInviteUrls(value);
      return this;
    }
    /**
     * <pre>
     *Invite url 들
     * </pre>
     *
     * <code>repeated string inviteUrls = 2;</code>
     */
    public Builder addAllInviteUrls(
        Iterable<String> values) {
      copyOnWrite();
      instance.addAllInviteUrls(values);
      return this;
    }
    /**
     * <pre>
     *Invite url 들
     * </pre>
     *
     * <code>repeated string inviteUrls = 2;</code>
     */
    public Builder clearInviteUrls() {
      copyOnWrite();
      instance.clearInviteUrls();
      return this;
    }
    /**
     * <pre>
     *Invite url 들
     * </pre>
     *
     * <code>repeated string inviteUrls = 2;</code>
     */
    public Builder addInviteUrlsBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.addInviteUrlsBytes(value);
      return this;
    }
  }
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.jalvivio.chat.grpc.multiSignupResponse();
      }
      // There are no required fields, so this check never finds anything missing.
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // After this call, every mutator must go through ensure*IsMutable, which copies the frozen
        // list.
        userProfiles_.makeImmutable();
        inviteUrls_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        com.jalvivio.chat.grpc.multiSignupResponse other = (com.jalvivio.chat.grpc.multiSignupResponse) arg1;
        // The visitor decides how each pair of lists combines. For a merge, the elements of other
        // are appended after the current ones.
        userProfiles_= visitor.visitList(userProfiles_, other.userProfiles_);
        inviteUrls_= visitor.visitList(inviteUrls_, other.inviteUrls_);
        if (visitor == GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
        }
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
              // A tag of 0 means the input is exhausted.
              case 0:
                done = true;
                break;
              default: {
                // skipField returns false on an end-group tag, which also ends this message.
                // Unknown fields are read past and not kept.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // Tag 10 is field 1 with wire type 2 (1<<3|2). It must stay in step with
              // USERPROFILES_FIELD_NUMBER and the tag used in writeTo.
              case 10: {
                if (!userProfiles_.isModifiable()) {
                  userProfiles_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(userProfiles_);
                }
                userProfiles_.add(
                    input.readMessage(com.jalvivio.chat.grpc.UserProfile.parser(), extensionRegistry));
                break;
              }
              // Tag 18 is field 2 with wire type 2 (2<<3|2). Each occurrence appends one string,
              // so the order on the wire is kept.
              case 18: {
                // Invalid UTF-8 fails the parse here, before the list is copied or changed.
                String s = input.readStringRequireUtf8();

                if (!inviteUrls_.isModifiable()) {
                  inviteUrls_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(inviteUrls_);
                }
                inviteUrls_.add(s);
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // dynamicMethod declares no checked exceptions, so parse failures travel wrapped in a
          // RuntimeException. The partly filled message is attached to the exception.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        } finally {
        }
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // PARSER is volatile and rechecked under the class lock, so at most one parser is stored
        // even with concurrent first calls.
        if (PARSER == null) {    synchronized (com.jalvivio.chat.grpc.multiSignupResponse.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<com.jalvivio.chat.grpc.multiSignupResponse>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final com.jalvivio.chat.grpc.multiSignupResponse DEFAULT_INSTANCE;
  static {
    // The default instance is frozen at once. Its empty lists are shared by every new message and
    // Builder, and must never be changed in place.
    DEFAULT_INSTANCE = new multiSignupResponse();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static com.jalvivio.chat.grpc.multiSignupResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<multiSignupResponse> PARSER;

  public static com.google.protobuf.Parser<multiSignupResponse> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
