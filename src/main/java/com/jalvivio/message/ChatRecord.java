/*
 * Protocol-buffer-lite message holding one record id and two account-id strings, serialized proto3
 * style so that zero and empty fields are left off the wire. Callers get a Builder from
 * newBuilder(). Its setters copy-on-write and then call the private setters here, and the finished
 * message is read through the public getters. writeTo and getSerializedSize apply the same
 * default-skipping tests, so the cached size matches the bytes written. dynamicMethod is the
 * single entry the protobuf runtime calls to create, merge and parse instances and to fetch the
 * shared parser, all rooted in the frozen DEFAULT_INSTANCE.
 */
package com.jalvivio.message;

import com.google.protobuf.GeneratedMessageLite;

public final class ChatRecord extends
        GeneratedMessageLite<
                ChatRecord, ChatRecord.Builder> implements
        ChatRecordOrBuilder {
    /**
     * Strings start empty rather than null because writeTo, getSerializedSize and VISIT call
     * isEmpty() on them without a null check.
     */
    private ChatRecord() {
        fromAccId_ = "";
        toAccId_ = "";
    }

    private long recordId_;

    /**
     * <code>int64 record_id = 1;</code>
     */
    public long getRecordId() {
        // Zero is returned both when the id was never set and when it was set to 0; the wire form
        // cannot tell them apart.
        return recordId_;
    }

    /**
     * <code>int64 record_id = 1;</code>
     */
    private void setRecordId(long value) {

        // Any long is accepted; 0 is the default and makes writeTo omit field 1.
        recordId_ = value;
    }

    private String fromAccId_;

    /**
     * <code>string from_acc_id = 2;</code>
     */
    public String getFromAccId() {
        return fromAccId_;
    }

    /**
     * <code>string from_acc_id = 2;</code>
     */
    public com.google.protobuf.ByteString
    getFromAccIdBytes() {
        // The String is encoded on every call, so each call builds a fresh ByteString from the
        // current value.
        return com.google.protobuf.ByteString.copyFromUtf8(fromAccId_);
    }

    /**
     * <code>string from_acc_id = 2;</code>
     */
    private void setFromAccId(
            String value) {
        // Null is rejected so the field is never null, which the isEmpty() checks rely on; passing
        // an empty string returns the field to its default.
        if (value == null) {
            throw new NullPointerException();
        }

        fromAccId_ = value;
    }

    /**
     * <code>string from_acc_id = 2;</code>
     */
    private void setFromAccIdBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bytes that are not valid UTF-8 are rejected before decoding, so the field never holds a
        // lossy rendering of them.
        checkByteStringIsUtf8(value);
        fromAccId_ = value.toStringUtf8();

    }

    private String toAccId_;

    /**
     * <code>string to_acc_id = 3;</code>
     */
    public String getToAccId() {
        return toAccId_;
    }

    /**
     * <code>string to_acc_id = 3;</code>
     */
    public com.google.protobuf.ByteString
    getToAccIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(toAccId_);
    }

    /**
     * <code>string to_acc_id = 3;</code>
     */
    private void setToAccId(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        toAccId_ = value;
    }

    /**
     * <code>string to_acc_id = 3;</code>
     */
    private void setToAccIdBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        toAccId_ = value.toStringUtf8();

    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        // A zero id writes nothing, so a fully default ChatRecord serializes to zero bytes.
        if (recordId_ != 0L) {
            output.writeInt64(1, recordId_);
        }
        // Empty strings are skipped with the same test getSerializedSize uses, keeping the two in
        // step.
        if (!fromAccId_.isEmpty()) {
            output.writeString(2, getFromAccId());
        }
        if (!toAccId_.isEmpty()) {
            output.writeString(3, getToAccId());
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize is -1 until first computed; later calls return the cached value,
        // which stays right because builders copy before they change a message.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (recordId_ != 0L) {
            // Example: recordId 1 costs one tag byte plus one varint byte, 2 in all; any negative
            // id costs 11, because a negative int64 takes a 10-byte varint.
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(1, recordId_);
        }
        if (!fromAccId_.isEmpty()) {
            // Example: fromAccId "ab" adds 1 tag byte, 1 length byte and 2 data bytes, 4 in all.
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(2, getFromAccId());
        }
        if (!toAccId_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(3, getToAccId());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static Builder newBuilder() {
        // toBuilder() reaches the NEW_BUILDER case below, so a new builder starts from the shared
        // empty default instance.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static ChatRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }


    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ChatRecord();
            }
            case IS_INITIALIZED: {
                // A non-null result tells the runtime the message is initialized; proto3 scalar
                // and string fields have no required-field checks.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing to freeze: every field is a primitive or an immutable String.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ChatRecord other = (ChatRecord) arg1;
                // With a merging visitor, a non-zero id in other replaces this one and a zero
                // leaves it: this 5 merged with other 0 stays 5, and with other 9 it becomes 9.
                recordId_ = visitor.visitLong(recordId_ != 0L, recordId_,
                        other.recordId_ != 0L, other.recordId_);
                fromAccId_ = visitor.visitString(!fromAccId_.isEmpty(), fromAccId_,
                        !other.fromAccId_.isEmpty(), other.fromAccId_);
                toAccId_ = visitor.visitString(!toAccId_.isEmpty(), toAccId_,
                        !other.toAccId_.isEmpty(), other.toAccId_);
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
                // Reads tag by tag until readTag() returns 0 at end of input; a field seen twice
                // keeps its last value.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else {
                            switch (tag) {
                                // A tag is the field number shifted left by 3 plus the wire type:
                                // 8 is field 1 as a varint, while 18 and 26 are fields 2 and 3 as
                                // length-delimited strings.
                                case 8: {

                                    recordId_ = input.readInt64();
                                    break;
                                }
                                case 18: {
                                    String s = input.readStringRequireUtf8();

                                    fromAccId_ = s;
                                    break;
                                }
                                case 26: {
                                    String s = input.readStringRequireUtf8();

                                    toAccId_ = s;
                                    break;
                                }
                                default: {
                                    // Unknown fields are skipped and not kept; skipField returns
                                    // false on an end-group tag, which also ends the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // The partly filled message is attached to the exception, so what was read
                        // before the failure can still be inspected.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        // Plain I/O errors are converted into InvalidProtocolBufferException as
                        // well, so the RuntimeException wraps one exception type.
                        throw new RuntimeException(
                                new com.google.protobuf.InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            // When the read loop above finishes, execution falls into this case, so
            // MERGE_FROM_STREAM returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the volatile field makes a parser built by one thread
                // visible to others, and the second check inside the lock stops two racing threads
                // from each building one.
                if (PARSER == null) {
                    synchronized (ChatRecord.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<ChatRecord>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        // Any other MethodToInvoke value is not supported by this message.
        throw new UnsupportedOperationException();
    }


    private static final ChatRecord DEFAULT_INSTANCE;

    static {
        // Built once at class load and frozen; it is the prototype behind builders, the parser and
        // getDefaultInstance().
        DEFAULT_INSTANCE = new ChatRecord();
        DEFAULT_INSTANCE.makeImmutable();
    }

    private static volatile com.google.protobuf.Parser<ChatRecord> PARSER;

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ChatRecord, Builder> implements
            ChatRecordOrBuilder {
        /**
         * The runtime gives the builder its own mutable instance, made through
         * NEW_MUTABLE_INSTANCE, to change.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>int64 record_id = 1;</code>
         */
        public long getRecordId() {
            // Reads straight from the builder's current instance, so it reflects every set made so
            // far.
            return instance.getRecordId();
        }

        /**
         * <code>int64 record_id = 1;</code>
         */
        public Builder setRecordId(long value) {
            // copyOnWrite() first swaps in a copy if build() has already handed out the current
            // instance, so that returned message does not change.
            copyOnWrite();
            instance.setRecordId(value);
            return this;
        }




        /**
         * <code>string from_acc_id = 2;</code>
         */
        public String getFromAccId() {
            return instance.getFromAccId();
        }

        /**
         * <code>string from_acc_id = 2;</code>
         */
        public com.google.protobuf.ByteString
        getFromAccIdBytes() {
            return instance.getFromAccIdBytes();
        }

        /**
         * <code>string from_acc_id = 2;</code>
         */
        public Builder setFromAccId(
                String value) {
            // A null value reaches the private setter and throws NullPointerException before
            // anything is stored.
            copyOnWrite();
            instance.setFromAccId(value);
            return this;
        }




        /**
         * <code>string to_acc_id = 3;</code>
         */
        public String getToAccId() {
            return instance.getToAccId();
        }

        /**
         * <code>string to_acc_id = 3;</code>
         */
        public com.google.protobuf.ByteString
        getToAccIdBytes() {
            return instance.getToAccIdBytes();
        }

        /**
         * <code>string to_acc_id = 3;</code>
         */
        public Builder setToAccId(
                String value) {
            copyOnWrite();
            instance.setToAccId(value);
            return this;
        }
    }
}
