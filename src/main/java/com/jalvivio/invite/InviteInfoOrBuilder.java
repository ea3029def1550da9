package com.jalvivio.invite;

/**
 * Read side of InviteInfo, shared by the message and its Builder.
 */
public interface InviteInfoOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
  String getInviteCode();
  String getInviteeName();
}
