/*
 * Protobuf-lite message describing one message: its id, the session it belongs to, the session
 * type, send and deletion times, and the deletion kind. Builders from newBuilder() copy-on-write
 * and then call the private setters. The two enum fields are stored as raw ints and mapped to
 * SessionType or DeletedType only when read, so numbers this code does not know survive a parse
 * and re-serialize. writeTo and getSerializedSize share the same default-skipping tests, and
 * dynamicMethod serves the protobuf runtime for creation, merging, parsing and the lazily built
 * parser, all based on the frozen DEFAULT_INSTANCE.
 */
package com.jalvivio.message;

import com.jalvivio.chat.grpc.SessionType;
import com.google.protobuf.GeneratedMessageLite;

public final class MessageInfo extends
        GeneratedMessageLite<MessageInfo, MessageInfo.Builder> implements
        MessageInfoOrBuilder {
    /**
     * Strings start empty, not null, because serialization and VISIT call isEmpty() on them; both
     * enum fields start at raw number 0.
     */
    private MessageInfo() {
        messageId_ = "";
        sessionId_ = "";
        sessionType_ = 0;
        deletedType_ = 0;
    }

    private String messageId_;

    /**
     * <code>string message_id = 1;</code>
     */
    public String getMessageId() {
        return messageId_;
    }

    /**
     * <code>string message_id = 1;</code>
     */
    public com.google.protobuf.ByteString
    getMessageIdBytes() {
        // The String is encoded on every call, so each call returns a fresh ByteString.
        return com.google.protobuf.ByteString.copyFromUtf8(messageId_);
    }

    /**
     * <code>string message_id = 1;</code>
     */
    private void setMessageId(
            String value) {
        // Null is rejected so the field is never null; an empty string returns it to its default.
        if (value == null) {
            throw new NullPointerException();
        }

        messageId_ = value;
    }

    /**
     * <code>string message_id = 1;</code>
     */
    private void setMessageIdBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bytes that are not valid UTF-8 are rejected before they are decoded into the field.
        checkByteStringIsUtf8(value);
        messageId_ = value.toStringUtf8();

    }

    private String sessionId_;

    /**
     * <code>string session_id = 2;</code>
     */
    public String getSessionId() {
        return sessionId_;
    }

    /**
     * <code>string session_id = 2;</code>
     */
    public com.google.protobuf.ByteString
    getSessionIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(sessionId_);
    }

    /**
     * <code>string session_id = 2;</code>
     */
    private void setSessionId(
            String value) {
        // Same null rule as setMessageId; the isEmpty() checks on sessionId_ depend on it.
        if (value == null) {
            throw new NullPointerException();
        }

        sessionId_ = value;
    }

    /**
     * <code>string session_id = 2;</code>
     */
    private void setSessionIdBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        sessionId_ = value.toStringUtf8();

    }

    /**
     * Kept as the raw wire number rather than the enum, so an unknown number is preserved and
     * written back out.
     */
    private int sessionType_;

    /**
     * <code>.com.jalvivio.chat.grpc.SessionType session_type = 3;</code>
     */
    public int getSessionTypeValue() {
        return sessionType_;
    }

    /**
     * <code>.com.jalvivio.chat.grpc.SessionType session_type = 3;</code>
     */
    public SessionType getSessionType() {
        // A number that SessionType.forNumber does not map comes back as UNRECOGNIZED, while
        // getSessionTypeValue still returns the raw number.
        SessionType result = SessionType.forNumber(sessionType_);
        return result == null ? SessionType.UNRECOGNIZED : result;
    }

    /**
     * <code>.com.jalvivio.chat.grpc.SessionType session_type = 3;</code>
     */
    private void setSessionTypeValue(int value) {
        // Any int is accepted without checking that it names a SessionType.
        sessionType_ = value;
    }

    /**
     * <code>.com.jalvivio.chat.grpc.SessionType session_type = 3;</code>
     */
    private void setSessionType(SessionType value) {
        if (value == null) {
            throw new NullPointerException();
        }

        sessionType_ = value.getNumber();
    }

    private long sendAt_;

    /**
     * <pre>
     *消息发送的时间
     * </pre>
     *
     * <code>int64 send_at = 4;</code>
     */
    public long getSendAt() {
        return sendAt_;
    }

    /**
     * <pre>
     *消息发送的时间
     * </pre>
     *
     * <code>int64 send_at = 4;</code>
     */
    private void setSendAt(long value) {

        sendAt_ = value;
    }

    private long deletedAt_;

    /**
     * <pre>
     *删除时间
     * </pre>
     *
     * <code>int64 deleted_at = 5;</code>
     */
    public long getDeletedAt() {
        return deletedAt_;
    }

    /**
     * <pre>
     *删除时间
     * </pre>
     *
     * <code>int64 deleted_at = 5;</code>
     */
    private void setDeletedAt(long value) {

        deletedAt_ = value;
    }

    private int deletedType_;

    public int getDeletedTypeValue() {
        return deletedType_;
    }

    public DeletedType getDeletedType() {
        // Example: raw 1 gives SINGLE_DELETED_TYPE; raw 7 makes forNumber return null, so
        // UNRECOGNIZED is returned while getDeletedTypeValue still reports 7.
        DeletedType result = DeletedType.forNumber(deletedType_);
        return result == null ? DeletedType.UNRECOGNIZED : result;
    }

    private void setDeletedTypeValue(int value) {
        deletedType_ = value;
    }

    private void setDeletedType(DeletedType value) {
        if (value == null) {
            throw new NullPointerException();
        }

        // Stores the constant's number; for UNRECOGNIZED that is -1, because DeletedType.getNumber
        // returns its value field as is.
        deletedType_ = value.getNumber();
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        // Fields equal to their defaults are left off the wire, so a fully default MessageInfo
        // writes zero bytes.
        if (!messageId_.isEmpty()) {
            output.writeString(1, getMessageId());
        }
        if (!sessionId_.isEmpty()) {
            output.writeString(2, getSessionId());
        }
        // Field 3 is omitted when it equals SessionType.P2P's number, the value treated as the
        // default here.
        if (sessionType_ != SessionType.P2P.getNumber()) {
            output.writeEnum(3, sessionType_);
        }
        if (sendAt_ != 0L) {
            output.writeInt64(4, sendAt_);
        }
        if (deletedAt_ != 0L) {
            output.writeInt64(5, deletedAt_);
        }
        // Field 6 is omitted for SESSION_DELETED_TYPE (0); an unrecognized raw number such as 7 is
        // written back unchanged.
        if (deletedType_ != DeletedType.SESSION_DELETED_TYPE.getNumber()) {
            output.writeEnum(6, deletedType_);
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed; after the first call the cached size is returned, which holds
        // because builders copy before changing a message.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!messageId_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(1, getMessageId());
        }
        if (!sessionId_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(2, getSessionId());
        }
        if (sessionType_ != SessionType.P2P.getNumber()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(3, sessionType_);
        }
        if (sendAt_ != 0L) {
            // Example: sendAt 1 adds 2 bytes, a tag byte and a one-byte varint; 300 adds 3, since
            // 300 needs a two-byte varint.
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(4, sendAt_);
        }
        if (deletedAt_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(5, deletedAt_);
        }
        if (deletedType_ != DeletedType.SESSION_DELETED_TYPE.getNumber()) {
            // The raw enum int is sized like an int32, so deletedType 1 adds 2 bytes and a
            // negative raw value adds 11.
            size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(6, deletedType_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static Builder newBuilder() {
        // toBuilder() goes through the NEW_BUILDER case, so a new builder starts from the empty
        // default instance.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static MessageInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static com.google.protobuf.Parser<MessageInfo> getParser() {
        // getParserForType reaches the GET_PARSER case below, which builds the shared parser on
        // first use.
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new MessageInfo();
            }
            case IS_INITIALIZED: {
                // A non-null result tells the runtime the message is initialized; there are no
                // required fields to check.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing to freeze: the fields are primitives and immutable Strings.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                MessageInfo other = (MessageInfo) arg1;
                // With a merging visitor, a non-empty value in other replaces this one and an
                // empty one leaves it unchanged.
                messageId_ = visitor.visitString(!messageId_.isEmpty(), messageId_,
                        !other.messageId_.isEmpty(), other.messageId_);
                sessionId_ = visitor.visitString(!sessionId_.isEmpty(), sessionId_,
                        !other.sessionId_.isEmpty(), other.sessionId_);
                // Enum fields merge on their raw numbers with 0 taken as not set: other's 2
                // replaces this value, while other's 0 leaves it.
                sessionType_ = visitor.visitInt(sessionType_ != 0, sessionType_,
                        other.sessionType_ != 0, other.sessionType_);
                // Timestamps follow the same rule, so a zero time in other never clears a time
                // already set here.
                sendAt_ = visitor.visitLong(sendAt_ != 0L, sendAt_,
                        other.sendAt_ != 0L, other.sendAt_);
                deletedAt_ = visitor.visitLong(deletedAt_ != 0L, deletedAt_,
                        other.deletedAt_ != 0L, other.deletedAt_);
                deletedType_ = visitor.visitInt(deletedType_ != 0, deletedType_,
                        other.deletedType_ != 0, other.deletedType_);
                Visitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads until readTag() returns 0 at end of input; when a field repeats, the last
                // value wins.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else {
                            switch (tag) {
                                // Tag = field number shifted left by 3 plus wire type: 10 and 18
                                // are fields 1 and 2 as length-delimited strings, while 24, 32, 40
                                // and 48 are fields 3 to 6 as varints.
                                case 10: {
                                    String s = input.readStringRequireUtf8();

                                    messageId_ = s;
                                    break;
                                }
                                case 18: {
                                    String s = input.readStringRequireUtf8();

                                    sessionId_ = s;
                                    break;
                                }
                                case 24: {
                                    // The raw number is stored as read even when no SessionType
                                    // constant matches it.
                                    int rawValue = input.readEnum();

                                    sessionType_ = rawValue;
                                    break;
                                }
                                case 32: {

                                    sendAt_ = input.readInt64();
                                    break;
                                }
                                case 40: {

                                    deletedAt_ = input.readInt64();
                                    break;
                                }
                                case 48: {
                                    // As with session type, an unknown deletion number is kept and
                                    // later read as UNRECOGNIZED.
                                    int rawValue = input.readEnum();

                                    deletedType_ = rawValue;
                                    break;
                                }
                                default: {
                                    // Unknown fields are skipped and dropped; skipField returns
                                    // false on an end-group tag, which also ends the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // The partly filled message travels with the exception so what was read
                        // before the failure is not lost.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        // I/O errors are rewrapped as InvalidProtocolBufferException so the
                        // RuntimeException always carries that type.
                        throw new RuntimeException(
                                new com.google.protobuf.InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            // When the read loop ends, execution falls into this case, so MERGE_FROM_STREAM
            // returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile field: the outer check skips the lock
                // once the parser exists, and the inner check stops two threads from both creating
                // one.
                if (PARSER == null) {
                    synchronized (MessageInfo.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<MessageInfo>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        // Any other MethodToInvoke value is not supported.
        throw new UnsupportedOperationException();
    }


    private static final MessageInfo DEFAULT_INSTANCE;

    static {
        // Created once at class load and frozen; builders, the parser and getDefaultInstance() all
        // share it.
        DEFAULT_INSTANCE = new MessageInfo();
        DEFAULT_INSTANCE.makeImmutable();
    }

    private static volatile com.google.protobuf.Parser<MessageInfo> PARSER;

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    MessageInfo, Builder> implements
            MessageInfoOrBuilder {
        /**
         * The runtime gives each builder its own mutable instance, created through
         * NEW_MUTABLE_INSTANCE.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string message_id = 1;</code>
         */
        public String getMessageId() {
            return instance.getMessageId();
        }

        /**
         * <code>string message_id = 1;</code>
         */
        public com.google.protobuf.ByteString
        getMessageIdBytes() {
            return instance.getMessageIdBytes();
        }

        /**
         * <code>string message_id = 1;</code>
         */
        public Builder setMessageId(
                String value) {
            // copyOnWrite() swaps in a copy if build() already returned the current instance, so a
            // built message never changes afterwards.
            copyOnWrite();
            instance.setMessageId(value);
            return this;
        }




        /**
         * <code>string session_id = 2;</code>
         */
        public String getSessionId() {
            return instance.getSessionId();
        }

        /**
         * <code>string session_id = 2;</code>
         */
        public com.google.protobuf.ByteString
        getSessionIdBytes() {
            return instance.getSessionIdBytes();
        }

        /**
         * <code>string session_id = 2;</code>
         */
        public Builder setSessionId(
                String value) {
            copyOnWrite();
            instance.setSessionId(value);
            return this;
        }




        /**
         * <code>.com.jalvivio.chat.grpc.SessionType session_type = 3;</code>
         */
        public int getSessionTypeValue() {
            // Returns the raw number, including values no SessionType constant names.
            return instance.getSessionTypeValue();
        }

        /**
         * <code>.com.jalvivio.chat.grpc.SessionType session_type = 3;</code>
         */
        public SessionType getSessionType() {
            return instance.getSessionType();
        }

        /**
         * <code>.com.jalvivio.chat.grpc.SessionType session_type = 3;</code>
         */
        public Builder setSessionType(SessionType value) {
            // A null value throws NullPointerException in the private setter; it happens after the
            // copy, but nothing is stored.
            copyOnWrite();
            instance.setSessionType(value);
            return this;
        }




        /**
         * <pre>
         *消息发送的时间
         * </pre>
         *
         * <code>int64 send_at = 4;</code>
         */
        public long getSendAt() {
            return instance.getSendAt();
        }

        /**
         * <pre>
         *消息发送的时间
         * </pre>
         *
         * <code>int64 send_at = 4;</code>
         */
        public Builder setSendAt(long value) {
            copyOnWrite();
            instance.setSendAt(value);
            return this;
        }




        /**
         * <pre>
         *删除时间
         * </pre>
         *
         * <code>int64 deleted_at = 5;</code>
         */
        public long getDeletedAt() {
            return instance.getDeletedAt();
        }

        /**
         * <pre>
         *删除时间
         * </pre>
         *
         * <code>int64 deleted_at = 5;</code>
         */
        public Builder setDeletedAt(long value) {
            copyOnWrite();
            instance.setDeletedAt(value);
            return this;
        }




        public int getDeletedTypeValue() {
            return instance.getDeletedTypeValue();
        }

        public DeletedType getDeletedType() {
            return instance.getDeletedType();
        }

        public Builder setDeletedType(DeletedType value) {
            // Copy first, then store the constant's number; passing UNRECOGNIZED stores -1.
            copyOnWrite();
            instance.setDeletedType(value);
            return this;
        }
    }
}
