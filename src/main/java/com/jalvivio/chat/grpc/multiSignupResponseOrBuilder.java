package com.jalvivio.chat.grpc;

/**
 * Read-only view shared by multiSignupResponse and its Builder. Code that takes this type can read
 * either one, but the Builder's list getters return unmodifiable views over state that may still
 * change.
 */
public interface multiSignupResponseOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <pre>
   *create차 보내준 유저들의 정보 array
   * </pre>
   *
   * <code>repeated UserProfile userProfiles = 1;</code>
   */
  java.util.List<UserProfile>
      getUserProfilesList();
  /**
   * <pre>
   *create차 보내준 유저들의 정보 array
   * </pre>
   *
   * <code>repeated UserProfile userProfiles = 1;</code>
   */
  UserProfile getUserProfiles(int index);
  /**
   * <pre>
   *create차 보내준 유저들의 정보 array
   * </pre>
   *
   * <code>repeated UserProfile userProfiles = 1;</code>
   */
  int getUserProfilesCount();

  /**
   * <pre>
   *Invite url 들
   * </pre>
   *
   * <code>repeated string inviteUrls = 2;</code>
   */
  java.util.List<String>
      getInviteUrlsList();
  /**
   * <pre>
   *Invite url 들
   * </pre>
   *
   * <code>repeated string inviteUrls = 2;</code>
   */
  int getInviteUrlsCount();
  /**
   * <pre>
   *Invite url 들
   * </pre>
   *
   * <code>repeated string inviteUrls = 2;</code>
   */
  String getInviteUrls(int index);
  /**
   * <pre>
   *Invite url 들
   * </pre>
   *
   * <code>repeated string inviteUrls = 2;</code>
   */
  com.google.protobuf.ByteString
      getInviteUrlsBytes(int index);
}
