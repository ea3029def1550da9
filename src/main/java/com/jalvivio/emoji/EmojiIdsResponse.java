/*
 * Carries a list of UTF-8 strings (repeated field 1) and a 64-bit number (field 2) as a lite
 * protocol-buffers message. Parsing appends each field-1 string to emojiIds_, making a mutable
 * copy of the list first if needed, and keeps the last field-2 value; MAKE_IMMUTABLE freezes the
 * list. Serialization writes every element with its own tag but leaves out a serverVersion of 0,
 * and getSerializedSize mirrors that and caches the result. The builder offers getters only,
 * returning the list as an unmodifiable view.
 */
package com.jalvivio.emoji;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class EmojiIdsResponse extends
        GeneratedMessageLite<EmojiIdsResponse, EmojiIdsResponse.EmojiIdsResponseBuilder>
        implements EmojiIdsResponseOrBuilder {
    private EmojiIdsResponse() {
    }
    /**
     * Only touched by the merge branch of VISIT, which ORs in other's bits.
     */
    private int bitField0_;
    /**
     * Starts as the shared empty list, which cannot be modified; parsing swaps in a mutable copy
     * before the first add.
     */
    private Internal.ProtobufList<String> emojiIds_ = GeneratedMessageLite.emptyProtobufList();
    /**
     * <code>repeated string emojiIds = 1;</code>
     * @return A list containing the emojiIds.
     */
    public List<String>
    getEmojiIdsList() {
        // Returns the internal list itself; once MAKE_IMMUTABLE has run, changes through it throw.
        return emojiIds_;
    }
    /**
     * <code>repeated string emojiIds = 1;</code>
     * @return The count of emojiIds.
     */
    public int getEmojiIdsCount() {
        return emojiIds_.size();
    }

    /**
     * 0 is both the default and the marker for "not set", so it is never written.
     */
    private long serverVersion_;
    /**
     * <code>int64 serverVersion = 2;</code>
     * @return The serverVersion.
     */
    public long getServerVersion() {
        return serverVersion_;
    }
    /**
     * <code>int64 serverVersion = 2;</code>
     * @param value The serverVersion to set.
     */
    private void setServerVersion(long value) {

        serverVersion_ = value;
    }
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Every element gets its own field-1 tag, in list order, including empty strings and
        // duplicates.
        for (int i = 0; i < emojiIds_.size(); i++) {
            output.writeString(1, emojiIds_.get(i));
        }
        if (serverVersion_ != 0L) {
            output.writeInt64(2, serverVersion_);
        }
    }
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;
        size = 0;
        {
            // dataSize sums the length prefix plus UTF-8 bytes of each element; tags are added
            // after.
            int dataSize = 0;
            for (int i = 0; i < emojiIds_.size(); i++) {
                dataSize += CodedOutputStream
                        .computeStringSizeNoTag(emojiIds_.get(i));
            }
            size += dataSize;
            // The tag for field 1 fits in one byte, so each element adds one byte: ["ab", "c"]
            // gives (1+2)+(1+1) = 5 data bytes plus 2 tag bytes, 7 in total.
            size += 1 * getEmojiIdsList().size();
        }
        if (serverVersion_ != 0L) {
            // One tag byte plus a varint: 300 needs 2 varint bytes, giving 3; a negative value
            // always takes 10 varint bytes.
            size += CodedOutputStream.computeInt64Size(2, serverVersion_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static final class EmojiIdsResponseBuilder extends
            GeneratedMessageLite.Builder<
                    EmojiIdsResponse, EmojiIdsResponseBuilder>
            implements
            EmojiIdsResponseOrBuilder {
        private EmojiIdsResponseBuilder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>repeated string emojiIds = 1;</code>
         * @return A list containing the emojiIds.
         */
        public List<String>
        getEmojiIdsList() {
            // Wrapped so callers cannot modify the builder's working list, which may still be
            // mutable.
            return Collections.unmodifiableList(
                    instance.getEmojiIdsList());
        }
        /**
         * <code>repeated string emojiIds = 1;</code>
         * @return The count of emojiIds.
         */
        public int getEmojiIdsCount() {
            return instance.getEmojiIdsCount();
        }

        /**
         * <code>int64 serverVersion = 2;</code>
         * @return The serverVersion.
         */
        public long getServerVersion() {
            return instance.getServerVersion();
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new EmojiIdsResponse();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the list; the long needs no freezing.
                emojiIds_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new EmojiIdsResponseBuilder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                EmojiIdsResponse other = (EmojiIdsResponse) arg1;
                // A merge appends other's elements after this one's: ["a"] merged with ["b", "c"]
                // gives ["a", "b", "c"].
                emojiIds_ = visitor.visitList(emojiIds_, other.emojiIds_);
                // A non-zero serverVersion in other overwrites this one; a zero leaves it
                // unchanged.
                serverVersion_ = visitor.visitLong(serverVersion_ != 0L, serverVersion_,
                        other.serverVersion_ != 0L, other.serverVersion_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 10: field 1, length-delimited; each occurrence adds one element,
                            // so order and duplicates are kept.
                            case 10: {
                                String s = input.readStringRequireUtf8();
                                // The list may be the shared empty list or a frozen one, so a
                                // mutable copy is made before the first add.
                                if (!emojiIds_.isModifiable()) {
                                    emojiIds_ = GeneratedMessageLite.mutableCopy(emojiIds_);
                                }
                                emojiIds_.add(s);
                                break;
                            }
                            // Tag 16 = (2 << 3) | 0: field 2 as a varint; the last occurrence
                            // wins.
                            case 16: {
                                serverVersion_ = input.readInt64();
                                break;
                            }
                            default: {
                                // Unknown fields are skipped and discarded; false from skipField
                                // means an end-group tag, which stops parsing.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // Also reached by fall-through after parsing; the parsed values are in this.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<EmojiIdsResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (EmojiIdsResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<EmojiIdsResponse>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final EmojiIdsResponse DEFAULT_INSTANCE;
    static {
        EmojiIdsResponse defaultInstance = new EmojiIdsResponse();
        DEFAULT_INSTANCE = defaultInstance;
        // makeImmutable reaches MAKE_IMMUTABLE, freezing the default instance's list.
        defaultInstance.makeImmutable();
    }

    public static EmojiIdsResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<EmojiIdsResponse> PARSER;
}
