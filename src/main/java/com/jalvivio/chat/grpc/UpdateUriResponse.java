/*
 * Carries a single string code and converts it to and from the protobuf wire format. Callers build
 * it through the nested Builder, which copies the working instance before each change and forwards
 * to the private setters. The frozen default instance seeds every builder and parser. Parsing runs
 * through the MERGE_FROM_STREAM branch of dynamicMethod, while writeTo and getSerializedSize emit
 * and count the field the same way, leaving it out when it is empty.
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
 * Protobuf type {@code com.jalvivio.chat.grpc.UpdateUriResponse}
 */
public final class UpdateUriResponse extends
        GeneratedMessageLite<UpdateUriResponse, UpdateUriResponse.Builder>
        implements
        // @@protoc_insertion_point(message_implements:com.jalvivio.chat.grpc.UpdateUriResponse)
        UpdateUriResponseOrBuilder {
    /**
     * Field number of code; the parse loop's tag 10 is this number shifted left three bits plus
     * wire type 2.
     */
    public static final int CODE_FIELD_NUMBER = 1;
    /**
     * Frozen empty message built in the static block; builders, parsers and clearCode read from
     * it, so it must never be changed.
     */
    private static final UpdateUriResponse DEFAULT_INSTANCE;
    /**
     * Built lazily under double-checked locking in GET_PARSER; volatile so other threads see a
     * finished parser.
     */
    private static volatile Parser<UpdateUriResponse> PARSER;

    static {
        DEFAULT_INSTANCE = new UpdateUriResponse();
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Never null: the constructor starts it empty and both setters reject null, which lets writeTo
     * call isEmpty without a check.
     */
    private String code_;

    private UpdateUriResponse() {
        code_ = "";
    }

    public static UpdateUriResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<UpdateUriResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Each overload parses one whole message starting from the default instance; bad input throws
     * InvalidProtocolBufferException or IOException.
     */
    public static UpdateUriResponse parseFrom(final ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UpdateUriResponse parseFrom(
            final ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UpdateUriResponse parseFrom(final byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UpdateUriResponse parseFrom(
            final byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UpdateUriResponse parseFrom(final InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UpdateUriResponse parseFrom(
            final InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then that many bytes, so messages can be streamed back to
     * back; the library returns null when the stream is already at its end.
     */
    public static UpdateUriResponse parseDelimitedFrom(final InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static UpdateUriResponse parseDelimitedFrom(
            final InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UpdateUriResponse parseFrom(final CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UpdateUriResponse parseFrom(
            final CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(UpdateUriResponse prototype) {
        // A fresh builder with prototype merged in, which takes prototype's code only when it is
        // non-empty.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * <pre>
     *status码
     * </pre>
     *
     * <code>string code = 1;</code>
     */
    public String getCode() {
        return code_;
    }

    /**
     * <pre>
     *status码
     * </pre>
     *
     * <code>string code = 1;</code>
     */
    public ByteString
    getCodeBytes() {
        // Encodes to UTF-8 on every call; nothing is cached.
        return ByteString.copyFromUtf8(code_);
    }

    /**
     * <pre>
     *status码
     * </pre>
     *
     * <code>string code = 1;</code>
     */
    private void setCode(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        code_ = value;
    }

    /**
     * <pre>
     *status码
     * </pre>
     *
     * <code>string code = 1;</code>
     */
    private void clearCode() {

        // Resets to the default's empty string, which writeTo then leaves out.
        code_ = getDefaultInstance().getCode();
    }

    /**
     * <pre>
     *status码
     * </pre>
     *
     * <code>string code = 1;</code>
     */
    private void setCodeBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects invalid UTF-8 so that the stored string re-encodes to the same bytes.
        checkByteStringIsUtf8(value);

        code_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // An empty code writes nothing, so a default response serializes to zero bytes and parses
        // back with code empty.
        if (!code_.isEmpty()) {
            output.writeString(1, getCode());
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 marks a size not yet computed; otherwise the cached value is returned. For code "OK"
        // the total is 1 tag byte + 1 length byte + 2 bytes = 4.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!code_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(1, getCode());
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // Runtime dispatch: each case answers one MethodToInvoke request, and anything unhandled
        // falls to the throw at the end.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new UpdateUriResponse();
            }
            case IS_INITIALIZED: {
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
                UpdateUriResponse other = (UpdateUriResponse) arg1;
                // Under the merge visitor, other's code replaces ours only when other's is
                // non-empty, so merging a response whose code is "" keeps the current value.
                code_ = visitor.visitString(
                        !code_.isEmpty(), code_,
                        !other.code_.isEmpty(), other.code_);
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                // Loops until tag 0 (end of input) or an end-group tag; a repeated code keeps the
                // last value, and unknown fields are skipped and dropped.
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // 10 = (1 << 3) | 2: code as a length-delimited string; invalid UTF-8
                            // fails the parse.
                            case 10: {
                                String s = input.readStringRequireUtf8();

                                code_ = s;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors leave as unchecked exceptions carrying the partly parsed message;
                        // I/O errors are wrapped in InvalidProtocolBufferException first.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // The first check avoids locking once the parser is built; the second, under the
                // class lock, keeps two threads from each creating one.
                if (PARSER == null) {
                    synchronized (UpdateUriResponse.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<UpdateUriResponse>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    /**
     * Protobuf type {@code com.jalvivio.chat.grpc.UpdateUriResponse}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    UpdateUriResponse, Builder> implements
            // @@protoc_insertion_point(builder_implements:com.jalvivio.chat.grpc.UpdateUriResponse)
            UpdateUriResponseOrBuilder {
        // Construct using com.jalvivio.chat.grpc.UpdateUriResponse.newBuilder()
        private Builder() {
            // Starts on the shared default; copyOnWrite in each setter swaps in a private copy
            // before the first change.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         *status码
         * </pre>
         *
         * <code>string code = 1;</code>
         */
        public String getCode() {
            // Reads need no copy and go straight to the working instance.
            return instance.getCode();
        }

        /**
         * <pre>
         *status码
         * </pre>
         *
         * <code>string code = 1;</code>
         */
        public ByteString
        getCodeBytes() {
            return instance.getCodeBytes();
        }

        /**
         * <pre>
         *status码
         * </pre>
         *
         * <code>string code = 1;</code>
         */
        public Builder setCode(
                String value) {
            // Copies first so the change never reaches the default or an already built response;
            // null is then rejected by the message setter.
            copyOnWrite();
            instance.setCode(value);
            return this;
        }

        /**
         * <pre>
         *status码
         * </pre>
         *
         * <code>string code = 1;</code>
         */
        public Builder clearCode() {
            copyOnWrite();
            instance.clearCode();
            return this;
        }

        /**
         * <pre>
         *status码
         * </pre>
         *
         * <code>string code = 1;</code>
         */
        public Builder setCodeBytes(
                ByteString value) {
            copyOnWrite();
            instance.setCodeBytes(value);
            return this;
        }

        // @@protoc_insertion_point(builder_scope:com.jalvivio.chat.grpc.UpdateUriResponse)
    }
}
