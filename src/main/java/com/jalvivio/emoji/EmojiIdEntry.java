/*
 * Stores a single UTF-8 string, proto field 1 (emojiId), as a lite protocol-buffers message.
 * dynamicMethod serves the library's requests: fresh instances, a builder, merging via a visitor,
 * reading from a CodedInputStream, the default instance and a lazily made parser. writeTo and
 * getSerializedSize agree in leaving out an empty string, and the size is memoized after the first
 * request.
 */
package com.jalvivio.emoji;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class EmojiIdEntry extends
        GeneratedMessageLite<EmojiIdEntry, EmojiIdEntry.EmojiIdEntryBuilder>
        implements EmojiIdEntryOrBuilder {
    /**
     * Only dynamicMethod and the static initializer construct instances.
     */
    private EmojiIdEntry() {
    }
    /**
     * The default "" doubles as "not set" for serialization and merging.
     */
    private String emojiId_ = "";
    /**
     * <code>string emojiId = 1;</code>
     * @return The emojiId.
     */
    public String getEmojiId() {
        return emojiId_;
    }
    /**
     * <code>string emojiId = 1;</code>
     * @return The bytes for emojiId.
     */
    public ByteString getEmojiIdBytes() {
        return ByteString.copyFromUtf8(emojiId_);
    }
    /**
     * <code>string emojiId = 1;</code>
     * @param value The emojiId to set.
     */
    private void setEmojiId(String value) {
        // Null is refused, so the isEmpty calls in writeTo and getSerializedSize get a string.
        if (value == null) { throw new NullPointerException(); }
        emojiId_ = value;
    }
    /**
     * <code>string emojiId = 1;</code>
     * @param value The bytes for emojiId to set.
     */
    private void setEmojiIdBytes(ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        // Throws IllegalArgumentException on malformed UTF-8 and leaves emojiId_ unchanged.
        checkByteStringIsUtf8(value);
        emojiId_ = value.toStringUtf8();
    }
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Must match getSerializedSize: both emit field 1 only for a non-empty string.
        if (!emojiId_.isEmpty()) {
            output.writeString(1, getEmojiId());
        }
    }
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // Returns the memoized size when it is not -1, skipping the recomputation.
        if (size != -1) return size;
        size = 0;
        if (!emojiId_.isEmpty()) {
            // A single emoji outside the Basic Multilingual Plane takes 4 UTF-8 bytes, giving 1
            // tag + 1 length + 4 = 6.
            size += CodedOutputStream.computeStringSize(1, getEmojiId());
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Builder whose getters delegate to the message under construction.
     */
    public static final class EmojiIdEntryBuilder extends
            GeneratedMessageLite.Builder<
                    EmojiIdEntry, EmojiIdEntryBuilder>
            implements
            EmojiIdEntryOrBuilder {
        private EmojiIdEntryBuilder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string emojiId = 1;</code>
         * @return The emojiId.
         */
        public String getEmojiId() {
            return instance.getEmojiId();
        }
        /**
         * <code>string emojiId = 1;</code>
         * @return The bytes for emojiId.
         */
        public ByteString getEmojiIdBytes() {
            return instance.getEmojiIdBytes();
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // Each listed case returns directly except MERGE_FROM_STREAM, which falls through to
        // GET_DEFAULT_INSTANCE.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new EmojiIdEntry();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // The only field is a String, which is already immutable, so nothing needs
                // freezing.
                return null;
            }
            case NEW_BUILDER: {
                return new EmojiIdEntryBuilder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                EmojiIdEntry other = (EmojiIdEntry) arg1;
                // Non-empty means present: with the merge visitor, an empty value in other leaves
                // this one as it is.
                emojiId_ = visitor.visitString(!emojiId_.isEmpty(), emojiId_,
                        !other.emojiId_.isEmpty(), other.emojiId_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // 0 means the input is exhausted.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Field 1, wire type 2; readStringRequireUtf8 fails on invalid UTF-8
                            // rather than substituting characters.
                            case 10: {
                                emojiId_ = input.readStringRequireUtf8();
                                break;
                            }
                            default: {
                                // Fields other than 1 are skipped without being kept.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The partly read message travels in the exception for callers that want what
                    // was parsed.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // The parser is created on first use under the class lock; the re-check inside
                // stops two threads from building two parsers.
                Parser<EmojiIdEntry> parser = PARSER;
                if (parser == null) {
                    synchronized (EmojiIdEntry.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<EmojiIdEntry>(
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


    /**
     * Empty message returned by getDefaultInstance and used as the base for new builders.
     */
    private static final EmojiIdEntry DEFAULT_INSTANCE;
    static {
        EmojiIdEntry defaultInstance = new EmojiIdEntry();
        DEFAULT_INSTANCE = defaultInstance;
        // Frozen right after assignment so no caller can change the shared instance.
        defaultInstance.makeImmutable();
    }

    public static EmojiIdEntry getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<EmojiIdEntry> PARSER;

}
