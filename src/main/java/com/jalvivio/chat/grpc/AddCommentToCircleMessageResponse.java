/*
 * A protobuf-lite message for a response carrying a done flag (field 1), a text message (field 2)
 * and a 64-bit comment id (field 3). Instances do not change once built; Builder copies the
 * instance on write and then calls the private setters. writeTo and getSerializedSize leave out
 * any field at its default (false, empty string, 0), so an all-default message serializes to zero
 * bytes. Parsing reaches dynamicMethod's MERGE_FROM_STREAM case, which reads tags until the input
 * ends. Every static parseFrom delegates to GeneratedMessageLite with DEFAULT_INSTANCE as the
 * prototype.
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

public final class AddCommentToCircleMessageResponse extends GeneratedMessageLite<AddCommentToCircleMessageResponse, AddCommentToCircleMessageResponse.Builder> implements AddCommentToCircleMessageResponseOrBuilder {
    /**
     * Field numbers must match the numbers used in writeTo, getSerializedSize and the tag cases of
     * MERGE_FROM_STREAM.
     */
    public static final int COMMENTID_FIELD_NUMBER = 3;
    /**
     * Shared all-default prototype for builders and parsers; the static block makes it immutable.
     */
    private static final AddCommentToCircleMessageResponse DEFAULT_INSTANCE = new AddCommentToCircleMessageResponse();
    public static final int IS_DONE_FIELD_NUMBER = 1;
    public static final int MSG_FIELD_NUMBER = 2;
    /**
     * Created lazily in GET_PARSER; volatile so the double-checked lock publishes it fully.
     */
    private static volatile Parser<AddCommentToCircleMessageResponse> PARSER;
    private long commentId_;
    private boolean isDone_;
    /**
     * Starts as the empty string and never becomes null, since both setters reject null.
     */
    private String msg_ = "";

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<AddCommentToCircleMessageResponse, Builder> implements AddCommentToCircleMessageResponseOrBuilder {
        private Builder() {
            super(AddCommentToCircleMessageResponse.DEFAULT_INSTANCE);
        }

        @Override
        public final boolean getIsDone() {
            return this.instance.getIsDone();
        }

        public final Builder clearIsDone() {
            // copyOnWrite runs before each mutation so a message already built from this builder
            // stays unchanged.
            copyOnWrite();
            ((AddCommentToCircleMessageResponse) this.instance).clearIsDone();
            return this;
        }

        public final Builder setIsDone(boolean value) {
            copyOnWrite();
            ((AddCommentToCircleMessageResponse) this.instance).setIsDone(value);
            return this;
        }

        @Override
        public final String getMsg() {
            return this.instance.getMsg();
        }

        @Override
        public final ByteString getMsgBytes() {
            return this.instance.getMsgBytes();
        }

        public final Builder clearMsg() {
            copyOnWrite();
            ((AddCommentToCircleMessageResponse) this.instance).clearMsg();
            return this;
        }

        public final Builder setMsg(String value) {
            copyOnWrite();
            ((AddCommentToCircleMessageResponse) this.instance).setMsg(value);
            return this;
        }

        public final Builder setMsgBytes(ByteString value) {
            copyOnWrite();
            ((AddCommentToCircleMessageResponse) this.instance).setMsgBytes(value);
            return this;
        }

        @Override
        public final long getCommentId() {
            return this.instance.getCommentId();
        }

        public final Builder clearCommentId() {
            copyOnWrite();
            ((AddCommentToCircleMessageResponse) this.instance).clearCommentId();
            return this;
        }

        public final Builder setCommentId(long value) {
            copyOnWrite();
            ((AddCommentToCircleMessageResponse) this.instance).setCommentId(value);
            return this;
        }
    }

    private AddCommentToCircleMessageResponse() {
    }

    private void clearIsDone() {
        this.isDone_ = false;
    }

    private void setIsDone(boolean value) {
        this.isDone_ = value;
    }

    private void clearMsg() {
        // The default instance's msg is the empty string, so clearing resets to empty.
        this.msg_ = getDefaultInstance().getMsg();
    }

    private void setMsg(String value) {
        if (value != null) {
            this.msg_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setMsgBytes(ByteString value) {
        if (value != null) {
            // Bytes that are not valid UTF-8 are rejected before being stored as a String.
            checkByteStringIsUtf8(value);
            this.msg_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void clearCommentId() {
        this.commentId_ = 0;
    }

    private void setCommentId(long value) {
        this.commentId_ = value;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Default values are skipped, so a reader sees the same defaults when a field is absent.
        if (this.isDone_) {
            output.writeBool(1, this.isDone_);
        }
        if (!this.msg_.isEmpty()) {
            output.writeString(2, getMsg());
        }
        if (this.commentId_ != 0) {
            // int64 is written as a varint, so a negative id takes ten bytes.
            output.writeInt64(3, this.commentId_);
        }
    }

    @Override
    public final int getSerializedSize() {
        // -1 marks the size as not yet computed; the result is cached because the message does not
        // change.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int computedSize = 0;
        if (this.isDone_) {
            // For example, isDone true, msg "ok" and commentId 5 give 2 + 4 + 2 = 8 bytes: one tag
            // byte each, plus 1 value byte, plus 1 length byte and 2 characters, plus 1 varint
            // byte.
            computedSize = 0 + CodedOutputStream.computeBoolSize(1, this.isDone_);
        }
        if (!this.msg_.isEmpty()) {
            computedSize += CodedOutputStream.computeStringSize(2, getMsg());
        }
        if (this.commentId_ != 0) {
            computedSize += CodedOutputStream.computeInt64Size(3, this.commentId_);
        }
        this.memoizedSerializedSize = computedSize;
        return computedSize;
    }

    public static AddCommentToCircleMessageResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AddCommentToCircleMessageResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AddCommentToCircleMessageResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AddCommentToCircleMessageResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AddCommentToCircleMessageResponse parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AddCommentToCircleMessageResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AddCommentToCircleMessageResponse parseDelimitedFrom(InputStream input) throws IOException {
        // The delimited form reads a varint length prefix before the message bytes.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static AddCommentToCircleMessageResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AddCommentToCircleMessageResponse parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AddCommentToCircleMessageResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Starting from the default instance gives a builder whose fields all hold defaults.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(AddCommentToCircleMessageResponse prototype) {
        // mergeFrom copies over the prototype's fields that are not at their default.
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AddCommentToCircleMessageResponse();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // Each field passes whether it is non-default along with its value, so the visitor
                // can choose between this and other; the boolean's own value serves as its flag.
                Visitor visitor = (Visitor) arg0;
                AddCommentToCircleMessageResponse other = (AddCommentToCircleMessageResponse) arg1;
                this.isDone_ = visitor.visitBoolean(this.isDone_, this.isDone_, other.isDone_, other.isDone_);
                this.msg_ = visitor.visitString(!this.msg_.isEmpty(), this.msg_, !other.msg_.isEmpty(), other.msg_);
                this.commentId_ = visitor.visitLong(this.commentId_ != 0, this.commentId_, other.commentId_ != 0, other.commentId_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at end of input. A tag is the field number shifted
                        // left three bits plus the wire type: 8 is field 1 varint, 18 is field 2
                        // length-delimited, 24 is field 3 varint.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.isDone_ = input.readBool();
                                break;
                            case 18:
                                this.msg_ = input.readStringRequireUtf8();
                                break;
                            case 24:
                                this.commentId_ = input.readInt64();
                                break;
                            default:
                                // Unknown fields are skipped; skipField returns false on an
                                // end-group tag, which stops the loop.
                                if (input.skipField(tag)) {
                                    break;
                                } else {
                                    done = true;
                                    break;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave as unchecked exceptions, with the partly filled
                        // message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking, so only one parser is ever created even under concurrent
                // first calls.
                if (PARSER == null) {
                    synchronized (AddCommentToCircleMessageResponse.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE both end here.
        return DEFAULT_INSTANCE;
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
        // A new UTF-8 encoded ByteString is built on each call.
        return ByteString.copyFromUtf8(this.msg_);
    }

    @Override
    public final long getCommentId() {
        return this.commentId_;
    }

    static {
        // Freezing the shared default keeps it from being mutated through builders.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static AddCommentToCircleMessageResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<AddCommentToCircleMessageResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
