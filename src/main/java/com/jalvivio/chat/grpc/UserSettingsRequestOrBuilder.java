/*
 * Declares the raw-number and enum read accessors that both the message and its Builder implement.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.MessageLiteOrBuilder;

public interface UserSettingsRequestOrBuilder extends
    MessageLiteOrBuilder {

  int getAutoAddFriendValue();

  com.jalvivio.chat.grpc.AutoAddFriend getAutoAddFriend();

  int getPrivacyPolicyPopValue();

  com.jalvivio.chat.grpc.PrivacyPolicyPop getPrivacyPolicyPop();
}
