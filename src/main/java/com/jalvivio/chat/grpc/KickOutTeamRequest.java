/*
 * A protocol-buffers lite message with three fields: the string tid (field 1), the repeated string
 * out_member_id (field 2) and the string leader_id (field 3). The message's own mutators are
 * private, so callers change values through the nested Builder, which calls copyOnWrite before
 * delegating to those private setters. Parsing goes through static parseFrom methods, which hand
 * DEFAULT_INSTANCE to the library; the library then drives dynamicMethod to create an instance,
 * merge stream data into it and freeze it. writeTo and getSerializedSize must agree byte for byte,
 * and both skip empty singular strings.
 */
package com.jalvivio.chat.grpc;

/**
 * <pre>
 * KickOutTeam
 * </pre>
 */
public  final class KickOutTeamRequest extends
        com.google.protobuf.GeneratedMessageLite<
                KickOutTeamRequest, KickOutTeamRequest.Builder> implements
        KickOutTeamRequestOrBuilder {
    /**
     * Every field starts non-null ("" or an empty list), so getters never return null and writeTo
     * can call isEmpty without a null check.
     */
    private KickOutTeamRequest() {
        tid_ = "";
        outMemberId_ = emptyProtobufList();
        leaderId_ = "";
    }
    /**
     * Only touched when merging in dynamicMethod's VISIT case, where it is ORed with the other
     * message's bits.
     */
    private int bitField0_;
    public static final int TID_FIELD_NUMBER = 1;
    private java.lang.String tid_;
    /**
     * <pre>
     *teamID
     * </pre>
     *
     * <code>string tid = 1;</code>
     */
    @java.lang.Override
    public java.lang.String getTid() {
        return tid_;
    }
    /**
     * <pre>
     *teamID
     * </pre>
     *
     * <code>string tid = 1;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getTidBytes() {
        // Encodes the String to UTF-8 on every call, so each call builds a new ByteString rather
        // than returning a cached one.
        return com.google.protobuf.ByteString.copyFromUtf8(tid_);
    }
    /**
     * <pre>
     *teamID
     * </pre>
     *
     * <code>string tid = 1;</code>
     */
    private void setTid(
            java.lang.String value) {
        // Null is rejected rather than treated as "unset"; clearTid is the way to return to the
        // default value.
        if (value == null) {
            throw new NullPointerException();
        }

        tid_ = value;
    }
    /**
     * <pre>
     *teamID
     * </pre>
     *
     * <code>string tid = 1;</code>
     */
    private void clearTid() {

        // The default instance's tid is "" from the constructor, so clearing makes the field empty
        // and writeTo will then omit it.
        tid_ = getDefaultInstance().getTid();
    }
    /**
     * <pre>
     *teamID
     * </pre>
     *
     * <code>string tid = 1;</code>
     */
    private void setTidBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Validation happens before assignment, so invalid UTF-8 throws and leaves the previous
        // tid in place.
        checkByteStringIsUtf8(value);

        tid_ = value.toStringUtf8();
    }

    public static final int OUT_MEMBER_ID_FIELD_NUMBER = 2;
    private com.google.protobuf.Internal.ProtobufList<java.lang.String> outMemberId_;
    /**
     * <pre>
     *被踢用户ID 数组
     * </pre>
     *
     * <code>repeated string out_member_id = 2;</code>
     */
    @java.lang.Override
    public java.util.List<java.lang.String>
    getOutMemberIdList() {
        // Returns the internal list itself; once makeImmutable has run, writes through it fail,
        // and Builder wraps it as unmodifiable before handing it out.
        return outMemberId_;
    }
    /**
     * <pre>
     *被踢用户ID 数组
     * </pre>
     *
     * <code>repeated string out_member_id = 2;</code>
     */
    @java.lang.Override
    public int getOutMemberIdCount() {
        return outMemberId_.size();
    }
    /**
     * <pre>
     *被踢用户ID 数组
     * </pre>
     *
     * <code>repeated string out_member_id = 2;</code>
     */
    @java.lang.Override
    public java.lang.String getOutMemberId(int index) {
        // An index outside 0..count-1 throws from the list's get, as with any java.util.List.
        return outMemberId_.get(index);
    }
    /**
     * <pre>
     *被踢用户ID 数组
     * </pre>
     *
     * <code>repeated string out_member_id = 2;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getOutMemberIdBytes(int index) {
        return com.google.protobuf.ByteString.copyFromUtf8(
                outMemberId_.get(index));
    }
    /**
     * The list may be the shared empty list or one frozen by makeImmutable; swapping in a mutable
     * copy before any write keeps those lists unchanged for everyone else holding them.
     */
    private void ensureOutMemberIdIsMutable() {
        if (!outMemberId_.isModifiable()) {
            outMemberId_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(outMemberId_);
     }
    }
    /**
     * <pre>
     *被踢用户ID 数组
     * </pre>
     *
     * <code>repeated string out_member_id = 2;</code>
     */
    private void setOutMemberId(
            int index, java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureOutMemberIdIsMutable();
        // set only replaces an existing slot, so index must already be below getOutMemberIdCount.
        outMemberId_.set(index, value);
    }
    /**
     * <pre>
     *被踢用户ID 数组
     * </pre>
     *
     * <code>repeated string out_member_id = 2;</code>
     */
    private void addOutMemberId(
            java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureOutMemberIdIsMutable();
        outMemberId_.add(value);
    }
    /**
     * <pre>
     *被踢用户ID 数组
     * </pre>
     *
     * <code>repeated string out_member_id = 2;</code>
     */
    private void addAllOutMemberId(
            java.lang.Iterable<java.lang.String> values) {
        // Elements are appended after the current ones in iteration order; the library's addAll
        // does the per-element work.
        ensureOutMemberIdIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, outMemberId_);
    }
    /**
     * <pre>
     *被踢用户ID 数组
     * </pre>
     *
     * <code>repeated string out_member_id = 2;</code>
     */
    private void clearOutMemberId() {
        // Assigns a fresh empty list instead of clearing in place, so a list shared with another
        // instance is not altered.
        outMemberId_ = emptyProtobufList();
    }
    /**
     * <pre>
     *被踢用户ID 数组
     * </pre>
     *
     * <code>repeated string out_member_id = 2;</code>
     */
    private void addOutMemberIdBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // UTF-8 is checked before the list is made mutable or touched, so a bad value leaves the
        // list exactly as it was.
        checkByteStringIsUtf8(value);
        ensureOutMemberIdIsMutable();
        outMemberId_.add(value.toStringUtf8());
    }

    public static final int LEADER_ID_FIELD_NUMBER = 3;
    private java.lang.String leaderId_;
    /**
     * <pre>
     *队长 ID
     * </pre>
     *
     * <code>string leader_id = 3;</code>
     */
    @java.lang.Override
    public java.lang.String getLeaderId() {
        return leaderId_;
    }
    /**
     * <pre>
     *队长 ID
     * </pre>
     *
     * <code>string leader_id = 3;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getLeaderIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(leaderId_);
    }
    /**
     * <pre>
     *队长 ID
     * </pre>
     *
     * <code>string leader_id = 3;</code>
     */
    private void setLeaderId(
            java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        leaderId_ = value;
    }
    /**
     * <pre>
     *队长 ID
     * </pre>
     *
     * <code>string leader_id = 3;</code>
     */
    private void clearLeaderId() {

        leaderId_ = getDefaultInstance().getLeaderId();
    }
    /**
     * <pre>
     *队长 ID
     * </pre>
     *
     * <code>string leader_id = 3;</code>
     */
    private void setLeaderIdBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        leaderId_ = value.toStringUtf8();
    }

    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        // Empty strings are not written, following proto3 defaults; a parser that misses field 1
        // leaves tid at "", so the round trip is unchanged.
        if (!tid_.isEmpty()) {
            output.writeString(1, getTid());
        }
        // Each element is written with its own tag 2 in list order, and empty elements are written
        // too, unlike the singular fields.
        for (int i = 0; i < outMemberId_.size(); i++) {
            output.writeString(2, outMemberId_.get(i));
        }
        if (!leaderId_.isEmpty()) {
            output.writeString(3, getLeaderId());
        }
    }

    @java.lang.Override
    public int getSerializedSize() {
        // memoizedSerializedSize is -1 until the first computation; after that the cached value is
        // returned without walking the fields again.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!tid_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(1, getTid());
        }
        {
            // Sums the length prefix plus UTF-8 bytes for each element; for ["ab", "c"] that is
            // (1+2) + (1+1) = 5.
            int dataSize = 0;
            for (int i = 0; i < outMemberId_.size(); i++) {
                dataSize += com.google.protobuf.CodedOutputStream
                        .computeStringSizeNoTag(outMemberId_.get(i));
            }
            size += dataSize;
            // The tag for field 2 with wire type 2 is 18, which fits in one byte, so each element
            // adds exactly one tag byte; the ["ab", "c"] example grows from 5 to 7.
            size += 1 * getOutMemberIdList().size();
        }
        if (!leaderId_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(3, getLeaderId());
        }
        // The cached size must match what writeTo emits, since length-delimited writers use it as
        // the message's length prefix.
        memoizedSerializedSize = size;
        return size;
    }

    public static KickOutTeamRequest parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // The default instance serves as the prototype; the library asks it, through
        // dynamicMethod, for a new mutable instance, merges the bytes and returns the frozen
        // result.
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static KickOutTeamRequest parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static KickOutTeamRequest parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static KickOutTeamRequest parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static KickOutTeamRequest parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static KickOutTeamRequest parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static KickOutTeamRequest parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        // Reads a varint length first and then exactly that many bytes, so several messages can be
        // read one after another from the same stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static KickOutTeamRequest parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static KickOutTeamRequest parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static KickOutTeamRequest parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // toBuilder on the default instance reaches dynamicMethod's NEW_BUILDER case, so the
        // builder starts with every field empty.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(KickOutTeamRequest prototype) {
        // Merging follows VISIT's rules: non-empty strings in prototype replace empty ones, and
        // its out_member_id entries are appended.
        return (Builder) DEFAULT_INSTANCE.toBuilder()
                .mergeFrom(prototype);
    }

    /**
     * <pre>
     * KickOutTeam
     * </pre>
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    KickOutTeamRequest, Builder> implements
            KickOutTeamRequestOrBuilder {
        /**
         * The builder holds a mutable instance derived from DEFAULT_INSTANCE; every getter reads
         * from that instance.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        @java.lang.Override
        public java.lang.String getTid() {
            return instance.getTid();
        }
        /**
         * <pre>
         *teamID
         * </pre>
         *
         * <code>string tid = 1;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getTidBytes() {
            return instance.getTidBytes();
        }
        /**
         * <pre>
         *teamID
         * </pre>
         *
         * <code>string tid = 1;</code>
         */
        public Builder setTid(
                java.lang.String value) {
            // copyOnWrite must come first: if a message was already built from this builder, the
            // builder switches to a private copy, so the built message does not change afterwards.
            copyOnWrite();
            instance.setTid(value);
            return this;
        }
        /**
         * <pre>
         *teamID
         * </pre>
         *
         * <code>string tid = 1;</code>
         */
        public Builder clearTid() {
            copyOnWrite();
            instance.clearTid();
            return this;
        }
        /**
         * <pre>
         *teamID
         * </pre>
         *
         * <code>string tid = 1;</code>
         */
        public Builder setTidBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setTidBytes(value);
            return this;
        }

        /**
         * <pre>
         *被踢用户ID 数组
         * </pre>
         *
         * <code>repeated string out_member_id = 2;</code>
         */
        @java.lang.Override
        public java.util.List<java.lang.String>
        getOutMemberIdList() {
            // Wrapping stops callers from adding to the list directly, which would skip
            // copyOnWrite and the null and UTF-8 checks in the add methods.
            return java.util.Collections.unmodifiableList(
                    instance.getOutMemberIdList());
        }
        /**
         * <pre>
         *被踢用户ID 数组
         * </pre>
         *
         * <code>repeated string out_member_id = 2;</code>
         */
        @java.lang.Override
        public int getOutMemberIdCount() {
            // Reads straight from the current instance, so it reflects every add or clear made
            // earlier on this builder.
            return instance.getOutMemberIdCount();
        }/**
         * <pre>
         *被踢用户ID 数组
         * </pre>
         *
         * <code>repeated string out_member_id = 2;</code>
         */
        @java.lang.Override
        public java.lang.String getOutMemberId(int index) {
            return instance.getOutMemberId(index);
        }
        /**
         * <pre>
         *被踢用户ID 数组
         * </pre>
         *
         * <code>repeated string out_member_id = 2;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getOutMemberIdBytes(int index) {
            return instance.getOutMemberIdBytes(index);
        }
        /**
         * <pre>
         *被踢用户ID 数组
         * </pre>
         *
         * <code>repeated string out_member_id = 2;</code>
         */
        public Builder setOutMemberId(
                int index, java.lang.String value) {
            copyOnWrite();
            instance.setOutMemberId(index, value);
            return this;
        }
        /**
         * <pre>
         *被踢用户ID 数组
         * </pre>
         *
         * <code>repeated string out_member_id = 2;</code>
         */
        public Builder addOutMemberId(
                java.lang.String value) {
            copyOnWrite();
            instance.addOutMemberId(value);
            return this;
        }
        /**
         * <pre>
         *被踢用户ID 数组
         * </pre>
         *
         * <code>repeated string out_member_id = 2;</code>
         */
        public Builder addAllOutMemberId(
                java.lang.Iterable<java.lang.String> values) {
            // The whole iterable goes to the instance's addAllOutMemberId after one copyOnWrite,
            // rather than one copy per element.
            copyOnWrite();
            instance.addAllOutMemberId(values);
            return this;
        }
        /**
         * <pre>
         *被踢用户ID 数组
         * </pre>
         *
         * <code>repeated string out_member_id = 2;</code>
         */
        public Builder clearOutMemberId() {
            copyOnWrite();
            instance.clearOutMemberId();
            return this;
        }
        /**
         * <pre>
         *被踢用户ID 数组
         * </pre>
         *
         * <code>repeated string out_member_id = 2;</code>
         */
        public Builder addOutMemberIdBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.addOutMemberIdBytes(value);
            return this;
        }

        /**
         * <pre>
         *队长 ID
         * </pre>
         *
         * <code>string leader_id = 3;</code>
         */
        @java.lang.Override
        public java.lang.String getLeaderId() {
            return instance.getLeaderId();
        }
        /**
         * <pre>
         *队长 ID
         * </pre>
         *
         * <code>string leader_id = 3;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getLeaderIdBytes() {
            return instance.getLeaderIdBytes();
        }
        /**
         * <pre>
         *队长 ID
         * </pre>
         *
         * <code>string leader_id = 3;</code>
         */
        public Builder setLeaderId(
                java.lang.String value) {
            copyOnWrite();
            instance.setLeaderId(value);
            return this;
        }
        /**
         * <pre>
         *队长 ID
         * </pre>
         *
         * <code>string leader_id = 3;</code>
         */
        public Builder clearLeaderId() {
            copyOnWrite();
            instance.clearLeaderId();
            return this;
        }
        /**
         * <pre>
         *队长 ID
         * </pre>
         *
         * <code>string leader_id = 3;</code>
         */
        public Builder setLeaderIdBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setLeaderIdBytes(value);
            return this;
        }
    }
    @java.lang.Override
    protected final java.lang.Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        // The library calls this single hook for creation, freezing, merging, parsing and parser
        // lookup instead of using separate virtual methods.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new KickOutTeamRequest();
            }
            case IS_INITIALIZED: {
                // A non-null result counts as initialized; with no required fields, every instance
                // passes.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Only the list needs freezing, since the String fields are already immutable;
                // later writes must go through ensureOutMemberIdIsMutable.
                outMemberId_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                KickOutTeamRequest other = (KickOutTeamRequest) arg1;
                // In a merge a non-empty other value wins, so merging tid "" with "t1" gives "t1",
                // while "t2" merged with "" keeps "t2".
                tid_ = visitor.visitString(!tid_.isEmpty(), tid_,
                        !other.tid_.isEmpty(), other.tid_);
                // In a merge the other message's elements are appended, so [a] merged with [b, c]
                // becomes [a, b, c].
                outMemberId_= visitor.visitList(outMemberId_, other.outMemberId_);
                leaderId_ = visitor.visitString(!leaderId_.isEmpty(), leaderId_,
                        !other.leaderId_.isEmpty(), other.leaderId_);
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                    // Bits are combined only for the merge visitor; other visitors, such as
                    // equality checks, must not change this instance.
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
                    boolean done = false;
                    while (!done) {
                        // A tag combines field number and wire type as (number << 3) | 2 here,
                        // which gives 10, 18 and 26 below; readTag returns 0 at end of input.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped and not kept; skipField returns false
                                // on an end-group tag, which also ends this loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 10: {
                                // readStringRequireUtf8 throws on invalid UTF-8, which the catch
                                // below turns into a RuntimeException.
                                java.lang.String s = input.readStringRequireUtf8();

                                // If field 1 appears more than once, the last occurrence wins.
                                tid_ = s;
                                break;
                            }
                            case 18: {
                                java.lang.String s = input.readStringRequireUtf8();
                                // The freshly created instance may still hold the shared empty
                                // list, so it is copied before the first append; later elements
                                // reuse the copy.
                                if (!outMemberId_.isModifiable()) {
                                    outMemberId_ =
                                            com.google.protobuf.GeneratedMessageLite.mutableCopy(outMemberId_);
                                }
                                outMemberId_.add(s);
                                break;
                            }
                            case 26: {
                                java.lang.String s = input.readStringRequireUtf8();

                                leaderId_ = s;
                                break;
                            }
                        }
                    }
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // The partly filled instance travels with the exception so the caller can
                    // inspect what was read before the failure.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
                    // Plain I/O errors are rewrapped as InvalidProtocolBufferException so both
                    // failure kinds reach the caller in the same form.
                    throw new RuntimeException(
                            new com.google.protobuf.InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
                // falls through to return the default instance
            }
            // After a successful parse, control falls through and DEFAULT_INSTANCE is returned;
            // the merged data stays in this instance, not in the return value.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER creates the parser once, even when
                // several threads ask at the same time.
                if (PARSER == null) {    synchronized (KickOutTeamRequest.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default: {
                // Any other method kind the library might request is not supported by this
                // message.
                throw new UnsupportedOperationException();
            }
        }
    }


    private static final KickOutTeamRequest DEFAULT_INSTANCE;
    static {
        // The default instance is created and frozen once when the class loads; its empty list can
        // no longer be changed, so all setters copy first.
        DEFAULT_INSTANCE = new KickOutTeamRequest();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static KickOutTeamRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<KickOutTeamRequest> PARSER;

    public static com.google.protobuf.Parser<KickOutTeamRequest> parser() {
        // getParserForType reaches the GET_PARSER case, so the same lazily created parser is
        // returned on every call.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
