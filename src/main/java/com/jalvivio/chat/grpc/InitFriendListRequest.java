/*
 * A protocol buffers lite message with four fields: a 64-bit count, two repeated lists of
 * FriendInfoProto (friends and blacklist), and one string. Callers change a message only through
 * the nested Builder. Each Builder setter first calls copyOnWrite, then runs the matching private
 * mutator on its own instance, so a message that has already been built is never changed. The
 * framework reaches construction, freezing, merging, stream parsing and parser creation through
 * dynamicMethod. writeTo and getSerializedSize walk the fields in the same order and skip the same
 * default values, so the computed size matches the bytes written.
 */
package com.jalvivio.chat.grpc;

/**
 * Protobuf type {@code InitFriendListRequest}
 */
public  final class InitFriendListRequest extends
        com.google.protobuf.GeneratedMessageLite<
                InitFriendListRequest, InitFriendListRequest.Builder> implements
        InitFriendListRequestOrBuilder {
    private int bitField0_;
    /**
     * Both lists start as the library's shared empty immutable list, so the first write to either
     * one goes through its ensure-mutable helper and gets a private copy. reserve_ starts
     * non-null, which lets writeTo, getSerializedSize and VISIT call isEmpty on it without a null
     * check.
     */
    private InitFriendListRequest() {
        friends_ = emptyProtobufList();
        blacklist_ = emptyProtobufList();
        reserve_ = "";
    }
    /**
     * Number 1 is the field number used in the wire tag. writeTo, getSerializedSize and the stream
     * parser's case 8 all depend on it.
     */
    public static final int TOTAL_COUNT_FIELD_NUMBER = 1;
    /**
     * Zero is both the unset value and the default, so a message whose count is 0 writes nothing
     * for this field.
     */
    private long totalCount_;
    /**
     * <pre>
     * 总的数量
     * </pre>
     *
     * <code>int64 totalCount = 1;</code>
     */
    public long getTotalCount() {
        return totalCount_;
    }
    /**
     * <pre>
     * 总的数量
     * </pre>
     *
     * <code>int64 totalCount = 1;</code>
     */
    private void setTotalCount(long value) {

        totalCount_ = value;
    }
    /**
     * <pre>
     * 总的数量
     * </pre>
     *
     * <code>int64 totalCount = 1;</code>
     */
    private void clearTotalCount() {

        // Setting the count back to 0 makes the field look unset on the wire, because writeTo
        // omits a zero count.
        totalCount_ = 0L;
    }

    public static final int FRIENDS_FIELD_NUMBER = 2;
    /**
     * This may be the shared empty list or a list frozen by MAKE_IMMUTABLE, so every mutator below
     * calls ensureFriendsIsMutable before touching it.
     */
    private com.google.protobuf.Internal.ProtobufList<FriendInfoProto> friends_;
    @Override
    public java.util.List<FriendInfoProto> getFriendsList() {
        // Returns the backing list itself, not a copy. Once the message is frozen, this list
        // rejects changes.
        return friends_;
    }
    public java.util.List<? extends FriendInfoProtoOrBuilder>
    getFriendsOrBuilderList() {
        return friends_;
    }
    @Override
    public int getFriendsCount() {
        return friends_.size();
    }
    @Override
    public FriendInfoProto getFriends(int index) {
        // An index outside 0 to size minus 1 throws IndexOutOfBoundsException from the list.
        return friends_.get(index);
    }
    public FriendInfoProtoOrBuilder getFriendsOrBuilder(
            int index) {
        return friends_.get(index);
    }
    /**
     * Copy-on-first-write: an immutable list is swapped for a mutable copy of its elements, and a
     * list that is already mutable is used as it is.
     */
    private void ensureFriendsIsMutable() {
        if (!friends_.isModifiable()) {
            friends_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(friends_);
        }
    }

    /**
     * <pre>
     * 用户列表
     * </pre>
     *
     * <code>repeated .FriendInfoProto friends = 2;</code>
     */
    private void setFriends(
            int index, FriendInfoProto value) {
        // The null check runs before the list is copied or changed, so a rejected call leaves
        // friends_ as it was.
        if (value == null) {
            throw new NullPointerException();
        }
        ensureFriendsIsMutable();
        friends_.set(index, value);
    }
    /**
     * <pre>
     * 用户列表
     * </pre>
     *
     * <code>repeated .FriendInfoProto friends = 2;</code>
     */
    private void setFriends(
            int index, FriendInfoProto.Builder builderForValue) {
        ensureFriendsIsMutable();
        // The builder is built at this moment, so later changes to that builder do not reach this
        // list.
        friends_.set(index, builderForValue.build());
    }
    /**
     * <pre>
     * 用户列表
     * </pre>
     *
     * <code>repeated .FriendInfoProto friends = 2;</code>
     */
    private void addFriends(FriendInfoProto value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureFriendsIsMutable();
        friends_.add(value);
    }
    /**
     * <pre>
     * 用户列表
     * </pre>
     *
     * <code>repeated .FriendInfoProto friends = 2;</code>
     */
    private void addFriends(
            int index, FriendInfoProto value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureFriendsIsMutable();
        // Inserts at the index and shifts later elements up by one. Index size appends; an index
        // greater than size throws.
        friends_.add(index, value);
    }
    /**
     * <pre>
     * 用户列表
     * </pre>
     *
     * <code>repeated .FriendInfoProto friends = 2;</code>
     */
    private void addFriends(
            FriendInfoProto.Builder builderForValue) {
        ensureFriendsIsMutable();
        friends_.add(builderForValue.build());
    }
    /**
     * <pre>
     * 用户列表
     * </pre>
     *
     * <code>repeated .FriendInfoProto friends = 2;</code>
     */
    private void addFriends(
            int index, FriendInfoProto.Builder builderForValue) {
        ensureFriendsIsMutable();
        friends_.add(index, builderForValue.build());
    }
    /**
     * <pre>
     * 用户列表
     * </pre>
     *
     * <code>repeated .FriendInfoProto friends = 2;</code>
     */
    private void addAllFriends(
            Iterable<? extends FriendInfoProto> values) {
        ensureFriendsIsMutable();
        // Appends every element of values after the existing entries, keeping the order in which
        // values iterates.
        com.google.protobuf.AbstractMessageLite.addAll(
                values, friends_);
    }
    /**
     * <pre>
     * 用户列表
     * </pre>
     *
     * <code>repeated .FriendInfoProto friends = 2;</code>
     */
    private void clearFriends() {
        // Replaces the list instead of clearing it in place, so a list returned earlier by
        // getFriendsList keeps its elements.
        friends_ = emptyProtobufList();
    }
    /**
     * <pre>
     * 用户列表
     * </pre>
     *
     * <code>repeated .FriendInfoProto friends = 2;</code>
     */
    private void removeFriends(int index) {
        ensureFriendsIsMutable();
        // Later elements shift down by one. For example, removing index 1 from [a, b, c] leaves
        // [a, c].
        friends_.remove(index);
    }

    public static final int BLACKLIST_FIELD_NUMBER = 3;
    /**
     * Kept in the same way as friends_: it may be shared or frozen, and its mutators copy it first
     * through ensureBlacklistIsMutable.
     */
    private com.google.protobuf.Internal.ProtobufList<FriendInfoProto> blacklist_;
    @Override
    public java.util.List<FriendInfoProto> getBlacklistList() {
        return blacklist_;
    }
    public java.util.List<? extends FriendInfoProtoOrBuilder>
    getBlacklistOrBuilderList() {
        return blacklist_;
    }
    @Override
    public int getBlacklistCount() {
        return blacklist_.size();
    }
    @Override
    public FriendInfoProto getBlacklist(int index) {
        return blacklist_.get(index);
    }
    public FriendInfoProtoOrBuilder getBlacklistOrBuilder(
            int index) {
        return blacklist_.get(index);
    }
    /**
     * Same copy-on-first-write rule as ensureFriendsIsMutable, applied to blacklist_.
     */
    private void ensureBlacklistIsMutable() {
        if (!blacklist_.isModifiable()) {
            blacklist_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(blacklist_);
        }
    }

    /**
     * <pre>
     * 黑名单列表
     * </pre>
     *
     * <code>repeated .FriendInfoProto blacklist = 3;</code>
     */
    private void setBlacklist(
            int index, FriendInfoProto value) {
        // A null element is rejected before the list is copied, so blacklist_ is unchanged when
        // this throws.
        if (value == null) {
            throw new NullPointerException();
        }
        ensureBlacklistIsMutable();
        blacklist_.set(index, value);
    }
    /**
     * <pre>
     * 黑名单列表
     * </pre>
     *
     * <code>repeated .FriendInfoProto blacklist = 3;</code>
     */
    private void setBlacklist(
            int index, FriendInfoProto.Builder builderForValue) {
        ensureBlacklistIsMutable();
        blacklist_.set(index, builderForValue.build());
    }
    /**
     * <pre>
     * 黑名单列表
     * </pre>
     *
     * <code>repeated .FriendInfoProto blacklist = 3;</code>
     */
    private void addBlacklist(FriendInfoProto value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureBlacklistIsMutable();
        blacklist_.add(value);
    }
    /**
     * <pre>
     * 黑名单列表
     * </pre>
     *
     * <code>repeated .FriendInfoProto blacklist = 3;</code>
     */
    private void addBlacklist(
            int index, FriendInfoProto value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureBlacklistIsMutable();
        blacklist_.add(index, value);
    }
    /**
     * <pre>
     * 黑名单列表
     * </pre>
     *
     * <code>repeated .FriendInfoProto blacklist = 3;</code>
     */
    private void addBlacklist(
            FriendInfoProto.Builder builderForValue) {
        ensureBlacklistIsMutable();
        blacklist_.add(builderForValue.build());
    }
    /**
     * <pre>
     * 黑名单列表
     * </pre>
     *
     * <code>repeated .FriendInfoProto blacklist = 3;</code>
     */
    private void addBlacklist(
            int index, FriendInfoProto.Builder builderForValue) {
        ensureBlacklistIsMutable();
        blacklist_.add(index, builderForValue.build());
    }
    /**
     * <pre>
     * 黑名单列表
     * </pre>
     *
     * <code>repeated .FriendInfoProto blacklist = 3;</code>
     */
    private void addAllBlacklist(
            Iterable<? extends FriendInfoProto> values) {
        ensureBlacklistIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, blacklist_);
    }
    /**
     * <pre>
     * 黑名单列表
     * </pre>
     *
     * <code>repeated .FriendInfoProto blacklist = 3;</code>
     */
    private void clearBlacklist() {
        // Assigns a fresh empty list reference rather than clearing in place, so earlier views of
        // the list keep their elements.
        blacklist_ = emptyProtobufList();
    }
    /**
     * <pre>
     * 黑名单列表
     * </pre>
     *
     * <code>repeated .FriendInfoProto blacklist = 3;</code>
     */
    private void removeBlacklist(int index) {
        ensureBlacklistIsMutable();
        blacklist_.remove(index);
    }

    public static final int RESERVE_FIELD_NUMBER = 4;
    /**
     * Never null. The constructor sets it, setReserve and setReserveBytes reject null, and parsing
     * assigns only strings that were read.
     */
    private String reserve_;
    /**
     * <code>string reserve = 4;</code>
     */
    @Override
    public String getReserve() {
        return reserve_;
    }
    /**
     * <code>string reserve = 4;</code>
     */
    @Override
    public com.google.protobuf.ByteString
    getReserveBytes() {
        // Encodes the string as UTF-8 into a new ByteString on every call, so repeated calls
        // repeat the encoding work.
        return com.google.protobuf.ByteString.copyFromUtf8(reserve_);
    }
    /**
     * <code>string reserve = 4;</code>
     */
    private void setReserve(
            String value) {
        // Null is rejected before assignment, which keeps the non-null rule that writeTo relies
        // on.
        if (value == null) {
            throw new NullPointerException();
        }

        reserve_ = value;
    }
    /**
     * <code>string reserve = 4;</code>
     */
    private void clearReserve() {

        // Resets to the value the default instance holds, which is the same value the private
        // constructor assigns.
        reserve_ = getDefaultInstance().getReserve();
    }
    /**
     * <code>string reserve = 4;</code>
     */
    private void setReserveBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bytes that are not valid UTF-8 are rejected here, before toStringUtf8 can turn them into
        // replacement characters.
        checkByteStringIsUtf8(value);

        reserve_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        // Proto3-style presence: a zero count is skipped entirely, and a reader that finds no
        // field-1 record treats the count as 0.
        if (totalCount_ != 0L) {
            output.writeInt64(1, totalCount_);
        }
        // Each element is written as its own length-delimited record with field number 2, in list
        // order. An empty list writes nothing.
        for (int i = 0; i < friends_.size(); i++) {
            output.writeMessage(2, friends_.get(i));
        }
        for (int i = 0; i < blacklist_.size(); i++) {
            output.writeMessage(3, blacklist_.get(i));
        }
        // An empty string is left off the wire, just as a zero count is.
        if (!reserve_.isEmpty()) {
            output.writeString(4, getReserve());
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the size is first computed. After that the cached
        // value is returned, which is sound because Builder setters change a copied instance
        // rather than a built message.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Example: a count of 300 costs 1 tag byte plus a 2-byte varint, 3 bytes in all. A
        // negative count is sign-extended and takes a 10-byte varint.
        if (totalCount_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(1, totalCount_);
        }
        // Each element adds a tag, a length prefix and its own serialized size. These are the same
        // records writeTo emits for field 2.
        for (int i = 0; i < friends_.size(); i++) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(2, friends_.get(i));
        }
        for (int i = 0; i < blacklist_.size(); i++) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(3, blacklist_.get(i));
        }
        if (!reserve_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(4, getReserve());
        }
        // Cached so that writeTo callers and length-prefix writers do not walk the lists again.
        memoizedSerializedSize = size;
        return size;
    }

    public static InitFriendListRequest parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // Every parseFrom overload passes DEFAULT_INSTANCE as the prototype. The library then
        // creates a fresh instance and fills it through the MERGE_FROM_STREAM case of
        // dynamicMethod.
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static InitFriendListRequest parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static InitFriendListRequest parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static InitFriendListRequest parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static InitFriendListRequest parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static InitFriendListRequest parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static InitFriendListRequest parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        // Reads a varint length prefix first, then parses exactly that many bytes as one message.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static InitFriendListRequest parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static InitFriendListRequest parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static InitFriendListRequest parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Obtains a fresh Builder through the NEW_BUILDER case. Its instance starts equal to the
        // empty default.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(InitFriendListRequest prototype) {
        // Starts from the default and merges the prototype in, so the new builder holds the
        // prototype's count, string and list entries.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code InitFriendListRequest}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    InitFriendListRequest, Builder> implements
            InitFriendListRequestOrBuilder {
        // Construct using com.jalvivio.chat.grpc.InitFriendListRequest.newBuilder()
        private Builder() {
            // The builder starts out pointing at the immutable DEFAULT_INSTANCE. copyOnWrite swaps
            // in a mutable instance before the first change.
            super(DEFAULT_INSTANCE);
        }

        /**
         * <pre>
         * 总的数量
         * </pre>
         *
         * <code>int64 totalCount = 1;</code>
         */
        @Override
        public long getTotalCount() {
            return instance.getTotalCount();
        }
        /**
         * <pre>
         * 总的数量
         * </pre>
         *
         * <code>int64 totalCount = 1;</code>
         */
        public Builder setTotalCount(long value) {
            // copyOnWrite must run before the mutator. Without it, the change could land in an
            // instance already shared with a built message or with DEFAULT_INSTANCE.
            copyOnWrite();
            instance.setTotalCount(value);
            return this;
        }
        /**
         * <pre>
         * 总的数量
         * </pre>
         *
         * <code>int64 totalCount = 1;</code>
         */
        public Builder clearTotalCount() {
            copyOnWrite();
            instance.clearTotalCount();
            return this;
        }

        /**
         * <pre>
         * 用户列表
         * </pre>
         *
         * <code>repeated .FriendInfoProto friends = 2;</code>
         */
        @Override
        public java.util.List<FriendInfoProto> getFriendsList() {
            // Wrapped so that callers cannot bypass copyOnWrite by editing the builder's list
            // directly.
            return java.util.Collections.unmodifiableList(
                    instance.getFriendsList());
        }
        /**
         * <pre>
         * 用户列表
         * </pre>
         *
         * <code>repeated .FriendInfoProto friends = 2;</code>
         */
        @Override
        public int getFriendsCount() {
            return instance.getFriendsCount();
        }/**
         * <pre>
         * 用户列表
         * </pre>
         *
         * <code>repeated .FriendInfoProto friends = 2;</code>
         */
        @Override
        public FriendInfoProto getFriends(int index) {
            return instance.getFriends(index);
        }
        /**
         * <pre>
         * 用户列表
         * </pre>
         *
         * <code>repeated .FriendInfoProto friends = 2;</code>
         */
        public Builder setFriends(
                int index, FriendInfoProto value) {
            // A null value throws NullPointerException from the instance's setFriends. copyOnWrite
            // has already run by then, but the list contents stay unchanged.
            copyOnWrite();
            instance.setFriends(index, value);
            return this;
        }
        /**
         * <pre>
         * 用户列表
         * </pre>
         *
         * <code>repeated .FriendInfoProto friends = 2;</code>
         */
        public Builder setFriends(
                int index, FriendInfoProto.Builder builderForValue) {
            copyOnWrite();
            instance.setFriends(index, builderForValue);
            return this;
        }
        /**
         * <pre>
         * 用户列表
         * </pre>
         *
         * <code>repeated .FriendInfoProto friends = 2;</code>
         */
        public Builder addFriends(FriendInfoProto value) {
            copyOnWrite();
            instance.addFriends(value);
            return this;
        }
        /**
         * <pre>
         * 用户列表
         * </pre>
         *
         * <code>repeated .FriendInfoProto friends = 2;</code>
         */
        public Builder addFriends(
                int index, FriendInfoProto value) {
            copyOnWrite();
            instance.addFriends(index, value);
            return this;
        }
        /**
         * <pre>
         * 用户列表
         * </pre>
         *
         * <code>repeated .FriendInfoProto friends = 2;</code>
         */
        public Builder addFriends(
                FriendInfoProto.Builder builderForValue) {
            copyOnWrite();
            instance.addFriends(builderForValue);
            return this;
        }
        /**
         * <pre>
         * 用户列表
         * </pre>
         *
         * <code>repeated .FriendInfoProto friends = 2;</code>
         */
        public Builder addFriends(
                int index, FriendInfoProto.Builder builderForValue) {
            copyOnWrite();
            instance.addFriends(index, builderForValue);
            return this;
        }
        /**
         * <pre>
         * 用户列表
         * </pre>
         *
         * <code>repeated .FriendInfoProto friends = 2;</code>
         */
        public Builder addAllFriends(
                Iterable<? extends FriendInfoProto> values) {
            // Appends after the existing entries. Calling this twice with the same values doubles
            // them, because duplicates are not filtered.
            copyOnWrite();
            instance.addAllFriends(values);
            return this;
        }
        /**
         * <pre>
         * 用户列表
         * </pre>
         *
         * <code>repeated .FriendInfoProto friends = 2;</code>
         */
        public Builder clearFriends() {
            copyOnWrite();
            instance.clearFriends();
            return this;
        }
        /**
         * <pre>
         * 用户列表
         * </pre>
         *
         * <code>repeated .FriendInfoProto friends = 2;</code>
         */
        public Builder removeFriends(int index) {
            copyOnWrite();
            instance.removeFriends(index);
            return this;
        }

        /**
         * <pre>
         * 黑名单列表
         * </pre>
         *
         * <code>repeated .FriendInfoProto blacklist = 3;</code>
         */
        @Override
        public java.util.List<FriendInfoProto> getBlacklistList() {
            // Read-only view of the builder's current blacklist. It reflects later changes made
            // through this builder.
            return java.util.Collections.unmodifiableList(
                    instance.getBlacklistList());
        }
        /**
         * <pre>
         * 黑名单列表
         * </pre>
         *
         * <code>repeated .FriendInfoProto blacklist = 3;</code>
         */
        @Override
        public int getBlacklistCount() {
            return instance.getBlacklistCount();
        }/**
         * <pre>
         * 黑名单列表
         * </pre>
         *
         * <code>repeated .FriendInfoProto blacklist = 3;</code>
         */
        @Override
        public FriendInfoProto getBlacklist(int index) {
            return instance.getBlacklist(index);
        }
        /**
         * <pre>
         * 黑名单列表
         * </pre>
         *
         * <code>repeated .FriendInfoProto blacklist = 3;</code>
         */
        public Builder setBlacklist(
                int index, FriendInfoProto value) {
            copyOnWrite();
            instance.setBlacklist(index, value);
            return this;
        }
        /**
         * <pre>
         * 黑名单列表
         * </pre>
         *
         * <code>repeated .FriendInfoProto blacklist = 3;</code>
         */
        public Builder setBlacklist(
                int index, FriendInfoProto.Builder builderForValue) {
            copyOnWrite();
            instance.setBlacklist(index, builderForValue);
            return this;
        }
        /**
         * <pre>
         * 黑名单列表
         * </pre>
         *
         * <code>repeated .FriendInfoProto blacklist = 3;</code>
         */
        public Builder addBlacklist(FriendInfoProto value) {
            copyOnWrite();
            instance.addBlacklist(value);
            return this;
        }
        /**
         * <pre>
         * 黑名单列表
         * </pre>
         *
         * <code>repeated .FriendInfoProto blacklist = 3;</code>
         */
        public Builder addBlacklist(
                int index, FriendInfoProto value) {
            copyOnWrite();
            instance.addBlacklist(index, value);
            return this;
        }
        /**
         * <pre>
         * 黑名单列表
         * </pre>
         *
         * <code>repeated .FriendInfoProto blacklist = 3;</code>
         */
        public Builder addBlacklist(
                FriendInfoProto.Builder builderForValue) {
            copyOnWrite();
            instance.addBlacklist(builderForValue);
            return this;
        }
        /**
         * <pre>
         * 黑名单列表
         * </pre>
         *
         * <code>repeated .FriendInfoProto blacklist = 3;</code>
         */
        public Builder addBlacklist(
                int index, FriendInfoProto.Builder builderForValue) {
            copyOnWrite();
            instance.addBlacklist(index, builderForValue);
            return this;
        }
        /**
         * <pre>
         * 黑名单列表
         * </pre>
         *
         * <code>repeated .FriendInfoProto blacklist = 3;</code>
         */
        public Builder addAllBlacklist(
                Iterable<? extends FriendInfoProto> values) {
            copyOnWrite();
            instance.addAllBlacklist(values);
            return this;
        }
        /**
         * <pre>
         * 黑名单列表
         * </pre>
         *
         * <code>repeated .FriendInfoProto blacklist = 3;</code>
         */
        public Builder clearBlacklist() {
            copyOnWrite();
            instance.clearBlacklist();
            return this;
        }
        /**
         * <pre>
         * 黑名单列表
         * </pre>
         *
         * <code>repeated .FriendInfoProto blacklist = 3;</code>
         */
        public Builder removeBlacklist(int index) {
            copyOnWrite();
            instance.removeBlacklist(index);
            return this;
        }

        /**
         * <code>string reserve = 4;</code>
         */
        @Override
        public String getReserve() {
            return instance.getReserve();
        }
        /**
         * <code>string reserve = 4;</code>
         */
        @Override
        public com.google.protobuf.ByteString
        getReserveBytes() {
            return instance.getReserveBytes();
        }
        /**
         * <code>string reserve = 4;</code>
         */
        public Builder setReserve(
                String value) {
            // Delegates to the instance, which throws NullPointerException on null before
            // assigning anything.
            copyOnWrite();
            instance.setReserve(value);
            return this;
        }
        /**
         * <code>string reserve = 4;</code>
         */
        public Builder clearReserve() {
            copyOnWrite();
            instance.clearReserve();
            return this;
        }
        /**
         * <code>string reserve = 4;</code>
         */
        public Builder setReserveBytes(
                com.google.protobuf.ByteString value) {
            // Delegates UTF-8 validation to the instance's setReserveBytes, which checks the bytes
            // before decoding them into the string.
            copyOnWrite();
            instance.setReserveBytes(value);
            return this;
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // Single entry point through which the lite runtime asks for framework operations. An
        // operation with no case falls to the UnsupportedOperationException at the end.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // A fresh instance with empty lists, used by the runtime as the target for parsing
                // or copying.
                return new InitFriendListRequest();
            }
            case IS_INITIALIZED: {
                // Returns a non-null object whatever the field values are, so the initialization
                // check always passes for this type.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes both lists so that later writes have to copy first. The scalar fields
                // need no freezing.
                friends_.makeImmutable();
                blacklist_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // The visitor handles merging or comparing field by field. For each scalar, the
                // boolean arguments tell it whether each side holds a non-default value.
                Visitor visitor = (Visitor) arg0;
                InitFriendListRequest other = (InitFriendListRequest) arg1;
                totalCount_ = visitor.visitLong(totalCount_ != 0L, totalCount_,
                        other.totalCount_ != 0L, other.totalCount_);
                // The visitor returns the list to keep, and this instance stores that result.
                friends_= visitor.visitList(friends_, other.friends_);
                blacklist_= visitor.visitList(blacklist_, other.blacklist_);
                reserve_ = visitor.visitString(!reserve_.isEmpty(), reserve_,
                        !other.reserve_.isEmpty(), other.reserve_);
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                try {
                    // Reads tagged fields until end of input or a tag that ends the current group.
                    // A field number repeated on the wire overwrites a scalar and appends to a
                    // list.
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            // readTag returns 0 at the end of the input, which stops the loop
                            // normally.
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown tags are skipped, so newer senders with extra fields
                                // still parse. skipField returns false on an end-group tag, which
                                // ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 8 is (1 << 3) | 0, meaning field 1 with the varint wire type.
                            case 8: {

                                totalCount_ = input.readInt64();
                                break;
                            }
                            // Tag 18 is (2 << 3) | 2, meaning field 2 as a length-delimited
                            // embedded message. Each record adds one friend.
                            case 18: {
                                // The list may still be the shared empty list or a frozen one, so
                                // it is copied before the first add.
                                if (!friends_.isModifiable()) {
                                    friends_ =
                                            com.google.protobuf.GeneratedMessageLite.mutableCopy(friends_);
                                }
                                friends_.add(
                                        input.readMessage(FriendInfoProto.parser(), extensionRegistry));
                                break;
                            }
                            // Tag 26 is (3 << 3) | 2, meaning field 3, parsed the same way as
                            // friends.
                            case 26: {
                                if (!blacklist_.isModifiable()) {
                                    blacklist_ =
                                            com.google.protobuf.GeneratedMessageLite.mutableCopy(blacklist_);
                                }
                                blacklist_.add(
                                        input.readMessage(FriendInfoProto.parser(), extensionRegistry));
                                break;
                            }
                            case 34: {
                                // Tag 34 is (4 << 3) | 2. Invalid UTF-8 makes this read throw
                                // InvalidProtocolBufferException.
                                String s = input.readStringRequireUtf8();

                                reserve_ = s;
                                break;
                            }
                        }
                    }
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // Attaches this partly filled message to the exception, then wraps it, since
                    // dynamicMethod cannot declare checked exceptions.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
                    // Any other I/O failure is turned into InvalidProtocolBufferException with the
                    // same message, so callers see a single exception type.
                    throw new RuntimeException(
                            new com.google.protobuf.InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // A successful MERGE_FROM_STREAM falls through to here and returns DEFAULT_INSTANCE.
            // The parsed values are held in this instance, not in the returned object.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the volatile PARSER field lets later calls skip the lock
                // once it is set, and the second check inside the lock stops two threads from each
                // creating a parser.
                if (PARSER == null) {    synchronized (InitFriendListRequest.class) {
                    if (PARSER == null) {
                        PARSER = new DefaultInstanceBasedParser<>(
                                DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        // Reached only by operations that no case handles. Each handled case returns before this
        // point or falls through to a case that returns.
        throw new UnsupportedOperationException();
    }


    /**
     * Serves as the empty value, the prototype for parsers and builders, and the source of
     * clearReserve's reset value.
     */
    private static final InitFriendListRequest DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new InitFriendListRequest();
        // Freezing the shared default means a write through its lists fails instead of changing
        // every message that starts from it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static InitFriendListRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Created lazily by the GET_PARSER case. It stays null until the first call to parser() or
     * getParserForType.
     */
    private static volatile com.google.protobuf.Parser<InitFriendListRequest> PARSER;

    public static com.google.protobuf.Parser<InitFriendListRequest> parser() {
        // Goes through getParserForType, which reaches the GET_PARSER case and creates the parser
        // on first use.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
