package com.jalvivio.chat.grpc;

/**
 * Read access shared by the message and its Builder, so code that only reads can accept either
 * one. Builder getters show the builder's current values. The list getter from the Builder is
 * read-only.
 */
public interface KickOutTeamRequestOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     *teamID
     * </pre>
     *
     * <code>string tid = 1;</code>
     */
    java.lang.String getTid();
    /**
     * <pre>
     *teamID
     * </pre>
     *
     * <code>string tid = 1;</code>
     */
    com.google.protobuf.ByteString
    getTidBytes();

    /**
     * <pre>
     *被踢用户ID 数组
     * </pre>
     *
     * <code>repeated string out_member_id = 2;</code>
     */
    java.util.List<java.lang.String>
    getOutMemberIdList();
    /**
     * <pre>
     *被踢用户ID 数组
     * </pre>
     *
     * <code>repeated string out_member_id = 2;</code>
     */
    int getOutMemberIdCount();
    /**
     * <pre>
     *被踢用户ID 数组
     * </pre>
     *
     * <code>repeated string out_member_id = 2;</code>
     */
    java.lang.String getOutMemberId(int index);
    /**
     * <pre>
     *被踢用户ID 数组
     * </pre>
     *
     * <code>repeated string out_member_id = 2;</code>
     */
    com.google.protobuf.ByteString
    getOutMemberIdBytes(int index);

    /**
     * <pre>
     *队长 ID
     * </pre>
     *
     * <code>string leader_id = 3;</code>
     */
    java.lang.String getLeaderId();
    /**
     * <pre>
     *队长 ID
     * </pre>
     *
     * <code>string leader_id = 3;</code>
     */
    com.google.protobuf.ByteString
    getLeaderIdBytes();
}
