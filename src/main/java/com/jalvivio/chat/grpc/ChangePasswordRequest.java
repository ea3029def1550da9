/*
 * Holds a password change request as a protobuf-lite message with two strings: the current
 * password and the new one. Callers set values through the nested Builder, whose setters call
 * copyOnWrite and then forward to the private setters. writeTo omits each empty string, and
 * getSerializedSize caches a total in memoizedSerializedSize, so both must apply the same
 * emptiness tests. Parsing goes from the static parseFrom overloads into the library, which drives
 * dynamicMethod's MERGE_FROM_STREAM case over tags 10 and 18.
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
 * <pre>
 **
 * 修改密码
 * </pre>
 *
 * Protobuf type {@code com.jalvivio.chat.grpc.ChangePasswordRequest}
 */
public  final class ChangePasswordRequest extends
        GeneratedMessageLite<
                ChangePasswordRequest, ChangePasswordRequest.Builder> implements
        // @@protoc_insertion_point(message_implements:com.jalvivio.chat.grpc.ChangePasswordRequest)
        ChangePasswordRequestOrBuilder {
    /**
     * Both strings start empty and non-null, which writeTo's isEmpty calls depend on.
     */
    private ChangePasswordRequest() {
        originalPassword_ = "";
        password_ = "";
    }
    /**
     * Field 1 on the wire; read under tag 10, which is 1 << 3 | 2 (length-delimited).
     */
    public static final int ORIGINAL_PASSWORD_FIELD_NUMBER = 1;
    /**
     * Never null: the constructor, both setters and clearOriginalPassword keep a non-null string
     * here.
     */
    private String originalPassword_;
    /**
     * <pre>
     **
     *原来密码
     * </pre>
     *
     * <code>string originalPassword = 1;</code>
     */
    public String getOriginalPassword() {
        return originalPassword_;
    }
    /**
     * <pre>
     **
     *原来密码
     * </pre>
     *
     * <code>string originalPassword = 1;</code>
     */
    public ByteString
    getOriginalPasswordBytes() {
        // Encodes to UTF-8 again on every call.
        return ByteString.copyFromUtf8(originalPassword_);
    }
    /**
     * <pre>
     **
     *原来密码
     * </pre>
     *
     * <code>string originalPassword = 1;</code>
     */
    private void setOriginalPassword(
            String value) {
        // Null is rejected rather than stored, since writeTo and getSerializedSize call isEmpty on
        // the field.
        if (value == null) {
            throw new NullPointerException();
        }

        originalPassword_ = value;
    }
    /**
     * <pre>
     **
     *原来密码
     * </pre>
     *
     * <code>string originalPassword = 1;</code>
     */
    private void clearOriginalPassword() {

        // Resets to the default instance's empty string, so writeTo then omits field 1.
        originalPassword_ = getDefaultInstance().getOriginalPassword();
    }
    /**
     * <pre>
     **
     *原来密码
     * </pre>
     *
     * <code>string originalPassword = 1;</code>
     */
    private void setOriginalPasswordBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Throws for bytes that are not valid UTF-8 before anything is stored, so a failed call
        // leaves the old value in place.
        checkByteStringIsUtf8(value);

        originalPassword_ = value.toStringUtf8();
    }

    /**
     * Field 2 on the wire; read under tag 18, which is 2 << 3 | 2 (length-delimited).
     */
    public static final int PASSWORD_FIELD_NUMBER = 2;
    /**
     * Kept non-null in the same way as originalPassword_.
     */
    private String password_;
    /**
     * <pre>
     **
     *新的密码
     * </pre>
     *
     * <code>string password = 2;</code>
     */
    public String getPassword() {
        return password_;
    }
    /**
     * <pre>
     **
     *新的密码
     * </pre>
     *
     * <code>string password = 2;</code>
     */
    public ByteString
    getPasswordBytes() {
        // Encodes to UTF-8 again on every call.
        return ByteString.copyFromUtf8(password_);
    }
    /**
     * <pre>
     **
     *新的密码
     * </pre>
     *
     * <code>string password = 2;</code>
     */
    private void setPassword(
            String value) {
        // Null is refused here; an empty string is accepted and means field 2 is omitted from the
        // output.
        if (value == null) {
            throw new NullPointerException();
        }

        password_ = value;
    }
    /**
     * <pre>
     **
     *新的密码
     * </pre>
     *
     * <code>string password = 2;</code>
     */
    private void clearPassword() {

        // Resets to the empty string, so writeTo then omits field 2.
        password_ = getDefaultInstance().getPassword();
    }
    /**
     * <pre>
     **
     *新的密码
     * </pre>
     *
     * <code>string password = 2;</code>
     */
    private void setPasswordBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Invalid UTF-8 throws before the field is touched.
        checkByteStringIsUtf8(value);

        password_ = value.toStringUtf8();
    }

    /**
     * Writes field 1 and then field 2, leaving out each one that is empty; a request with both
     * strings empty writes zero bytes.
     */
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (!originalPassword_.isEmpty()) {
            output.writeString(1, getOriginalPassword());
        }
        if (!password_.isEmpty()) {
            output.writeString(2, getPassword());
        }
    }

    /**
     * Returns the cached total once memoizedSerializedSize differs from -1. Each non-empty string
     * costs one tag byte, a varint length and its UTF-8 bytes. Example: "old1" and "new12" give
     * (1+1+4) + (1+1+5) = 13, and a 200-byte string alone needs two length bytes, giving 1+2+200 =
     * 203.
     */
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!originalPassword_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(1, getOriginalPassword());
        }
        if (!password_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getPassword());
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload hands DEFAULT_INSTANCE to the library as the prototype; malformed
     * input raises InvalidProtocolBufferException.
     */
    public static ChangePasswordRequest parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static ChangePasswordRequest parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ChangePasswordRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static ChangePasswordRequest parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ChangePasswordRequest parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static ChangePasswordRequest parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix before the message bytes; it returns null when the stream is
     * already at its end.
     */
    public static ChangePasswordRequest parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ChangePasswordRequest parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ChangePasswordRequest parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static ChangePasswordRequest parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from DEFAULT_INSTANCE, so both strings begin empty.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies the prototype's non-empty strings in through mergeFrom and the VISIT case.
     */
    public static Builder newBuilder(ChangePasswordRequest prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * <pre>
     **
     * 修改密码
     * </pre>
     *
     * Protobuf type {@code com.jalvivio.chat.grpc.ChangePasswordRequest}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ChangePasswordRequest, Builder> implements
            // @@protoc_insertion_point(builder_implements:com.jalvivio.chat.grpc.ChangePasswordRequest)
            ChangePasswordRequestOrBuilder {
        // Construct using com.jalvivio.chat.grpc.ChangePasswordRequest.newBuilder()
        private Builder() {
            // The builder starts out wrapping the shared DEFAULT_INSTANCE; copyOnWrite gives it
            // its own copy before any change.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         **
         *原来密码
         * </pre>
         *
         * <code>string originalPassword = 1;</code>
         */
        public String getOriginalPassword() {
            return instance.getOriginalPassword();
        }
        /**
         * <pre>
         **
         *原来密码
         * </pre>
         *
         * <code>string originalPassword = 1;</code>
         */
        public ByteString
        getOriginalPasswordBytes() {
            return instance.getOriginalPasswordBytes();
        }
        /**
         * <pre>
         **
         *原来密码
         * </pre>
         *
         * <code>string originalPassword = 1;</code>
         */
        public Builder setOriginalPassword(
                String value) {
            // Copying before the write keeps the default instance, and any message already built,
            // unchanged.
            copyOnWrite();
            instance.setOriginalPassword(value);
            return this;
        }
        /**
         * <pre>
         **
         *原来密码
         * </pre>
         *
         * <code>string originalPassword = 1;</code>
         */
        public Builder clearOriginalPassword() {
            copyOnWrite();
            instance.clearOriginalPassword();
            return this;
        }
        /**
         * <pre>
         **
         *原来密码
         * </pre>
         *
         * <code>string originalPassword = 1;</code>
         */
        public Builder setOriginalPasswordBytes(
                ByteString value) {
            copyOnWrite();
            instance.setOriginalPasswordBytes(value);
            return this;
        }

        /**
         * <pre>
         **
         *新的密码
         * </pre>
         *
         * <code>string password = 2;</code>
         */
        public String getPassword() {
            return instance.getPassword();
        }
        /**
         * <pre>
         **
         *新的密码
         * </pre>
         *
         * <code>string password = 2;</code>
         */
        public ByteString
        getPasswordBytes() {
            return instance.getPasswordBytes();
        }
        /**
         * <pre>
         **
         *新的密码
         * </pre>
         *
         * <code>string password = 2;</code>
         */
        public Builder setPassword(
                String value) {
            copyOnWrite();
            // A null value throws from the private setter after copyOnWrite has already run.
            instance.setPassword(value);
            return this;
        }
        /**
         * <pre>
         **
         *新的密码
         * </pre>
         *
         * <code>string password = 2;</code>
         */
        public Builder clearPassword() {
            copyOnWrite();
            instance.clearPassword();
            return this;
        }
        /**
         * <pre>
         **
         *新的密码
         * </pre>
         *
         * <code>string password = 2;</code>
         */
        public Builder setPasswordBytes(
                ByteString value) {
            copyOnWrite();
            instance.setPasswordBytes(value);
            return this;
        }


        // @@protoc_insertion_point(builder_scope:com.jalvivio.chat.grpc.ChangePasswordRequest)
    }
    /**
     * The protobuf-lite base class calls this one method for instances, builders, merging, parsing
     * and the parser.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            // Empty target that parsing and copyOnWrite fill.
            case NEW_MUTABLE_INSTANCE: {
                return new ChangePasswordRequest();
            }
            // A non-null return is read by the base class as initialized; there are no required
            // fields to check.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // Two string fields need no freezing step.
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                // With the merge visitor a non-empty string in other replaces this one's and an
                // empty one keeps it; for example originalPassword "x" merged with "" stays "x".
                ChangePasswordRequest other = (ChangePasswordRequest) arg1;
                originalPassword_ = visitor.visitString(!originalPassword_.isEmpty(), originalPassword_,
                        !other.originalPassword_.isEmpty(), other.originalPassword_);
                password_ = visitor.visitString(!password_.isEmpty(), password_,
                        !other.password_.isEmpty(), other.password_);
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                // Loops until tag 0, which marks the end of input, or until skipField returns
                // false; a repeated field overwrites the earlier value.
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped and dropped.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 10: {
                                // Invalid UTF-8 makes readStringRequireUtf8 throw
                                // InvalidProtocolBufferException.
                                String s = input.readStringRequireUtf8();

                                originalPassword_ = s;
                                break;
                            }
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                password_ = s;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped because dynamicMethod cannot throw checked exceptions; the
                        // partly read message is attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // MERGE_FROM_STREAM falls through to here after its loop, so a finished stream merge
            // returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Needs to synchronize on the class so that two parsers do not get
                // created.
                if (PARSER == null) { synchronized (ChangePasswordRequest.class) {
                    // The second check under the lock keeps two threads from each creating a
                    // parser; volatile PARSER publishes the finished object.
                    if (PARSER == null) {
                        PARSER =
                                new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                    }
                } }
                return PARSER;
            }
            default:
        }
        // Reached for any method value that no case above returns for.
        throw new UnsupportedOperationException();
    }

    // @@protoc_insertion_point(class_scope:com.jalvivio.chat.grpc.ChangePasswordRequest)
    private volatile static Parser<ChangePasswordRequest> PARSER;

    /**
     * Shared, frozen prototype behind parseFrom, newBuilder, the Builder constructor and both
     * clear methods.
     */
    private static final ChangePasswordRequest DEFAULT_INSTANCE = new ChangePasswordRequest();

    static {
        // Frozen once at class load, before getDefaultInstance can return it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ChangePasswordRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ChangePasswordRequest> parser() {
        // Returns the parser that GET_PARSER creates on first use.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
