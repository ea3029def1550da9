/*
 * Holds a protobuf-lite message made of an int64 total count (field 1), two repeated string lists,
 * friends (field 2) and blacklist (field 3), and a string reserve (field 4), and converts it to
 * and from wire bytes. The message itself exposes only getters; every change goes through the
 * nested Builder, which calls copyOnWrite and then the matching private setter on its wrapped
 * instance. The protobuf runtime drives parsing, merging, freezing and parser creation through
 * dynamicMethod with an operation code. Fields left at zero or empty are never written, and
 * writeTo and getSerializedSize must cover the same fields under the same rules.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public final class InitFriendListByYunxinRequest extends GeneratedMessageLite<InitFriendListByYunxinRequest, InitFriendListByYunxinRequest.Builder> implements InitFriendListByYunxinRequestOrBuilder {
    /**
     * Wire field numbers; the parser in dynamicMethod sees them inside tags as (number << 3) |
     * wire type, so field 2 with wire type 2 arrives as tag 18.
     */
    public static final int BLACKLIST_FIELD_NUMBER = 3;
    /**
     * Shared empty instance that serves as the template for builders and parsers and is returned
     * for GET_DEFAULT_INSTANCE; the static block freezes it.
     */
    private static final InitFriendListByYunxinRequest DEFAULT_INSTANCE = new InitFriendListByYunxinRequest();
    public static final int FRIENDS_FIELD_NUMBER = 2;
    /**
     * Created lazily in GET_PARSER; volatile is needed there so the double-checked lock publishes
     * a fully built parser to other threads.
     */
    private static volatile Parser<InitFriendListByYunxinRequest> PARSER = null;
    public static final int RESERVE_FIELD_NUMBER = 4;
    public static final int TOTAL_COUNT_FIELD_NUMBER = 1;
    /**
     * Written only by the merge in VISIT; nothing in this class reads its bits.
     */
    private int bitField0_;
    /**
     * Both lists start as the library's shared, unmodifiable empty list, so every writer must copy
     * them through ensure...IsMutable before adding.
     */
    private Internal.ProtobufList<String> blacklist_ = GeneratedMessageLite.emptyProtobufList();
    private Internal.ProtobufList<String> friends_ = GeneratedMessageLite.emptyProtobufList();
    private String reserve_ = "";
    /**
     * Zero counts as unset and is left off the wire, so a count of 0 and an absent count parse the
     * same way.
     */
    private long totalCount_;

    private InitFriendListByYunxinRequest() {
    }

    static {
        // Freezing the default instance stops anyone from adding elements to lists that every
        // fresh instance and builder starts from.
        InitFriendListByYunxinRequest.DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Each mutator calls copyOnWrite before changing the wrapped instance, so that a message
     * already handed out by build() is not altered by later builder calls.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<InitFriendListByYunxinRequest, Builder> implements InitFriendListByYunxinRequestOrBuilder {
        private Builder() {
            super(InitFriendListByYunxinRequest.DEFAULT_INSTANCE);
        }

        public final long getTotalCount() {
            return ((InitFriendListByYunxinRequest) this.instance).getTotalCount();
        }

        public final Builder setTotalCount(long value) {
            copyOnWrite();
            ((InitFriendListByYunxinRequest) this.instance).setTotalCount(value);
            return this;
        }

        public final Builder clearTotalCount() {
            copyOnWrite();
            ((InitFriendListByYunxinRequest) this.instance).clearTotalCount();
            return this;
        }

        public final List<String> getFriendsList() {
            // Wrapped as unmodifiable so callers cannot change the instance's list directly and
            // skip copyOnWrite.
            return Collections.unmodifiableList(((InitFriendListByYunxinRequest) this.instance).getFriendsList());
        }

        public final int getFriendsCount() {
            return ((InitFriendListByYunxinRequest) this.instance).getFriendsCount();
        }

        public final String getFriends(int index) {
            return ((InitFriendListByYunxinRequest) this.instance).getFriends(index);
        }

        public final ByteString getFriendsBytes(int index) {
            return ((InitFriendListByYunxinRequest) this.instance).getFriendsBytes(index);
        }

        public final Builder setFriends(int index, String value) {
            copyOnWrite();
            ((InitFriendListByYunxinRequest) this.instance).setFriends(index, value);
            return this;
        }

        public final Builder addFriends(String value) {
            copyOnWrite();
            ((InitFriendListByYunxinRequest) this.instance).addFriends(value);
            return this;
        }

        public final Builder addAllFriends(Iterable<String> values) {
            copyOnWrite();
            ((InitFriendListByYunxinRequest) this.instance).addAllFriends(values);
            return this;
        }

        public final Builder clearFriends() {
            copyOnWrite();
            ((InitFriendListByYunxinRequest) this.instance).clearFriends();
            return this;
        }

        public final Builder addFriendsBytes(ByteString value) {
            copyOnWrite();
            ((InitFriendListByYunxinRequest) this.instance).addFriendsBytes(value);
            return this;
        }

        public final List<String> getBlacklistList() {
            return Collections.unmodifiableList(((InitFriendListByYunxinRequest) this.instance).getBlacklistList());
        }

        public final int getBlacklistCount() {
            return ((InitFriendListByYunxinRequest) this.instance).getBlacklistCount();
        }

        public final String getBlacklist(int index) {
            return ((InitFriendListByYunxinRequest) this.instance).getBlacklist(index);
        }

        public final ByteString getBlacklistBytes(int index) {
            return ((InitFriendListByYunxinRequest) this.instance).getBlacklistBytes(index);
        }

        public final Builder setBlacklist(int index, String value) {
            copyOnWrite();
            ((InitFriendListByYunxinRequest) this.instance).setBlacklist(index, value);
            return this;
        }

        public final Builder addBlacklist(String value) {
            copyOnWrite();
            ((InitFriendListByYunxinRequest) this.instance).addBlacklist(value);
            return this;
        }

        public final Builder addAllBlacklist(Iterable<String> values) {
            copyOnWrite();
            ((InitFriendListByYunxinRequest) this.instance).addAllBlacklist(values);
            return this;
        }

        public final Builder clearBlacklist() {
            copyOnWrite();
            ((InitFriendListByYunxinRequest) this.instance).clearBlacklist();
            return this;
        }

        public final Builder addBlacklistBytes(ByteString value) {
            copyOnWrite();
            ((InitFriendListByYunxinRequest) this.instance).addBlacklistBytes(value);
            return this;
        }

        public final String getReserve() {
            return ((InitFriendListByYunxinRequest) this.instance).getReserve();
        }

        public final ByteString getReserveBytes() {
            return ((InitFriendListByYunxinRequest) this.instance).getReserveBytes();
        }

        public final Builder setReserve(String value) {
            copyOnWrite();
            ((InitFriendListByYunxinRequest) this.instance).setReserve(value);
            return this;
        }

        public final Builder clearReserve() {
            copyOnWrite();
            ((InitFriendListByYunxinRequest) this.instance).clearReserve();
            return this;
        }

        public final Builder setReserveBytes(ByteString value) {
            copyOnWrite();
            ((InitFriendListByYunxinRequest) this.instance).setReserveBytes(value);
            return this;
        }
    }

    public final long getTotalCount() {
        return this.totalCount_;
    }

    private void setTotalCount(long value) {
        this.totalCount_ = value;
    }

    private void clearTotalCount() {
        this.totalCount_ = 0;
    }

    public final List<String> getFriendsList() {
        return this.friends_;
    }

    public final int getFriendsCount() {
        return this.friends_.size();
    }

    public final String getFriends(int index) {
        return this.friends_.get(index);
    }

    public final ByteString getFriendsBytes(int index) {
        // Encodes the element as UTF-8 into a new ByteString on every call; nothing is cached.
        return ByteString.copyFromUtf8(this.friends_.get(index));
    }

    private void setFriends(int index, String value) {
        // Nulls are refused up front because writeTo and getSerializedSize would fail on a null
        // element later.
        if (value == null) {
            throw new NullPointerException();
        }
        ensureFriendsIsMutable();
        // Follows List.set, so an index outside 0 to size minus 1 throws instead of growing the
        // list.
        this.friends_.set(index, value);
    }

    private void addFriends(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureFriendsIsMutable();
        this.friends_.add(value);
    }

    private void addAllFriends(Iterable<String> values) {
        ensureFriendsIsMutable();
        // Copies the list first if needed, then appends the values in iteration order after the
        // existing elements.
        AbstractMessageLite.addAll(values, this.friends_);
    }

    private void clearFriends() {
        // Replaces the list with the shared empty one instead of clearing it in place, so a list
        // shared with another message stays intact.
        this.friends_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void addFriendsBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Invalid UTF-8 throws here, before the list is copied or touched, so a failed add leaves
        // the list unchanged.
        checkByteStringIsUtf8(value);
        ensureFriendsIsMutable();
        this.friends_.add(value.toStringUtf8());
    }

    private void ensureFriendsIsMutable() {
        // isModifiable is false for the shared empty list and after MAKE_IMMUTABLE; mutableCopy
        // then gives a new writable list holding the same elements.
        if (!this.friends_.isModifiable()) {
            this.friends_ = GeneratedMessageLite.mutableCopy(this.friends_);
        }
    }

    public final List<String> getBlacklistList() {
        return this.blacklist_;
    }

    public final int getBlacklistCount() {
        return this.blacklist_.size();
    }

    public final String getBlacklist(int index) {
        return this.blacklist_.get(index);
    }

    public final ByteString getBlacklistBytes(int index) {
        return ByteString.copyFromUtf8(this.blacklist_.get(index));
    }

    /**
     * Blacklist accessors and mutators keep the same null, index and copy-before-write rules as
     * the friends list above.
     */
    private void setBlacklist(int index, String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureBlacklistIsMutable();
        this.blacklist_.set(index, value);
    }

    private void addBlacklist(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureBlacklistIsMutable();
        this.blacklist_.add(value);
    }

    private void addAllBlacklist(Iterable<String> values) {
        ensureBlacklistIsMutable();
        AbstractMessageLite.addAll(values, this.blacklist_);
    }

    private void clearBlacklist() {
        this.blacklist_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void addBlacklistBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Same UTF-8 check as addFriendsBytes, done before any copy so a rejected value leaves the
        // blacklist as it was.
        checkByteStringIsUtf8(value);
        ensureBlacklistIsMutable();
        this.blacklist_.add(value.toStringUtf8());
    }

    private void ensureBlacklistIsMutable() {
        if (!this.blacklist_.isModifiable()) {
            this.blacklist_ = GeneratedMessageLite.mutableCopy(this.blacklist_);
        }
    }

    public final String getReserve() {
        return this.reserve_;
    }

    public final ByteString getReserveBytes() {
        return ByteString.copyFromUtf8(this.reserve_);
    }

    private void setReserve(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.reserve_ = value;
    }

    private void clearReserve() {
        // Resets to the default instance's value, which makes reserve count as unset again and
        // keeps it out of writeTo.
        this.reserve_ = getDefaultInstance().getReserve();
    }

    private void setReserveBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8 before the field changes, so a failed call keeps
        // the previous reserve.
        checkByteStringIsUtf8(value);
        this.reserve_ = value.toStringUtf8();
    }

    public static InitFriendListByYunxinRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(InitFriendListByYunxinRequest prototype) {
        // Starts from an empty builder and merges the prototype through VISIT, so non-default
        // scalars are taken over and both lists are appended.
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    public static InitFriendListByYunxinRequest parseDelimitedFrom(InputStream input) throws IOException {
        // Expects a varint length prefix before the message bytes and reads only that many bytes
        // from the stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static InitFriendListByYunxinRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static InitFriendListByYunxinRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        // Every parseFrom overload hands DEFAULT_INSTANCE to the library as the template, which
        // ends up in MERGE_FROM_STREAM below.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static InitFriendListByYunxinRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static InitFriendListByYunxinRequest parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static InitFriendListByYunxinRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static InitFriendListByYunxinRequest parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static InitFriendListByYunxinRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static InitFriendListByYunxinRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static InitFriendListByYunxinRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<InitFriendListByYunxinRequest> parser() {
        // Returns the same lazily created parser that GET_PARSER stores in PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }

    public final void writeTo(CodedOutputStream output) throws IOException {
        int i;
        // Fields go out in ascending field number order. For example, total count 5 and friends
        // ["ab"] produce tag 8, varint 5, then tag 18, length 2 and the two bytes.
        if (this.totalCount_ != 0) {
            output.writeInt64(1, this.totalCount_);
        }
        // Each element gets its own tag and length, so an empty string element is still written
        // and an empty list writes nothing.
        for (i = 0; i < this.friends_.size(); i++) {
            output.writeString(2, this.friends_.get(i));
        }
        for (i = 0; i < this.blacklist_.size(); i++) {
            output.writeString(3, this.blacklist_.get(i));
        }
        if (!this.reserve_.isEmpty()) {
            output.writeString(4, getReserve());
        }
    }

    public final int getSerializedSize() {
        // -1 means the size has not been computed yet; once stored, the cached value is returned
        // without looking at the fields again.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.totalCount_ != 0) {
            // computeInt64Size includes the one-byte tag: 5 costs 2 bytes, while a negative count
            // takes a 10-byte varint and costs 11.
            size = 0 + CodedOutputStream.computeInt64Size(1, this.totalCount_);
        }
        int dataSize = 0;
        for (int i = 0; i < this.friends_.size(); i++) {
            // computeStringSizeNoTag counts the length varint plus the UTF-8 bytes, so "ab" gives
            // 1 + 2 = 3.
            dataSize += CodedOutputStream.computeStringSizeNoTag(this.friends_.get(i));
        }
        // Tags 18 and 26 each fit in one byte, so the tag cost is one byte per element; ["ab"]
        // adds 3 + 1 = 4 bytes.
        size = (size + dataSize) + (getFriendsList().size() * 1);
        dataSize = 0;
        for (int i2 = 0; i2 < this.blacklist_.size(); i2++) {
            dataSize += CodedOutputStream.computeStringSizeNoTag(this.blacklist_.get(i2));
        }
        size = (size + dataSize) + (getBlacklistList().size() * 1);
        if (!this.reserve_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, getReserve());
        }
        // The cache is only valid while the fields stay unchanged, which is why changes go through
        // builders rather than through this instance.
        this.memoizedSerializedSize = size;
        return size;
    }

    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                // Gives the runtime a blank instance to parse or merge into, with all fields at
                // their defaults.
                return new InitFriendListByYunxinRequest();
            case IS_INITIALIZED:
                // The message has no required fields, so this answer never depends on its
                // contents.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Only the two lists hold mutable state; the scalar and string fields need no
                // freezing.
                this.friends_.makeImmutable();
                this.blacklist_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                InitFriendListByYunxinRequest other = (InitFriendListByYunxinRequest) arg1;
                // Merges other into this instance. With the merge visitor, a non-zero count or
                // non-empty reserve in other replaces this one, and lists are joined, so friends
                // [a] merged with [b] become [a, b].
                this.totalCount_ = visitor.visitLong(this.totalCount_ != 0, this.totalCount_, other.totalCount_ != 0, other.totalCount_);
                this.friends_ = visitor.visitList(this.friends_, other.friends_);
                this.blacklist_ = visitor.visitList(this.blacklist_, other.blacklist_);
                this.reserve_ = visitor.visitString(!this.reserve_.isEmpty(), this.reserve_, !other.reserve_.isEmpty(), other.reserve_);
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    // Presence bits are combined only for a merge; other visitors leave bitField0_
                    // as it is.
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at the end of input, which ends the loop through case
                        // 0.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 8 is field 1 as a varint; if the field appears more than once,
                            // the last value wins.
                            case 8:
                                this.totalCount_ = input.readInt64();
                                break;
                            // Tag 18 is field 2, length-delimited; each occurrence appends one
                            // element, so repeated entries accumulate in wire order.
                            case 18:
                                String s = input.readStringRequireUtf8();
                                // Same copy-before-write step as ensureFriendsIsMutable, so
                                // parsing into an instance that still holds the shared empty list
                                // does not change that shared list.
                                if (!this.friends_.isModifiable()) {
                                    this.friends_ = GeneratedMessageLite.mutableCopy(this.friends_);
                                }
                                this.friends_.add(s);
                                break;
                            case 26:
                                // Tag 26 is field 3, handled the same way as friends but appended
                                // to the blacklist.
                                s = input.readStringRequireUtf8();
                                if (!this.blacklist_.isModifiable()) {
                                    this.blacklist_ = GeneratedMessageLite.mutableCopy(this.blacklist_);
                                }
                                this.blacklist_.add(s);
                                break;
                            case 34:
                                // Tag 34 is field 4; a later occurrence overwrites an earlier one.
                                this.reserve_ = input.readStringRequireUtf8();
                                break;
                            default:
                                // Unknown fields are skipped and dropped; skipField returns false
                                // on an end-group tag, which also stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors are rethrown unchecked with this partly filled instance
                        // attached, so the caller can see what was read before the failure.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures are first turned into InvalidProtocolBufferException
                        // so that they carry the partly filled instance as well.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // After the stream is consumed, fall through and return the default instance.
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the lock is taken only while PARSER is still null, and
                // the second check stops two threads that both saw null from each creating a
                // parser.
                if (PARSER == null) {
                    synchronized (InitFriendListByYunxinRequest.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any operation code not listed above is unsupported for this message.
                throw new UnsupportedOperationException();
        }
    }
}
