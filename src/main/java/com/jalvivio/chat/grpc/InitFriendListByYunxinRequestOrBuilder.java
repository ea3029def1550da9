/*
 * Read-only view shared by the message and its builder: the total count, the friends and blacklist
 * lists read whole or by index, and reserve, with UTF-8 byte forms of the strings.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface InitFriendListByYunxinRequestOrBuilder extends MessageLiteOrBuilder {
    /**
     * Index arguments follow List.get, so an index outside the list throws.
     */
    String getBlacklist(int i);

    ByteString getBlacklistBytes(int i);

    int getBlacklistCount();

    List<String> getBlacklistList();

    String getFriends(int i);

    ByteString getFriendsBytes(int i);

    int getFriendsCount();

    List<String> getFriendsList();

    String getReserve();

    ByteString getReserveBytes();

    long getTotalCount();
}
