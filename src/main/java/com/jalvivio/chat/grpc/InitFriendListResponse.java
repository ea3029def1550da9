/*
 * Holds a two-field protobuf-lite message, a boolean flag as field 1 and a text value as field 2,
 * with its own wire encoding and decoding. Every static parse method and parser() hands
 * DEFAULT_INSTANCE to the protobuf runtime. The runtime then calls back into dynamicMethod to
 * create instances and builders, merge messages and read fields from a stream. The private setters
 * and clear methods are reached only through the Builder, which copies before it writes. Fields
 * holding their defaults (false, empty text) are neither written nor counted in the serialized
 * size.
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

public final class InitFriendListResponse extends GeneratedMessageLite<InitFriendListResponse, InitFriendListResponse.Builder> implements InitFriendListResponseOrBuilder {
    /**
     * Field numbers used in the wire tags: tag 8 in the parse loop is field 1 shifted left three
     * bits with wire type 0, and tag 18 is field 2 shifted with wire type 2.
     */
    public static final int IS_DONE_FIELD_NUMBER = 1;
    public static final int MSG_FIELD_NUMBER = 2;
    /**
     * Shared template that parsing, builders and clearMsg start from; the static block freezes it
     * before any caller can reach it through getDefaultInstance.
     */
    private static final InitFriendListResponse DEFAULT_INSTANCE = new InitFriendListResponse();
    /**
     * Built lazily in GET_PARSER; volatile so the double-checked lock there publishes a fully
     * built parser to other threads.
     */
    private static volatile Parser<InitFriendListResponse> PARSER;
    private boolean isDone_;
    private String msg_ = "";

    /**
     * Each mutator calls copyOnWrite before touching the instance, so the builder never changes
     * the frozen default or a message it already built; getters read the current instance without
     * copying.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<InitFriendListResponse, Builder> implements InitFriendListResponseOrBuilder {
        private Builder() {
            super(InitFriendListResponse.DEFAULT_INSTANCE);
        }

        public final Builder clearIsDone() {
            copyOnWrite();
            ((InitFriendListResponse) this.instance).clearIsDone();
            return this;
        }

        public final Builder clearMsg() {
            copyOnWrite();
            ((InitFriendListResponse) this.instance).clearMsg();
            return this;
        }

        @Override
        public final boolean getIsDone() {
            return this.instance.getIsDone();
        }

        @Override
        public final String getMsg() {
            return this.instance.getMsg();
        }

        @Override
        public final ByteString getMsgBytes() {
            return this.instance.getMsgBytes();
        }

        public final Builder setIsDone(boolean value) {
            copyOnWrite();
            ((InitFriendListResponse) this.instance).setIsDone(value);
            return this;
        }

        public final Builder setMsg(String value) {
            copyOnWrite();
            ((InitFriendListResponse) this.instance).setMsg(value);
            return this;
        }

        public final Builder setMsgBytes(ByteString value) {
            copyOnWrite();
            ((InitFriendListResponse) this.instance).setMsgBytes(value);
            return this;
        }
    }

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    private InitFriendListResponse() {
    }

    private void clearIsDone() {
        this.isDone_ = false;
    }

    private void clearMsg() {
        // Resets to the default instance's value rather than to null, so getMsg, getSerializedSize
        // and writeTo can call isEmpty and other String methods without a null check.
        this.msg_ = getDefaultInstance().getMsg();
    }

    public static InitFriendListResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(InitFriendListResponse prototype) {
        // Starts from the default and merges the prototype, so a false flag or empty text in the
        // prototype leaves that builder field at its default.
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages written
     * with their lengths can be read from one stream in turn.
     */
    public static InitFriendListResponse parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static InitFriendListResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static InitFriendListResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static InitFriendListResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static InitFriendListResponse parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static InitFriendListResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static InitFriendListResponse parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static InitFriendListResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static InitFriendListResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static InitFriendListResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<InitFriendListResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setIsDone(boolean value) {
        this.isDone_ = value;
    }

    private void setMsg(String value) {
        // A null argument throws before any assignment, so msg_ keeps its old value and never
        // becomes null.
        if (value != null) {
            this.msg_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setMsgBytes(ByteString value) {
        if (value != null) {
            // Bytes that are not valid UTF-8 are rejected here before decoding, so msg_ only ever
            // holds text that re-encodes to the same bytes.
            checkByteStringIsUtf8(value);
            this.msg_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new InitFriendListResponse();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                InitFriendListResponse other = (InitFriendListResponse) arg1;
                // The presence flags passed to the visitor are the values themselves, so a false
                // isDone_ or an empty msg_ counts as unset, and a merging visitor keeps this
                // message's value in those cases.
                this.isDone_ = ((Visitor) arg0).visitBoolean(this.isDone_, this.isDone_, other.isDone_, other.isDone_);
                this.msg_ = ((Visitor) arg0).visitString(!this.msg_.isEmpty(), this.msg_, !other.msg_.isEmpty(), other.msg_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at the end of input, which ends the loop normally.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            // Tag 8 is field 1 as a varint (1 << 3 | 0); a later occurrence
                            // overwrites an earlier one.
                            this.isDone_ = input.readBool();
                        } else if (tag == 18) {
                            // Tag 18 is field 2, length-delimited (2 << 3 | 2);
                            // readStringRequireUtf8 fails on invalid UTF-8 rather than
                            // substituting characters.
                            this.msg_ = input.readStringRequireUtf8();
                        } else if (!input.skipField(tag)) {
                            // Other tags are skipped and their data dropped; skipField returns
                            // false on an end-group tag, which also stops the loop.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors surface as a RuntimeException wrapping an
                        // InvalidProtocolBufferException that carries the fields read so far.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // falls through to return the default instance
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked lock: the second null test inside the monitor stops two threads
                // that passed the first test from each building a parser.
                if (PARSER == null) {
                    synchronized (InitFriendListResponse.class) {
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
    public final boolean getIsDone() {
        return this.isDone_;
    }

    @Override
    public final String getMsg() {
        return this.msg_;
    }

    @Override
    public final ByteString getMsgBytes() {
        // Encodes the String again on every call and returns a new ByteString each time.
        return ByteString.copyFromUtf8(this.msg_);
    }

    @Override
    public final int getSerializedSize() {
        // The value -1 marks the size as not yet computed; once stored, later calls return the
        // cached value.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.isDone_) {
            // Example: isDone_ true and msg_ "hi" give 2 bytes here (tag plus one-byte value) and
            // 4 below (tag, length 2, two characters), for a total of 6.
            size = 0 + CodedOutputStream.computeBoolSize(1, this.isDone_);
        }
        if (!this.msg_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getMsg());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Must test the same conditions and use the same field numbers as getSerializedSize, or a
        // reader relying on the computed size would read too few or too many bytes.
        if (this.isDone_) {
            output.writeBool(1, this.isDone_);
        }
        if (!this.msg_.isEmpty()) {
            output.writeString(2, getMsg());
        }
    }
}
