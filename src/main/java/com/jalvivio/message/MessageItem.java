/*
 * Holds one message record as an immutable protobuf-lite message with twelve scalar fields:
 * messageId_, version_, fromAccId_, toAccId_, deleteStatus_, createdAt_, updatedAt_, desc_,
 * handleDesc_, vt_, tid_ and alreadyRead_. Parsing starts at parser(), whose GET_PARSER branch in
 * dynamicMethod builds a parser from DEFAULT_INSTANCE. That parser fills a fresh instance through
 * the MERGE_FROM_STREAM branch. Output goes through writeTo and getSerializedSize, which both skip
 * zero and empty fields, so field numbers 1 to 12 must agree across those two methods and the tag
 * switch. The nested Builder only reads through to the instance it wraps.
 */
package com.jalvivio.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class MessageItem extends
        GeneratedMessageLite<MessageItem, MessageItem.Builder> implements
        MessageItemOrBuilder {
    /**
     * Strings start as empty, not null, because writeTo, getSerializedSize and the VISIT branch
     * call isEmpty on them. The empty string is also the proto3 default, which is never written.
     */
    private MessageItem() {
        fromAccId_ = "";
        toAccId_ = "";
        desc_ = "";
        handleDesc_ = "";
        tid_ = "";
    }

    /**
     * Shared prototype. The Builder starts from it and the parser is built from it. dynamicMethod
     * returns it for IS_INITIALIZED, for GET_DEFAULT_INSTANCE and after a stream merge.
     */
    private static final MessageItem DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new MessageItem();
        // The prototype is frozen before anything else can use it. For this class MAKE_IMMUTABLE
        // has nothing to freeze, because every field is a primitive or a String.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Field 1, written as int64 with tag 8. Zero counts as unset, so an id of 0 is never written
     * and reads back as 0.
     */
    private long messageId_;

    /**
     * @return The id.
     */
    public long getId() {
        return messageId_;
    }

    /**
     * @param value The id to set.
     */
    private void setId(long value) {

        messageId_ = value;
    }

    /**
     * Field 2, int64, tag 16 on the wire.
     */
    private long version_;

    /**
     * @return The version.
     */
    public long getVersion() {
        return version_;
    }

    /**
     * @param value The version to set.
     */
    private void setVersion(long value) {

        version_ = value;
    }

    /**
     * Field 3, string, tag 26. It is never null; the empty string means unset.
     */
    private String fromAccId_;

    /**
     * 发送用户id
     *
     * @return The fromAccId.
     */
    public String getFromAccId() {
        return fromAccId_;
    }

    /**
     * 发送用户id
     *
     * @return The bytes for fromAccId.
     */
    public ByteString
    getFromAccIdBytes() {
        // Encodes the stored String to UTF-8 again on every call and returns a new ByteString each
        // time.
        return ByteString.copyFromUtf8(fromAccId_);
    }

    /**
     * 发送用户id
     *
     * @param value The fromAccId to set.
     */
    private void setFromAccId(
            String value) {
        // Null is refused because the field must stay non-null for the isEmpty checks used when
        // writing and sizing.
        if (value == null) {
            throw new NullPointerException();
        }

        fromAccId_ = value;
    }

    /**
     * 发送用户id
     *
     * @param value The bytes for fromAccId to set.
     */
    private void setFromAccIdBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Throws IllegalArgumentException for bytes that are not valid UTF-8, before any decoding.
        // This matches the rule the stream branch applies through readStringRequireUtf8.
        checkByteStringIsUtf8(value);
        fromAccId_ = value.toStringUtf8();

    }

    /**
     * Field 4, string, tag 34. It keeps the same never-null rule as fromAccId_.
     */
    private String toAccId_;

    /**
     * 接收用户id
     *
     * @return The toAccId.
     */
    public String getToAccId() {
        return toAccId_;
    }

    /**
     * 接收用户id
     *
     * @return The bytes for toAccId.
     */
    public ByteString
    getToAccIdBytes() {
        return ByteString.copyFromUtf8(toAccId_);
    }

    /**
     * 接收用户id
     *
     * @param value The toAccId to set.
     */
    private void setToAccId(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        toAccId_ = value;
    }

    /**
     * 接收用户id
     *
     * @param value The bytes for toAccId to set.
     */
    private void setToAccIdBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        toAccId_ = value.toStringUtf8();

    }

    /**
     * Field 5, int32, tag 40. A negative value is still written, and it costs ten bytes because
     * int32 varints are sign-extended to 64 bits.
     */
    private int deleteStatus_;

    /**
     * @return The deleteStatus.
     */
    public int getDeleteStatus() {
        return deleteStatus_;
    }

    /**
     * @param value The deleteStatus to set.
     */
    private void setDeleteStatus(int value) {

        deleteStatus_ = value;
    }

    /**
     * Field 6, int64, tag 48. As with every scalar here, a value of 0 cannot be told apart from an
     * absent field after a round trip.
     */
    private long createdAt_;

    /**
     * @return The createdAt.
     */
    public long getCreatedAt() {
        return createdAt_;
    }

    /**
     * @param value The createdAt to set.
     */
    private void setCreatedAt(long value) {

        createdAt_ = value;
    }

    /**
     * Field 7, int64, tag 56.
     */
    private long updatedAt_;

    /**
     * @return The updatedAt.
     */
    public long getUpdatedAt() {
        return updatedAt_;
    }

    /**
     * @param value The updatedAt to set.
     */
    private void setUpdatedAt(long value) {

        updatedAt_ = value;
    }

    /**
     * Field 8, string, tag 66.
     */
    private String desc_;

    /**
     * @return The desc.
     */
    public String getDesc() {
        return desc_;
    }

    /**
     * @return The bytes for desc.
     */
    public ByteString
    getDescBytes() {
        return ByteString.copyFromUtf8(desc_);
    }

    /**
     * @param value The desc to set.
     */
    private void setDesc(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        desc_ = value;
    }

    /**
     * @param value The bytes for desc to set.
     */
    private void setDescBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        desc_ = value.toStringUtf8();

    }

    /**
     * Field 9, string, tag 74.
     */
    private String handleDesc_;

    /**
     * @return The handleDesc.
     */
    public String getHandleDesc() {
        return handleDesc_;
    }

    /**
     * @return The bytes for handleDesc.
     */
    public ByteString
    getHandleDescBytes() {
        return ByteString.copyFromUtf8(handleDesc_);
    }

    /**
     * @param value The handleDesc to set.
     */
    private void setHandleDesc(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        handleDesc_ = value;
    }

    /**
     * @param value The bytes for handleDesc to set.
     */
    private void setHandleDescBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        handleDesc_ = value.toStringUtf8();

    }

    /**
     * Field 10, int32, tag 80.
     */
    private int vt_;

    /**
     * @return The vt.
     */
    public int getVt() {
        return vt_;
    }

    /**
     * @param value The vt to set.
     */
    private void setVt(int value) {

        vt_ = value;
    }

    /**
     * Field 11, string, tag 90.
     */
    private String tid_;

    /**
     * @return The tid.
     */
    public String getTid() {
        return tid_;
    }

    /**
     * @return The bytes for tid.
     */
    public ByteString
    getTidBytes() {
        return ByteString.copyFromUtf8(tid_);
    }

    /**
     * @param value The tid to set.
     */
    private void setTid(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        tid_ = value;
    }

    /**
     * @param value The bytes for tid to set.
     */
    private void setTidBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        tid_ = value.toStringUtf8();

    }

    /**
     * Field 12, int32, tag 96. It is the highest field number in this message.
     */
    private int alreadyRead_;

    /**
     * @return The alreadyRead.
     */
    public int getAlreadyRead() {
        return alreadyRead_;
    }

    /**
     * @param value The alreadyRead to set.
     */
    private void setAlreadyRead(int value) {

        alreadyRead_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {

        // Fields are written in ascending field number, and only when they differ from 0 or the
        // empty string. An all-default message therefore writes zero bytes, and a reader sees each
        // missing field as that same default.
        if (messageId_ != 0L) {
            output.writeInt64(1, messageId_);
        }
        if (version_ != 0L) {
            output.writeInt64(2, version_);
        }
        if (!fromAccId_.isEmpty()) {
            output.writeString(3, getFromAccId());
        }
        if (!toAccId_.isEmpty()) {
            output.writeString(4, getToAccId());
        }
        if (deleteStatus_ != 0) {
            output.writeInt32(5, deleteStatus_);
        }
        if (createdAt_ != 0L) {
            output.writeInt64(6, createdAt_);
        }
        if (updatedAt_ != 0L) {
            output.writeInt64(7, updatedAt_);
        }
        if (!desc_.isEmpty()) {
            output.writeString(8, getDesc());
        }
        if (!handleDesc_.isEmpty()) {
            output.writeString(9, getHandleDesc());
        }
        if (vt_ != 0) {
            output.writeInt32(10, vt_);
        }
        if (!tid_.isEmpty()) {
            output.writeString(11, getTid());
        }
        if (alreadyRead_ != 0) {
            output.writeInt32(12, alreadyRead_);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first call. After that the stored sum is
        // returned without looking at the fields, so it reflects the values present at that first
        // call.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Each term is tag bytes plus value bytes. For example, messageId_ = 300 adds 1 byte for
        // the field-1 tag plus 2 for the varint 300, 3 bytes in all.
        if (messageId_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(1, messageId_);
        }
        if (version_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(2, version_);
        }
        // String terms also carry a length prefix. For example, fromAccId_ = "abc" adds 1 tag
        // byte, 1 length byte and 3 data bytes, 5 in all. The length counts UTF-8 bytes, not
        // chars.
        if (!fromAccId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getFromAccId());
        }
        if (!toAccId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, getToAccId());
        }
        if (deleteStatus_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(5, deleteStatus_);
        }
        if (createdAt_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(6, createdAt_);
        }
        if (updatedAt_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(7, updatedAt_);
        }
        if (!desc_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(8, getDesc());
        }
        if (!handleDesc_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(9, getHandleDesc());
        }
        if (vt_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(10, vt_);
        }
        if (!tid_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(11, getTid());
        }
        if (alreadyRead_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(12, alreadyRead_);
        }
        // Every condition above must match its counterpart in writeTo. Otherwise the length that a
        // containing message such as MessageListResponse writes before this item would differ from
        // the bytes that follow.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Offers only getters over the wrapped instance and declares no setters of its own.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    MessageItem, Builder> implements
            MessageItemOrBuilder {
        private Builder() {
            // The base builder takes the frozen default instance as its starting point, so a new
            // builder reads every field as zero or empty.
            super(DEFAULT_INSTANCE);
        }


        /**
         * @return The id.
         */
        public long getId() {
            // Each getter forwards to instance, the message the base builder holds, so it shows
            // whatever has been merged into that builder so far.
            return instance.getId();
        }


        /**
         * @return The version.
         */
        public long getVersion() {
            return instance.getVersion();
        }


        /**
         * 发送用户id
         *
         * @return The fromAccId.
         */
        public String getFromAccId() {
            return instance.getFromAccId();
        }

        /**
         * 发送用户id
         *
         * @return The bytes for fromAccId.
         */
        public ByteString
        getFromAccIdBytes() {
            return instance.getFromAccIdBytes();
        }


        /**
         * 接收用户id
         *
         * @return The toAccId.
         */
        public String getToAccId() {
            return instance.getToAccId();
        }

        /**
         * 接收用户id
         *
         * @return The bytes for toAccId.
         */
        public ByteString
        getToAccIdBytes() {
            return instance.getToAccIdBytes();
        }


        /**
         * @return The deleteStatus.
         */
        public int getDeleteStatus() {
            return instance.getDeleteStatus();
        }


        /**
         * @return The createdAt.
         */
        public long getCreatedAt() {
            return instance.getCreatedAt();
        }


        /**
         * @return The updatedAt.
         */
        public long getUpdatedAt() {
            return instance.getUpdatedAt();
        }


        /**
         * @return The desc.
         */
        public String getDesc() {
            return instance.getDesc();
        }

        /**
         * @return The bytes for desc.
         */
        public ByteString
        getDescBytes() {
            return instance.getDescBytes();
        }


        /**
         * @return The handleDesc.
         */
        public String getHandleDesc() {
            return instance.getHandleDesc();
        }

        /**
         * @return The bytes for handleDesc.
         */
        public ByteString
        getHandleDescBytes() {
            return instance.getHandleDescBytes();
        }


        /**
         * @return The vt.
         */
        public int getVt() {
            return instance.getVt();
        }


        /**
         * @return The tid.
         */
        public String getTid() {
            return instance.getTid();
        }

        /**
         * @return The bytes for tid.
         */
        public ByteString
        getTidBytes() {
            return instance.getTidBytes();
        }


        /**
         * @return The alreadyRead.
         */
        public int getAlreadyRead() {
            return instance.getAlreadyRead();
        }
    }


    /**
     * The protobuf-lite runtime calls this single entry point with a MethodToInvoke selector, not
     * separate per-operation methods. arg0 and arg1 carry inputs for the chosen operation: a
     * visitor and another message for VISIT, or a stream and a registry for MERGE_FROM_STREAM.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // Gives the runtime a blank, mutable object whose strings are already empty; it is
                // the target for parsing.
                return new MessageItem();
            }
            case IS_INITIALIZED: {
                // A non-null return marks the message as initialized. No field is checked, so
                // every instance counts as initialized.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // No field holds a mutable container, so there is nothing to freeze.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // Walks every field with the given visitor. Each visit call receives whether this
                // side is non-default, this value, whether other is non-default, and the value
                // from other.
                Visitor visitor = (Visitor) arg0;
                MessageItem other = (MessageItem) arg1;
                boolean messageIdEqual = other.messageId_ != 0L;
                // Under a merge visitor, a non-default value in other wins and a default one keeps
                // this value. For example, version_ 5 merged with other 0 stays 5, and merged with
                // other 7 becomes 7.
                messageId_ = visitor.visitLong(messageId_ != 0L, messageId_, messageIdEqual, other.messageId_);
                boolean versionEqual = other.version_ != 0L;
                version_ = visitor.visitLong(version_ != 0L, version_, versionEqual, other.version_);
                boolean fromAccIdEqual = !other.fromAccId_.isEmpty();
                fromAccId_ = visitor.visitString(!fromAccId_.isEmpty(), fromAccId_, fromAccIdEqual, other.fromAccId_);
                boolean toAccIdEqual = !other.toAccId_.isEmpty();
                toAccId_ = visitor.visitString(!toAccId_.isEmpty(), toAccId_, toAccIdEqual, other.toAccId_);
                boolean deleteStatusEqual = other.deleteStatus_ != 0;
                deleteStatus_ = visitor.visitInt(deleteStatus_ != 0, deleteStatus_, deleteStatusEqual, other.deleteStatus_);
                boolean createdAtEqual = other.createdAt_ != 0L;
                createdAt_ = visitor.visitLong(createdAt_ != 0L, createdAt_, createdAtEqual, other.createdAt_);
                boolean updatedAtEqual = other.updatedAt_ != 0L;
                updatedAt_ = visitor.visitLong(updatedAt_ != 0L, updatedAt_, updatedAtEqual, other.updatedAt_);
                boolean descEqual = !other.desc_.isEmpty();
                desc_ = visitor.visitString(!desc_.isEmpty(), desc_, descEqual, other.desc_);
                boolean handleDescEqual = !other.handleDesc_.isEmpty();
                handleDesc_ = visitor.visitString(!handleDesc_.isEmpty(), handleDesc_, handleDescEqual, other.handleDesc_);
                boolean vtEqual = other.vt_ != 0;
                vt_ = visitor.visitInt(vt_ != 0, vt_, vtEqual, other.vt_);
                boolean tidEqual = !other.tid_.isEmpty();
                tid_ = visitor.visitString(!tid_.isEmpty(), tid_, tidEqual, other.tid_);
                boolean alreadyReadEqual = other.alreadyRead_ != 0;
                alreadyRead_ = visitor.visitInt(alreadyRead_ != 0, alreadyRead_, alreadyReadEqual, other.alreadyRead_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            }

            case MERGE_FROM_STREAM: {
                CodedInputStream stream = (CodedInputStream) arg0;
                ExtensionRegistryLite registryLite = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // readTag returns 0 at the end of input, which ends the loop. Every other
                        // tag is the field number times 8 plus the wire type: 26 is field 3 with
                        // type 2 (length-delimited), and 96 is field 12 with type 0 (varint).
                        int tag = stream.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Case order in a Java switch does not matter, so default listed first
                            // still lets each known tag reach its own case. Unknown fields are
                            // skipped and not kept, and a false result from skipField (an
                            // end-group tag) stops parsing.
                            default: {
                                if (!stream.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 8: {
                                // If a field appears more than once, the last value read is kept,
                                // which is how protobuf merges repeated scalar fields.
                                messageId_ = stream.readInt64();

                                break;
                            }
                            case 16: {
                                version_ = stream.readInt64();

                                break;
                            }
                            case 26: {
                                // readStringRequireUtf8 throws InvalidProtocolBufferException on
                                // invalid UTF-8, and the catch below then wraps that exception.
                                String s = stream.readStringRequireUtf8();

                                fromAccId_ = s;
                                break;
                            }
                            case 34: {
                                String s = stream.readStringRequireUtf8();

                                toAccId_ = s;
                                break;
                            }
                            case 40: {

                                deleteStatus_ = stream.readInt32();
                                break;
                            }
                            case 48: {

                                createdAt_ = stream.readInt64();
                                break;
                            }
                            case 56: {

                                updatedAt_ = stream.readInt64();
                                break;
                            }
                            case 66: {
                                String s = stream.readStringRequireUtf8();

                                desc_ = s;
                                break;
                            }
                            case 74: {
                                String s = stream.readStringRequireUtf8();

                                handleDesc_ = s;
                                break;
                            }
                            case 80: {

                                vt_ = stream.readInt32();
                                break;
                            }
                            case 90: {
                                String s = stream.readStringRequireUtf8();

                                tid_ = s;
                                break;
                            }
                            case 96: {

                                alreadyRead_ = stream.readInt32();
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Errors leave as a RuntimeException that wraps an
                    // InvalidProtocolBufferException holding this partly filled message. The
                    // runtime's parse methods unwrap it for their callers.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Plain I/O errors are turned into InvalidProtocolBufferException with the
                    // same message, so callers see one exception type.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
                // After the break, the method returns DEFAULT_INSTANCE; the parsed values live in
                // this object, not in the return value.
                break;
            }
            case GET_DEFAULT_INSTANCE: {
                // Falls through to the shared return of DEFAULT_INSTANCE after the switch.
                break;
            }
            case GET_PARSER: {
                // Double-checked lazy creation. PARSER is read once into a local, and only when it
                // is null is the class lock taken and the field checked again, so concurrent first
                // calls share one parser. Because the field is volatile, other threads see the
                // parser once it is published.
                Parser<MessageItem> parser = PARSER;
                if (parser == null) {
                    synchronized (MessageItem.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser =
                                    new DefaultInstanceBasedParser<>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
            default:
                // Any selector not handled above is refused.
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    /**
     * Set lazily by the GET_PARSER branch and null until then.
     */
    private static volatile Parser<MessageItem> PARSER;

    public static MessageItem getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<MessageItem>
    parser() {
        // getParserForType goes through dynamicMethod with GET_PARSER, so each call returns the
        // same lazily built parser; MessageListResponse uses it for its items.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
