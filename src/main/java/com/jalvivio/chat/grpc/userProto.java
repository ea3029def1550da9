/*
 * Holds a message of two strings, cellphone and nickname, and converts it to and from the protobuf
 * wire format through the lite runtime. The private setters are reached through the nested
 * Builder, which calls them on its own copy after copyOnWrite(). The runtime drives parsing,
 * merging and builder creation by calling dynamicMethod with an operation code. writeTo and
 * getSerializedSize produce output under the same rule: empty strings are left out. A shared
 * immutable DEFAULT_INSTANCE, built in the static block, is the template for every parser and
 * builder and the source of cleared values.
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

public  final class userProto extends
        GeneratedMessageLite<userProto,
                userProto.Builder> implements
        userProtoOrBuilder {
    /**
     * Both fields start as empty strings rather than null, so the isEmpty() tests in writeTo,
     * getSerializedSize and VISIT need no null guard.
     */
    private userProto() {
        cellphone_ = "";
        nickname_ = "";
    }

    /**
     * On the wire this field's tag is (1 << 3) | 2 = 10, where 2 is the length-delimited wire
     * type; MERGE_FROM_STREAM matches on that 10.
     */
    public static final int CELLPHONE_FIELD_NUMBER = 1;
    private String cellphone_;
    /**
     * <code>string cellphone = 1;</code>
     */
    @Override
    public String getCellphone() {
        return cellphone_;
    }
    /**
     * <code>string cellphone = 1;</code>
     */
    @Override
    public ByteString
    getCellphoneBytes() {
        // Encodes the current string to UTF-8 on every call instead of caching the bytes.
        return ByteString.copyFromUtf8(cellphone_);
    }
    /**
     * <code>string cellphone = 1;</code>
     */
    private void setCellphone(
            String value) {
        // Rejecting null keeps the invariant that the field is never null.
        if (value == null) {
            throw new NullPointerException();
        }

        cellphone_ = value;
    }
    /**
     * <code>string cellphone = 1;</code>
     */
    private void clearCellphone() {

        // Takes the default instance's value, which the private constructor set to "", so a
        // cleared field is then left out of the output.
        cellphone_ = getDefaultInstance().getCellphone();
    }
    /**
     * <code>string cellphone = 1;</code>
     */
    private void setCellphoneBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bytes that are not valid UTF-8 are rejected before decoding, and the field keeps its old
        // value.
        checkByteStringIsUtf8(value);

        cellphone_ = value.toStringUtf8();
    }

    /**
     * Tag on the wire is (2 << 3) | 2 = 18.
     */
    public static final int NICKNAME_FIELD_NUMBER = 2;
    private String nickname_;
    /**
     * <code>string nickname = 2;</code>
     */
    @Override
    public String getNickname() {
        return nickname_;
    }
    /**
     * <code>string nickname = 2;</code>
     */
    @Override
    public ByteString
    getNicknameBytes() {
        return ByteString.copyFromUtf8(nickname_);
    }
    /**
     * <code>string nickname = 2;</code>
     */
    private void setNickname(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        nickname_ = value;
    }
    /**
     * <code>string nickname = 2;</code>
     */
    private void clearNickname() {

        nickname_ = getDefaultInstance().getNickname();
    }
    /**
     * <code>string nickname = 2;</code>
     */
    private void setNicknameBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        nickname_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Empty is the proto3 default, so an empty string is not written and a reader that never
        // sees field 1 leaves it at "". The default instance therefore serializes to zero bytes.
        if (!cellphone_.isEmpty()) {
            output.writeString(1, getCellphone());
        }
        // Fields are written in number order, under the same conditions that getSerializedSize
        // sums.
        if (!nickname_.isEmpty()) {
            output.writeString(2, getNickname());
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize is -1 until the first computation and holds the cached total
        // afterwards.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!cellphone_.isEmpty()) {
            // Each present string costs one tag byte, a varint length and its UTF-8 bytes. For
            // example, cellphone "abc" adds 1 + 1 + 3 = 5, so with an empty nickname the total is
            // 5.
            size += CodedOutputStream
                    .computeStringSize(1, getCellphone());
        }
        if (!nickname_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getNickname());
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every overload passes DEFAULT_INSTANCE to the inherited static parser so the runtime knows
     * which type to build. Malformed input raises InvalidProtocolBufferException.
     */
    public static userProto parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static userProto parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static userProto parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static userProto parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static userProto parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static userProto parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then only that many bytes, so several messages can
     * follow one another in one stream.
     */
    public static userProto parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static userProto parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static userProto parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static userProto parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the empty default instance; the cast is needed because toBuilder() returns the
     * generic builder type.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(userProto prototype) {
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code userProto}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    userProto, Builder> implements
            userProtoOrBuilder {
        // Construct using com.jalvivio.chat.grpc.userProto.newBuilder()
        private Builder() {
            // The builder wraps an instance seeded from DEFAULT_INSTANCE. Getters read that
            // instance, and every setter calls copyOnWrite() first so the change lands on the
            // builder's own copy.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string cellphone = 1;</code>
         */
        @Override
        public String getCellphone() {
            return instance.getCellphone();
        }
        /**
         * <code>string cellphone = 1;</code>
         */
        @Override
        public ByteString
        getCellphoneBytes() {
            return instance.getCellphoneBytes();
        }
        /**
         * <code>string cellphone = 1;</code>
         */
        public Builder setCellphone(
                String value) {
            // copyOnWrite() must precede the mutation; otherwise a message already returned by
            // build() could be altered.
            copyOnWrite();
            instance.setCellphone(value);
            return this;
        }
        /**
         * <code>string cellphone = 1;</code>
         */
        public Builder clearCellphone() {
            copyOnWrite();
            instance.clearCellphone();
            return this;
        }
        /**
         * <code>string cellphone = 1;</code>
         */
        public Builder setCellphoneBytes(
                ByteString value) {
            copyOnWrite();
            // Null or invalid UTF-8 fails inside the message setter, after the copy has been made,
            // and leaves the field unchanged.
            instance.setCellphoneBytes(value);
            return this;
        }

        /**
         * <code>string nickname = 2;</code>
         */
        @Override
        public String getNickname() {
            return instance.getNickname();
        }
        /**
         * <code>string nickname = 2;</code>
         */
        @Override
        public ByteString
        getNicknameBytes() {
            return instance.getNicknameBytes();
        }
        /**
         * <code>string nickname = 2;</code>
         */
        public Builder setNickname(
                String value) {
            copyOnWrite();
            instance.setNickname(value);
            return this;
        }
        /**
         * <code>string nickname = 2;</code>
         */
        public Builder clearNickname() {
            copyOnWrite();
            instance.clearNickname();
            return this;
        }
        /**
         * <code>string nickname = 2;</code>
         */
        public Builder setNicknameBytes(
                ByteString value) {
            copyOnWrite();
            instance.setNicknameBytes(value);
            return this;
        }
    }
    /**
     * The lite runtime calls this with an operation code. Each case either creates an object,
     * returns shared state or works on this instance's fields.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new userProto();
            }
            case IS_INITIALIZED: {
                // A non-null result reports the message as initialized; with no required fields
                // there is nothing to check.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Strings are already immutable and there are no lists or sub-messages, so there
                // is nothing to freeze.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // For each field the visitor receives both values and whether each is present, judged
            // as non-empty, and its return value replaces the field. An empty string on either
            // side therefore counts as unset.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                userProto other = (userProto) arg1;
                cellphone_ = visitor.visitString(
                        !cellphone_.isEmpty(), cellphone_,
                        !other.cellphone_.isEmpty(), other.cellphone_);
                nickname_ = visitor.visitString(
                        !nickname_.isEmpty(), nickname_,
                        !other.nickname_.isEmpty(), other.nickname_);
                GeneratedMessageLite.MergeFromVisitor
                        mergeVisitor = GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                // Reads tag after tag until readTag returns 0 at end of input or skipField returns
                // false.
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown tags are skipped rather than rejected, so input with
                                // extra fields still parses, but those fields are discarded.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 10 is field 1 and tag 18 below is field 2. If a field occurs
                            // twice, the later value overwrites the earlier one, and
                            // readStringRequireUtf8 rejects invalid UTF-8.
                            case 10: {
                                cellphone_ = input.readStringRequireUtf8();

                                break;
                            }
                            case 18: {
                                nickname_= input.readStringRequireUtf8();

                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches the partly filled message and wraps it in RuntimeException,
                        // because dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O errors become InvalidProtocolBufferException first, so both
                        // failure paths reach the caller in the same form.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: PARSER is tested again under the class lock, so threads
                // racing here create only one parser.
                if (PARSER == null) {    synchronized (userProto.class) {
                    if (PARSER == null) {
                        PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    /**
     * Shared empty message used as the template by the parsers, the builders and the clear
     * methods.
     */
    private static final userProto DEFAULT_INSTANCE;
    static {
        userProto defaultInstance = new userProto();
        DEFAULT_INSTANCE = defaultInstance;
        // Frozen during class initialisation, so no caller ever sees the shared instance in a
        // mutable state.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static userProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Created lazily in the GET_PARSER case; volatile so the unlocked first read there sees a
     * fully built parser.
     */
    private static volatile com.google.protobuf.Parser<userProto> PARSER;

    /**
     * getParserForType leads back into the GET_PARSER case of dynamicMethod.
     */
    public static com.google.protobuf.Parser<userProto> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
