/*
 * Wraps one UTF-8 string, proto field 1 named emojiId, in a lite protocol-buffers message. Values
 * arrive through stream parsing or merging in dynamicMethod, or through the private setters; its
 * builder only offers getters. Output includes the field only when it is non-empty, and the
 * computed size is cached. Both the message and its builder are typed as EmojiMessageOrBuilder.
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

public final class EmojiId extends
        GeneratedMessageLite<EmojiId, EmojiId.EmojiIdBuilder>
        implements EmojiMessageOrBuilder {
    private EmojiId() {
    }
    /**
     * Empty string stands for unset and is what the default instance holds.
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
        // A null value fails fast with NullPointerException, leaving the old value in place.
        if (value == null) { throw new NullPointerException(); }
        emojiId_ = value;
    }
    /**
     * <code>string emojiId = 1;</code>
     * @param value The bytes for emojiId to set.
     */
    private void setEmojiIdBytes(ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        // Invalid UTF-8 is rejected with IllegalArgumentException before the field changes.
        checkByteStringIsUtf8(value);
        emojiId_ = value.toStringUtf8();
    }
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Skipping the empty default keeps the default instance's encoding at zero bytes.
        if (!emojiId_.isEmpty()) {
            output.writeString(1, getEmojiId());
        }
    }
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 marks the size as not yet computed; any other value is returned as is.
        if (size != -1) return size;
        size = 0;
        if (!emojiId_.isEmpty()) {
            // For "x1" this is 1 tag byte, 1 length byte and 2 data bytes, 4 in total.
            size += CodedOutputStream.computeStringSize(1, getEmojiId());
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Read-only view: both getters delegate to the wrapped instance.
     */
    public static final class EmojiIdBuilder extends
            GeneratedMessageLite.Builder<
                    EmojiId, EmojiIdBuilder>
            implements
            EmojiMessageOrBuilder {
        private EmojiIdBuilder() {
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
        // Any MethodToInvoke without a case here ends in UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new EmojiId();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new EmojiIdBuilder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                EmojiId other = (EmojiId) arg1;
                // A merge keeps the current value unless other's is non-empty; for example ""
                // merged with "7" becomes "7".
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
                        // The loop ends at tag 0, the end of input, or when skipField reports an
                        // end-group tag.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 10 = (1 << 3) | 2, field 1 as a length-delimited string;
                            // repeated occurrences overwrite, so the last one wins.
                            case 10: {
                                emojiId_ = input.readStringRequireUtf8();
                                break;
                            }
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Wraps the exception in RuntimeException with the half-parsed message
                    // attached, since this method declares no checked exceptions.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // After parsing, control falls through to here; the parsed data is in this.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Lazily created once: the unlocked volatile read is the fast path, and the
                // re-check under the class lock stops a second parser being made.
                Parser<EmojiId> parser = PARSER;
                if (parser == null) {
                    synchronized (EmojiId.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<EmojiId>(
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
     * Shared frozen empty message, the starting point for builders and the parser's prototype.
     */
    private static final EmojiId DEFAULT_INSTANCE;
    static {
        EmojiId defaultInstance = new EmojiId();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    public static EmojiId getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * volatile so other threads see the parser published by GET_PARSER whole.
     */
    private static volatile Parser<EmojiId> PARSER;

}
