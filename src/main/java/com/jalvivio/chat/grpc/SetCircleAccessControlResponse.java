/*
 * Holds an immutable protobuf-lite message with a boolean flag (field 1) and a UTF-8 text (field
 * 2), plus static entry points that parse it from bytes, streams or coded input. The
 * GeneratedMessageLite base routes parsing, merging, building and parser lookup through
 * dynamicMethod, passing a MethodToInvoke selector. Builders start from the shared
 * DEFAULT_INSTANCE and change a private copy through the message's private setters. writeTo and
 * getSerializedSize both skip fields that hold their default (false or the empty string). That
 * keeps the two in step and makes the default message encode to zero bytes.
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

public final class SetCircleAccessControlResponse extends
        GeneratedMessageLite<
                SetCircleAccessControlResponse, SetCircleAccessControlResponse.Builder> implements
        SetCircleAccessControlResponseOrBuilder {
    /**
     * Sets msg_ to the empty string so getMsg and the isEmpty checks in writeTo, getSerializedSize
     * and VISIT never see null; isDone_ starts false by Java default.
     */
    private SetCircleAccessControlResponse() {
        msg_ = "";
    }

    /**
     * Field number of is_done; combined with varint wire type 0 it gives the tag 8 = (1 << 3) | 0
     * matched in MERGE_FROM_STREAM.
     */
    public static final int IS_DONE_FIELD_NUMBER = 1;
    private boolean isDone_;

    /**
     * <code>bool is_done = 1;</code>
     */
    public final boolean getIsDone() {
        return isDone_;
    }

    /**
     * Private, so only the Builder (after copyOnWrite) and parsing change the flag.
     */
    private void setIsDone(boolean value) {
        isDone_ = value;
    }

    private void clearIsDone() {

        isDone_ = false;
    }

    /**
     * Field number of msg; with length-delimited wire type 2 it gives tag 18 = (2 << 3) | 2, the
     * case read in MERGE_FROM_STREAM.
     */
    public static final int MSG_FIELD_NUMBER = 2;
    private String msg_;

    /**
     * <code>string msg = 2;</code>
     */
    public final String getMsg() {
        return msg_;
    }

    /**
     * <code>string msg = 2;</code>
     */
    public final ByteString getMsgBytes() {
        // Encodes msg_ to UTF-8 on every call and returns a new ByteString, so repeated calls
        // repeat the encoding work.
        return ByteString.copyFromUtf8(msg_);
    }

    private void setMsg(String value) {
        // Null is refused here; the empty string is the value that means unset and is what
        // clearMsg restores.
        if (value == null) {
            throw new NullPointerException();
        }

        msg_ = value;
    }

    private void clearMsg() {

        // The default instance's msg is the empty string set in the constructor, so clearing makes
        // msg drop out of the encoding.
        msg_ = getDefaultInstance().getMsg();
    }

    /**
     * <code>string msg = 2;</code>
     */
    private void setMsgBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects byte sequences that are not valid UTF-8 before decoding, so bad input fails here
        // instead of being stored.
        checkByteStringIsUtf8(value);

        msg_ = value.toStringUtf8();
    }

    public static SetCircleAccessControlResponse parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        // Each parseFrom overload hands DEFAULT_INSTANCE to the base class as the prototype, which
        // makes a fresh instance through NEW_MUTABLE_INSTANCE and fills it via MERGE_FROM_STREAM.
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SetCircleAccessControlResponse parseFrom(ByteString data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SetCircleAccessControlResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SetCircleAccessControlResponse parseFrom(byte[] data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SetCircleAccessControlResponse parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SetCircleAccessControlResponse parseFrom(InputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SetCircleAccessControlResponse parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first and then only that many bytes, so several messages
        // can follow each other in one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static SetCircleAccessControlResponse parseDelimitedFrom(InputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SetCircleAccessControlResponse parseFrom(CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SetCircleAccessControlResponse parseFrom(CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // toBuilder goes through NEW_BUILDER, so the new builder wraps DEFAULT_INSTANCE until its
        // first setter triggers copyOnWrite.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(SetCircleAccessControlResponse prototype) {
        // Merges the prototype into the default through VISIT with the merge visitor; fields the
        // prototype holds at default values are already equal, so the result matches the
        // prototype.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Getters read the wrapped instance, and each setter or clear first calls copyOnWrite so a
     * message already returned by build is not changed afterward.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    SetCircleAccessControlResponse, Builder> implements
            SetCircleAccessControlResponseOrBuilder {
        // Construct using com.jalvivio.chat.grpc.SetCircleAccessControlResponse.newBuilder()
        private Builder() {
            // Begins by sharing the immutable DEFAULT_INSTANCE; the first copyOnWrite replaces it
            // with a private copy.
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>bool is_done = 1;</code>
         */
        public final boolean getIsDone() {
            return instance.getIsDone();
        }

        /**
         * <code>bool is_done = 1;</code>
         */
        public final Builder setIsDone(boolean value) {
            // Must come before the instance setter; without it the write would land in the shared
            // default or in an already built message.
            copyOnWrite();
            instance.setIsDone(value);
            return this;
        }

        /**
         * <code>bool is_done = 1;</code>
         */
        public final Builder clearIsDone() {
            copyOnWrite();
            instance.clearIsDone();
            return this;
        }


        /**
         * <code>string msg = 2;</code>
         */
        public final String getMsg() {
            return instance.getMsg();
        }

        /**
         * <code>string msg = 2;</code>
         */
        public final ByteString getMsgBytes() {
            return instance.getMsgBytes();
        }

        /**
         * <code>string msg = 2;</code>
         */
        public final Builder setMsg(String value) {
            copyOnWrite();
            instance.setMsg(value);
            return this;
        }

        /**
         * <code>string msg = 2;</code>
         */
        public final Builder clearMsg() {
            copyOnWrite();
            instance.clearMsg();
            return this;
        }

        /**
         * <code>string msg = 2;</code>
         */
        public final Builder setMsgBytes(ByteString value) {
            copyOnWrite();
            instance.setMsgBytes(value);
            return this;
        }
    }

    /**
     * Single dispatch point the GeneratedMessageLite base calls for its generic operations; arg0
     * and arg1 carry the visitor and the other message for VISIT, or the input stream for
     * MERGE_FROM_STREAM.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new SetCircleAccessControlResponse();
            }
            case IS_INITIALIZED: {
                // Any non-null result reports the message as initialized, which holds for every
                // instance since neither field is required.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing to freeze: the fields are a primitive and an immutable String.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                SetCircleAccessControlResponse other = (SetCircleAccessControlResponse) arg1;
                // With the merge visitor a field from other replaces ours only when other holds a
                // non-default value: other.isDone_ = true wins, false keeps ours; for msg,
                // non-emptiness serves as the presence flag.
                isDone_ = visitor.visitBoolean(isDone_, isDone_, other.isDone_, other.isDone_);
                msg_ = visitor.visitString(!msg_.isEmpty(), msg_,
                        !other.msg_.isEmpty(), other.msg_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                try {
                    boolean done = false;
                    while (!done) {
                        // readTag returns 0 at end of input, which ends the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped rather than kept; skipField returns
                                // false on an end-group tag, which also stops parsing.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 8 = field 1 shifted left 3 bits, plus wire type 0 (varint).
                            case 8: {

                                isDone_ = input.readBool();
                                break;
                            }
                            case 18: {
                                // Invalid UTF-8 throws InvalidProtocolBufferException here, which
                                // the catch below wraps.
                                String s = input.readStringRequireUtf8();

                                msg_ = s;
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Attaches the partly filled message to the exception and wraps it unchecked,
                    // because dynamicMethod declares no checked exceptions.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Plain I/O failures become InvalidProtocolBufferException with the same
                    // message, so callers see one exception type either way.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // MERGE_FROM_STREAM has no return and falls through to here after its loop; the parsed
            // data stays in this instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER, so concurrent first calls still
                // create a single parser built on DEFAULT_INSTANCE.
                if (PARSER == null) {
                    synchronized (SetCircleAccessControlResponse.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Shared empty message used as the parsing prototype, as the builder starting point and as the
     * source of field defaults.
     */
    private static final SetCircleAccessControlResponse DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new SetCircleAccessControlResponse();
        // Marked immutable before any use, so builders must copy it before writing.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static SetCircleAccessControlResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<SetCircleAccessControlResponse> PARSER;

    public static Parser<SetCircleAccessControlResponse> parser() {
        // Goes through GET_PARSER, so the parser is created on the first call.
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {

        // Default values are not written: false here and the empty string below, so a message with
        // both at default encodes to zero bytes.
        if (isDone_ != false) {
            output.writeBool(1, isDone_);
        }
        if (!msg_.isEmpty()) {
            output.writeString(2, getMsg());
        }
    }

    @Override
    public final int getSerializedSize() {
        // -1 marks a size not yet computed; after the first computation later calls return the
        // stored value.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (isDone_ != false) {
            // Example: isDone_ = true and msg_ = "hi" add 2 bytes here (tag plus one-byte value)
            // and 4 for msg (tag, length 2, two characters), 6 in total.
            size += CodedOutputStream
                    .computeBoolSize(1, isDone_);
        }
        if (!msg_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getMsg());
        }
        memoizedSerializedSize = size;
        return size;
    }
}
