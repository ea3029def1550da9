/*
 * Defines a protobuf-lite message holding a boolean at field 1 and a UTF-8 string at field 2,
 * together with its Builder. A frozen shared default instance is the prototype for parsing and
 * building: GeneratedMessageLite calls back into dynamicMethod to copy it, merge fields, read a
 * stream or get the parser. Builders change a copy through the private setters. getSerializedSize
 * and writeTo emit only non-default fields, so an empty message encodes to zero bytes.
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

public final class RemoveCommentFromCircleMessageResponse extends
        GeneratedMessageLite<RemoveCommentFromCircleMessageResponse, RemoveCommentFromCircleMessageResponse.Builder> implements
        RemoveCommentFromCircleMessageResponseOrBuilder {
    /**
     * Shared empty prototype, frozen in the static initializer; every parse and new builder starts
     * from it.
     */
    private static final RemoveCommentFromCircleMessageResponse DEFAULT_INSTANCE = new RemoveCommentFromCircleMessageResponse();
    /**
     * Combined with the wire type, these give the tags read in MERGE_FROM_STREAM: (1 << 3) | 0 = 8
     * for the varint boolean, and (2 << 3) | 2 = 18 for the length-delimited string.
     */
    public static final int IS_DONE_FIELD_NUMBER = 1;
    public static final int MSG_FIELD_NUMBER = 2;
    /**
     * Built lazily in GET_PARSER; volatile so the double-checked locking there hands other threads
     * a fully built parser.
     */
    private static volatile Parser<RemoveCommentFromCircleMessageResponse> PARSER;
    private boolean isDone_;
    /**
     * Never null: the constructor sets it to empty and the setters reject null, which the isEmpty
     * checks rely on.
     */
    private String msg_;

    private RemoveCommentFromCircleMessageResponse() {
        this.msg_ = "";
    }

    private void clearIsDone() {
        this.isDone_ = false;
    }

    /**
     * Resets to the default's empty string, so the field is again left out of the encoding.
     */
    private void clearMsg() {
        this.msg_ = getDefaultInstance().getMsg();
    }

    public static RemoveCommentFromCircleMessageResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Merges other into an empty builder, copying each field of other that is set (true or
     * non-empty).
     */
    public static Builder newBuilder(RemoveCommentFromCircleMessageResponse other) {
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(other);
    }

    /**
     * Reads a varint length prefix first, so several messages can follow one another on one
     * stream.
     */
    public static RemoveCommentFromCircleMessageResponse parseDelimitedFrom(InputStream input) throws IOException {
        return (RemoveCommentFromCircleMessageResponse) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static RemoveCommentFromCircleMessageResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (RemoveCommentFromCircleMessageResponse) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RemoveCommentFromCircleMessageResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (RemoveCommentFromCircleMessageResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RemoveCommentFromCircleMessageResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (RemoveCommentFromCircleMessageResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RemoveCommentFromCircleMessageResponse parseFrom(CodedInputStream input) throws IOException {
        return (RemoveCommentFromCircleMessageResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RemoveCommentFromCircleMessageResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (RemoveCommentFromCircleMessageResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RemoveCommentFromCircleMessageResponse parseFrom(InputStream input) throws IOException {
        return (RemoveCommentFromCircleMessageResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RemoveCommentFromCircleMessageResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (RemoveCommentFromCircleMessageResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RemoveCommentFromCircleMessageResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (RemoveCommentFromCircleMessageResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RemoveCommentFromCircleMessageResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (RemoveCommentFromCircleMessageResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<RemoveCommentFromCircleMessageResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setIsDone(boolean value) {
        this.isDone_ = value;
    }

    /**
     * Rejects null to keep msg_ non-null; an empty string is allowed and means the field is not
     * sent.
     */
    private void setMsg(String value) {
        if (value != null) {
            this.msg_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Invalid UTF-8 is rejected before decoding, as the parser does for tag 18.
     */
    private void setMsgBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.msg_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new RemoveCommentFromCircleMessageResponse();
            // A non-null answer reports the message as initialized; there are no required fields
            // to check.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                RemoveCommentFromCircleMessageResponse other = (RemoveCommentFromCircleMessageResponse) arg1;
                // Presence is the value itself, so false counts as unset: merging in a true other
                // sets this flag, and a false one never clears it.
                this.isDone_ = visitor.visitBoolean(this.isDone_, this.isDone_, other.isDone_, other.isDone_);
                // Presence means non-empty, so an empty other.msg_ keeps the current text and a
                // non-empty one replaces it.
                this.msg_ = visitor.visitString(!this.msg_.isEmpty(), this.msg_, !other.msg_.isEmpty(), other.msg_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        // Tag 0 marks the end of input and stops the loop; a field seen twice
                        // keeps the last value read.
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 8) {
                                this.isDone_ = input.readBool();
                            } else if (tag != 18) {
                                // Other tags, including a known number with the wrong wire type,
                                // are skipped and their data dropped; skipField returning false,
                                // on an end-group tag, also stops reading.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } else {
                                this.msg_ = input.readStringRequireUtf8();
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped because dynamicMethod declares no checked exceptions; the partly
                        // parsed message is attached to the error.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            // Only early callers take the lock, and the second null check keeps racing threads
            // from creating two parsers.
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (RemoveCommentFromCircleMessageResponse.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    public final boolean getIsDone() {
        return this.isDone_;
    }

    public final String getMsg() {
        return this.msg_;
    }

    /**
     * Encodes a new ByteString on every call.
     */
    public final ByteString getMsgBytes() {
        return ByteString.copyFromUtf8(this.msg_);
    }

    static {
        // Frozen so the shared default cannot be changed; builders copy it before writing.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Each setter and clearer calls copyOnWrite before delegating to the message's private setter,
     * so the frozen default it starts from is copied, not changed.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<RemoveCommentFromCircleMessageResponse, Builder> implements RemoveCommentFromCircleMessageResponseOrBuilder {
        private Builder() {
            super(RemoveCommentFromCircleMessageResponse.DEFAULT_INSTANCE);
        }

        public final boolean getIsDone() {
            return ((RemoveCommentFromCircleMessageResponse) this.instance).getIsDone();
        }

        public final Builder setIsDone(boolean value) {
            copyOnWrite();
            ((RemoveCommentFromCircleMessageResponse) this.instance).setIsDone(value);
            return this;
        }

        public final Builder clearIsDone() {
            copyOnWrite();
            ((RemoveCommentFromCircleMessageResponse) this.instance).clearIsDone();
            return this;
        }

        public final String getMsg() {
            return ((RemoveCommentFromCircleMessageResponse) this.instance).getMsg();
        }

        public final ByteString getMsgBytes() {
            return ((RemoveCommentFromCircleMessageResponse) this.instance).getMsgBytes();
        }

        public final Builder setMsg(String value) {
            copyOnWrite();
            ((RemoveCommentFromCircleMessageResponse) this.instance).setMsg(value);
            return this;
        }

        public final Builder clearMsg() {
            copyOnWrite();
            ((RemoveCommentFromCircleMessageResponse) this.instance).clearMsg();
            return this;
        }

        public final Builder setMsgBytes(ByteString value) {
            copyOnWrite();
            ((RemoveCommentFromCircleMessageResponse) this.instance).setMsgBytes(value);
            return this;
        }
    }

    /**
     * Cached in memoizedSerializedSize, where -1 means not yet computed; it must count exactly the
     * fields, under the same conditions, that writeTo writes.
     */
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        boolean z = this.isDone_;
        if (z) {
            // For example, isDone_ true and msg_ "ok" give 2 bytes for field 1 (tag, value) plus 4
            // for field 2 (tag, length 2, two bytes), 6 in all.
            size2 = 0 + CodedOutputStream.computeBoolSize(1, z);
        }
        if (!this.msg_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(2, getMsg());
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    /**
     * Writes field 1 then field 2, each only when not at its default, so false with an empty
     * string writes nothing.
     */
    public final void writeTo(CodedOutputStream output) throws IOException {
        boolean z = this.isDone_;
        if (z) {
            output.writeBool(1, z);
        }
        if (!this.msg_.isEmpty()) {
            output.writeString(2, getMsg());
        }
    }
}
