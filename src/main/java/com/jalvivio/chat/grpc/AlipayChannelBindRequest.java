/*
 * Protobuf lite message with no fields, together with its builder. Serialising writes zero bytes
 * and the cached size is 0. Parsing reads tags until the end of input and skips each one, so any
 * well-formed input yields an empty message. Builders, parse helpers and the lazily made parser
 * all start from the shared immutable default instance.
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
 * Protobuf type {@code AlipayChannelBindRequest}
 */
public  final class AlipayChannelBindRequest extends
        GeneratedMessageLite<AlipayChannelBindRequest, AlipayChannelBindRequest.Builder> implements
        AlipayChannelBindRequestOrBuilder {
    /**
     * Private, so instances come only from NEW_MUTABLE_INSTANCE and the static default. There are
     * no fields to initialise.
     */
    private AlipayChannelBindRequest() {
    }
    /**
     * Writes nothing, so the encoded form of every instance is empty.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
    }

    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 means the size is not yet computed. The first call stores 0, and later calls return
        // that cached value.
        if (size != -1) return size;

        size = 0;
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each overload passes the default instance to the library, which creates a fresh message and
     * runs MERGE_FROM_STREAM. Because every field is skipped, any valid input parses to an empty
     * message, even bytes that carry fields.
     */
    public static AlipayChannelBindRequest parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static AlipayChannelBindRequest parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AlipayChannelBindRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static AlipayChannelBindRequest parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AlipayChannelBindRequest parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static AlipayChannelBindRequest parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a length prefix and then exactly that many bytes, so one stream can hold several
     * delimited messages in a row.
     */
    public static AlipayChannelBindRequest parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static AlipayChannelBindRequest parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AlipayChannelBindRequest parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static AlipayChannelBindRequest parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Merging a prototype copies nothing because there are no fields, so the result matches
     * newBuilder().
     */
    public static Builder newBuilder(AlipayChannelBindRequest prototype) {
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code AlipayChannelBindRequest}
     */
    public static  final class Builder extends
            GeneratedMessageLite.Builder<
                    AlipayChannelBindRequest, Builder> implements
            AlipayChannelBindRequestOrBuilder {
        // Construct using com.jalvivio.chat.grpc.AlipayChannelBindRequest.newBuilder()
        private Builder() {
            // No setters exist, so the builder's instance stays equal to the default.
            super(DEFAULT_INSTANCE);
        }
    }

    /**
     * Single entry point the library uses for creation, initialization checks, merging, parsing
     * and parser lookup. Any method type not handled here throws.
     */
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new AlipayChannelBindRequest();
            }
            case IS_INITIALIZED: {
                // A non-null result means initialized, and with no fields there is nothing to
                // check.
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
                AlipayChannelBindRequest other = (AlipayChannelBindRequest) arg1;
                // There are no fields to merge, so visiting returns this unchanged.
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
                        // A tag of 0 marks the end of input and stops the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Every nonzero tag lands here and is skipped. skipField returns
                                // false on an end-group tag, which stops reading.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Wraps parse failures in RuntimeException with the partial message attached.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // Reached by falling through from the merge case, which has no return of its own.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // A volatile field plus a double-checked lock: later calls read it without
                // locking, and the inner check keeps two threads from each building a parser.
                if (PARSER == null) {
                    synchronized (AlipayChannelBindRequest.class) {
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


    private static final AlipayChannelBindRequest DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new AlipayChannelBindRequest();
        // Frozen at class load, before builders or parse calls use it as a template.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static AlipayChannelBindRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<AlipayChannelBindRequest> PARSER;

    public static Parser<AlipayChannelBindRequest> parser() {
        // Routes through GET_PARSER, which creates the parser on first use.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
