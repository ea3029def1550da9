/*
 * Defines a protobuf-lite request message and its nested emoji item message. The request carries a
 * list of items (field 1), a client version (field 2) and a list of emoji id strings (field 3).
 * Builders set values through copyOnWrite and the private setters. Parsing runs through the
 * MERGE_FROM_STREAM branch of dynamicMethod, which dispatches on raw wire tags. writeTo emits
 * fields in number order, and getSerializedSize computes and caches the matching byte count. Zero
 * versions, empty ids and default statuses are left off the wire, so they read back as their
 * defaults.
 */
package com.jalvivio.emoji;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Once MAKE_IMMUTABLE has run, the lists reject changes, so builders are the way values get set.
 */
public final class EmojiSyncRequest extends GeneratedMessageLite<EmojiSyncRequest, EmojiSyncRequest.EmojiSyncRequestBuilder> implements EmojiSyncRequestOrBuilder{
    /**
     * Empty, frozen instance created in the static block; newBuilder, the parser, IS_INITIALIZED
     * and GET_DEFAULT_INSTANCE all hand it out or start from it.
     */
    private static final EmojiSyncRequest defaultInstance;
    private int bitField;
    /**
     * Field 1; starts as the shared empty list and is swapped for a mutable copy before the first
     * add.
     */
    private Internal.ProtobufList<EmojiItem> emojiManageProtos;
    /**
     * Field 2; zero means unset and is not serialized.
     */
    private long clientVersion;
    /**
     * Field 3; follows the same copy-before-add rule as emojiManageProtos.
     */
    private Internal.ProtobufList<String> emojiIds;
    /**
     * Created lazily in GET_PARSER under a class lock; volatile so the unlocked first check sees a
     * fully built parser.
     */
    private static volatile Parser<EmojiSyncRequest> parser;

    /**
     * Private, so instances come only from the static block, NEW_MUTABLE_INSTANCE or the parser.
     */
    private EmojiSyncRequest() {
        this.emojiManageProtos = emptyProtobufList();
        this.emojiIds= emptyProtobufList();
    }

    public List<EmojiItem> getEmojiManageProtosList() {
        return this.emojiManageProtos;
    }

    /**
     * Returns the same list object as getEmojiManageProtosList, typed through the item-or-builder
     * interface.
     */
    public List<? extends EmojiItemOrBuilder> getEmojiManageProtosOrBuilderList() {
        return this.emojiManageProtos;
    }

    public int getEmojiManageProtosCount() {
        return this.emojiManageProtos.size();
    }

    /**
     * The empty list from emptyProtobufList and any list frozen by MAKE_IMMUTABLE are not
     * modifiable, so they are replaced by a mutable copy; an already mutable list is kept, so
     * repeated calls copy at most once.
     */
    private void ensureEmojiManageProtosMutable() {
        if (!this.emojiManageProtos.isModifiable()) {
            this.emojiManageProtos = mutableCopy(this.emojiManageProtos);
        }

    }

    /**
     * Appends in iteration order after existing items and keeps duplicates; it is reached through
     * the builder after copyOnWrite.
     */
    private void addAllEmojiManageProtos(Iterable<? extends EmojiItem> values) {
        this.ensureEmojiManageProtosMutable();
        AbstractMessageLite.addAll(values, this.emojiManageProtos);
    }

    public long getClientVersion() {
        return this.clientVersion;
    }

    /**
     * Private; the builder calls it only on its own copied instance.
     */
    private void setClientVersion(long value) {
        this.clientVersion = value;
    }

    public List<String> getEmojiIdsList() {
        return this.emojiIds;
    }

    public int getEmojiIdsCount() {
        return this.emojiIds.size();
    }
    private void ensureEmojiIdsMutable() {
        if (!emojiIds.isModifiable()) {
            this.emojiIds = mutableCopy(emojiIds);
        }
    }

    /**
     * Appends ids in the order given, keeping duplicates, after making the list mutable.
     */
    private void addAllEmojiIds(Iterable<String> values) {
        this.ensureEmojiIdsMutable();
        AbstractMessageLite.addAll(values, this.emojiIds);

    }

    /**
     * Every item is written as field 1, then the version as field 2 only when nonzero, then every
     * id as field 3, matching what getSerializedSize counts.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        int i;
        for(i = 0; i < this.emojiManageProtos.size(); ++i) {
            output.writeMessage(1, this.emojiManageProtos.get(i));
        }

        // Zero is the default, so it is omitted and a reader sees zero anyway.
        if (this.clientVersion != 0L) {
            output.writeInt64(2, this.clientVersion);
        }
        for(i = 0; i < this.emojiIds.size(); ++i) {
            output.writeString(3, (String)this.emojiIds.get(i));
        }
    }

    /**
     * memoizedSerializedSize is -1 until first computed; after that, the stored total is returned
     * without walking the fields again.
     */
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            int dataSize = 0;

