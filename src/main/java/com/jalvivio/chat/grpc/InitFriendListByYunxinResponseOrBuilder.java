/*
 * Declares the read accessors shared by the response and its Builder, so callers can read the
 * flag, text and both profile lists from either one.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface InitFriendListByYunxinResponseOrBuilder extends MessageLiteOrBuilder {
    UserProfile getBlacklist(int i);

    int getBlacklistCount();

    List<UserProfile> getBlacklistList();

    UserProfile getFriends(int i);

    int getFriendsCount();

    List<UserProfile> getFriendsList();

    boolean getIsDone();

    String getMsg();

    ByteString getMsgBytes();
}
