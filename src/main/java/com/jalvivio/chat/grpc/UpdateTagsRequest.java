/*
 * Carries a request made of a 64-bit client version and an ordered list of TagProto entries, on
 * protobuf's lite runtime. The message's own mutators are private, so callers change fields
 * through Builder, which copies its wrapped instance before the first change and then calls those
 * private mutators. writeTo and getSerializedSize emit field 1 only when it is nonzero and each
 * tag as its own field 2 entry, and the size is cached after the first computation. The static
 * parseFrom overloads hand DEFAULT_INSTANCE to the runtime, which calls back into dynamicMethod to
 * create instances, read the stream, merge and freeze.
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

public final class UpdateTagsRequest extends
        GeneratedMessageLite<UpdateTagsRequest, UpdateTagsRequest.Builder> implements
        UpdateTagsRequestOrBuilder {
    /**
     * The list starts as the shared empty protobuf list, which is not modifiable, so the first add
     * has to go through ensureTagsIsMutable or the equivalent check in the stream reader.
     */
    private UpdateTagsRequest() {
        tags_ = emptyProtobufList();
    }

    /**
     * Nothing here reads this value; it is only OR-ed with the other message's bits during a merge
     * visit in dynamicMethod.
     */
    private int bitField0_;
    public static final int CLIENT_VERSION_FIELD_NUMBER = 1;
    /**
     * Zero counts as unset: writeTo and getSerializedSize skip it, and a merge takes the other
     * message's value only when that value is nonzero.
     */
    private long clientVersion_;
    /**
     * <code>int64 client_version = 1;</code>
     */
    @Override
    public long getClientVersion() {
        return clientVersion_;
    }
    /**
     * <code>int64 client_version = 1;</code>
     */
    private void setClientVersion(long value) {
        
        // Only Builder calls this, after copyOnWrite, so a message that has already been handed
        // out never changes.
        clientVersion_ = value;
    }
    /**
     * <code>int64 client_version = 1;</code>
     */
    private void clearClientVersion() {
        
        clientVersion_ = 0L;
    }

    public static final int TAGS_FIELD_NUMBER = 2;
    private Internal.ProtobufList<TagProto> tags_;
    /**
     * <code>repeated TagProto tags = 2;</code>
     */
    @Override
    public List<TagProto> getTagsList() {
        // Returns the backing list itself without a copy; once MAKE_IMMUTABLE has run it is
        // frozen, and any change through it fails.
        return tags_;
    }
    /**
     * <code>repeated TagProto tags = 2;</code>
     */
    public List<? extends TagProtoOrBuilder> 
            getTagsOrBuilderList() {
        return tags_;
    }
    /**
     * <code>repeated TagProto tags = 2;</code>
     */
    @Override
    public int getTagsCount() {
        return tags_.size();
    }
    /**
     * <code>repeated TagProto tags = 2;</code>
     */
    @Override
    public TagProto getTags(int index) {
        return tags_.get(index);
    }
    /**
     * <code>repeated TagProto tags = 2;</code>
     */
    public TagProtoOrBuilder getTagsOrBuilder(
            int index) {
        return tags_.get(index);
    }
    /**
     * The list may be the shared empty list or one frozen by makeImmutable, so it is replaced by a
     * modifiable copy before any edit. Every tag mutator except clearTags calls this first.
     */
    private void ensureTagsIsMutable() {
        if (!tags_.isModifiable()) {
            tags_ =
                GeneratedMessageLite.mutableCopy(tags_);
         }
    }

    /**
     * <code>repeated TagProto tags = 2;</code>
     */
    private void setTags(
            int index, TagProto value) {
        // Null elements are rejected here, before the list is copied or changed.
        if (value == null) {
            throw new NullPointerException();
        }
        ensureTagsIsMutable();
        // The index must lie in [0, size), as List.set requires, or the call throws.
        tags_.set(index, value);
    }
    /**
     * <code>repeated TagProto tags = 2;</code>
     */
    private void setTags(
            int index, TagProto.Builder builderForValue) {
        ensureTagsIsMutable();
        // The builder is built now, so later edits to builderForValue do not reach the stored
        // element.
        tags_.set(index, builderForValue.build());
    }
    /**
     * <code>repeated TagProto tags = 2;</code>
     */
    private void addTags(TagProto value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureTagsIsMutable();
        tags_.add(value);
    }
    /**
     * <code>repeated TagProto tags = 2;</code>
     */
    private void addTags(
            int index, TagProto value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureTagsIsMutable();
        // Unlike set, an index equal to size is accepted and appends, e.g. index 2 on a
        // two-element list.
        tags_.add(index, value);
    }
    /**
     * <code>repeated TagProto tags = 2;</code>
     */
    private void addTags(
            TagProto.Builder builderForValue) {
        ensureTagsIsMutable();
        tags_.add(builderForValue.build());
    }
    /**
     * <code>repeated TagProto tags = 2;</code>
     */
    private void addTags(
            int index, TagProto.Builder builderForValue) {
        ensureTagsIsMutable();
        tags_.add(index, builderForValue.build());
    }
    /**
     * <code>repeated TagProto tags = 2;</code>
     */
    private void addAllTags(
            Iterable<? extends TagProto> values) {
        ensureTagsIsMutable();
        // Appends every element of values after the existing tags, in iteration order.
        AbstractMessageLite.addAll(
                values, tags_);
    }
    /**
     * <code>repeated TagProto tags = 2;</code>
     */
    private void clearTags() {
        // Points back at the shared empty list instead of clearing in place, so no copy is needed,
        // and the next add copies again.
        tags_ = emptyProtobufList();
    }
    /**
     * <code>repeated TagProto tags = 2;</code>
     */
    private void removeTags(int index) {
        ensureTagsIsMutable();
        // Later elements shift down by one, so an index held by a caller then points at the next
        // tag.
        tags_.remove(index);
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
        // Example: with version 0 and no tags nothing is written, and the message encodes to zero
        // bytes.
        if (clientVersion_ != 0L) {
            output.writeInt64(1, clientVersion_);
        }
        for (int i = 0; i < tags_.size(); i++) {
            // Each tag is written as its own length-delimited field 2 entry, in list order, and
            // that order survives a round trip.
            output.writeMessage(2, tags_.get(i));
        }
    }

    @Override
    public int getSerializedSize() {
        // The value -1 marks "not computed yet"; after the first call the stored size is returned
        // unchanged, because a built message is not mutated afterwards.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (clientVersion_ != 0L) {
            // For version 5 this adds 2 bytes: 1 for the field key and 1 for the varint. A
            // negative version takes a 10-byte varint, 11 bytes in total.
            size += CodedOutputStream
                    .computeInt64Size(1, clientVersion_);
        }
        for (int i = 0; i < tags_.size(); i++) {
            // Each entry costs its key, a varint length and the tag's own size. A tag of 3
            // serialized bytes adds 1 + 1 + 3 = 5.
            size += CodedOutputStream
                .computeMessageSize(2, tags_.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static UpdateTagsRequest parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // DEFAULT_INSTANCE serves only as the prototype; the runtime builds a fresh instance
        // through dynamicMethod, fills it from the bytes and freezes it.
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static UpdateTagsRequest parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UpdateTagsRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static UpdateTagsRequest parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UpdateTagsRequest parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static UpdateTagsRequest parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UpdateTagsRequest parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix and then exactly that many bytes. If the stream is already
        // at its end, null is returned in place of a message.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static UpdateTagsRequest parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UpdateTagsRequest parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static UpdateTagsRequest parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // The builder starts out wrapping the shared default and copies it on its first setter
        // call.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(UpdateTagsRequest prototype) {
        // Merge rules apply: a nonzero version in prototype replaces the default, and its tags are
        // appended.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                UpdateTagsRequest, Builder> implements
            UpdateTagsRequestOrBuilder {
        // Construct using com.jalvivio.chat.grpc.UpdateTagsRequest.newBuilder()
        private Builder() {
            // instance starts as DEFAULT_INSTANCE. Each mutating method calls copyOnWrite before
            // delegating, so the shared default and messages already built are never edited.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>int64 client_version = 1;</code>
         */
        @Override
        public long getClientVersion() {
            // Reads delegate directly and do not copy, since nothing is changed.
            return instance.getClientVersion();
        }
        /**
         * <code>int64 client_version = 1;</code>
         */
        public Builder setClientVersion(long value) {
            copyOnWrite();
            instance.setClientVersion(value);
            return this;
        }
        /**
         * <code>int64 client_version = 1;</code>
         */
        public Builder clearClientVersion() {
            copyOnWrite();
            instance.clearClientVersion();
            return this;
        }

        /**
         * <code>repeated TagProto tags = 2;</code>
         */
        @Override
        public List<TagProto> getTagsList() {
            // Wrapped read-only, so callers cannot edit the list around copyOnWrite.
            return Collections.unmodifiableList(
                instance.getTagsList());
        }
        /**
         * <code>repeated TagProto tags = 2;</code>
         */
        @Override
        public int getTagsCount() {
            return instance.getTagsCount();
        }/**
         * <code>repeated TagProto tags = 2;</code>
         */
        @Override
        public TagProto getTags(int index) {
            return instance.getTags(index);
        }
        /**
         * <code>repeated TagProto tags = 2;</code>
         */
        public Builder setTags(
                int index, TagProto value) {
            copyOnWrite();
            instance.setTags(index, value);
            return this;
        }
        /**
         * <code>repeated TagProto tags = 2;</code>
         */
        public Builder setTags(
                int index, TagProto.Builder builderForValue) {
            copyOnWrite();
            instance.setTags(index, builderForValue);
            return this;
        }
        /**
         * <code>repeated TagProto tags = 2;</code>
         */
        public Builder addTags(TagProto value) {
            copyOnWrite();
            instance.addTags(value);
            return this;
        }
        /**
         * <code>repeated TagProto tags = 2;</code>
         */
        public Builder addTags(
                int index, TagProto value) {
            copyOnWrite();
            instance.addTags(index, value);
            return this;
        }
        /**
         * <code>repeated TagProto tags = 2;</code>
         */
        public Builder addTags(
                TagProto.Builder builderForValue) {
            copyOnWrite();
            instance.addTags(builderForValue);
            return this;
        }
        /**
         * <code>repeated TagProto tags = 2;</code>
         */
        public Builder addTags(
                int index, TagProto.Builder builderForValue) {
            copyOnWrite();
            instance.addTags(index, builderForValue);
            return this;
        }
        /**
         * <code>repeated TagProto tags = 2;</code>
         */
        public Builder addAllTags(
                Iterable<? extends TagProto> values) {
            copyOnWrite();
            instance.addAllTags(values);
            return this;
        }
        /**
         * <code>repeated TagProto tags = 2;</code>
         */
        public Builder clearTags() {
            copyOnWrite();
            instance.clearTags();
            return this;
        }
        /**
         * <code>repeated TagProto tags = 2;</code>
         */
        public Builder removeTags(int index) {
            copyOnWrite();
            instance.removeTags(index);
            return this;
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // The lite runtime asks for each message-specific operation through this one switch, keyed
        // by method.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new UpdateTagsRequest();
            }
            case IS_INITIALIZED: {
                // A non-null result tells the runtime the message is initialized; there are no
                // required fields to check.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Only the list needs freezing, since clientVersion_ is a primitive.
                tags_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                UpdateTagsRequest other = (UpdateTagsRequest) arg1;
                // The presence flags are the nonzero tests. Merging a message with version 7 into
                // one with 3 leaves 7; merging one with 0 leaves 3.
                clientVersion_ = visitor.visitLong(clientVersion_ != 0L, clientVersion_,
                        other.clientVersion_ != 0L, other.clientVersion_);
                // During a merge the other message's tags follow this one's.
                tags_= visitor.visitList(tags_, other.tags_);
                if (visitor == MergeFromVisitor
                    .INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        try {
                            // Each tag packs the field number and wire type: 8 is field 1 as a
                            // varint (1 << 3 | 0), 18 is field 2 length-delimited (2 << 3 | 2),
                            // and 0 means the input has ended.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8: {

                                    // If field 1 appears more than once, the last value read wins.
                                    clientVersion_ = input.readInt64();
                                    break;
                                }
                                case 18: {
                                    // The same copy-before-edit rule as ensureTagsIsMutable,
                                    // written inline.
                                    if (!tags_.isModifiable()) {
                                        tags_ =
                                            GeneratedMessageLite.mutableCopy(tags_);
                                    }
                                    tags_.add(
                                        input.readMessage(TagProto.parser(), extensionRegistry));
                                    break;
                                }
                                default: {
                                    // Unknown fields are skipped and not stored, so they are
                                    // dropped. skipField returns false on an end-group tag, which
                                    // stops the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod cannot throw checked exceptions, so the parse error
                            // travels inside an unchecked one, with this partly filled message
                            // attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Other I/O failures are turned into a protocol-buffer parse error
                            // that keeps the original message text.
                            throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                } catch (Throwable t) {
                    throw t;
                }
            }
            // When the stream loop ends, MERGE_FROM_STREAM falls through to here and returns
            // DEFAULT_INSTANCE; the parsed data stays in this.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the volatile read skips the lock once PARSER is set, and
                // the second read inside the lock makes sure only one parser is created.
                com.google.protobuf.Parser<UpdateTagsRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (UpdateTagsRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                new DefaultInstanceBasedParser<UpdateTagsRequest>(
                                    DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        // Any method value not handled above ends here.
        throw new UnsupportedOperationException();
    }


    private static final UpdateTagsRequest DEFAULT_INSTANCE;
    static {
        UpdateTagsRequest defaultInstance = new UpdateTagsRequest();
        // Freezing the shared default means that builders and parsers starting from it cannot
        // change its empty list.
        defaultInstance.makeImmutable();
        DEFAULT_INSTANCE = defaultInstance;
    }

    public static UpdateTagsRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Declared volatile so a thread that sees a non-null PARSER in the unlocked read also sees a
     * fully built parser.
     */
    private static volatile com.google.protobuf.Parser<UpdateTagsRequest> PARSER;

    public static com.google.protobuf.Parser<UpdateTagsRequest> parser() {
        // Goes through dynamicMethod's GET_PARSER case, so it shares the one lazily created
        // parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