            int i;
            // computeMessageSize counts each item's tag, its length prefix and its own encoded
            // size.
            for(i = 0; i < this.emojiManageProtos.size(); ++i) {
                dataSize += CodedOutputStream.computeMessageSize(1, this.emojiManageProtos.get(i));
            }

            if (this.clientVersion != 0L) {
                dataSize += CodedOutputStream.computeInt64Size(2, this.clientVersion);
            }
            // size still holds -1 from the check above, so it is reset and reused as the running
            // total for the ids.
            i = 0;
            for(size = 0; i < this.emojiIds.size(); ++i) {
                size += CodedOutputStream.computeStringSizeNoTag((String)this.emojiIds.get(i));
            }
            // The ids are summed without tags, and one byte per id is then added for tag 26, which
            // is below 128 and so fits one varint byte; for ids "ab" and "xyz" this is
            // (1+2)+(1+3)=7 plus 2 tag bytes, giving 9.
            dataSize += size;
            // one tag byte per emoji id
            dataSize += 1 * this.getEmojiIdsList().size();
            // Stored so the next call returns at the -1 check.
            this.memoizedSerializedSize = dataSize;
            return dataSize;
        }
    }

    /**
     * Starts from the frozen default instance; the builder copies it on the first set, so the
     * default stays empty.
     */
    public static EmojiSyncRequestBuilder newBuilder() {
        return (EmojiSyncRequestBuilder)defaultInstance.toBuilder();
    }

    /**
     * The protobuf-lite runtime calls this for creation, freezing, merging, parsing and parser
     * lookup, selected by method.
     */
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch(method) {
            case NEW_MUTABLE_INSTANCE:
                return new EmojiSyncRequest();
            // A non-null result reports the message as initialized; no field is checked.
            case IS_INITIALIZED:
                return defaultInstance;
            // Freezes both lists so later adds fail; the version is a plain value and needs no
            // freezing.
            case MAKE_IMMUTABLE:
                this.emojiManageProtos.makeImmutable();
                this.emojiIds.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new EmojiSyncRequestBuilder();
            // Used for merging and comparison. In a merge, other's items and ids are appended
            // after these, a nonzero version in other replaces this one, and the bit flags are
            // combined.
            case VISIT:
                Visitor visitor = (Visitor)arg0;
                EmojiSyncRequest other = (EmojiSyncRequest)arg1;
                this.emojiManageProtos = visitor.visitList(this.emojiManageProtos, other.emojiManageProtos);
                this.clientVersion = visitor.visitLong(this.clientVersion != 0L, this.clientVersion, other.clientVersion != 0L, other.clientVersion);
                this.emojiIds = visitor.visitList(this.emojiIds, other.emojiIds);
                if (visitor == MergeFromVisitor.INSTANCE) {
                    this.bitField |= other.bitField;
                }

                return this;
            // Reads tag by tag until end of input (tag 0) or an end-group tag that skipField
            // reports, storing known fields into this instance.
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream)arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
                boolean done = false;

                while(!done) {
                    try {
                        int tag = input.readTag();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 10 is field 1 with the length-delimited wire type (1<<3|2); each
                            // occurrence adds one item, parsed by EmojiItem's parser.
                            case 10:
                                if (!this.emojiManageProtos.isModifiable()) {
                                    this.emojiManageProtos = mutableCopy(this.emojiManageProtos);
                                }

                                this.emojiManageProtos.add(input.readMessage(EmojiItem.getParser(), extensionRegistry));
                                break;
                            // Tag 16 is field 2 as a varint (2<<3|0); a repeated occurrence
                            // overwrites the earlier one, so the last value wins.
                            case 16:
                                this.clientVersion = input.readInt64();
                                break;
                            // Tag 26 is field 3, length-delimited (3<<3|2); invalid UTF-8 fails
                            // the read, and each occurrence appends one id.
                            case 26:
                                String emojiId = input.readStringRequireUtf8();
                                if (!this.emojiIds.isModifiable()) {
                                    this.emojiIds = mutableCopy(this.emojiIds);
                                }
                                this.emojiIds.add(emojiId);
                                break;
                            // Unknown fields are skipped and not kept; skipField returns false at
                            // an end-group tag, which also ends the loop.
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached to the exception, so code that
                        // unwraps the RuntimeException can see what was read before the failure.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O errors are first turned into the protobuf parse exception, so
                        // both failure paths surface the same type.
                        throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                    }
                }
            // MERGE_FROM_STREAM has no return of its own and falls through here when the loop
            // ends; the parsed data lives in this instance, not in the returned default.
            case GET_DEFAULT_INSTANCE:
                return defaultInstance;
            // Double-checked locking creates the parser once; the parser makes its new messages
            // from defaultInstance.
            case GET_PARSER:
                if (parser == null) {
                    synchronized(EmojiSyncRequest.class) {
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(defaultInstance);
                        }
                    }
                }

                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static EmojiSyncRequest getDefaultInstance() {
        return defaultInstance;
    }
    static {
        // Runs at class load, so the default exists before any builder, parser or
        // getDefaultInstance call, and freezing it lets every caller share it.
        defaultInstance = new EmojiSyncRequest();
        defaultInstance.makeImmutable();
    }
    /**
     * Nested message for one emoji: an id string (field 1) and a status number (field 2) that is
     * read through EmojiStatus.
     */
    public static final class EmojiItem extends GeneratedMessageLite<EmojiItem, EmojiItem.EmojiItemBuilder> implements EmojiItemOrBuilder {

        private static final EmojiItem defaultInstance;
        private String emojiId;
        /**
         * Keeps the raw number, so values EmojiStatus does not know survive a parse and a
         * re-serialize.
         */
        private int statusValue;
        private static volatile Parser<EmojiItem> parser;

        private EmojiItem() {
            // An empty id counts as unset: it is neither written nor counted in the size.
            this.emojiId = "";
        }

        public String getEmojiId() {
            return this.emojiId;
        }

        public ByteString getEmojiIdBytes() {
            // Encodes a fresh UTF-8 ByteString on each call; nothing is cached.
            return ByteString.copyFromUtf8(this.emojiId);
        }

        private void setEmojiId(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.emojiId = value;
            }
        }

        /**
         * Rejects bytes that are not valid UTF-8 before decoding, so emojiId always holds decoded
         * text.
         */
        private void setEmojiIdBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                checkByteStringIsUtf8(value);
                this.emojiId = value.toStringUtf8();
            }
        }

        public int getStatusValue() {
            return this.statusValue;
        }

        /**
         * forNumber gives null for numbers it has no constant for; such values report
         * UNRECOGNIZED, while getStatusValue still returns the raw number.
         */
        public EmojiStatus getStatus() {
            EmojiStatus result = EmojiStatus.forNumber(this.statusValue);
            return result == null ? EmojiStatus.UNRECOGNIZED : result;
        }

        private void setStatusValue(int value) {
            this.statusValue = value;
        }

        private void setStatus(EmojiStatus value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.statusValue = value.getNumber();
            }
        }

        /**
         * Omits the id when empty and the status when it equals the number of EmojiStatus.DEFAULT,
         * so a default item writes zero bytes.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!this.emojiId.isEmpty()) {
                output.writeString(1, this.getEmojiId());
            }

            if (this.statusValue != EmojiStatus.DEFAULT.getNumber()) {
                output.writeEnum(2, this.statusValue);
            }

        }

        /**
         * Uses the same two conditions as writeTo; the outer message takes this count as the
         * item's length prefix, so any mismatch would corrupt its encoding.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (!this.emojiId.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(1, this.getEmojiId());
                }

                if (this.statusValue != EmojiStatus.DEFAULT.getNumber()) {
                    size += CodedOutputStream.computeEnumSize(2, this.statusValue);
                }

                this.memoizedSerializedSize = size;
                return size;
            }
        }

        public static EmojiItemBuilder newBuilder() {
            return (EmojiItemBuilder)defaultInstance.toBuilder();
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch(method) {
                case NEW_MUTABLE_INSTANCE:
                    return new EmojiItem();
                case IS_INITIALIZED:
                    return defaultInstance;
                // There are no lists to freeze; both fields hold immutable values.
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new EmojiItemBuilder();
                // Presence is judged by a non-empty id and a nonzero status; in a merge, the
                // values set in other replace these.
                case VISIT:
                    Visitor visitor = (Visitor)arg0;
                    EmojiItem other = (EmojiItem)arg1;
                    this.emojiId = visitor.visitString(!this.emojiId.isEmpty(), this.emojiId, !other.emojiId.isEmpty(), other.emojiId);
                    this.statusValue = visitor.visitInt(this.statusValue != 0, this.statusValue, other.statusValue != 0, other.statusValue);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        ;
                    }

                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream)arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
                    boolean done = false;

                    while(!done) {
                        try {
                            int tag = input.readTag();
                            switch(tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1, length-delimited, and must be valid UTF-8; a
                                // later occurrence replaces the earlier one.
                                case 10:
                                    this.emojiId = input.readStringRequireUtf8();
                                    break;
                                // Tag 16 is field 2 as a varint; the raw number is stored even
                                // when EmojiStatus has no constant for it.
                                case 16:
                                    this.statusValue = input.readEnum();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                        }
                    }
                // The parse branch falls through here as in the outer message, returning the
                // default instance while the parsed data stays in this instance.
                case GET_DEFAULT_INSTANCE:
                    return defaultInstance;
                case GET_PARSER:
                    if (parser == null) {
                        synchronized(EmojiItem.class) {
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(defaultInstance);
                            }
                        }
                    }

                    return parser;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static EmojiItem getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * The outer message's MERGE_FROM_STREAM uses this to parse each field-1 entry.
         */
        public static Parser<EmojiItem> getParser() {
            return defaultInstance.getParserForType();
        }

        static {
            defaultInstance = new EmojiItem();
            defaultInstance.makeImmutable();
        }

        /**
         * Each setter calls copyOnWrite before changing the wrapped instance, so a message already
         * built from this builder is not altered.
         */
        public static final class EmojiItemBuilder extends Builder<EmojiItem, EmojiItemBuilder> implements EmojiItemOrBuilder {

            private EmojiItemBuilder() {
                super(defaultInstance);
            }

            public String getEmojiId() {
                return ((EmojiItem)this.instance).getEmojiId();
            }

            public ByteString getEmojiIdBytes() {
                return ((EmojiItem)this.instance).getEmojiIdBytes();
            }

            public EmojiItemBuilder setEmojiId(String value) {
                this.copyOnWrite();
                ((EmojiItem)this.instance).setEmojiId(value);
                return this;
            }

            public int getStatusValue() {
                return ((EmojiItem)this.instance).getStatusValue();
            }

            public EmojiStatus getStatus(){
                return ((EmojiItem)this.instance).getStatus();
            }

            public EmojiItemBuilder setStatus(EmojiStatus value) {
                this.copyOnWrite();
                ((EmojiItem)this.instance).setStatus(value);
                return this;
            }

        }

    }

    /**
     * Setters copy the instance before changing it, while getters read it directly.
     */
    public static final class EmojiSyncRequestBuilder extends Builder<EmojiSyncRequest, EmojiSyncRequestBuilder> implements EmojiSyncRequestOrBuilder{

        private EmojiSyncRequestBuilder() {
            super(defaultInstance);
        }

        /**
         * Wrapped read-only because the instance's list may be the mutable copy that this builder
         * still appends to.
         */
        public List<EmojiItem> getEmojiManageProtosList() {
            return Collections.unmodifiableList(((EmojiSyncRequest)this.instance).getEmojiManageProtosList());
        }

        public int getEmojiManageProtosCount() {
            return ((EmojiSyncRequest)this.instance).getEmojiManageProtosCount();
        }

        /**
         * Calls add up: each call appends after whatever earlier calls added.
         */
        public EmojiSyncRequestBuilder addAllEmojiManageProtos(Iterable<? extends EmojiItem> values) {
            this.copyOnWrite();
            ((EmojiSyncRequest)this.instance).addAllEmojiManageProtos(values);
            return this;
        }


        public long getClientVersion() {
            return ((EmojiSyncRequest)this.instance).getClientVersion();
        }

        /**
         * Passing zero leaves the field effectively unset, since zero is not written.
         */
        public EmojiSyncRequestBuilder setClientVersion(long value) {
            this.copyOnWrite();
            ((EmojiSyncRequest)this.instance).setClientVersion(value);
            return this;
        }

        /**
         * Read-only view, for the same reason as getEmojiManageProtosList.
         */
        public List<String> getEmojiIdsList() {
            return Collections.unmodifiableList(((EmojiSyncRequest)this.instance).getEmojiIdsList());
        }

        public int getEmojiIdsCount() {
            return ((EmojiSyncRequest)this.instance).getEmojiIdsCount();
        }


        public EmojiSyncRequestBuilder addAllEmojiIds(Iterable<String> values) {
            this.copyOnWrite();
            ((EmojiSyncRequest)this.instance).addAllEmojiIds(values);
            return this;
        }
    }

    /**
     * Empty marker implemented by EmojiItem and its builder; it types the view returned by
     * getEmojiManageProtosOrBuilderList.
     */
    public interface EmojiItemOrBuilder extends MessageLiteOrBuilder {

    }
}
