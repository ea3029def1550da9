/*
 * Holds a protobuf-lite response with a completion flag, a text message and two repeated lists of
 * UserProfile entries, stored as fields 1 to 4. Built messages are not changed in place: callers
 * change fields through the nested Builder, which calls copyOnWrite and then delegates to the
 * private mutators on its wrapped instance. writeTo and getSerializedSize walk the same fields in
 * field-number order and skip default values. Parsing enters through the static parseFrom
 * overloads and lands in the MERGE_FROM_STREAM branch of dynamicMethod. The shared
 * DEFAULT_INSTANCE seeds every builder and the lazily created PARSER.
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

public final class InitFriendListByYunxinResponse extends GeneratedMessageLite<InitFriendListByYunxinResponse, InitFriendListByYunxinResponse.Builder> implements InitFriendListByYunxinResponseOrBuilder {
    /**
     * Field numbers line up with the wire tags in dynamicMethod, where tag = field number << 3 |
     * wire type; field 4 with length-delimited type 2 gives 4 * 8 + 2 = 34.
     */
    public static final int BLACKLIST_FIELD_NUMBER = 4;
    /**
     * The shared empty prototype is frozen in the static block and is never mutated afterwards;
     * newBuilder, parseFrom and parser() all start from it.
     */
    private static final InitFriendListByYunxinResponse DEFAULT_INSTANCE = new InitFriendListByYunxinResponse();
    public static final int FRIENDS_FIELD_NUMBER = 3;
    public static final int IS_DONE_FIELD_NUMBER = 1;
    public static final int MSG_FIELD_NUMBER = 2;
    /**
     * Created on first request in the GET_PARSER case; volatile so a thread that sees it non-null
     * also sees a fully built parser.
     */
    private static volatile Parser<InitFriendListByYunxinResponse> PARSER;
    private int bitField0_;
    /**
     * Both lists start as the shared empty protobuf list, which is not modifiable, so every write
     * path first swaps in a mutable copy.
     */
    private Internal.ProtobufList<UserProfile> blacklist_ = emptyProtobufList();
    private Internal.ProtobufList<UserProfile> friends_ = emptyProtobufList();
    private boolean isDone_;
    /**
     * The empty string is the default and is left off the wire by writeTo.
     */
    private String msg_ = "";

    static {
        // Freezing runs the MAKE_IMMUTABLE case, which locks both lists, so builders that start
        // from this instance must copy before they write.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Private, so instances come only from DEFAULT_INSTANCE, the NEW_MUTABLE_INSTANCE case or
     * parsing.
     */
    private InitFriendListByYunxinResponse() {
    }

    @Override
    public final boolean getIsDone() {
        return this.isDone_;
    }

    /**
     * Mutates this instance directly; the Builder calls it only after copyOnWrite has given it its
     * own copy.
     */
    private void setIsDone(boolean value) {
        this.isDone_ = value;
    }

    private void clearIsDone() {
        this.isDone_ = false;
    }

    @Override
    public final String getMsg() {
        return this.msg_;
    }

    @Override
    public final ByteString getMsgBytes() {
        // Encodes the string again on every call, so each call allocates a new ByteString.
        return ByteString.copyFromUtf8(this.msg_);
    }

    /**
     * Null is rejected with NullPointerException before assignment, so the old value survives a
     * failed call.
     */
    private void setMsg(String value) {
        if (value != null) {
            this.msg_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setMsgBytes(ByteString value) {
        if (value != null) {
            // Rejects bytes that are not valid UTF-8 before decoding, so msg_ never holds a lossy
            // conversion.
            checkByteStringIsUtf8(value);
            this.msg_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void clearMsg() {
        // Resets to the default instance's value, the empty string.
        this.msg_ = getDefaultInstance().getMsg();
    }

    @Override
    public final List<UserProfile> getFriendsList() {
        // Returns the backing list unwrapped; the Builder's version wraps it as unmodifiable
        // because its instance is still being edited.
        return this.friends_;
    }

    public final List<? extends UserProfileOrBuilder> getFriendsOrBuilderList() {
        return this.friends_;
    }

    @Override
    public final int getFriendsCount() {
        return this.friends_.size();
    }

    @Override
    public final UserProfile getFriends(int index) {
        return this.friends_.get(index);
    }

    public final UserProfileOrBuilder getFriendsOrBuilder(int index) {
        return this.friends_.get(index);
    }

    /**
     * Copy-on-first-write: the empty default list and lists frozen by makeImmutable report not
     * modifiable, so they are replaced by a mutable copy and the shared original stays untouched.
     */
    private void ensureFriendsIsMutable() {
        Internal.ProtobufList<UserProfile> tmp = this.friends_;
        if (!tmp.isModifiable()) {
            this.friends_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    /**
     * The index must already exist (0 to size - 1); set replaces an entry, while add inserts one
     * and shifts the rest.
     */
    private void setFriends(int index, UserProfile value) {
        if (value != null) {
            ensureFriendsIsMutable();
            this.friends_.set(index, value);
            return;
        }
        throw new NullPointerException();
    }

    /**
     * There is no null check here; a null builder fails with NullPointerException on build().
     */
    private void setFriends(int index, UserProfile.Builder builderForValue) {
        ensureFriendsIsMutable();
        this.friends_.set(index, builderForValue.build());
    }

    /**
     * Null is rejected before the list is copied, so a failed call leaves the list unchanged.
     */
    private void addFriends(UserProfile value) {
        if (value != null) {
            ensureFriendsIsMutable();
            this.friends_.add(value);
            return;
        }
        throw new NullPointerException();
    }

    /**
     * The index follows List.add rules: 0 to size inclusive, otherwise IndexOutOfBoundsException.
     */
    private void addFriends(int index, UserProfile value) {
        if (value != null) {
            ensureFriendsIsMutable();
            this.friends_.add(index, value);
            return;
        }
        throw new NullPointerException();
    }

    private void addFriends(UserProfile.Builder builderForValue) {
        ensureFriendsIsMutable();
        this.friends_.add(builderForValue.build());
    }

    private void addFriends(int index, UserProfile.Builder builderForValue) {
        ensureFriendsIsMutable();
        this.friends_.add(index, builderForValue.build());
    }

    /**
     * Appends the values in iteration order after any existing friends.
     */
    private void addAllFriends(Iterable<? extends UserProfile> values) {
        ensureFriendsIsMutable();
        AbstractMessageLite.addAll(values, this.friends_);
    }

    /**
     * Replaces the list instead of clearing it, so a list shared with another message is never
     * emptied under that message.
     */
    private void clearFriends() {
        this.friends_ = emptyProtobufList();
    }

    /**
     * Later entries shift down by one; removing index 1 from [a, b, c] leaves [a, c].
     */
    private void removeFriends(int index) {
        ensureFriendsIsMutable();
        this.friends_.remove(index);
    }

    @Override
    public final List<UserProfile> getBlacklistList() {
        return this.blacklist_;
    }

    public final List<? extends UserProfileOrBuilder> getBlacklistOrBuilderList() {
        return this.blacklist_;
    }

    @Override
    public final int getBlacklistCount() {
        return this.blacklist_.size();
    }

    @Override
    public final UserProfile getBlacklist(int index) {
        return this.blacklist_.get(index);
    }

    public final UserProfileOrBuilder getBlacklistOrBuilder(int index) {
        return this.blacklist_.get(index);
    }

    /**
     * Same copy-on-first-write rule as ensureFriendsIsMutable, applied to the blacklist.
     */
    private void ensureBlacklistIsMutable() {
        Internal.ProtobufList<UserProfile> tmp = this.blacklist_;
        if (!tmp.isModifiable()) {
            this.blacklist_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    /**
     * The index must already exist; null is rejected before the list is copied.
     */
    private void setBlacklist(int index, UserProfile value) {
        if (value != null) {
            ensureBlacklistIsMutable();
            this.blacklist_.set(index, value);
            return;
        }
        throw new NullPointerException();
    }

    private void setBlacklist(int index, UserProfile.Builder builderForValue) {
        ensureBlacklistIsMutable();
        this.blacklist_.set(index, builderForValue.build());
    }

    private void addBlacklist(UserProfile value) {
        if (value != null) {
            ensureBlacklistIsMutable();
            this.blacklist_.add(value);
            return;
        }
        throw new NullPointerException();
    }

    /**
     * The index may range from 0 to size inclusive; inserting at size appends.
     */
    private void addBlacklist(int index, UserProfile value) {
        if (value != null) {
            ensureBlacklistIsMutable();
            this.blacklist_.add(index, value);
            return;
        }
        throw new NullPointerException();
    }

    private void addBlacklist(UserProfile.Builder builderForValue) {
        ensureBlacklistIsMutable();
        this.blacklist_.add(builderForValue.build());
    }

    private void addBlacklist(int index, UserProfile.Builder builderForValue) {
        ensureBlacklistIsMutable();
        this.blacklist_.add(index, builderForValue.build());
    }

    private void addAllBlacklist(Iterable<? extends UserProfile> values) {
        ensureBlacklistIsMutable();
        AbstractMessageLite.addAll(values, this.blacklist_);
    }

    /**
     * Replaces the list rather than clearing it, for the same sharing reason as clearFriends.
     */
    private void clearBlacklist() {
        this.blacklist_ = emptyProtobufList();
    }

    private void removeBlacklist(int index) {
        ensureBlacklistIsMutable();
        this.blacklist_.remove(index);
    }

    /**
     * Must stay in step with getSerializedSize. Defaults (false, empty string) are skipped, so an
     * all-default message writes zero bytes.
     */
    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        if (this.isDone_) {
            output.writeBool(1, this.isDone_);
        }
        if (!this.msg_.isEmpty()) {
            output.writeString(2, getMsg());
        }
        for (int i = 0; i < this.friends_.size(); i++) {
            // Each profile becomes its own length-delimited field-3 record, in list order, so
            // order survives a round trip.
            output.writeMessage(3, this.friends_.get(i));
        }
        for (int i = 0; i < this.blacklist_.size(); i++) {
            output.writeMessage(4, this.blacklist_.get(i));
        }
    }

    @Override
    public final int getSerializedSize() {
        // The size is computed once and cached in memoizedSerializedSize
        int size = this.memoizedSerializedSize;
        // -1 marks the size as not yet computed; nothing here resets the cache, so the message
        // must not change after the first call.
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.isDone_) {
            // Field 1 costs one tag byte plus one value byte, 2 bytes in total.
            size += CodedOutputStream.computeBoolSize(1, this.isDone_);
        }
        if (!this.msg_.isEmpty()) {
            // For example, msg "ok" costs 1 tag byte, 1 length byte and 2 data bytes, 4 bytes in
            // total.
            size += CodedOutputStream.computeStringSize(2, getMsg());
        }
        for (int i = 0; i < this.friends_.size(); i++) {
            // Each element adds its tag, its length prefix and its own serialized size, the same
            // records writeTo emits.
            size += CodedOutputStream.computeMessageSize(3, this.friends_.get(i));
        }
        for (int i = 0; i < this.blacklist_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(4, this.blacklist_.get(i));
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each overload parses into a fresh instance taken from the DEFAULT_INSTANCE prototype and
     * throws InvalidProtocolBufferException on malformed input.
     */
    public static InitFriendListByYunxinResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static InitFriendListByYunxinResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static InitFriendListByYunxinResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static InitFriendListByYunxinResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static InitFriendListByYunxinResponse parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static InitFriendListByYunxinResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix, then exactly that many bytes, so several messages can be read
     * one after another from one stream.
     */
    public static InitFriendListByYunxinResponse parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static InitFriendListByYunxinResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static InitFriendListByYunxinResponse parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static InitFriendListByYunxinResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the empty default; copyOnWrite runs before the first change, so DEFAULT_INSTANCE
     * itself is never modified.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Merges prototype into an empty builder: scalars and msg take the prototype's non-default
     * values and both lists take its entries.
     */
    public static Builder newBuilder(InitFriendListByYunxinResponse prototype) {
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Each mutator calls copyOnWrite before delegating, so a message already returned by build()
     * is not changed by later builder calls; every mutator returns this for chaining.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<InitFriendListByYunxinResponse, Builder> implements InitFriendListByYunxinResponseOrBuilder {
        private Builder() {
            super(InitFriendListByYunxinResponse.DEFAULT_INSTANCE);
        }

        @Override
        public final boolean getIsDone() {
            return this.instance.getIsDone();
        }

        public final Builder setIsDone(boolean value) {
            copyOnWrite();
            ((InitFriendListByYunxinResponse) this.instance).setIsDone(value);
            return this;
        }

        public final Builder clearIsDone() {
            copyOnWrite();
            ((InitFriendListByYunxinResponse) this.instance).clearIsDone();
            return this;
        }

        @Override
        public final String getMsg() {
            return this.instance.getMsg();
        }

        @Override
        public final ByteString getMsgBytes() {
            return this.instance.getMsgBytes();
        }

        public final Builder setMsg(String value) {
            copyOnWrite();
            ((InitFriendListByYunxinResponse) this.instance).setMsg(value);
            return this;
        }

        public final Builder setMsgBytes(ByteString value) {
            copyOnWrite();
            ((InitFriendListByYunxinResponse) this.instance).setMsgBytes(value);
            return this;
        }

        public final Builder clearMsg() {
            copyOnWrite();
            ((InitFriendListByYunxinResponse) this.instance).clearMsg();
            return this;
        }

        @Override
        public final List<UserProfile> getFriendsList() {
            // Wrapped as unmodifiable so callers cannot edit the instance's list directly and skip
            // copyOnWrite.
            return Collections.unmodifiableList(((InitFriendListByYunxinResponse) this.instance).getFriendsList());
        }

        @Override
        public final int getFriendsCount() {
            return this.instance.getFriendsCount();
        }

        @Override
        public final UserProfile getFriends(int index) {
            return this.instance.getFriends(index);
        }

        public final Builder setFriends(int index, UserProfile value) {
            copyOnWrite();
            ((InitFriendListByYunxinResponse) this.instance).setFriends(index, value);
            return this;
        }

        public final Builder setFriends(int index, UserProfile.Builder builderForValue) {
            copyOnWrite();
            ((InitFriendListByYunxinResponse) this.instance).setFriends(index, builderForValue);
            return this;
        }

        public final Builder addFriends(UserProfile value) {
            copyOnWrite();
            ((InitFriendListByYunxinResponse) this.instance).addFriends(value);
            return this;
        }

        public final Builder addFriends(int index, UserProfile value) {
            copyOnWrite();
            ((InitFriendListByYunxinResponse) this.instance).addFriends(index, value);
            return this;
        }

        public final Builder addFriends(UserProfile.Builder builderForValue) {
            copyOnWrite();
            ((InitFriendListByYunxinResponse) this.instance).addFriends(builderForValue);
            return this;
        }

        public final Builder addFriends(int index, UserProfile.Builder builderForValue) {
            copyOnWrite();
            ((InitFriendListByYunxinResponse) this.instance).addFriends(index, builderForValue);
            return this;
        }

        public final Builder addAllFriends(Iterable<? extends UserProfile> values) {
            copyOnWrite();
            ((InitFriendListByYunxinResponse) this.instance).addAllFriends(values);
            return this;
        }

        public final Builder clearFriends() {
            copyOnWrite();
            ((InitFriendListByYunxinResponse) this.instance).clearFriends();
            return this;
        }

        public final Builder removeFriends(int index) {
            copyOnWrite();
            ((InitFriendListByYunxinResponse) this.instance).removeFriends(index);
            return this;
        }

        @Override
        public final List<UserProfile> getBlacklistList() {
            // Wrapped for the same reason as getFriendsList.
            return Collections.unmodifiableList(((InitFriendListByYunxinResponse) this.instance).getBlacklistList());
        }

        @Override
        public final int getBlacklistCount() {
            return this.instance.getBlacklistCount();
        }

        @Override
        public final UserProfile getBlacklist(int index) {
            return this.instance.getBlacklist(index);
        }

        public final Builder setBlacklist(int index, UserProfile value) {
            copyOnWrite();
            ((InitFriendListByYunxinResponse) this.instance).setBlacklist(index, value);
            return this;
        }

        public final Builder setBlacklist(int index, UserProfile.Builder builderForValue) {
            copyOnWrite();
            ((InitFriendListByYunxinResponse) this.instance).setBlacklist(index, builderForValue);
            return this;
        }

        public final Builder addBlacklist(UserProfile value) {
            copyOnWrite();
            ((InitFriendListByYunxinResponse) this.instance).addBlacklist(value);
            return this;
        }

        public final Builder addBlacklist(int index, UserProfile value) {
            copyOnWrite();
            ((InitFriendListByYunxinResponse) this.instance).addBlacklist(index, value);
            return this;
        }

        public final Builder addBlacklist(UserProfile.Builder builderForValue) {
            copyOnWrite();
            ((InitFriendListByYunxinResponse) this.instance).addBlacklist(builderForValue);
            return this;
        }

        public final Builder addBlacklist(int index, UserProfile.Builder builderForValue) {
            copyOnWrite();
            ((InitFriendListByYunxinResponse) this.instance).addBlacklist(index, builderForValue);
            return this;
        }

        public final Builder addAllBlacklist(Iterable<? extends UserProfile> values) {
            copyOnWrite();
            ((InitFriendListByYunxinResponse) this.instance).addAllBlacklist(values);
            return this;
        }

        public final Builder clearBlacklist() {
            copyOnWrite();
            ((InitFriendListByYunxinResponse) this.instance).clearBlacklist();
            return this;
        }

        public final Builder removeBlacklist(int index) {
            copyOnWrite();
            ((InitFriendListByYunxinResponse) this.instance).removeBlacklist(index);
            return this;
        }
    }

    /**
     * Single entry point the protobuf-lite runtime calls for construction, freezing, merging,
     * parsing and parser lookup; arg0 and arg1 are cast differently in each case.
     */
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        boolean z;
        boolean z2;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new InitFriendListByYunxinResponse();
            // A non-null result means initialized; with no required fields there is nothing to
            // check.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // Only the lists need freezing; scalar and string fields cannot be changed in place.
            case MAKE_IMMUTABLE:
                this.friends_.makeImmutable();
                this.blacklist_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // For each field the visitor gets both sides and whether each holds a non-default
                // value. Under merging, a true or non-empty value in other replaces this one and
                // lists concatenate, so friends [a] merged with [b] gives [a, b].
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                InitFriendListByYunxinResponse other = (InitFriendListByYunxinResponse) arg1;
                this.isDone_ = visitor.visitBoolean(this.isDone_, this.isDone_, other.isDone_, other.isDone_);
                String str = this.msg_;
                if (!this.msg_.isEmpty()) {
                    z = true;
                } else {
                    z = false;
                }
                String str2 = other.msg_;
                if (!other.msg_.isEmpty()) {
                    z2 = true;
                } else {
                    z2 = false;
                }
                this.msg_ = visitor.visitString(z, str, z2, str2);
                this.friends_ = visitor.visitList(this.friends_, other.friends_);
                this.blacklist_ = visitor.visitList(this.blacklist_, other.blacklist_);
                // Only merging combines the presence bits; other visitors leave bitField0_ as it
                // is.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0_ = other.bitField0_ | this.bitField0_;
                }
                return this;
            case MERGE_FROM_STREAM:
                // Reads tag by tag until tag 0 at end of input, or until skipField returns false
                // on an end-group tag; 8 is field 1 as a varint, 18 is field 2 length-delimited,
                // and 26 and 34 are fields 3 and 4 as nested messages.
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.isDone_ = input.readBool();
                        } else if (tag == 18) {
                            // Invalid UTF-8 throws here, which matches the check in setMsgBytes.
                            this.msg_ = input.readStringRequireUtf8();
                        } else if (tag == 26) {
                            // Each record appends one entry, so a list spread over many records is
                            // rebuilt in wire order.
                            if (!this.friends_.isModifiable()) {
                                this.friends_ = GeneratedMessageLite.mutableCopy(this.friends_);
                            }
                            this.friends_.add(input.readMessage(UserProfile.parser(), extensionRegistryLite));
                        } else if (tag == 34) {
                            if (!this.blacklist_.isModifiable()) {
                                this.blacklist_ = GeneratedMessageLite.mutableCopy(this.blacklist_);
                            }
                            this.blacklist_.add(input.readMessage(UserProfile.parser(), extensionRegistryLite));
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapping carries the partly filled message with the error, so a caller
                        // can inspect what was read before the failure.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Plain I/O failures become InvalidProtocolBufferException with the same
                        // message, so both kinds of failure surface as one exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                // The parsed values are already in this instance; the return value here is only
                // the default instance.
                return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The unsynchronized read avoids locking once PARSER is set; the second check
                // inside the lock keeps two threads that both saw null from creating two parsers.
                if (PARSER == null) {
                    synchronized (InitFriendListByYunxinResponse.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any other runtime request is rejected.
                throw new UnsupportedOperationException();
        }
    }

    public static InitFriendListByYunxinResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Goes through getParserForType, which reaches the GET_PARSER case and returns the shared
     * lazily created parser.
     */
    public static Parser<InitFriendListByYunxinResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
