/*
 * Declares the read-only getters that both the message and its Builder implement, so code can read
 * fields from either one without knowing which it holds.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface FriendInfoProtoOrBuilder extends MessageLiteOrBuilder {
    long getAgreedAt();

    long getCreatedAt();

    String getExt();

    /**
     * Each Bytes getter returns the UTF-8 encoding of the matching String getter.
     */
    ByteString getExtBytes();

    long getFriendUid();

    long getId();

    int getIsFriend();

    String getNickname();

    ByteString getNicknameBytes();

    long getRequestUid();

    String getReserve();

    ByteString getReserveBytes();

    int getShielded();

    int getSource();

    long getUpdatedAt();

    long getVersion();
}
