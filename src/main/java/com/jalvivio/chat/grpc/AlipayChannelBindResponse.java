/*
 * Protobuf lite message with a single bool, bind_success, numbered 1, together with its builder.
 * The value is a plain boolean whose false doubles as the unset state, so false is never written
 * and true costs two bytes. Parsing reads tag 8 into the field and skips every other field. The
 * Builder copies its instance before each change. Builders, parse helpers and the lazily made
 * parser all start from the shared immutable default instance.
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

/**
 * Protobuf type {@code AlipayChannelBindResponse}
 */
public  final class AlipayChannelBindResponse extends
        GeneratedMessageLite<AlipayChannelBindResponse, AlipayChannelBindResponse.Builder> implements
        AlipayChannelBindResponseOrBuilder {
    /**
     * Private, so instances come only from NEW_MUTABLE_INSTANCE and the static default. The field
     * starts at Java's default of false.
     */
    private AlipayChannelBindResponse() {
    }
    public static final int BIND_SUCCESS_FIELD_NUMBER = 1;
    /**
     * false stands for both unset and false, so the two cases cannot be told apart.
     */
    private boolean bindSuccess_;
    /**
     * <code>bool bind_success = 1;</code>
     */
    public boolean getBindSuccess() {
        return bindSuccess_;
    }
    /**
     * <code>bool bind_success = 1;</code>
     */
    private void setBindSuccess(boolean value) {

        // Private: only the Builder changes it, and it calls copyOnWrite first.
        bindSuccess_ = value;
    }
    /**
     * <code>bool bind_success = 1;</code>
     */
    private void clearBindSuccess() {

        bindSuccess_ = false;
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // false is the default and is left out, so a message with bind_success false encodes to
        // zero bytes.
        if (bindSuccess_ != false) {
            output.writeBool(1, bindSuccess_);
        }
    }

    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 means the size is not yet computed, and later calls return the cached value.
        if (size != -1) return size;

        size = 0;
        if (bindSuccess_ != false) {
            // For true this adds one tag byte plus one value byte, giving 2.
            size += CodedOutputStream
                    .computeBoolSize(1, bindSuccess_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each overload hands the default instance to the library, which builds a new message and
     * fills it through MERGE_FROM_STREAM. Bad input raises InvalidProtocolBufferException.
     */
    public static AlipayChannelBindResponse parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static AlipayChannelBindResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AlipayChannelBindResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static AlipayChannelBindResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AlipayChannelBindResponse parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static AlipayChannelBindResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a length prefix and then that many bytes, so delimited messages can be read one after
     * another from a stream.
     */
    public static AlipayChannelBindResponse parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static AlipayChannelBindResponse parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AlipayChannelBindResponse parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static AlipayChannelBindResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(AlipayChannelBindResponse prototype) {
        // The prototype is merged through the VISIT case. A false value never overrides, so the
        // builder gets true only when the prototype holds true.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code AlipayChannelBindResponse}
     */
    public static  final class Builder extends
            GeneratedMessageLite.Builder<
                    AlipayChannelBindResponse, Builder> implements
            AlipayChannelBindResponseOrBuilder {
        // Construct using com.jalvivio.chat.grpc.AlipayChannelBindResponse.newBuilder()
        private Builder() {
            // Starts from the default, so bind_success is false until it is set.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>bool bind_success = 1;</code>
         */
        public boolean getBindSuccess() {
            return instance.getBindSuccess();
        }
        /**
         * <code>bool bind_success = 1;</code>
         */
        public Builder setBindSuccess(boolean value) {
            // copyOnWrite runs first, so a message already built from this builder keeps its
            // value.
            copyOnWrite();
            instance.setBindSuccess(value);
            return this;
        }
        /**
         * <code>bool bind_success = 1;</code>
         */
        public Builder clearBindSuccess() {
            copyOnWrite();
            instance.clearBindSuccess();
            return this;
        }
    }

    /**
     * Single entry point the library calls for creation, initialization checks, merging, parsing
     * and parser lookup. Any other method type throws.
     */
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new AlipayChannelBindResponse();
            }
            case IS_INITIALIZED: {
                // A non-null result counts as initialized, and no field is required.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                AlipayChannelBindResponse other = (AlipayChannelBindResponse) arg1;
                // Each value also serves as its own presence flag. Merging true into false yields
                // true, while merging false leaves a current true in place.
                bindSuccess_ = visitor.visitBoolean(bindSuccess_, bindSuccess_,
                        other.bindSuccess_, other.bindSuccess_);
                MergeFromVisitor
                        mergeFromVisitor = MergeFromVisitor
                        .INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // readTag returns 0 at the end of input, which ends the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped. skipField returns false on an
                                // end-group tag, which ends reading.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 8 is field 1 with wire type 0, varint: (1 << 3) | 0 = 8.
                            case 8: {

                                // A repeated tag 8 overwrites the earlier value, so the last one
                                // read wins.
                                bindSuccess_ = input.readBool();
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Parse errors are wrapped in RuntimeException with the partial message
                    // attached.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // Reached by falling through after the merge loop, which has no return of its own.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking with a volatile field creates the parser once, lazily,
                // and lets later calls skip the lock.
                if (PARSER == null) {
                    synchronized (AlipayChannelBindResponse.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final AlipayChannelBindResponse DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new AlipayChannelBindResponse();
        // Frozen at class load so builders and parse calls can share it as a template.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static AlipayChannelBindResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<AlipayChannelBindResponse> PARSER;

    public static Parser<AlipayChannelBindResponse> parser() {
        // Goes through GET_PARSER, so the parser is built on the first call.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
