/*
 * Carries one UTF-8 string, proto field 1, as a lite protocol-buffers message that can be built,
 * serialized and parsed. A builder from newBuilder changes the string by calling copyOnWrite and
 * then the private setter. writeTo and getSerializedSize both leave out an empty string, so a
 * message whose hash is "" serializes to zero bytes. Instance creation, merging, stream parsing
 * and parser lookup all run through dynamicMethod.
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

public final class EmojiHash extends
        GeneratedMessageLite<EmojiHash, EmojiHash.EmojiHashBuilder>
        implements EmojiHashOrBuilder {
    private EmojiHash() {
    }
    /**
     * Empty string means unset; both setters reject null.
     */
    private String hash_ = "";
    /**
     * <code>string hash = 1;</code>
     * @return The hash.
     */
    public String getHash() {
        return hash_;
    }
    /**
     * <code>string hash = 1;</code>
     * @return The bytes for hash.
     */
    public ByteString getHashBytes() {
        return ByteString.copyFromUtf8(hash_);
    }
    /**
     * <code>string hash = 1;</code>
     * @param value The hash to set.
     */
    private void setHash(String value) {
        if (value == null) { throw new NullPointerException(); }
        hash_ = value;
    }
    /**
     * <code>string hash = 1;</code>
     * @param value The bytes for hash to set.
     */
    private void setHashBytes(ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        // Rejects byte sequences that are not valid UTF-8 with an IllegalArgumentException before
        // anything is stored.
        checkByteStringIsUtf8(value);
        hash_ = value.toStringUtf8();
    }
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!hash_.isEmpty()) {
            output.writeString(1, getHash());
        }
    }
    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first call; after that the cached value is
        // returned, so hash_ must not change once the size has been taken.
        int size = memoizedSerializedSize;
        if (size != -1) return size;
        size = 0;
        if (!hash_.isEmpty()) {
            // Tag byte plus length varint plus UTF-8 bytes: for "abc" that is 1 + 1 + 3 = 5.
            size += CodedOutputStream.computeStringSize(1, getHash());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static EmojiHashBuilder newBuilder() {
        // toBuilder goes through dynamicMethod with NEW_BUILDER, so every call returns a fresh
        // builder over the default instance.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static final class EmojiHashBuilder extends
            GeneratedMessageLite.Builder<
                    EmojiHash, EmojiHashBuilder>
            implements
            EmojiHashOrBuilder {
        private EmojiHashBuilder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string hash = 1;</code>
         * @return The hash.
         */
        public String getHash() {
            return instance.getHash();
        }
        /**
         * <code>string hash = 1;</code>
         * @return The bytes for hash.
         */
        public ByteString getHashBytes() {
            return instance.getHashBytes();
        }
        /**
         * <code>string hash = 1;</code>
         * @param value The hash to set.
         * @return This builder for chaining.
         */
        public EmojiHashBuilder setHash(
                String value) {
            // Must come before the write: if the current instance was already handed out by build,
            // it swaps in a private copy, so that message keeps its value.
            copyOnWrite();
            instance.setHash(value);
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
                return new EmojiHash();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new EmojiHashBuilder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                EmojiHash other = (EmojiHash) arg1;
                // With the merge visitor, a non-empty string from other replaces this one and an
                // empty one is ignored; for example "a" merged with "" stays "a".
                hash_ = visitor.visitString(!hash_.isEmpty(), hash_,
                        !other.hash_.isEmpty(), other.hash_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // readTag returns 0 at end of input, which ends the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // 10 is field 1 shifted left by three with wire type 2
                            // (length-delimited); if the field repeats, the last value read wins.
                            case 10: {
                                hash_ = input.readStringRequireUtf8();
                                break;
                            }
                            default: {
                                // Unknown fields are skipped and dropped; skipField returns false
                                // on an end-group tag, which also stops parsing.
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
                // Reached directly and by fall-through after stream parsing, whose results live in
                // this, not in the returned object.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // The unlocked volatile read skips the lock once PARSER is set, and the second
                // read inside the lock ensures only one parser is created.
                Parser<EmojiHash> parser = PARSER;
                if (parser == null) {
                    synchronized (EmojiHash.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<EmojiHash>(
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
     * Shared empty message, frozen in the static block; builders start from it and the parser uses
     * it as its prototype.
     */
    private static final EmojiHash DEFAULT_INSTANCE;
    static {
        EmojiHash defaultInstance = new EmojiHash();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    public static EmojiHash getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<EmojiHash> PARSER;

}
