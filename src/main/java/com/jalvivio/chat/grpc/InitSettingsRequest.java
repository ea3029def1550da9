/*
 * Holds a single 64-bit user id as field 1 of a protobuf-lite message, with its own wire encoding
 * and decoding. The static parse methods hand DEFAULT_INSTANCE to the runtime, which calls
 * dynamicMethod to create instances and builders, merge messages and read from a stream. The
 * Builder is the only path to the private setter and clear method, and it copies before each
 * write. A user id of 0 is the default: it is never written, and a message without field 1 reads
 * back as 0.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class InitSettingsRequest extends GeneratedMessageLite<InitSettingsRequest, InitSettingsRequest.Builder> implements InitSettingsRequestOrBuilder {
    /**
     * Shared template that parsing and builders start from; frozen by the static block before any
     * caller can reach it.
     */
    private static final InitSettingsRequest DEFAULT_INSTANCE = new InitSettingsRequest();
    /**
     * Built lazily in GET_PARSER; volatile so the double-checked lock publishes a fully built
     * parser to other threads.
     */
    private static volatile Parser<InitSettingsRequest> PARSER;
    public static final int USERID_FIELD_NUMBER = 1;
    private long userId_;

    /**
     * setUserId and clearUserId call copyOnWrite first, so the builder never modifies the frozen
     * default or a message it already built.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<InitSettingsRequest, Builder> implements InitSettingsRequestOrBuilder {
        private Builder() {
            super(InitSettingsRequest.DEFAULT_INSTANCE);
        }

        public final Builder clearUserId() {
            copyOnWrite();
            ((InitSettingsRequest) this.instance).clearUserId();
            return this;
        }

        @Override
        public final long getUserId() {
            return this.instance.getUserId();
        }

        public final Builder setUserId(long value) {
            copyOnWrite();
            ((InitSettingsRequest) this.instance).setUserId(value);
            return this;
        }
    }

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    private InitSettingsRequest() {
    }

    private void clearUserId() {
        this.userId_ = 0;
    }

    public static InitSettingsRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(InitSettingsRequest prototype) {
        // Starts from the default and merges the prototype; a prototype id of 0 counts as unset
        // and leaves the builder's id at 0.
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Reads a varint length prefix and then that many bytes, so consecutive length-prefixed
     * messages can be read from one stream.
     */
    public static InitSettingsRequest parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static InitSettingsRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static InitSettingsRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static InitSettingsRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static InitSettingsRequest parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static InitSettingsRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static InitSettingsRequest parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static InitSettingsRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static InitSettingsRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static InitSettingsRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<InitSettingsRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setUserId(long value) {
        this.userId_ = value;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        // Dispatch point the protobuf runtime uses for instance creation, builders, merging,
        // stream parsing and parser lookup; any other operation throws
        // UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new InitSettingsRequest();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                InitSettingsRequest other = (InitSettingsRequest) arg1;
                // A user id of 0 is passed as not present, so a merging visitor keeps this
                // message's id when the other message's id is 0.
                this.userId_ = ((Visitor) arg0).visitLong(this.userId_ != 0, this.userId_, other.userId_ != 0, other.userId_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag of 0 means end of input and ends the loop normally.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            // Tag 8 is field 1 as a varint (1 << 3 | 0); readInt64 takes the full
                            // signed range, and a repeated field 1 overwrites the earlier value.
                            this.userId_ = input.readInt64();
                        } else if (!input.skipField(tag)) {
                            // Unknown fields are skipped and dropped; skipField returns false on
                            // an end-group tag, which also stops the loop.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors are rethrown as a RuntimeException wrapping an
                        // InvalidProtocolBufferException that carries the partly read message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // falls through to return the default instance
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The second null test inside the lock stops two racing threads from each creating
                // a parser.
                if (PARSER == null) {
                    synchronized (InitSettingsRequest.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final int getSerializedSize() {
        // -1 means not yet computed; the computed size is cached for later calls.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.userId_ != 0) {
            // Example: userId_ 5 needs one tag byte plus one varint byte, 2 in all; a negative id
            // such as -1 needs a ten-byte varint, 11 in all.
            size = 0 + CodedOutputStream.computeInt64Size(1, this.userId_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final long getUserId() {
        return this.userId_;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Must use the same condition as getSerializedSize, so the bytes written match the size a
        // reader was told to expect.
        if (this.userId_ != 0) {
            output.writeInt64(1, this.userId_);
        }
    }
}
