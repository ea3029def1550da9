package com.jalvivio.chat.grpc;

/**
 * This read view is shared by the message and its Builder, so code can read either without knowing
 * which one it holds. Each count getter equals the size of its list, and index getters accept
 * 0..count-1.
 */
public interface InitFriendListRequestOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * 总的数量
     * </pre>
     *
     * <code>int64 totalCount = 1;</code>
     */
    long getTotalCount();

    /**
     * <pre>
     * 用户列表
     * </pre>
     *
     * <code>repeated .FriendInfoProto friends = 2;</code>
     */
    java.util.List<FriendInfoProto>
    getFriendsList();
    /**
     * <pre>
     * 用户列表
     * </pre>
     *
     * <code>repeated .FriendInfoProto friends = 2;</code>
     */
    FriendInfoProto getFriends(int index);
    /**
     * <pre>
     * 用户列表
     * </pre>
     *
     * <code>repeated .FriendInfoProto friends = 2;</code>
     */
    int getFriendsCount();

    /**
     * <pre>
     * 黑名单列表
     * </pre>
     *
     * <code>repeated .FriendInfoProto blacklist = 3;</code>
     */
    java.util.List<FriendInfoProto>
    getBlacklistList();
    /**
     * <pre>
     * 黑名单列表
     * </pre>
     *
     * <code>repeated .FriendInfoProto blacklist = 3;</code>
     */
    FriendInfoProto getBlacklist(int index);
    /**
     * <pre>
     * 黑名单列表
     * </pre>
     *
     * <code>repeated .FriendInfoProto blacklist = 3;</code>
     */
    int getBlacklistCount();

    /**
     * <code>string reserve = 4;</code>
     */
    String getReserve();
    /**
     * <code>string reserve = 4;</code>
     */
    com.google.protobuf.ByteString
    getReserveBytes();
}
