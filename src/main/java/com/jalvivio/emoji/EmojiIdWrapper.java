/*
 * Packs one UTF-8 string, proto field 1 (emojiId), into a lite protocol-buffers message that
 * callers create through newBuilder().setEmojiId(...). The builder keeps a working message in
 * instance and calls copyOnWrite before each change; reads on both sides go to the same field.
 * Serialization omits the empty string and memoizes its size, while parsing, merging and parser
 * creation are handled inside dynamicMethod.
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

public final class EmojiIdWrapper extends
        GeneratedMessageLite<EmojiIdWrapper, EmojiIdWrapper.EmojiIdWrapperBuilder>
        implements EmojiIdWrapperOrBuilder {
    private EmojiIdWrapper() {
    }
    /**
     * Unset and empty are the same state; the setters keep it non-null.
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
        // Null input throws NullPointerException, so the builder's setEmojiId rejects null as
        // well.
        if (value == null) { throw new NullPointerException(); }
        emojiId_ = value;
    }
    /**
     * <code>string emojiId = 1;</code>
     * @param value The bytes for emojiId to set.
     */
    private void setEmojiIdBytes(ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        // Throws IllegalArgumentException for invalid UTF-8 before anything is assigned.
        checkByteStringIsUtf8(value);
        emojiId_ = value.toStringUtf8();
    }
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Writes nothing for "", matching the zero size that getSerializedSize reports for it.
        if (!emojiId_.isEmpty()) {
            output.writeString(1, getEmojiId());
        }
    }
    @Override
    public int getSerializedSize() {
        // A value other than -1 is the cached result of an earlier call.
        int size = memoizedSerializedSize;
        if (size != -1) return size;
        size = 0;
        if (!emojiId_.isEmpty()) {
            // For "ok": tag 1 byte, length 1 byte, data 2 bytes, size 4.
            size += CodedOutputStream.computeStringSize(1, getEmojiId());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static EmojiIdWrapperBuilder newBuilder() {
        // Each call yields a new, independent builder seeded from the default instance.
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Mutable front end over a working EmojiIdWrapper; the chained setter returns this builder.
     */
    public static final class EmojiIdWrapperBuilder extends
            GeneratedMessageLite.Builder<
                    EmojiIdWrapper, EmojiIdWrapperBuilder>
            implements
            EmojiIdWrapperOrBuilder {
        private EmojiIdWrapperBuilder() {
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
        /**
         * <code>string emojiId = 1;</code>
         * @param value The emojiId to set.
         * @return This builder for chaining.
         */
        public EmojiIdWrapperBuilder setEmojiId(
                String value) {
            // Copies the message first if it was already built, so a message returned earlier
            // keeps its old emojiId.
            copyOnWrite();
            instance.setEmojiId(value);
            return this;
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new EmojiIdWrapper();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new EmojiIdWrapperBuilder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                EmojiIdWrapper other = (EmojiIdWrapper) arg1;
                // Merge rule: other's string wins only when non-empty, so "x" merged with "" stays
                // "x", and "" merged with "y" becomes "y".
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
                        // A zero tag signals end of input and stops the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // 10 encodes field 1 with wire type 2; a later occurrence replaces an
                            // earlier one.
                            case 10: {
                                emojiId_ = input.readStringRequireUtf8();
                                break;
                            }
                            default: {
                                // skipField discards unknown fields and returns false on an
                                // end-group tag, ending the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Wrapped unchecked with the partial message attached, because dynamicMethod
                    // declares no checked exceptions.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Other I/O errors become InvalidProtocolBufferException first, so both paths
                    // carry the partial message.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // Also the fall-through target of MERGE_FROM_STREAM, whose parsed values remain in
                // this.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // The fast path reads the volatile field without locking; inside the lock it
                // checks again, so at most one parser is created.
                Parser<EmojiIdWrapper> parser = PARSER;
                if (parser == null) {
                    synchronized (EmojiIdWrapper.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<EmojiIdWrapper>(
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
     * Frozen empty message behind getDefaultInstance, newBuilder and the parser.
     */
    private static final EmojiIdWrapper DEFAULT_INSTANCE;
    static {
        EmojiIdWrapper defaultInstance = new EmojiIdWrapper();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    public static EmojiIdWrapper getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * volatile publication of the lazily made parser across threads.
     */
    private static volatile Parser<EmojiIdWrapper> PARSER;

}
